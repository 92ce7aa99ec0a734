/*
 * Stores hourly sleep intervals and nightly sleep rows per device address in Room, and reads them
 * back either as single values or as LiveData that re-queries when its tables change. Writes go
 * through two insertion adapters that replace any row with the same primary key, and each write
 * runs inside a transaction. Single-value reads acquire a pooled statement, read the first cursor
 * row, and release both cursor and statement in finally. LiveData reads keep their statement until
 * the wrapper is finalized and register a weakly held invalidation observer on their first
 * compute. Cursor columns are found by name, so every table column and SQL alias must match the
 * name looked up.
 */
package com.renvaria.covedb.sleep;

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
import com.renvaria.covedb.sleep.model.SleepDataModelForLastNight;
import com.renvaria.covedb.sleep.model.SleepDataModelMonthWiseCommon;
import com.renvaria.covedb.sleep.model.SleepDataModelWeekWiseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of SleepDataDao, in the form Room 1.1.1 generates it from the DAO's queries.
 */
@SuppressWarnings("unchecked")
public class SleepDataDao_Impl implements SleepDataDao {
  /**
   * Shared by every method for transactions, queries and invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Supplies and binds the INSERT OR REPLACE for hourly rows. The same adapter serves every call
   * to insertAllSleepData.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHourlySleepData;

  private final EntityInsertionAdapter __insertionAdapterOfDailySleepData;

  public SleepDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHourlySleepData = new EntityInsertionAdapter<HourlySleepData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 follow this column list, and bind() must fill them in the same
        // order. OR REPLACE makes a second insert with an existing id overwrite the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `HourlySleepData`(`id`,`date`,`mac_address`,`start_time`,`end_time`,`intervalValue`,`deep_sleep`,`ligth_sleep`,`awake`,`codevalue`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlySleepData value) {
        // Each nullable string is checked and bound as SQL NULL when null, rather than passing
        // null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac_address());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        // Int fields bind as SQLite integers. An unset field is stored as 0, not NULL.
        stmt.bindLong(6, value.getIntervalValue());
        stmt.bindLong(7, value.getDeepSleep());
        stmt.bindLong(8, value.getLigthSleep());
        stmt.bindLong(9, value.getAwake());
        final String _tmp;
        // The list becomes one text value through the converter. A null result is bound as NULL in
        // column 10.
        _tmp = ConvertorsMediaList.fromListInteger(value.getCodevalue());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    // The composite key means a replace happens only when both date and mac_address match an
    // existing row.
    this.__insertionAdapterOfDailySleepData = new EntityInsertionAdapter<DailySleepData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DailySleepData`(`date`,`mac_address`,`value`,`deep_sleep`,`light_sleep`,`awake`,`sleepTarget`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailySleepData value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac_address());
        }
        // Placeholders 3 to 7 take the int totals in the column-list order: value, deep, light,
        // awake, target.
        stmt.bindLong(3, value.getValue());
        stmt.bindLong(4, value.getDeepSleep());
        stmt.bindLong(5, value.getLightSleep());
        stmt.bindLong(6, value.getAwake());
        stmt.bindLong(7, value.getSleepTarget());
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of this call, so a partly stored download is
   * not left behind.
   */
  @Override
  public void insertAllSleepData(List<HourlySleepData> sleepDataList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHourlySleepData.insert(sleepDataList);
      // Must come after the insert and before endTransaction. Without it, endTransaction discards
      // the writes.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional pattern for a single nightly row. An existing row with the same date and
   * device is replaced.
   */
  @Override
  public void insert(DailySleepData mDailySleepData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailySleepData.insert(mDailySleepData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sums interval minutes for one exact date across every device, since the query has no address
   * filter. An aggregate without GROUP BY returns one row even when nothing matches, and SUM is
   * NULL in that case.
   */
  @Override
  public int getSleepIntervalFor(String datee) {
    final String _sql = "SELECT SUM(intervalValue) FROM HourlySleepData WHERE date=?";
    // acquire takes a pooled statement sized for one argument. The release in finally returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and date=NULL matches no row.
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first column of the first row is read.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, whether the read succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same steps as getSleepIntervalFor, summing deep_sleep instead of intervalValue, for every
   * device on that date.
   */
  @Override
  public int getDeepSleepIntervalFor(String datee) {
    final String _sql = "SELECT SUM(deep_sleep) FROM HourlySleepData WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same steps again over the ligth_sleep column, with the hourly table's spelling.
   */
  @Override
  public int getLightSleepIntervalFor(String datee) {
    final String _sql = "SELECT SUM(ligth_sleep) FROM HourlySleepData WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same steps again over the awake column.
   */
  @Override
  public int getAwakeIntervalFor(String datee) {
    final String _sql = "SELECT SUM(awake) FROM HourlySleepData WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes the nightly row whose date matches the argument. Without % or _ in the argument, LIKE
   * acts as equality, except that SQLite compares ASCII letters case-insensitively. With several
   * matches, such as one date stored for two devices, only the first row the cursor returns is
   * used. With no match, the LiveData receives null.
   */
  @Override
  public LiveData<DailySleepData> getSleepDataFor(String datee) {
    final String _sql = "SELECT * FROM dailysleepdata WHERE date LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    // ComputableLiveData runs compute() on a background executor when the LiveData becomes active,
    // and again after each invalidate(). The one statement bound above is reused by every run.
    return new ComputableLiveData<DailySleepData>() {
      private Observer _observer;

      @Override
      protected DailySleepData compute() {
        // Created once, on the first compute. It is kept in this field because addWeakObserver
        // holds it only weakly, and without the field it could be collected and updates would
        // stop.
        if (_observer == null) {
          _observer = new Observer("dailysleepdata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to the watched table marks the value stale and schedules a fresh
              // compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws when a name is missing, so renaming an entity column
          // without changing these lookups fails at read time.
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deep_sleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("light_sleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleepTarget = _cursor.getColumnIndexOrThrow("sleepTarget");
          final DailySleepData _result;
          if(_cursor.moveToFirst()) {
            _result = new DailySleepData();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _result.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _result.setDeepSleep(_tmpDeepSleep);
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _result.setLightSleep(_tmpLightSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _result.setAwake(_tmpAwake);
            final int _tmpSleepTarget;
            _tmpSleepTarget = _cursor.getInt(_cursorIndexOfSleepTarget);
            _result.setSleepTarget(_tmpSleepTarget);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement belongs to this wrapper for its whole life and goes back to the pool only
      // when the wrapper is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the latest stored date for one device, or null when it has no rows. Ordering by
   * date(date) sorts by parsed calendar date rather than raw text. A value date() cannot parse
   * becomes NULL, which SQLite ranks lowest, so it falls to the end of the descending order.
   */
  @Override
  public String getLastDate(String macAddress) {
    final String _sql = "SELECT date FROM dailysleepdata WHERE mac_address=?   ORDER BY date(date) DESC  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes every interval of one device whose date matches the pattern. An exact yyyy-MM-dd
   * value selects one day, while a trailing % widens the match, for example yyyy-MM-% for a whole
   * month.
   */
  @Override
  public LiveData<List<HourlySleepData>> getCompleteMinuteDataForDate(String date, String macAddress) {
    final String _sql = "SELECT * FROM HourlySleepData where date LIKE? AND mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The second placeholder is the device address, bound after the date pattern in the order they
    // appear in the SQL.
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    return new ComputableLiveData<List<HourlySleepData>>() {
      private Observer _observer;

      @Override
      protected List<HourlySleepData> compute() {
        if (_observer == null) {
          // Watches only the hourly table, the one this query reads.
          _observer = new Observer("HourlySleepData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfIntervalValue = _cursor.getColumnIndexOrThrow("intervalValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deep_sleep");
          final int _cursorIndexOfLigthSleep = _cursor.getColumnIndexOrThrow("ligth_sleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfCodevalue = _cursor.getColumnIndexOrThrow("codevalue");
          // getCount only sizes the list. Items are added one per row as the cursor advances.
          final List<HourlySleepData> _result = new ArrayList<HourlySleepData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HourlySleepData _item;
            _item = new HourlySleepData();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            // The id read here is rebuilt right after by setDate and setStartTime from the same
            // row's date and start_time columns.
            _item.setId(_tmpId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpIntervalValue;
            _tmpIntervalValue = _cursor.getInt(_cursorIndexOfIntervalValue);
            _item.setIntervalValue(_tmpIntervalValue);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpLigthSleep;
            _tmpLigthSleep = _cursor.getInt(_cursorIndexOfLigthSleep);
            _item.setLigthSleep(_tmpLigthSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final ArrayList<Integer> _tmpCodevalue;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCodevalue);
            // Decodes the text column back into a list through the converter paired with the one
            // used on insert.
            _tmpCodevalue = ConvertorsMediaList.frommIntegerToListFloat(_tmp);
            _item.setCodevalue(_tmpCodevalue);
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

  /**
   * Joins one device's nightly rows with sums of its hourly intervals. The innermost select moves
   * each interval starting at 12:00:00 or later to the next day. An interval dated D that starts
   * at 22:30:00 counts toward D+1, while one starting at 03:15:00 stays on D, so an evening and
   * the following early morning fall under the same date. The sums are grouped by that shifted
   * date and matched to nightly rows with an equal date. Dates present on only one side produce no
   * row.
   */
  @Override
  public LiveData<List<DailySleepDataAlias>> getDailyCompleteSleepData(String macAddress) {
    // start_time is compared as text with time('12:00:00'), so the split holds for zero-padded
    // HH:mm:ss values. Only c.date is selected, because the outer select lists c.* and the four
    // sums.
    final String _sql = "select c.*, lastNightSleep, lastNightDeepSleep,lastNightLightSleep,lastNightawake from (select date, sum(intervalValue) as lastNightSleep, sum(deep_sleep) as lastNightDeepSleep,sum(ligth_sleep) as lastNightLightSleep,sum(awake) as lastNightawake from (select intervalValue,deep_sleep,ligth_sleep,awake, case when start_time >= time('12:00:00') then date(date,'+1 day') else date end as date from HourlySleepData WHERE mac_address=?) a group by date) b, dailysleepdata c where b.date = c.date AND c.mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same address fills both placeholders: the first filters hourly rows and the second
    // filters nightly rows.
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    return new ComputableLiveData<List<DailySleepDataAlias>>() {
      private Observer _observer;

      @Override
      protected List<DailySleepDataAlias> compute() {
        if (_observer == null) {
          // Watches both tables, since a write to either one changes the joined result.
          _observer = new Observer("HourlySleepData","dailysleepdata") {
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
          final int _cursorIndexOfSleepTarget = _cursor.getColumnIndexOrThrow("sleepTarget");
          final int _cursorIndexOfLastNightSleep = _cursor.getColumnIndexOrThrow("lastNightSleep");
          final int _cursorIndexOfLastNightDeepSleep = _cursor.getColumnIndexOrThrow("lastNightDeepSleep");
          final int _cursorIndexOfLastNightLightSleep = _cursor.getColumnIndexOrThrow("lastNightLightSleep");
          final int _cursorIndexOfLastNightawake = _cursor.getColumnIndexOrThrow("lastNightawake");
          final List<DailySleepDataAlias> _result = new ArrayList<DailySleepDataAlias>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailySleepDataAlias _item;
            _item = new DailySleepDataAlias();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpSleepTarget;
            _tmpSleepTarget = _cursor.getInt(_cursorIndexOfSleepTarget);
            // The sleepTarget column is stored through setTarget, the alias type's name for that
            // field.
            _item.setTarget(_tmpSleepTarget);
            final int _tmpLastNightSleep;
            _tmpLastNightSleep = _cursor.getInt(_cursorIndexOfLastNightSleep);
            _item.setLastNightSleep(_tmpLastNightSleep);
            final int _tmpLastNightDeepSleep;
            _tmpLastNightDeepSleep = _cursor.getInt(_cursorIndexOfLastNightDeepSleep);
            _item.setLastNightDeepSleep(_tmpLastNightDeepSleep);
            final int _tmpLastNightLightSleep;
            _tmpLastNightLightSleep = _cursor.getInt(_cursorIndexOfLastNightLightSleep);
            _item.setLastNightLightSleep(_tmpLastNightLightSleep);
            final int _tmpLastNightawake;
            _tmpLastNightawake = _cursor.getInt(_cursorIndexOfLastNightawake);
            _item.setLastNightawake(_tmpLastNightawake);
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

  /**
   * Observes one device's nightly rows dated on or after the argument, compared as normalized
   * dates through date(). A null or unparseable argument makes date(?) NULL, so no row passes. A
   * stored date that cannot be parsed is likewise left out.
   */
  @Override
  public LiveData<List<DailySleepData>> getSleepDataFrom(String datee, String macAdddress) {
    final String _sql = "SELECT * FROM dailysleepdata WHERE date(date)>=date(?) AND mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (datee == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datee);
    }
    // The second placeholder is the address, bound after the start date to match the SQL order.
    _argIndex = 2;
    if (macAdddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAdddress);
    }
    return new ComputableLiveData<List<DailySleepData>>() {
      private Observer _observer;

      @Override
      protected List<DailySleepData> compute() {
        if (_observer == null) {
          // Rows come only from the nightly table, so only its changes trigger a recompute.
          _observer = new Observer("dailysleepdata") {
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
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deep_sleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("light_sleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleepTarget = _cursor.getColumnIndexOrThrow("sleepTarget");
          // Items are built one per row, in the order SQLite returns them. The query has no ORDER
          // BY.
          final List<DailySleepData> _result = new ArrayList<DailySleepData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailySleepData _item;
            _item = new DailySleepData();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _item.setLightSleep(_tmpLightSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final int _tmpSleepTarget;
            _tmpSleepTarget = _cursor.getInt(_cursorIndexOfSleepTarget);
            _item.setSleepTarget(_tmpSleepTarget);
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

  /**
   * Observes every nightly row of one device, in no specified order, because the query has no
   * ORDER BY.
   */
  @Override
  public LiveData<List<DailySleepData>> getTotalSleepDataFrom(String macAdddress) {
    final String _sql = "SELECT * FROM dailysleepdata WHERE  mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAdddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAdddress);
    }
    return new ComputableLiveData<List<DailySleepData>>() {
      private Observer _observer;

      @Override
      protected List<DailySleepData> compute() {
        if (_observer == null) {
          _observer = new Observer("dailysleepdata") {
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
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deep_sleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("light_sleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleepTarget = _cursor.getColumnIndexOrThrow("sleepTarget");
          final List<DailySleepData> _result = new ArrayList<DailySleepData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailySleepData _item;
            _item = new DailySleepData();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _item.setLightSleep(_tmpLightSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final int _tmpSleepTarget;
            _tmpSleepTarget = _cursor.getInt(_cursorIndexOfSleepTarget);
            _item.setSleepTarget(_tmpSleepTarget);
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

  /**
   * Summarises one device's nights per month. In SQLite, substr(date, 0, 8) starts one place
   * before the first character and so returns seven characters, the yyyy-MM part of a yyyy-MM-dd
   * date. Deep, light and awake minutes are summed, and rowCount counts the nights stored in that
   * month, which gives the divisor for a per-night average.
   */
  @Override
  public LiveData<List<SleepDataModelMonthWiseCommon>> getSleepDataMonthWiseCommon(String macAddress) {
    // The sum of awake is aliased as awake, the same name as the column, and the cursor lookup
    // below finds it by that name.
    final String _sql = "SELECT substr(date, 0,8) as month,sum(deep_sleep) as totalDeepSleep, sum(light_sleep) as totalLightSleep,sum(awake) as awake, count(*) as rowCount from dailysleepdata WHERE  mac_address=? GROUP BY month";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    return new ComputableLiveData<List<SleepDataModelMonthWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<SleepDataModelMonthWiseCommon> compute() {
        if (_observer == null) {
          // Recomputes on any write to the nightly table, including rows of other devices.
          _observer = new Observer("dailysleepdata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
          final int _cursorIndexOfTotalDeepSleep = _cursor.getColumnIndexOrThrow("totalDeepSleep");
          final int _cursorIndexOfTotalLightSleep = _cursor.getColumnIndexOrThrow("totalLightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfRowCount = _cursor.getColumnIndexOrThrow("rowCount");
          final List<SleepDataModelMonthWiseCommon> _result = new ArrayList<SleepDataModelMonthWiseCommon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SleepDataModelMonthWiseCommon _item;
            _item = new SleepDataModelMonthWiseCommon();
            final String _tmpMonth;
            _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            _item.setMonth(_tmpMonth);
            final int _tmpTotalDeepSleep;
            _tmpTotalDeepSleep = _cursor.getInt(_cursorIndexOfTotalDeepSleep);
            _item.setTotalDeepSleep(_tmpTotalDeepSleep);
            final int _tmpTotalLightSleep;
            _tmpTotalLightSleep = _cursor.getInt(_cursorIndexOfTotalLightSleep);
            _item.setTotalLightSleep(_tmpTotalLightSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final int _tmpRowCount;
            // rowCount is the number of nightly rows grouped into the month, never zero, since a
            // group exists only when it has at least one row.
            _tmpRowCount = _cursor.getInt(_cursorIndexOfRowCount);
            _item.setRowCount(_tmpRowCount);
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

  /**
   * Summarises one device's nights per calendar year and week. %W gives the week of the year from
   * 00 to 53, with weeks starting on Monday and the days before a year's first Monday in week 00.
   * Only the week number is returned, so the same week number in two different years yields two
   * rows with equal labels.
   */
  @Override
  public LiveData<List<SleepDataModelWeekWiseCommon>> getSleepDataWeekWiseCommon(String macAddress) {
    // Grouping by year as well as week keeps equal week numbers from different years in separate
    // rows.
    final String _sql = "SELECT strftime('%W',date) as week,sum(deep_sleep) as totalDeepSleep, sum(light_sleep) as totalLightSleep,sum(awake) as awake, count(*) as rowCount from dailysleepdata WHERE  mac_address=? GROUP BY strftime('%Y',date), week";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    return new ComputableLiveData<List<SleepDataModelWeekWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<SleepDataModelWeekWiseCommon> compute() {
        if (_observer == null) {
          _observer = new Observer("dailysleepdata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWeek = _cursor.getColumnIndexOrThrow("week");
          final int _cursorIndexOfTotalDeepSleep = _cursor.getColumnIndexOrThrow("totalDeepSleep");
          final int _cursorIndexOfTotalLightSleep = _cursor.getColumnIndexOrThrow("totalLightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfRowCount = _cursor.getColumnIndexOrThrow("rowCount");
          final List<SleepDataModelWeekWiseCommon> _result = new ArrayList<SleepDataModelWeekWiseCommon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SleepDataModelWeekWiseCommon _item;
            _item = new SleepDataModelWeekWiseCommon();
            final String _tmpWeek;
            _tmpWeek = _cursor.getString(_cursorIndexOfWeek);
            // The week label is read as a text value such as 07, with its leading zero kept.
            _item.setWeek(_tmpWeek);
            final int _tmpTotalDeepSleep;
            _tmpTotalDeepSleep = _cursor.getInt(_cursorIndexOfTotalDeepSleep);
            _item.setTotalDeepSleep(_tmpTotalDeepSleep);
            final int _tmpTotalLightSleep;
            _tmpTotalLightSleep = _cursor.getInt(_cursorIndexOfTotalLightSleep);
            _item.setTotalLightSleep(_tmpTotalLightSleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final int _tmpRowCount;
            _tmpRowCount = _cursor.getInt(_cursorIndexOfRowCount);
            _item.setRowCount(_tmpRowCount);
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

  /**
   * Observes one device's intervals whose id lies between the two bounds, inclusive at both ends.
   * Ids are "yyyy-MM-dd HH:mm:ss" text, so text order equals time order, and bounds such as D at
   * 12:00:00 and D+1 at 12:00:00 select a night spanning midnight. todayDateTime is also copied
   * into every row as today_date.
   */
  @Override
  public LiveData<List<SleepDataModelForLastNight>> getLastNightSleepDataCommon(String macAddress, String previousDayDateTime, String todayDateTime) {
    // The first placeholder sits in the select list, so the bound values appear in the order
    // today, address, lower bound, upper bound rather than the order of the method's parameters.
    final String _sql = "select id,date,start_time,end_time,codevalue,ligth_sleep,deep_sleep,awake,intervalValue,(?) as 'today_date' from HourlySleepData where mac_address=? AND id between (?) and (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binds follow the placeholder order in the SQL text. Moving a placeholder in the query means
    // changing these indexes.
    int _argIndex = 1;
    if (todayDateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDateTime);
    }
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 3;
    if (previousDayDateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, previousDayDateTime);
    }
    _argIndex = 4;
    if (todayDateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDateTime);
    }
    return new ComputableLiveData<List<SleepDataModelForLastNight>>() {
      private Observer _observer;

      @Override
      protected List<SleepDataModelForLastNight> compute() {
        if (_observer == null) {
          // Only the hourly table is read, so only its writes trigger a recompute.
          _observer = new Observer("HourlySleepData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
          final int _cursorIndexOfCodevalue = _cursor.getColumnIndexOrThrow("codevalue");
          final int _cursorIndexOfLigthSleep = _cursor.getColumnIndexOrThrow("ligth_sleep");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deep_sleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfIntervalValue = _cursor.getColumnIndexOrThrow("intervalValue");
          // today_date is the same for every row of one query. It holds the upper bound the caller
          // passed in.
          final int _cursorIndexOfTodayDate = _cursor.getColumnIndexOrThrow("today_date");
          final List<SleepDataModelForLastNight> _result = new ArrayList<SleepDataModelForLastNight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SleepDataModelForLastNight _item;
            _item = new SleepDataModelForLastNight();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpStart_time;
            _tmpStart_time = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStart_time(_tmpStart_time);
            final String _tmpEnd_time;
            _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEnd_time(_tmpEnd_time);
            final ArrayList<Integer> _tmpCodevalue;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCodevalue);
            _tmpCodevalue = ConvertorsMediaList.frommIntegerToListFloat(_tmp);
            _item.setCodevalue(_tmpCodevalue);
            final int _tmpLigth_sleep;
            _tmpLigth_sleep = _cursor.getInt(_cursorIndexOfLigthSleep);
            _item.setLigth_sleep(_tmpLigth_sleep);
            final int _tmpDeep_sleep;
            _tmpDeep_sleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeep_sleep(_tmpDeep_sleep);
            final int _tmpAwake;
            _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
            _item.setAwake(_tmpAwake);
            final int _tmpIntervalValue;
            _tmpIntervalValue = _cursor.getInt(_cursorIndexOfIntervalValue);
            _item.setIntervalValue(_tmpIntervalValue);
            final String _tmpToday_date;
            _tmpToday_date = _cursor.getString(_cursorIndexOfTodayDate);
            _item.setToday_date(_tmpToday_date);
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
