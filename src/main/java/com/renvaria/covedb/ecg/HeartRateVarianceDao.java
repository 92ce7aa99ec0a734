/*
 * Room access for heartrate_variance rows: replacing inserts, observable reads filtered by date
 * string, and a per-date summary of the variance values.
 */
package com.renvaria.covedb.ecg;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface HeartRateVarianceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HeartRateVarianceEntity> heartRateVarianceEntityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HeartRateVarianceEntity heartRateVarianceEntity);

    @Query("SELECT * FROM heartrate_variance WHERE date=:date")
    LiveData<List<HeartRateVarianceEntity>> getAllHeartRateVarianceDataFor(String date);

    @Query("SELECT * FROM heartrate_variance WHERE date=:date")
    LiveData<HeartRateVarianceEntity> getHeartRateVarianceDataFor(String date);


    /**
     * This yields one row per distinct date, and count and avg skip NULL values. For values 10, 20
     * and 30 on one date, it gives varianceSum 60, totalValue 3 and averageValue 20. The aliases
     * are the column names mapped into HrVarianceModel.
     */
    @Query("SELECT date, sum(varianceValue) as varianceSum, count(varianceValue) as totalValue, avg(varianceValue) as averageValue FROM heartrate_variance GROUP BY date")
    LiveData<List<HrVarianceModel>> getAllEcgData();
}
