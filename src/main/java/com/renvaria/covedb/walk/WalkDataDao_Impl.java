/*
 * Implements each WalkDataDao method against the RoomDatabase passed to the constructor. Writes go
 * through two EntityInsertionAdapter objects that bind every entity field by position into an
 * INSERT OR REPLACE statement, run inside a transaction. Observable reads bind their arguments
 * once into a pooled RoomSQLiteQuery and wrap it in a ComputableLiveData. Its compute() registers
 * a weak invalidation observer on the queried table, runs the query and maps each cursor row into
 * a new object, and a later write to that table makes it run again. getLastDate and
 * getTOTALLastDate run at once on the caller's thread and release their statement before
 * returning.
 */
package com.renvaria.covedb.walk;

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
import com.renvaria.covedb.walk.model.PersonalBest;
import com.renvaria.covedb.walk.model.StepsDataModelMonthWiseCommon;
import com.renvaria.covedb.walk.model.StepsDataModelWeekWiseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of WalkDataDao, in the form Room 1.1.1 generates it.
 */
@SuppressWarnings("unchecked")
public class WalkDataDao_Impl implements WalkDataDao {
  /**
   * All transactions, cursor queries and invalidation tracker calls here go through this one
   * database, so rows written by insert and insertAll are what trigger recomputes in the read
   * methods' LiveData.
   */
  private final RoomDatabase __db;

  /**
   * Holds the HourlyWalkData insert SQL and bind logic; it is built once in the constructor and
   * shared by every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHourlyWalkData;

  /**
   * Holds the DailyWalkData insert SQL and bind logic, shared by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDailyWalkData;

  /**
   * Only stores the database and builds the two adapters; no SQL is executed until a DAO method is
   * called.
   */
  public WalkDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHourlyWalkData = new EntityInsertionAdapter<HourlyWalkData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the positions bind() must use: 1 mDate, 2 mac_address, 3
        // startTime, 4 endTime, 5 intervelValue, 6 calories, 7 distance, 8 codevalue. With OR
        // REPLACE, a row matching a stored row on mac_address, mDate and startTime deletes that
        // row and takes its place, so the later values win.
        return "INSERT OR REPLACE INTO `HourlyWalkData`(`mDate`,`mac_address`,`startTime`,`endTime`,`intervelValue`,`calories`,`distance`,`codevalue`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlyWalkData value) {
        // The three key strings are checked for null and bound as SQL NULL instead of throwing;
        // this class itself does not reject a null key.
        if (value.getmDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getmDate());
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac_address());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndTime());
        }
        // The three ints are primitives and cannot be null, so they are bound directly; an unset
        // field is stored as 0.
        stmt.bindLong(5, value.getIntervelValue());
        stmt.bindLong(6, value.getCalories());
        stmt.bindLong(7, value.getDistance());
        final String _tmp;
        // codevalue lives in one text column. ConvertorsMediaList.fromListInteger turns the list
        // into a string here, and reads turn it back with frommIntegerToListFloat, so both
        // converters must use the same text form or stored lists will not come back intact.
        _tmp = ConvertorsMediaList.fromListInteger(value.getCodevalue());
        // Whenever the converter returns null, the column is stored as NULL.
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__insertionAdapterOfDailyWalkData = new EntityInsertionAdapter<DailyWalkData>(__db) {
      @Override
      public String createQuery() {
        // Positions for daily rows: 1 mDate, 2 mac_address, 3 value, 4 meters, 5 calories, 6
        // stepsTarget. With OR REPLACE, saving a day that already has a row for the same device
        // overwrites its totals. For example, storing 4000 steps and then 6500 for the same day
        // leaves 6500, not 10500.
        return "INSERT OR REPLACE INTO `DailyWalkData`(`mDate`,`mac_address`,`value`,`meters`,`calories`,`stepsTarget`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyWalkData value) {
        // mDate is read through the public field here and the other values through getters; both
        // reach the same stored value.
        if (value.mDate == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mDate);
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac_address());
        }
        stmt.bindLong(3, value.getValue());
        stmt.bindLong(4, value.getMeters());
        // calories is the only REAL value in a daily row and is bound with bindDouble, so a
        // fraction such as 12.5 is kept.
        stmt.bindDouble(5, value.getCalories());
        stmt.bindLong(6, value.getStepsTarget());
      }
    };
  }

  @Override
  public void insertAll(List<HourlyWalkData> hourlyWalkDataList) {
    // All rows of the list are written in one transaction: if any insert throws,
    // setTransactionSuccessful is skipped, endTransaction in the finally block rolls back, and
    // none of the batch is stored.
    __db.beginTransaction();
    try {
      // The adapter runs its statement once per element; an empty list writes nothing and commits
      // an empty transaction.
      __insertionAdapterOfHourlyWalkData.insert(hourlyWalkDataList);
      // Marking success must stay the last step inside try, after every row, because
      // endTransaction commits only when this mark was set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(DailyWalkData dailyWalkData) {
    // A single daily row uses the same begin, mark and end pattern, so a failed replace leaves the
    // old row in place.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyWalkData.insert(dailyWalkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DailyWalkData>> getCompleteDailyWalkData(String userId) {
    // Same SQL as getAllWalkDataFor: every daily row of one device, newest date first.
    final String _sql = "SELECT * FROM DailyWalkData WHERE mac_address=? ORDER BY date(mDate) DESC";
    // acquire takes a pooled statement with room for one argument; it is bound once here, reused
    // by each later compute(), and returned to the pool only in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL; mac_address=NULL is never true in SQL, so the list comes
    // back empty rather than failing.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Nothing is queried yet: ComputableLiveData calls compute() off the main thread when the
    // LiveData first becomes active, and again after every invalidate().
    return new ComputableLiveData<List<DailyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<DailyWalkData> compute() {
        // The observer is created on the first compute() only, so later runs do not register a
        // second observer on the DailyWalkData table.
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to DailyWalkData, including writes for other devices, marks this result
              // stale and schedules a new compute().
              invalidate();
            }
          };
          // The tracker holds the observer weakly; the _observer field keeps it alive while this
          // ComputableLiveData is reachable, and after that the registration lapses without an
          // explicit remove.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by column name on each run; getColumnIndexOrThrow throws
          // IllegalArgumentException if a named column is absent from the result.
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfMeters = _cursor.getColumnIndexOrThrow("meters");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfStepsTarget = _cursor.getColumnIndexOrThrow("stepsTarget");
          final List<DailyWalkData> _result = new ArrayList<DailyWalkData>(_cursor.getCount());
          // Rows arrive in ORDER BY order, so the list stays newest first; with no rows the result
          // is an empty list, not null.
          while(_cursor.moveToNext()) {
            final DailyWalkData _item;
            _item = new DailyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.mDate = _tmpMDate;
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpMeters;
            _tmpMeters = _cursor.getInt(_cursorIndexOfMeters);
            _item.setMeters(_tmpMeters);
            final double _tmpCalories;
            // getDouble keeps the fractional calories that insert stored with bindDouble.
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpStepsTarget;
            _tmpStepsTarget = _cursor.getInt(_cursorIndexOfStepsTarget);
            _item.setStepsTarget(_tmpStepsTarget);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a throw during mapping; the statement
          // stays acquired for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the garbage collector finalizes this object,
        // not when observers detach, so it stays held while the LiveData is reachable.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<DailyWalkData>> getAllDailyWalkData() {
    // Returns rows of every device, newest first. date(mDate) parses the text, and a value it
    // cannot parse becomes NULL, which sorts after all dates under DESC. Rows with the same date
    // but different devices have no defined order between them.
    final String _sql = "SELECT * FROM DailyWalkData ORDER BY date(mDate) DESC";
    // With no arguments nothing is bound, and the statement text is the same on every call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DailyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<DailyWalkData> compute() {
        if (_observer == null) {
          // This observer belongs to this call's LiveData only; each method call builds its own
          // observer, statement and mapping loop.
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfMeters = _cursor.getColumnIndexOrThrow("meters");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfStepsTarget = _cursor.getColumnIndexOrThrow("stepsTarget");
          final List<DailyWalkData> _result = new ArrayList<DailyWalkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailyWalkData _item;
            _item = new DailyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.mDate = _tmpMDate;
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpMeters;
            _tmpMeters = _cursor.getInt(_cursorIndexOfMeters);
            _item.setMeters(_tmpMeters);
            final double _tmpCalories;
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpStepsTarget;
            _tmpStepsTarget = _cursor.getInt(_cursorIndexOfStepsTarget);
            _item.setStepsTarget(_tmpStepsTarget);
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
  public LiveData<List<DailyWalkData>> getAllWalkDataFor(String userId) {
    // Identical to getCompleteDailyWalkData; callers of the two methods each get their own
    // LiveData and run the query separately.
    final String _sql = "SELECT * FROM DailyWalkData WHERE mac_address=? ORDER BY date(mDate) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<DailyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<DailyWalkData> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfMeters = _cursor.getColumnIndexOrThrow("meters");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfStepsTarget = _cursor.getColumnIndexOrThrow("stepsTarget");
          final List<DailyWalkData> _result = new ArrayList<DailyWalkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailyWalkData _item;
            _item = new DailyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.mDate = _tmpMDate;
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpMeters;
            _tmpMeters = _cursor.getInt(_cursorIndexOfMeters);
            _item.setMeters(_tmpMeters);
            final double _tmpCalories;
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpStepsTarget;
            _tmpStepsTarget = _cursor.getInt(_cursorIndexOfStepsTarget);
            _item.setStepsTarget(_tmpStepsTarget);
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
  public LiveData<DailyWalkData> getWalkDataFor(String date, String userId) {
    // Unlike getWalkDataFrom, mDate is compared here as plain text, so date must match the stored
    // string exactly; a value written without zero padding, such as a single-digit month, finds no
    // row stored with the padding.
    final String _sql = "SELECT * FROM DailyWalkData WHERE mDate=? AND mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Argument positions follow the order of the ? marks in the SQL: 1 is date, 2 is userId.
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DailyWalkData>() {
      private Observer _observer;

      @Override
      protected DailyWalkData compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfMeters = _cursor.getColumnIndexOrThrow("meters");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfStepsTarget = _cursor.getColumnIndexOrThrow("stepsTarget");
          final DailyWalkData _result;
          // At most one row can match because mac_address and mDate together form the key; with no
          // match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new DailyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _result.mDate = _tmpMDate;
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _result.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
            final int _tmpMeters;
            _tmpMeters = _cursor.getInt(_cursorIndexOfMeters);
            _result.setMeters(_tmpMeters);
            final double _tmpCalories;
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            _result.setCalories(_tmpCalories);
            final int _tmpStepsTarget;
            _tmpStepsTarget = _cursor.getInt(_cursorIndexOfStepsTarget);
            _result.setStepsTarget(_tmpStepsTarget);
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
  public LiveData<List<DailyWalkData>> getWalkDataFrom(String date, String userId) {
    // date(?) parses the bound string, so rows are compared by day rather than by text, and every
    // row on or after that day is kept, newest first. When date() cannot parse either side it
    // yields NULL and that row is left out, so a null date argument returns an empty list.
    final String _sql = "SELECT * FROM DailyWalkData WHERE date(mDate)>=date(?) AND mac_address=? ORDER BY date(mDate) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<DailyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<DailyWalkData> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfMeters = _cursor.getColumnIndexOrThrow("meters");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfStepsTarget = _cursor.getColumnIndexOrThrow("stepsTarget");
          final List<DailyWalkData> _result = new ArrayList<DailyWalkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailyWalkData _item;
            _item = new DailyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.mDate = _tmpMDate;
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpMeters;
            _tmpMeters = _cursor.getInt(_cursorIndexOfMeters);
            _item.setMeters(_tmpMeters);
            final double _tmpCalories;
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpStepsTarget;
            _tmpStepsTarget = _cursor.getInt(_cursorIndexOfStepsTarget);
            _item.setStepsTarget(_tmpStepsTarget);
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
  public LiveData<List<HourlyWalkData>> getAllFiveMinuteData(String userId) {
    // There is no ORDER BY, so interval rows come in whatever order SQLite returns them;
    // getAllFiveMinuteDataForDate is the method that sorts by startTime.
    final String _sql = "SELECT * FROM HourlyWalkData WHERE mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<HourlyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<HourlyWalkData> compute() {
        if (_observer == null) {
          // Observes HourlyWalkData, so writes from insertAll recompute this list, while daily-row
          // writes from insert do not.
          _observer = new Observer("HourlyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfIntervelValue = _cursor.getColumnIndexOrThrow("intervelValue");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCodevalue = _cursor.getColumnIndexOrThrow("codevalue");
          final List<HourlyWalkData> _result = new ArrayList<HourlyWalkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HourlyWalkData _item;
            _item = new HourlyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.setmDate(_tmpMDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpIntervelValue;
            _tmpIntervelValue = _cursor.getInt(_cursorIndexOfIntervelValue);
            _item.setIntervelValue(_tmpIntervelValue);
            final int _tmpCalories;
            // Interval calories are an INTEGER column read with getInt, unlike the REAL calories
            // of daily rows.
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final ArrayList<Integer> _tmpCodevalue;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCodevalue);
            // The stored text is turned back into a list by
            // ConvertorsMediaList.frommIntegerToListFloat; a NULL column gives getString null, and
            // the converter then decides what codevalue becomes.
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

  @Override
  public LiveData<List<HourlyWalkData>> getAllFiveMinuteDataForDate(String date, String userId) {
    // ORDER BY startTime compares text, so clock order holds only for fixed-width times: '9:05'
    // sorts after '10:00', while '09:05' sorts before it.
    final String _sql = "SELECT * FROM HourlyWalkData WHERE mDate=? AND mac_address=? ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<HourlyWalkData>>() {
      private Observer _observer;

      @Override
      protected List<HourlyWalkData> compute() {
        if (_observer == null) {
          // Like getAllFiveMinuteData, each call holds its own observer on HourlyWalkData and
          // reruns for any interval write, including writes for other dates or devices.
          _observer = new Observer("HourlyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMDate = _cursor.getColumnIndexOrThrow("mDate");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfIntervelValue = _cursor.getColumnIndexOrThrow("intervelValue");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCodevalue = _cursor.getColumnIndexOrThrow("codevalue");
          final List<HourlyWalkData> _result = new ArrayList<HourlyWalkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HourlyWalkData _item;
            _item = new HourlyWalkData();
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            _item.setmDate(_tmpMDate);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpIntervelValue;
            _tmpIntervelValue = _cursor.getInt(_cursorIndexOfIntervelValue);
            _item.setIntervelValue(_tmpIntervelValue);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final ArrayList<Integer> _tmpCodevalue;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCodevalue);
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

  @Override
  public String getLastDate(String userId) {
    // Runs the query at once and returns a plain value, so the result does not follow later
    // inserts; with LIMIT 1 after date(mDate) DESC, the single row is this device's newest day.
    final String _sql = "SELECT mDate FROM DailyWalkData WHERE mac_address=? ORDER BY date(mDate) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Column 0 is mDate, the only selected column; an empty result leaves null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement goes back to the pool right after the cursor closes, since no LiveData
      // reuses it.
      _statement.release();
    }
  }

  @Override
  public String getTOTALLastDate() {
    // Returns the newest stored day of any device, or null when the table is empty.
    final String _sql = "SELECT mDate FROM DailyWalkData ORDER BY date(mDate) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public LiveData<List<StepsDataModelWeekWiseCommon>> getWalkDataWeekWiseCommon(String userId) {
    // strftime first moves each date back six days, then 'weekday 1' advances to the first Monday
    // on or after that, which is the Monday that starts the date's week. A Wednesday goes back to
    // the Thursday before and then forward to its own week's Monday, while a Sunday goes back
    // exactly to its Monday and stays there. '%Y-%W' of that Monday names the week, and the
    // zero-padded keys make DESC text order match time order.
    final String _sql = "SELECT strftime('%Y-%W', mDate, '-6 days', 'weekday 1') AS week, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData WHERE mac_address=? GROUP BY week ORDER BY week DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<StepsDataModelWeekWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<StepsDataModelWeekWiseCommon> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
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
          final int _cursorIndexOfStepCount = _cursor.getColumnIndexOrThrow("stepCount");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final List<StepsDataModelWeekWiseCommon> _result = new ArrayList<StepsDataModelWeekWiseCommon>(_cursor.getCount());
          // Each row is one week that has at least one stored day; weeks without data are absent
          // from the list rather than reported as zero.
          while(_cursor.moveToNext()) {
            final StepsDataModelWeekWiseCommon _item;
            _item = new StepsDataModelWeekWiseCommon();
            final String _tmpWeek;
            _tmpWeek = _cursor.getString(_cursorIndexOfWeek);
            _item.setWeek(_tmpWeek);
            final int _tmpStepCount;
            // SUM(value) is read with getInt, so a weekly total has to stay within int range to
            // arrive intact.
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            _item.setStepCount(_tmpStepCount);
            final int _tmpCalories;
            // SUM(calories) is a REAL total read with getInt, which keeps only the whole part:
            // days of 120.7 and 80.6 give 201.3, and the model receives 201.
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            // meters are stored as whole numbers, so SUM(meters) is an exact integer total.
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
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
  public LiveData<List<StepsDataModelWeekWiseCommon>> getTotalWalkDataWeekWiseCommon() {
    // Uses the same week keys with no device filter, so each week adds up the rows of all devices.
    final String _sql = "SELECT strftime('%Y-%W', mDate, '-6 days', 'weekday 1') AS week, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData GROUP BY week ORDER BY week DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<StepsDataModelWeekWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<StepsDataModelWeekWiseCommon> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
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
          final int _cursorIndexOfStepCount = _cursor.getColumnIndexOrThrow("stepCount");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final List<StepsDataModelWeekWiseCommon> _result = new ArrayList<StepsDataModelWeekWiseCommon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepsDataModelWeekWiseCommon _item;
            _item = new StepsDataModelWeekWiseCommon();
            final String _tmpWeek;
            _tmpWeek = _cursor.getString(_cursorIndexOfWeek);
            _item.setWeek(_tmpWeek);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            _item.setStepCount(_tmpStepCount);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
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
  public LiveData<List<StepsDataModelMonthWiseCommon>> getWalkDataMonthWiseCommon(String userId) {
    // substr(mDate, 1, 7) cuts the text, not a parsed date, so the grouping relies on zero-padded
    // year-month-day strings; with those, the keys also sort as text in calendar order.
    final String _sql = "SELECT substr(mDate, 1, 7) AS month, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData WHERE mac_address=? GROUP BY month ORDER BY month DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<StepsDataModelMonthWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<StepsDataModelMonthWiseCommon> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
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
          final int _cursorIndexOfStepCount = _cursor.getColumnIndexOrThrow("stepCount");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final List<StepsDataModelMonthWiseCommon> _result = new ArrayList<StepsDataModelMonthWiseCommon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepsDataModelMonthWiseCommon _item;
            _item = new StepsDataModelMonthWiseCommon();
            final String _tmpMonth;
            _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            _item.setMonth(_tmpMonth);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            _item.setStepCount(_tmpStepCount);
            final int _tmpCalories;
            // As in the weekly query, getInt cuts the REAL calories total to its whole part.
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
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
  public LiveData<List<StepsDataModelMonthWiseCommon>> getTotalWalkDataMonthWiseCommon() {
    // Gives monthly totals with no device filter, adding the rows of all devices per month.
    final String _sql = "SELECT substr(mDate, 1, 7) AS month, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData GROUP BY month ORDER BY month DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<StepsDataModelMonthWiseCommon>>() {
      private Observer _observer;

      @Override
      protected List<StepsDataModelMonthWiseCommon> compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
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
          final int _cursorIndexOfStepCount = _cursor.getColumnIndexOrThrow("stepCount");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final List<StepsDataModelMonthWiseCommon> _result = new ArrayList<StepsDataModelMonthWiseCommon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepsDataModelMonthWiseCommon _item;
            _item = new StepsDataModelMonthWiseCommon();
            final String _tmpMonth;
            _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            _item.setMonth(_tmpMonth);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            _item.setStepCount(_tmpStepCount);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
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
  public LiveData<PersonalBest> getMaxValueTillData() {
    // There is no WHERE clause, so the best day is taken over all devices. An aggregate without
    // GROUP BY returns one row even for an empty table; date and value are then NULL, and getInt
    // reads NULL as 0, giving a PersonalBest with a null date and value 0. When several days tie
    // on the maximum, the date comes from one of them.
    final String _sql = "SELECT mDate AS date, MAX(value) AS value FROM DailyWalkData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<PersonalBest>() {
      private Observer _observer;

      @Override
      protected PersonalBest compute() {
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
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
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final PersonalBest _result;
          if(_cursor.moveToFirst()) {
            _result = new PersonalBest();
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _result.setValue(_tmpValue);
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
  public LiveData<Integer> getCurrentWeekStepCount() {
    // The right side keys today's local date the same way the left side keys each stored day, so
    // only days from this week's Monday to its Sunday match. 'localtime' applies the device time
    // zone to 'now'. No device filter is applied, so steps of all devices add up.
    final String _sql = "SELECT SUM(value) FROM DailyWalkData WHERE strftime('%Y-%W', mDate, '-6 days', 'weekday 1') = strftime('%Y-%W', 'now', 'localtime', '-6 days', 'weekday 1')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        // Like the other LiveData methods, this reruns only when DailyWalkData changes, so a value
        // computed late on a Sunday keeps the old week until the next write.
        if (_observer == null) {
          _observer = new Observer("DailyWalkData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // SUM over no matching rows is NULL; isNull keeps that as a null Integer where getInt
            // would give 0, so observers can tell an empty week from zero steps.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
}
