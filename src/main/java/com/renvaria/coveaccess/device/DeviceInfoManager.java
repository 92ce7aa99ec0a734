/*
 * Sends the details of a connected Bluetooth device to the server and reports the outcome through
 * a listener. The single static method copies the device fields into a server request model. It
 * then stores a client;model;serial agent string in preferences and enqueues an asynchronous
 * Retrofit call. The callbacks turn the response or failure into a listener success or error.
 */
package com.renvaria.coveaccess.device;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.device.model.BleDeviceInfo;
import com.renvaria.coveaccess.device.model.IOTUserDeviceReq;
import com.renvaria.coveaccess.device.model.IOTUserDeviceRes;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.model.server.SIOTUserDeviceResponseModel;
import com.renvaria.coveaccess.model.server.SIOTUserDevicesRequestModel;
import com.renvaria.coveaccess.prefs.PreferenceManager;
import com.renvaria.coveaccess.utils.CoveUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceInfoManager {

    /**
     * When the device info reports it is not filled, this returns without doing anything and never
     * calls the listener. The listener is reached only from the asynchronous callbacks.
     */
    public static void saveConnectedDeviceInfoOnServer(IOTUserDeviceReq req, final CoveApiListener<IOTUserDeviceRes, CoveApiErrorModel> listener) {
        Map<String, String> contentHeaders = new HashMap<>(CoveApi.getCustomHeaders());


        BleDeviceInfo info = req.getDeviceInfo();
        if (info.isDataFilled()) {
            SIOTUserDevicesRequestModel deviceRequest = new SIOTUserDevicesRequestModel();
            deviceRequest.setCustomerId(CoveApi.getClientId());
            deviceRequest.setBtMacAddress(info.getMacAddress());
            deviceRequest.setDeviceColor(info.getDeviceColor());
            deviceRequest.setDeviceName(info.getmDeviceName());
            deviceRequest.setFirmwareVersion(info.getFirmwareRevision());
            deviceRequest.setHardwareVersion(info.getHwRevision());
            deviceRequest.setModelNumber(info.getmModelNumber());
            deviceRequest.setSerialNumber(info.getSerialNumber());


            // The parts are joined with semicolons: client c1, model M2 and serial S3 give
            // c1;M2;S3. The string is saved before the request is sent, so it stays stored even if
            // the call fails.
            final String deviceAgent = CoveApi.getClientId() + ";" + info.getmModelNumber() + ";" + info.getSerialNumber();
            PreferenceManager.getInstance().saveDeviceAgent(deviceAgent);
            Call<SIOTUserDeviceResponseModel> call = CoveApi.getService().saveIotDevice(deviceRequest);
            call.enqueue(new Callback<SIOTUserDeviceResponseModel>() {
                @Override
                public void onResponse(Call<SIOTUserDeviceResponseModel> call, Response<SIOTUserDeviceResponseModel> response) {

                    // Success needs a 2xx response with a body and exactly code 200. A 201, or a
                    // 200 with no body, still goes to onError with that code's message.
                    if (response.isSuccessful() && response.body() != null && response.code() == 200) {
                        listener.onSuccess(new IOTUserDeviceRes(response.code()));
                    } else {
                        listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SIOTUserDeviceResponseModel> call, Throwable t) {
                    // This runs when no HTTP response arrives or it cannot be read, so there is no
                    // status code to pass on.
                    listener.onError(CoveUtil.buildErrorObject(t));
                }
            });

        }
    }
}
