/*
 * Implements the heart-rate-variance DAO on top of a RoomDatabase. Both inserts share one
 * EntityInsertionAdapter and run inside a transaction. Each of the three reads binds its SQL once
 * into a RoomSQLiteQuery and wraps it in a ComputableLiveData. That object's compute() runs the
 * query, maps each cursor row to an object and closes the cursor. On its first compute each
 * LiveData registers an observer on the heartrate_variance table, so any later write to that
 * table, including the inserts here, makes it recompute.
 */
package com.renvaria.covedb.ecg;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HeartRateVarianceDao_Impl implements HeartRateVarianceDao {
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT OR REPLACE statement, which both insert and insertAll reuse.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHeartRateVarianceEntity;

  public HeartRateVarianceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateVarianceEntity = new EntityInsertionAdapter<HeartRateVarianceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a variance_id of 0 into NULL, so SQLite assigns a fresh key. With OR
        // REPLACE, any other id overwrites the row that has that key: id 0 adds a new row, while
        // id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `heartrate_variance`(`variance_id`,`mac_address`,`date`,`varianceValue`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateVarianceEntity value) {
        // The bind indexes follow the column order of the INSERT: 1 id, 2 mac_address, 3 date, 4
        // varianceValue.
        stmt.bindLong(1, value.getVariance_id());
        // A null string is bound as SQL NULL rather than passed to bindString.
        if (value.getMac_address() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac_address());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        // varianceValue is a boxed Double, so a missing value is stored as NULL rather than 0.0.
        if (value.getVarianceValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getVarianceValue());
        }
      }
    };
  }

  @Override
  public void insertAll(List<HeartRateVarianceEntity> heartRateVarianceEntity) {
    // setTransactionSuccessful is reached only if the insert does not throw, and endTransaction in
    // finally then commits or rolls back. For insertAll, the whole list is therefore stored
    // together or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateVarianceEntity.insert(heartRateVarianceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(HeartRateVarianceEntity heartRateVarianceEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateVarianceEntity.insert(heartRateVarianceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<HeartRateVarianceEntity>> getAllHeartRateVarianceDataFor(String date) {
    // Returns every row whose date equals the argument, as a list that is re-queried whenever the
    // table changes.
    final String _sql = "SELECT * FROM heartrate_variance WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and date=NULL is never true in SQL, so the result is then an empty
    // list.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return new ComputableLiveData<List<HeartRateVarianceEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HeartRateVarianceEntity> compute() {
        // The observer is created on the first compute only, so it is registered once per
        // LiveData. It is added as a weak observer, and the _observer field keeps it reachable for
        // as long as this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("heartrate_variance") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() makes ComputableLiveData run compute() again and post the fresh
              // result.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, and getColumnIndexOrThrow throws
          // if a column is absent.
          final int _cursorIndexOfVarianceId = _cursor.getColumnIndexOrThrow("variance_id");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfVarianceValue = _cursor.getColumnIndexOrThrow("varianceValue");
          // The list is sized to the row count. A query with no matches yields an empty list,
          // never null.
          final List<HeartRateVarianceEntity> _result = new ArrayList<HeartRateVarianceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeartRateVarianceEntity _item;
            _item = new HeartRateVarianceEntity();
            final long _tmpVariance_id;
            _tmpVariance_id = _cursor.getLong(_cursorIndexOfVarianceId);
            _item.setVariance_id(_tmpVariance_id);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final Double _tmpVarianceValue;
            // isNull keeps a NULL value as null instead of the 0.0 that getDouble would give.
            if (_cursor.isNull(_cursorIndexOfVarianceValue)) {
              _tmpVarianceValue = null;
            } else {
              _tmpVarianceValue = _cursor.getDouble(_cursorIndexOfVarianceValue);
            }
            _item.setVarianceValue(_tmpVarianceValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement acquired above to RoomSQLiteQuery's pool once this object is
        // collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<HeartRateVarianceEntity> getHeartRateVarianceDataFor(String date) {
    final String _sql = "SELECT * FROM heartrate_variance WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return new ComputableLiveData<HeartRateVarianceEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected HeartRateVarianceEntity compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("heartrate_variance") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfVarianceId = _cursor.getColumnIndexOrThrow("variance_id");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfVarianceValue = _cursor.getColumnIndexOrThrow("varianceValue");
          final HeartRateVarianceEntity _result;
          // Only the first matching row is read, so other rows with the same date are ignored.
          // When nothing matches, the LiveData value is null.
          if(_cursor.moveToFirst()) {
            _result = new HeartRateVarianceEntity();
            final long _tmpVariance_id;
            _tmpVariance_id = _cursor.getLong(_cursorIndexOfVarianceId);
            _result.setVariance_id(_tmpVariance_id);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _result.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final Double _tmpVarianceValue;
            if (_cursor.isNull(_cursorIndexOfVarianceValue)) {
              _tmpVarianceValue = null;
            } else {
              _tmpVarianceValue = _cursor.getDouble(_cursorIndexOfVarianceValue);
            }
            _result.setVarianceValue(_tmpVarianceValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<HrVarianceModel>> getAllEcgData() {
    // Rows are grouped per date, and sum, count and avg over varianceValue skip NULL values. For
    // example, values 2.0, 3.0 and NULL on one date give sum 5.0, count 2 and avg 2.5.
    final String _sql = "SELECT date, sum(varianceValue) as varianceSum, count(varianceValue) as totalValue, avg(varianceValue) as averageValue FROM heartrate_variance GROUP BY date";
    // This query has no arguments, so zero bind slots are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HrVarianceModel>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HrVarianceModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("heartrate_variance") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfVarianceSum = _cursor.getColumnIndexOrThrow("varianceSum");
          final int _cursorIndexOfTotalValue = _cursor.getColumnIndexOrThrow("totalValue");
          final int _cursorIndexOfAverageValue = _cursor.getColumnIndexOrThrow("averageValue");
          final List<HrVarianceModel> _result = new ArrayList<HrVarianceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HrVarianceModel _item;
            _item = new HrVarianceModel();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final double _tmpVarianceSum;
            _tmpVarianceSum = _cursor.getDouble(_cursorIndexOfVarianceSum);
            _item.setVarianceSum(_tmpVarianceSum);
            final int _tmpTotalValue;
            _tmpTotalValue = _cursor.getInt(_cursorIndexOfTotalValue);
            _item.setTotalValue(_tmpTotalValue);
            final int _tmpAverageValue;
            // The average is read with getInt, so its fraction is dropped: the 2.5 above becomes
            // 2.
            _tmpAverageValue = _cursor.getInt(_cursorIndexOfAverageValue);
            _item.setAverageValue(_tmpAverageValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
