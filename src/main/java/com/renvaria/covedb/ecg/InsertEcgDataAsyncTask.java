/*
 * Runs ECG inserts through an EcgDao off the calling thread. params[0] is either a list of
 * EcgEntity, which goes to insertAll, or a single EcgEntity, which goes to insert. Any other
 * argument is ignored.
 */
package com.renvaria.covedb.ecg;

import android.os.AsyncTask;

import java.util.List;

class InsertEcgDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final EcgDao mAsyncTaskDao;

    public InsertEcgDataAsyncTask(EcgDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Object... params) {
        try {
            // The element type is checked through get(0). An empty list therefore throws there,
            // and the catch below ends the task with nothing inserted.
            if(params[0] instanceof List && ((List) params[0]).get(0) instanceof EcgEntity){
                List<EcgEntity> ecgList = (List<EcgEntity>) params[0];
                mAsyncTaskDao.insertAll(ecgList);
            }
            if(params[0] instanceof EcgEntity){
                mAsyncTaskDao.insert((EcgEntity) params[0]);
            }
        }catch (Exception e){
            // Any failure, including a DAO error, is only printed, and the task still completes
            // with a null result.
            e.printStackTrace();
        }

        return null;
    }
}
