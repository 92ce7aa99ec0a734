package com.renvaria.coveaccess.heartrate;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.CoveRunTracking;
import com.renvaria.coveaccess.model.CoveApiErrorModel;

/**
 * The user's daily heart rate on the server: uploading the stored days, and reading back the days
 * in a date range (for a fresh install). An upload of a day the server already holds replaces it.
 * Each answer reaches the listener on the main thread: onSuccess for a 2xx answer with a body,
 * onError otherwise.
 */
public class HearRateApiManager {

    public static void saveHeartRateData(SaveHeartRateReq request,
                                         final CoveApiListener<SaveHeartRateRes, CoveApiErrorModel> listener) {
        CoveApi.getService().saveHeartRateData(CoveApi.getCustomHeaders(), request)
                .enqueue(new CoveRunTracking.Answer<GetHeartRateDataRes, SaveHeartRateRes>(listener) {
                    @Override
                    protected SaveHeartRateRes model(int code, GetHeartRateDataRes body) {
                        return new SaveHeartRateRes(code);
                    }
                });
    }

    /**
     * The days from startDate to endDate (both yyyy-MM-dd, included); withTimeLog asks for each
     * day's intervals too.
     */
    public static void getHeartRateDataFromServer(String startDate, String endDate, boolean withTimeLog,
                                                  final CoveApiListener<GetHeartRateDataRes, CoveApiErrorModel> listener) {
        CoveApi.getService().getHeartRateData(CoveApi.getCustomHeaders(), startDate, endDate, withTimeLog)
                .enqueue(new CoveRunTracking.Answer<GetHeartRateDataRes, GetHeartRateDataRes>(listener) {
                    @Override
                    protected GetHeartRateDataRes model(int code, GetHeartRateDataRes body) {
                        return body;
                    }
                });
    }
}
