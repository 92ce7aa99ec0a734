/*
 * Room access to ecg_table: replacing inserts of one or many rows, and observable reads of the
 * rows whose date string equals the argument.
 */
package com.renvaria.covedb.ecg;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface EcgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EcgEntity> ecgEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EcgEntity ecgEntity);

    @Query("SELECT * FROM ecg_table WHERE date=:date")
    LiveData<List<EcgEntity>> getAllEcgDataFor(String date);

    /**
     * This uses the same filter as the list read but delivers a single row, which is the first one
     * the cursor returns.
     */
    @Query("SELECT * FROM ecg_table WHERE date=:date")
    LiveData<EcgEntity> getEcgDataFor(String date);



}
