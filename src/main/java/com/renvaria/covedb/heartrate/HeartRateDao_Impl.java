/*
 * Runs the heart rate inserts and queries against the shared Room database. Writes go through one
 * insertion adapter per table, each wrapped in a transaction, so a list is stored as a whole or
 * not at all. Each read binds its arguments once into a pooled RoomSQLiteQuery and returns a
 * ComputableLiveData. On first compute that holder registers a weak observer for its table, then
 * re-runs the same bound query whenever a write to that table invalidates it.
 */
package com.renvaria.covedb.heartrate;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.renvaria.covedb.ConvertorsMediaList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of HeartRateDao, in the form Room 1.1.1 generates it.
 */
@SuppressWarnings("unchecked")
public class HeartRateDao_Impl implements HeartRateDao {
  /**
   * Shared by all methods for transactions, queries and the invalidation tracker that drives the
   * LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Both adapters are built once in the constructor and reuse their compiled insert statement
   * across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityMinuteHeartRateData;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDailyHeartRateData;

  public HeartRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityMinuteHeartRateData = new EntityInsertionAdapter<EntityMinuteHeartRateData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order, so bind index 1 is mac_address and index 10
        // is coded_values; reordering one side without the other writes values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `minute_heart_rate_table`(`mac_address`,`start_time`,`date`,`end_time`,`min_heart_rate`,`max_heart_rate`,`avg_heart_rate`,`rest_heart_rate`,`time_stamp`,`coded_values`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityMinuteHeartRateData value) {
        // String columns bind NULL for a null value because binding a null string directly is
        // rejected by the statement.
        if (value.getMac_address() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac_address());
        }
        if (value.getStart_time() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStart_time());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getEnd_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnd_time());
        }
        // Primitive fields are bound directly and are never NULL; a value that was never set is
        // stored as 0.
        stmt.bindLong(5, value.getMin_heart_rate());
        stmt.bindLong(6, value.getMax_heart_rate());
        stmt.bindDouble(7, value.getAvg_heart_rate());
        // rest_heart_rate and time_stamp are read as fields rather than through getters, and
        // compute writes them back the same way.
        stmt.bindLong(8, value.rest_heart_rate);
        stmt.bindLong(9, value.time_stamp);
        final String _tmp;
        // The coded value list is turned into text by the converter; if the converter returns
        // null, the column is stored as NULL.
        _tmp = ConvertorsMediaList.fromListInteger(value.getCodedValues());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    this.__insertionAdapterOfEntityDailyHeartRateData = new EntityInsertionAdapter<EntityDailyHeartRateData>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders in this order: the two strings, the four heart rate numbers, the
        // column_1 and column_2 numbers and the column_3 text.
        return "INSERT OR REPLACE INTO `daily_heart_rate_table`(`mac_address`,`date`,`min_heart_rate`,`max_heart_rate`,`avg_heart_rate`,`rest_heart_rate`,`column_1`,`column_2`,`column_3`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDailyHeartRateData value) {
        if (value.getMac_address() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac_address());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        stmt.bindLong(3, value.getMin_heart_rate());
        stmt.bindLong(4, value.getMax_heart_rate());
        stmt.bindDouble(5, value.getAvg_heart_rate());
        stmt.bindLong(6, value.getRest_heart_rate());
        // column_1 and column_2 go in as doubles, but compute reads them back with getFloat, so
        // only float precision survives a round trip.
        stmt.bindDouble(7, value.getColumn_1());
        stmt.bindDouble(8, value.getColumn_2());
        if (value.getColumn_3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getColumn_3());
        }
      }
    };
  }

  @Override
  public void insertAll(List<EntityMinuteHeartRateData> minuteHeartRateDataList) {
    // A list is inserted in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityMinuteHeartRateData.insert(minuteHeartRateDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(EntityMinuteHeartRateData minuteHeartRateData) {
    // A single row goes through the same begin, mark-successful and end sequence; without
    // setTransactionSuccessful the insert would be rolled back at endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityMinuteHeartRateData.insert(minuteHeartRateData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityMinuteHeartRateData>> getHeartRateDataFor(String date) {
    // Only the date is filtered, so the result mixes the minute rows of every device on that day.
    final String _sql = "SELECT * FROM minute_heart_rate_table WHERE date=?";
    // The argument is bound once here and the LiveData re-runs this exact statement, so a
    // different date needs a new call and a new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // compute runs off the main thread while the LiveData is active, and again each time
    // invalidate() marks it stale.
    return new ComputableLiveData<List<EntityMinuteHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<EntityMinuteHeartRateData> compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // duplicates.
        if (_observer == null) {
          _observer = new Observer("minute_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly, so the tracker on its own does not keep this holder and its pooled
          // query alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final int _cursorIndexOfRestHeartRate = _cursor.getColumnIndexOrThrow("rest_heart_rate");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
          final int _cursorIndexOfCodedValues = _cursor.getColumnIndexOrThrow("coded_values");
          // Pre-sized to the row count; with no matching rows the list is empty, never null.
          final List<EntityMinuteHeartRateData> _result = new ArrayList<EntityMinuteHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityMinuteHeartRateData _item;
            _item = new EntityMinuteHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpStart_time;
            _tmpStart_time = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStart_time(_tmpStart_time);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpEnd_time;
            _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEnd_time(_tmpEnd_time);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final float _tmpAvg_heart_rate;
            _tmpAvg_heart_rate = _cursor.getFloat(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
            final int _tmpRest_heart_rate;
            _tmpRest_heart_rate = _cursor.getInt(_cursorIndexOfRestHeartRate);
            _item.rest_heart_rate = _tmpRest_heart_rate;
            final long _tmpTime_stamp;
            _tmpTime_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.time_stamp = _tmpTime_stamp;
            final ArrayList<Integer> _tmpCodedValues;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCodedValues);
            // The stored text is turned back into a list by the converter before it is set on the
            // row object.
            _tmpCodedValues = ConvertorsMediaList.frommIntegerToListFloat(_tmp);
            _item.setCodedValues(_tmpCodedValues);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only at finalization because every recompute reuses it; releasing it
      // after one query would return the pooled object while this LiveData still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertAllDailyHeartRate(List<EntityDailyHeartRateData> dailyHeartRateDataList) {
    // Daily rows are batched in one transaction the same way as the minute rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDailyHeartRateData.insert(dailyHeartRateDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDailyHeartRate(EntityDailyHeartRateData dailyHeartRateData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDailyHeartRateData.insert(dailyHeartRateData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataByDate(String date) {
    // Filters on date only, so every device's daily row for that day is returned.
    final String _sql = "SELECT * FROM daily_heart_rate_table WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return new ComputableLiveData<List<EntityDailyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<EntityDailyHeartRateData> compute() {
        if (_observer == null) {
          // This and every later read observe only the daily table, so writes to the minute table
          // never refresh them.
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final int _cursorIndexOfRestHeartRate = _cursor.getColumnIndexOrThrow("rest_heart_rate");
          final int _cursorIndexOfColumn1 = _cursor.getColumnIndexOrThrow("column_1");
          final int _cursorIndexOfColumn2 = _cursor.getColumnIndexOrThrow("column_2");
          final int _cursorIndexOfColumn3 = _cursor.getColumnIndexOrThrow("column_3");
          // Empty when nothing matches; the LiveData then delivers an empty list rather than null.
          final List<EntityDailyHeartRateData> _result = new ArrayList<EntityDailyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityDailyHeartRateData _item;
            _item = new EntityDailyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final float _tmpAvg_heart_rate;
            // avg_heart_rate is read as a float here, whereas the summary reads below read it with
            // getInt.
            _tmpAvg_heart_rate = _cursor.getFloat(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
            final int _tmpRest_heart_rate;
            _tmpRest_heart_rate = _cursor.getInt(_cursorIndexOfRestHeartRate);
            _item.setRest_heart_rate(_tmpRest_heart_rate);
            final float _tmpColumn_1;
            _tmpColumn_1 = _cursor.getFloat(_cursorIndexOfColumn1);
            _item.setColumn_1(_tmpColumn_1);
            final float _tmpColumn_2;
            _tmpColumn_2 = _cursor.getFloat(_cursorIndexOfColumn2);
            _item.setColumn_2(_tmpColumn_2);
            final String _tmpColumn_3;
            _tmpColumn_3 = _cursor.getString(_cursorIndexOfColumn3);
            _item.setColumn_3(_tmpColumn_3);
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

  @Override
  public LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataByMacAddress(String mac_address) {
    // A null MAC address binds NULL, which equality never matches, so the list comes back empty.
    final String _sql = "SELECT * FROM daily_heart_rate_table WHERE mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    return new ComputableLiveData<List<EntityDailyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<EntityDailyHeartRateData> compute() {
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final int _cursorIndexOfRestHeartRate = _cursor.getColumnIndexOrThrow("rest_heart_rate");
          final int _cursorIndexOfColumn1 = _cursor.getColumnIndexOrThrow("column_1");
          final int _cursorIndexOfColumn2 = _cursor.getColumnIndexOrThrow("column_2");
          final int _cursorIndexOfColumn3 = _cursor.getColumnIndexOrThrow("column_3");
          final List<EntityDailyHeartRateData> _result = new ArrayList<EntityDailyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityDailyHeartRateData _item;
            _item = new EntityDailyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final float _tmpAvg_heart_rate;
            _tmpAvg_heart_rate = _cursor.getFloat(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
            final int _tmpRest_heart_rate;
            _tmpRest_heart_rate = _cursor.getInt(_cursorIndexOfRestHeartRate);
            _item.setRest_heart_rate(_tmpRest_heart_rate);
            final float _tmpColumn_1;
            _tmpColumn_1 = _cursor.getFloat(_cursorIndexOfColumn1);
            _item.setColumn_1(_tmpColumn_1);
            final float _tmpColumn_2;
            _tmpColumn_2 = _cursor.getFloat(_cursorIndexOfColumn2);
            _item.setColumn_2(_tmpColumn_2);
            final String _tmpColumn_3;
            _tmpColumn_3 = _cursor.getString(_cursorIndexOfColumn3);
            _item.setColumn_3(_tmpColumn_3);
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

  @Override
  public LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataFor(String mac_address, String date) {
    // Two placeholders, so the pooled query is acquired with room for two arguments.
    final String _sql = "SELECT * FROM daily_heart_rate_table WHERE mac_address=? AND date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    // Index 2 is the date because mac_address=? comes first in the SQL; bind order must follow
    // placeholder order.
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return new ComputableLiveData<List<EntityDailyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<EntityDailyHeartRateData> compute() {
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final int _cursorIndexOfRestHeartRate = _cursor.getColumnIndexOrThrow("rest_heart_rate");
          final int _cursorIndexOfColumn1 = _cursor.getColumnIndexOrThrow("column_1");
          final int _cursorIndexOfColumn2 = _cursor.getColumnIndexOrThrow("column_2");
          final int _cursorIndexOfColumn3 = _cursor.getColumnIndexOrThrow("column_3");
          final List<EntityDailyHeartRateData> _result = new ArrayList<EntityDailyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityDailyHeartRateData _item;
            _item = new EntityDailyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final float _tmpAvg_heart_rate;
            _tmpAvg_heart_rate = _cursor.getFloat(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
            final int _tmpRest_heart_rate;
            _tmpRest_heart_rate = _cursor.getInt(_cursorIndexOfRestHeartRate);
            _item.setRest_heart_rate(_tmpRest_heart_rate);
            final float _tmpColumn_1;
            _tmpColumn_1 = _cursor.getFloat(_cursorIndexOfColumn1);
            _item.setColumn_1(_tmpColumn_1);
            final float _tmpColumn_2;
            _tmpColumn_2 = _cursor.getFloat(_cursorIndexOfColumn2);
            _item.setColumn_2(_tmpColumn_2);
            final String _tmpColumn_3;
            _tmpColumn_3 = _cursor.getString(_cursorIndexOfColumn3);
            _item.setColumn_3(_tmpColumn_3);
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

  @Override
  public LiveData<DailyHeartRateData> getDailyHeartRateDAtaFor(String mac_address) {
    // ORDER BY date(date) DESC LIMIT 1 keeps the newest row. Date text that date() cannot parse
    // becomes NULL, which sorts last in descending order, so such a row is returned only when no
    // parseable date exists.
    final String _sql = "SELECT mac_address, date, max_heart_rate, min_heart_rate, avg_heart_rate FROM daily_heart_rate_table WHERE mac_address=? ORDER BY date(date) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    // Emits a single object rather than a list, built from the first row only.
    return new ComputableLiveData<DailyHeartRateData>() {
      private Observer _observer;

      @Override
      protected DailyHeartRateData compute() {
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final DailyHeartRateData _result;
          // moveToFirst fails on an empty result and the LiveData then delivers null, so observers
          // must handle a device with no daily rows.
          if(_cursor.moveToFirst()) {
            _result = new DailyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _result.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _result.setMax_heart_rate(_tmpMax_heart_rate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _result.setMin_heart_rate(_tmpMin_heart_rate);
            // getInt on the stored average drops the fraction, for example 72.8 becomes 72.
            final int _tmpAvg_heart_rate;
            _tmpAvg_heart_rate = _cursor.getInt(_cursorIndexOfAvgHeartRate);
            _result.setAvg_heart_rate(_tmpAvg_heart_rate);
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
  public LiveData<List<DailyHeartRateData>> getDayWiseHeartRateDataFor() {
    // Groups by the date text across all devices. For two devices on one day with averages 70 and
    // 75, the row gets the larger maximum, the smaller minimum and an average of 72.5.
    final String _sql = "SELECT mac_address, date, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY date ORDER BY date(date) DESC";
    // Acquired with zero arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DailyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<DailyHeartRateData> compute() {
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by the alias names, so each alias in the SQL must match
          // the name read here.
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final List<DailyHeartRateData> _result = new ArrayList<DailyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailyHeartRateData _item;
            _item = new DailyHeartRateData();
            final String _tmpMac_address;
            // mac_address is not aggregated, so SQLite takes it from one of the rows in the group;
            // with several devices on one day it names only one of them.
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpAvg_heart_rate;
            // The AVG result is read with getInt, so 72.5 from the example above becomes 72.
            _tmpAvg_heart_rate = _cursor.getInt(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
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

  @Override
  public LiveData<List<WeeklyHeartRateData>> getWeekWiseHeartRateDataFor() {
    // Weeks are keyed as year, a dash and the two-digit Monday-based week number of the Monday
    // that starts the date's week. The number is zero-padded, so sorting the text in descending
    // order puts the newest week first, within a year and across years.
    final String _sql = "SELECT mac_address, strftime('%Y-%W', date, '-6 days', 'weekday 1') AS week, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY week ORDER BY week DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<WeeklyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<WeeklyHeartRateData> compute() {
        // Registers for daily table changes, so a new daily row can reshape its week group on the
        // next compute.
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          // The week column exists only as the alias in the SQL, so WeeklyHeartRateData receives
          // the key string, not a date.
          final int _cursorIndexOfWeek = _cursor.getColumnIndexOrThrow("week");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final List<WeeklyHeartRateData> _result = new ArrayList<WeeklyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WeeklyHeartRateData _item;
            _item = new WeeklyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpWeek;
            _tmpWeek = _cursor.getString(_cursorIndexOfWeek);
            _item.setWeek(_tmpWeek);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpAvg_heart_rate;
            // The averaged average is truncated to an int here too, as in the day-wise read.
            _tmpAvg_heart_rate = _cursor.getInt(_cursorIndexOfAvgHeartRate);
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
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

  @Override
  public LiveData<List<MonthlyHeartRateData>> getMonthWiseHeartRateDataFor() {
    // substr keeps the first seven characters, so dates stored as year-month-day text collapse
    // into one row per month, and the descending text sort lists the newest month first.
    final String _sql = "SELECT mac_address, substr(date, 1, 7) AS month, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY month ORDER BY month DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MonthlyHeartRateData>>() {
      private Observer _observer;

      @Override
      protected List<MonthlyHeartRateData> compute() {
        if (_observer == null) {
          _observer = new Observer("daily_heart_rate_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          // Read by the month alias, so renaming the alias in the SQL breaks this lookup with an
          // exception.
          final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("max_heart_rate");
          final int _cursorIndexOfMinHeartRate = _cursor.getColumnIndexOrThrow("min_heart_rate");
          final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avg_heart_rate");
          final List<MonthlyHeartRateData> _result = new ArrayList<MonthlyHeartRateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonthlyHeartRateData _item;
            _item = new MonthlyHeartRateData();
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            // As in the other summaries, mac_address is a bare column and reflects a single row of
            // the month.
            _item.setMac_address(_tmpMac_address);
            final String _tmpMonth;
            _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            _item.setMonth(_tmpMonth);
            final int _tmpMax_heart_rate;
            _tmpMax_heart_rate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.setMax_heart_rate(_tmpMax_heart_rate);
            final int _tmpMin_heart_rate;
            _tmpMin_heart_rate = _cursor.getInt(_cursorIndexOfMinHeartRate);
            _item.setMin_heart_rate(_tmpMin_heart_rate);
            final int _tmpAvg_heart_rate;
            _tmpAvg_heart_rate = _cursor.getInt(_cursorIndexOfAvgHeartRate);
            // AVG of the daily averages is truncated to an int here, and each daily row weighs
            // equally in that average.
            _item.setAvg_heart_rate(_tmpAvg_heart_rate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The point where this read's pooled query goes back to the RoomSQLiteQuery pool, once the
        // holder is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
