/*
 * Implements EcgDao on a RoomDatabase. Writes go through a single insertion adapter that turns an
 * EcgEntity into the fifteen parameters of an INSERT OR REPLACE statement, with one transaction
 * per call. Each read binds the date to a pooled query and returns LiveData backed by a
 * ComputableLiveData. Its compute step registers an invalidation observer on ecg_table the first
 * time it runs, then runs the query and maps the cursor to EcgEntity objects column by column. Any
 * later write to ecg_table marks the data stale, so the query runs again for active observers.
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

public class EcgDao_Impl implements EcgDao {
  /**
   * This is the database every call here runs on. It supplies transactions, cursors and the
   * invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Both insert methods share this adapter, so the statement text and the binding order are
   * defined in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEcgEntity;

  public EcgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcgEntity = new EntityInsertionAdapter<EcgEntity>(__db) {
      @Override
      public String createQuery() {
        // The columns and placeholders are in the order the bind method fills them. nullif turns
        // an id of 0 into NULL, so SQLite assigns a fresh id. For example, an entity with ecg_id 0
        // is added as a new row, while one with ecg_id 7 replaces any existing row 7.
        return "INSERT OR REPLACE INTO `ecg_table`(`ecg_id`,`ecg_1`,`ecg_2`,`ecg_3`,`ecg_4`,`ecg_5`,`ecg_6`,`ecg_7`,`ecg_8`,`ecg_9`,`mac_address`,`date`,`hour`,`minute`,`second`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcgEntity value) {
        // Parameter indexes start at 1 and follow the column order in createQuery. Changing either
        // side means changing both.
        stmt.bindLong(1, value.getEcg_id());
        stmt.bindLong(2, value.getEcg_1());
        stmt.bindLong(3, value.getEcg_2());
        stmt.bindLong(4, value.getEcg_3());
        stmt.bindLong(5, value.getEcg_4());
        stmt.bindLong(6, value.getEcg_5());
        stmt.bindLong(7, value.getEcg_6());
        stmt.bindLong(8, value.getEcg_7());
        stmt.bindLong(9, value.getEcg_8());
        stmt.bindLong(10, value.getEcg_9());
        // The two text values may be null, so they get an explicit NULL binding. Every other value
        // bound here is a primitive.
        if (value.getMac_address() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMac_address());
        }
        if (value.getDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDate());
        }
        stmt.bindLong(13, value.getHour());
        stmt.bindLong(14, value.getMinute());
        stmt.bindLong(15, value.getSecond());
      }
    };
  }

  @Override
  public void insertAll(final List<EcgEntity> ecgEntities) {
    // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcgEntity.insert(ecgEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EcgEntity ecgEntity) {
    // This is the same begin, mark-successful, end sequence as insertAll, applied to one row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcgEntity.insert(ecgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EcgEntity>> getAllEcgDataFor(String date) {
    final String _sql = "SELECT * FROM ecg_table WHERE date=?";
    // This takes a query with one argument slot from a shared pool. It stays bound to this date
    // for the life of the returned LiveData and is handed back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date is bound as SQL NULL. Since date=NULL is never true, the list delivered is
    // empty.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // compute runs on a background executor when the LiveData becomes active or has been
    // invalidated. getLiveData returns the side that observers subscribe to.
    return new ComputableLiveData<List<EcgEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EcgEntity> compute() {
        // The observer is created only on the first compute, so it is registered once per
        // LiveData. It is kept in a field because the tracker holds it weakly, and the field keeps
        // it alive while this object is reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ecg_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to ecg_table triggers a new compute, even when the changed rows carry a
              // different date.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in the finally block whether mapping succeeds or throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row. A
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfEcgId = _cursor.getColumnIndexOrThrow("ecg_id");
          final int _cursorIndexOfEcg1 = _cursor.getColumnIndexOrThrow("ecg_1");
          final int _cursorIndexOfEcg2 = _cursor.getColumnIndexOrThrow("ecg_2");
          final int _cursorIndexOfEcg3 = _cursor.getColumnIndexOrThrow("ecg_3");
          final int _cursorIndexOfEcg4 = _cursor.getColumnIndexOrThrow("ecg_4");
          final int _cursorIndexOfEcg5 = _cursor.getColumnIndexOrThrow("ecg_5");
          final int _cursorIndexOfEcg6 = _cursor.getColumnIndexOrThrow("ecg_6");
          final int _cursorIndexOfEcg7 = _cursor.getColumnIndexOrThrow("ecg_7");
          final int _cursorIndexOfEcg8 = _cursor.getColumnIndexOrThrow("ecg_8");
          final int _cursorIndexOfEcg9 = _cursor.getColumnIndexOrThrow("ecg_9");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfHour = _cursor.getColumnIndexOrThrow("hour");
          final int _cursorIndexOfMinute = _cursor.getColumnIndexOrThrow("minute");
          final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
          // getCount presizes the list to the number of matching rows.
          final List<EcgEntity> _result = new ArrayList<EcgEntity>(_cursor.getCount());
          // Each row becomes a new EcgEntity filled through its setters. With no matching rows,
          // the loop never runs and an empty list is returned, not null.
          while(_cursor.moveToNext()) {
            final EcgEntity _item;
            _item = new EcgEntity();
            final long _tmpEcg_id;
            _tmpEcg_id = _cursor.getLong(_cursorIndexOfEcgId);
            _item.setEcg_id(_tmpEcg_id);
            final int _tmpEcg_1;
            _tmpEcg_1 = _cursor.getInt(_cursorIndexOfEcg1);
            _item.setEcg_1(_tmpEcg_1);
            final int _tmpEcg_2;
            _tmpEcg_2 = _cursor.getInt(_cursorIndexOfEcg2);
            _item.setEcg_2(_tmpEcg_2);
            final int _tmpEcg_3;
            _tmpEcg_3 = _cursor.getInt(_cursorIndexOfEcg3);
            _item.setEcg_3(_tmpEcg_3);
            final int _tmpEcg_4;
            _tmpEcg_4 = _cursor.getInt(_cursorIndexOfEcg4);
            _item.setEcg_4(_tmpEcg_4);
            final int _tmpEcg_5;
            _tmpEcg_5 = _cursor.getInt(_cursorIndexOfEcg5);
            _item.setEcg_5(_tmpEcg_5);
            final int _tmpEcg_6;
            _tmpEcg_6 = _cursor.getInt(_cursorIndexOfEcg6);
            _item.setEcg_6(_tmpEcg_6);
            final int _tmpEcg_7;
            _tmpEcg_7 = _cursor.getInt(_cursorIndexOfEcg7);
            _item.setEcg_7(_tmpEcg_7);
            final int _tmpEcg_8;
            _tmpEcg_8 = _cursor.getInt(_cursorIndexOfEcg8);
            _item.setEcg_8(_tmpEcg_8);
            final int _tmpEcg_9;
            _tmpEcg_9 = _cursor.getInt(_cursorIndexOfEcg9);
            _item.setEcg_9(_tmpEcg_9);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _item.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            _item.setHour(_tmpHour);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            _item.setMinute(_tmpMinute);
            final int _tmpSecond;
            _tmpSecond = _cursor.getInt(_cursorIndexOfSecond);
            _item.setSecond(_tmpSecond);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This hands the pooled query back once the ComputableLiveData is garbage-collected,
        // because every recompute until then reuses the same bound query.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<EcgEntity> getEcgDataFor(String date) {
    final String _sql = "SELECT * FROM ecg_table WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The query, binding and invalidation setup are the same as in getAllEcgDataFor. Only the row
    // mapping differs.
    return new ComputableLiveData<EcgEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected EcgEntity compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ecg_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfEcgId = _cursor.getColumnIndexOrThrow("ecg_id");
          final int _cursorIndexOfEcg1 = _cursor.getColumnIndexOrThrow("ecg_1");
          final int _cursorIndexOfEcg2 = _cursor.getColumnIndexOrThrow("ecg_2");
          final int _cursorIndexOfEcg3 = _cursor.getColumnIndexOrThrow("ecg_3");
          final int _cursorIndexOfEcg4 = _cursor.getColumnIndexOrThrow("ecg_4");
          final int _cursorIndexOfEcg5 = _cursor.getColumnIndexOrThrow("ecg_5");
          final int _cursorIndexOfEcg6 = _cursor.getColumnIndexOrThrow("ecg_6");
          final int _cursorIndexOfEcg7 = _cursor.getColumnIndexOrThrow("ecg_7");
          final int _cursorIndexOfEcg8 = _cursor.getColumnIndexOrThrow("ecg_8");
          final int _cursorIndexOfEcg9 = _cursor.getColumnIndexOrThrow("ecg_9");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfHour = _cursor.getColumnIndexOrThrow("hour");
          final int _cursorIndexOfMinute = _cursor.getColumnIndexOrThrow("minute");
          final int _cursorIndexOfSecond = _cursor.getColumnIndexOrThrow("second");
          final EcgEntity _result;
          // Only the first matching row is mapped, and later rows with the same date are ignored.
          // For example, if three rows share a date, observers receive just the one the cursor
          // returns first.
          if(_cursor.moveToFirst()) {
            _result = new EcgEntity();
            final long _tmpEcg_id;
            _tmpEcg_id = _cursor.getLong(_cursorIndexOfEcgId);
            _result.setEcg_id(_tmpEcg_id);
            final int _tmpEcg_1;
            _tmpEcg_1 = _cursor.getInt(_cursorIndexOfEcg1);
            _result.setEcg_1(_tmpEcg_1);
            final int _tmpEcg_2;
            _tmpEcg_2 = _cursor.getInt(_cursorIndexOfEcg2);
            _result.setEcg_2(_tmpEcg_2);
            final int _tmpEcg_3;
            _tmpEcg_3 = _cursor.getInt(_cursorIndexOfEcg3);
            _result.setEcg_3(_tmpEcg_3);
            final int _tmpEcg_4;
            _tmpEcg_4 = _cursor.getInt(_cursorIndexOfEcg4);
            _result.setEcg_4(_tmpEcg_4);
            final int _tmpEcg_5;
            _tmpEcg_5 = _cursor.getInt(_cursorIndexOfEcg5);
            _result.setEcg_5(_tmpEcg_5);
            final int _tmpEcg_6;
            _tmpEcg_6 = _cursor.getInt(_cursorIndexOfEcg6);
            _result.setEcg_6(_tmpEcg_6);
            final int _tmpEcg_7;
            _tmpEcg_7 = _cursor.getInt(_cursorIndexOfEcg7);
            _result.setEcg_7(_tmpEcg_7);
            final int _tmpEcg_8;
            _tmpEcg_8 = _cursor.getInt(_cursorIndexOfEcg8);
            _result.setEcg_8(_tmpEcg_8);
            final int _tmpEcg_9;
            _tmpEcg_9 = _cursor.getInt(_cursorIndexOfEcg9);
            _result.setEcg_9(_tmpEcg_9);
            final String _tmpMac_address;
            _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            _result.setMac_address(_tmpMac_address);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            _result.setHour(_tmpHour);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            _result.setMinute(_tmpMinute);
            final int _tmpSecond;
            _tmpSecond = _cursor.getInt(_cursorIndexOfSecond);
            _result.setSecond(_tmpSecond);
          } else {
            // When no row matches, including when the date is null, observers receive null.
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
