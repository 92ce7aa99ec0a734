/*
 * Runs heart-rate-variance inserts through a HeartRateVarianceDao off the calling thread.
 * params[0] is either a list of HeartRateVarianceEntity, which goes to insertAll as one
 * transaction, or a single entity, which goes to insert. Any other argument does nothing.
 */
package com.renvaria.covedb.ecg;

import android.os.AsyncTask;

import java.util.List;

class InsertHeartRateVarianceDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final HeartRateVarianceDao mAsyncTaskDao;

    public InsertHeartRateVarianceDataAsyncTask(HeartRateVarianceDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Object... params) {
        try {
            // The element type is checked through get(0), so an empty list throws and the catch
            // below leaves the table unchanged.
            if(params[0] instanceof List && ((List) params[0]).get(0) instanceof HeartRateVarianceEntity){
                List<HeartRateVarianceEntity> heartRateVarianceEntities= (List<HeartRateVarianceEntity>) params[0];
                mAsyncTaskDao.insertAll(heartRateVarianceEntities);
            }
            // A single entity is inserted on its own, and its id of 0 or an existing id decides
            // whether it adds or replaces a row.
            if(params[0] instanceof HeartRateVarianceEntity){
                mAsyncTaskDao.insert((HeartRateVarianceEntity) params[0]);
            }

        }catch (Exception e){
            // Exceptions are printed and swallowed, so the caller gets no signal that the insert
            // failed.
            e.printStackTrace();
        }

        return null;
    }
}
