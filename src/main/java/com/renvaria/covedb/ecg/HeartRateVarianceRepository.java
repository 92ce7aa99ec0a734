/*
 * Gives callers one shared access point to the heart-rate-variance DAO, taken from
 * CoveAppDatabase. Each method forwards straight to the matching DAO call. Inserts run
 * synchronously on the calling thread, while reads return LiveData that refresh themselves when
 * the table changes.
 */
package com.renvaria.covedb.ecg;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;

import java.util.List;

public class HeartRateVarianceRepository {

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static HeartRateVarianceRepository sHeartRateVarianceRepository;

    private HeartRateVarianceRepository(Context context) {
        heartRateVarianceDao = CoveAppDatabase.getAppDatabase(context).heartRateVarianceDao();
        this.context = context;
    }

    /**
     * Only the context from the first call is used; later calls ignore their argument and return
     * the same instance.
     */
    public static HeartRateVarianceRepository getInstance(Context context) {
        if(sHeartRateVarianceRepository==null)
            sHeartRateVarianceRepository = new HeartRateVarianceRepository(context);
        return sHeartRateVarianceRepository;
    }

    HeartRateVarianceDao heartRateVarianceDao;

    Context context;

    /**
     * Stores the whole list in a single DAO transaction on the calling thread.
     */
    public void insertHeartRateVarianceDataList(List<HeartRateVarianceEntity> heartRateVarianceEntityList){
        heartRateVarianceDao.insertAll(heartRateVarianceEntityList);
    }

    public void insertHeartRateVariance(HeartRateVarianceEntity heartRateVarianceEntity){
        heartRateVarianceDao.insert(heartRateVarianceEntity);
    }

    public LiveData<List<HeartRateVarianceEntity>> getAllHeartRateVarianceFor(String date){
        return heartRateVarianceDao.getAllHeartRateVarianceDataFor(date);
    }

    /**
     * Yields only the first row stored for the date, or null if there is none.
     */
    public LiveData<HeartRateVarianceEntity> getHeartRateVarianceFor(String date){
        return heartRateVarianceDao.getHeartRateVarianceDataFor(date);
    }
    
    /**
     * Returns per-date totals: sum, non-null count and whole-number average of varianceValue.
     */
    public LiveData<List<HrVarianceModel>> getAllHrVarianceData(){
        return heartRateVarianceDao.getAllEcgData();
    }

}
