/*
 * Wraps EcgDao behind one process-wide instance. The constructor looks up the app database and its
 * ECG DAO once, and every method forwards directly to that DAO.
 */
package com.renvaria.covedb.ecg;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;

import java.util.List;

public class EcgRepository {

    EcgDao ecgDao;
    Context context;
    private static EcgRepository sEcgRepository;

    private EcgRepository(Context context) {
        CoveAppDatabase coveAppDatabase = CoveAppDatabase.getAppDatabase(context);
        ecgDao = coveAppDatabase.ecgDao();
        this.context = context;
    }

    /**
     * This lazily creates the single instance. The context from the first call is the one kept,
     * and the argument is ignored on later calls.
     */
    public static EcgRepository getInstance(Context context) {
        if (sEcgRepository == null) {
            sEcgRepository = new EcgRepository(context);
        }
        return sEcgRepository;
    }

    /**
     * The write runs on the caller's thread inside the DAO's transaction, so it returns only after
     * the rows are committed or rolled back.
     */
    public void insertEcgDataList(List<EcgEntity> ecgEntityList) {
        ecgDao.insertAll(ecgEntityList);
    }

    public void insertEcg(EcgEntity ecgEntity) {
        ecgDao.insert(ecgEntity);
    }

    public LiveData<List<EcgEntity>> getAllEcgFor(String dateStr) {
       return ecgDao.getAllEcgDataFor(dateStr);
    }
    public LiveData<EcgEntity> getEcgFor(String dateStr) {
        return ecgDao.getEcgDataFor(dateStr);
    }
}
