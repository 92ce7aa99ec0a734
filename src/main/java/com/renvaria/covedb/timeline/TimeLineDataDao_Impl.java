/*
 * Stores TimeLineData entries in the single SQLite table timelinedata and reads them back. Each
 * entry is flattened into one wide row: four core columns, then a contiguous block of columns for
 * each of seven optional nested parts (CheckIn, Fitness, Sleep, Cheer, Badge, RunRemainder,
 * ActivitySession). Writes go through three reusable statements built in the constructor and each
 * runs inside its own transaction. Reads come in two forms: LiveData queries that re-run whenever
 * timelinedata changes, and blocking queries that answer once. Every reader rebuilds a nested part
 * only when at least one of its columns is non-NULL, so the insert's bind order and the readers'
 * column names must be changed together.
 */
package com.renvaria.covedb.timeline;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.renvaria.covedb.ConvertorsMediaList;
import com.renvaria.covedb.timeline.model.ActivitySession;
import com.renvaria.covedb.timeline.model.Badge;
import com.renvaria.covedb.timeline.model.CheckIn;
import com.renvaria.covedb.timeline.model.Cheer;
import com.renvaria.covedb.timeline.model.Fitness;
import com.renvaria.covedb.timeline.model.RunRemainder;
import com.renvaria.covedb.timeline.model.Sleep;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements TimeLineDataDao on top of one RoomDatabase. The suppression covers the adapter fields
 * below, which are declared without a type argument while their bind methods take TimeLineData, so
 * calls such as insert(timeLineData) would otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class TimeLineDataDao_Impl implements TimeLineDataDao {
  /**
   * The database that every statement, query and transaction in this class goes through. All three
   * write helpers are bound to it in the constructor, so one DAO instance stays tied to one
   * database for its whole life.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the bind logic that turns one TimeLineData into a
   * full row. insert and insertAll both use it, and it reuses its compiled statement between calls
   * instead of preparing the SQL each time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTimeLineData;

  /**
   * Delete helper keyed only on timestamp. Only delectTimeLineEntry uses it, and it ignores every
   * field of the passed entry except timestamp.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTimeLineData;

  /**
   * Shared UPDATE used only by updateLogIdFor. A SharedSQLiteStatement hands out its cached
   * compiled statement to one holder at a time, so each acquire must be paired with a release,
   * which updateLogIdFor does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogIdFor;

  /**
   * Builds the three write helpers. Their SQL text comes from createQuery, which the Room helpers
   * call when they first need a statement, so constructing the DAO does not by itself run anything
   * against the database.
   */
  public TimeLineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL and bind supplies the values for each entry
    // passed to insert. The adapter acquires the statement, calls bind, executes the statement and
    // releases it.
    this.__insertionAdapterOfTimeLineData = new EntityInsertionAdapter<TimeLineData>(__db) {
      public String createQuery() {
        // OR REPLACE means a new row that collides with an existing one on the primary key or a
        // unique index replaces it, and every column of the replacement comes from the new entry.
        // A re-insert therefore also clears any nested part that is now null. The column order in
        // this list fixes the bind indexes used below: logId is 1, timestamp 2, the CheckIn block
        // 5 to 19, and session_pace 49.
        return "INSERT OR REPLACE INTO `timelinedata`(`logId`,`timestamp`,`date`,`timeline_data_type`,`latitude`,`longitude`,`locality`,`address`,`place_id`,`placeName`,`placeVicivity`,`placeSelectedTime`,`predictedplace_id`,`predictedplaceName`,`predictedplaceVicivity`,`predictedplaceSelectedTime`,`photoes`,`mediaListBeanList`,`predictedMediaListBeans`,`stepsValue`,`stepstarget`,`calories`,`distance`,`sleepValue`,`deepSleep`,`lightSleep`,`awake`,`sleeptarget`,`cheerSenderName`,`cheertype`,`fitnessMessageId`,`buddyMessage`,`badgeType`,`badgeTitle`,`badgeDesc`,`badgeUrl`,`is_resting_day`,`run_distance`,`run_duration`,`run_calories`,`plan_progress`,`reminderTitle`,`reminderTitle2`,`reminderDescription`,`session_id`,`session_locality`,`session_distance`,`session_duration`,`session_pace`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entry in column order. The four core fields come first, then each nested part
      // fills its own contiguous range of indexes. When a nested part is null, every index in its
      // range is bound to NULL, and that all-NULL pattern is exactly what the readers test to
      // restore the part as null.
      public void bind(SupportSQLiteStatement stmt, TimeLineData value) {
        // logId can be null for an entry that has no log id yet. A NULL here is what
        // getAllTimeLineEntriesNoLogId selects on, and updateLogIdFor can fill it in later by
        // timestamp.
        if (value.logId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.logId);
        }
        // timestamp is a primitive, so it is always bound and is never NULL. It is the key for the
        // delete, for the exact-time lookup and for updateLogIdFor's whole-second match, and it is
        // the sort key of every ordered query below.
        stmt.bindLong(2, value.timestamp);
        // date and timeline_data_type are bound as text or NULL. The readers later compare date by
        // exact string equality and timeline_data_type against literals such as 'FITNESS' and
        // 'CHECKIN'.
        if (value.date == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date);
        }
        if (value.timeline_data_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.timeline_data_type);
        }
        // Indexes 5 to 19 belong to CheckIn. Latitude and longitude are primitive doubles and are
        // always bound when a CheckIn exists, so a stored CheckIn never leaves all fifteen columns
        // NULL and always comes back as an object, even when every string field is null.
        final CheckIn _tmpCheckInData = value.getCheckInData();
        if(_tmpCheckInData != null) {
          stmt.bindDouble(5, _tmpCheckInData.getLatitude());
          stmt.bindDouble(6, _tmpCheckInData.getLongitude());
          // Each string field follows the same pattern: SQL NULL when the getter returns null,
          // text otherwise. Binding null directly is avoided because bindString does not take a
          // null value.
          if (_tmpCheckInData.getLocality() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCheckInData.getLocality());
          }
          if (_tmpCheckInData.getAddress() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCheckInData.getAddress());
          }
          if (_tmpCheckInData.getPlace_id() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCheckInData.getPlace_id());
          }
          if (_tmpCheckInData.getPlaceName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCheckInData.getPlaceName());
          }
          if (_tmpCheckInData.getPlaceVicivity() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCheckInData.getPlaceVicivity());
          }
          if (_tmpCheckInData.getPlaceSelectedTime() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCheckInData.getPlaceSelectedTime());
          }
          if (_tmpCheckInData.getPredictedplace_id() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpCheckInData.getPredictedplace_id());
          }
          if (_tmpCheckInData.getPredictedplaceName() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCheckInData.getPredictedplaceName());
          }
          if (_tmpCheckInData.getPredictedplaceVicivity() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpCheckInData.getPredictedplaceVicivity());
          }
          if (_tmpCheckInData.getPredictedplaceSelectedTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCheckInData.getPredictedplaceSelectedTime());
          }
          // Photos are stored as one text column by ConvertorsMediaList.fromListString. Readers
          // restore the list with frommStringToListString, so those two converters must keep
          // agreeing on the stored format. A null string from the converter is bound as SQL NULL.
          final String _tmp = ConvertorsMediaList.fromListString(_tmpCheckInData.getPhotoes());
          if (_tmp == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp);
          }
          // Both media lists go through the same list-to-string converter. Index 18 holds
          // getMediaListBeanList and index 19 holds getPredictedMediaListBeans, and the readers
          // restore them in that same pairing with frommStringToMediaList.
          final String _tmp_1 = com.renvaria.covedb.ConvertorsMediaList.frommMediaListArrayLisr(_tmpCheckInData.getMediaListBeanList());
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_1);
          }
          final String _tmp_2 = com.renvaria.covedb.ConvertorsMediaList.frommMediaListArrayLisr(_tmpCheckInData.getPredictedMediaListBeans());
          if (_tmp_2 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_2);
          }
        } else {
          // No CheckIn: all fifteen check-in columns are bound to NULL. Combined with OR REPLACE,
          // this also wipes any check-in data an earlier row with the same key held.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Indexes 20 to 23 belong to Fitness. Steps, target and distance are bound as integers and
        // calories as a real, all from primitives. Any Fitness object therefore stores four
        // numbers, zeros included, and reads back as non-null. Only a null Fitness stores NULLs.
        final Fitness _tmpFitnessData = value.getFitnessData();
        if (_tmpFitnessData != null) {
          stmt.bindLong(20, _tmpFitnessData.getStepsValue());
          stmt.bindLong(21, _tmpFitnessData.getStepstarget());
          stmt.bindDouble(22, _tmpFitnessData.getCalories());
          stmt.bindLong(23, _tmpFitnessData.getDistance());
        }  else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Indexes 24 to 28 belong to Sleep, and the same rule applies as for Fitness. For example,
        // a Sleep whose five values are all 0 stores five zeros, and the readers rebuild it as a
        // Sleep with zeros rather than treating it as absent.
        final Sleep _tmpSleepData = value.getSleepData();
        if (_tmpSleepData != null) {
          stmt.bindLong(24, _tmpSleepData.getSleepValue());
          stmt.bindLong(25, _tmpSleepData.getDeepSleep());
          stmt.bindLong(26, _tmpSleepData.getLightSleep());
          stmt.bindLong(27, _tmpSleepData.getAwake());
          stmt.bindLong(28, _tmpSleepData.getSleeptarget());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // Indexes 29 to 32 belong to Cheer, and all four are strings. A Cheer whose four getters
        // all return null binds four NULLs, which a reader cannot tell apart from no Cheer, so
        // such an object comes back as a null Cheer.
        final  Cheer _tmpCheerData = value.getCheerData();
        if (_tmpCheerData != null) {
          if (_tmpCheerData.getCheerSenderName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpCheerData.getCheerSenderName());
          }
          if (_tmpCheerData.getCheertype() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpCheerData.getCheertype());
          }
          if (_tmpCheerData.getFitnessMessageId() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpCheerData.getFitnessMessageId());
          }
          if (_tmpCheerData.getBuddyMessage() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpCheerData.getBuddyMessage());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Indexes 33 to 36 belong to Badge, again all strings. As with Cheer, a Badge whose four
        // strings are all null is stored the same way as no Badge and reads back as null.
        final Badge _tmpBadgeData = value.getBadgeData();
        if (_tmpBadgeData != null) {
          if (_tmpBadgeData.getBadgeType() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpBadgeData.getBadgeType());
          }
          if (_tmpBadgeData.getBadgeTitle() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpBadgeData.getBadgeTitle());
          }
          if (_tmpBadgeData.getBadgeDesc() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpBadgeData.getBadgeDesc());
          }
          if (_tmpBadgeData.getBadgeUrl() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpBadgeData.getBadgeUrl());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        // Indexes 37 to 44 belong to RunRemainder. isRestingDay, run_distance, run_duration and
        // run_calories are read straight from fields, while plan_progress and the three texts go
        // through getters. The readers mirror this split when they rebuild the object.
        final RunRemainder _tmpRunRemainder = value.getRunRemainder();

        if (_tmpRunRemainder != null) {
          // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for
          // false. The readers turn any non-zero value back into true.
          stmt.bindLong(37,_tmpRunRemainder.isRestingDay ? 1 : 0);
          stmt.bindLong(38, _tmpRunRemainder.run_distance);
          stmt.bindLong(39, _tmpRunRemainder.run_duration);
          // run_calories and plan_progress are bound as reals. run_distance and run_duration are
          // bound as integers and read back with getInt.
          stmt.bindDouble(40, _tmpRunRemainder.run_calories);
          stmt.bindDouble(41, _tmpRunRemainder.getPlan_progress());
          if (_tmpRunRemainder.getReminderTitle() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpRunRemainder.getReminderTitle());
          }
          if (_tmpRunRemainder.getReminderTitle2() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpRunRemainder.getReminderTitle2());
          }
          if (_tmpRunRemainder.getReminderDescription() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpRunRemainder.getReminderDescription());
          }
        } else {
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
        }

        // Indexes 45 to 49 belong to ActivitySession. Distance is a primitive double and duration
        // a primitive integer, so a non-null session always keeps those two columns set and is
        // restored as an object even if its id, locality and pace are null.
        final ActivitySession activitySession = value.getActivitySession();

        if (activitySession != null) {
          if (activitySession.getSessionId() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, activitySession.getSessionId());
          }
          if (activitySession.getLocality() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, activitySession.getLocality());
          }

          // session_distance is bound as a real and session_duration as an integer. The readers
          // use getDouble and getInt for them respectively.
          stmt.bindDouble(47, activitySession.getDistance());
          stmt.bindLong(48, activitySession.getDuration());
          if (activitySession.getPace() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, activitySession.getPace());
          }
        } else {
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // Delete adapter: bind fills the single placeholder with the entry's timestamp, so every row
    // with that exact timestamp is removed, whatever its logId or type.
    this.__deletionAdapterOfTimeLineData = new EntityDeletionOrUpdateAdapter<TimeLineData>(__db) {
      public String createQuery() {
        return "DELETE FROM `timelinedata` WHERE `timestamp` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, TimeLineData value) {
        stmt.bindLong(1, value.timestamp);
      }
    };
    // Shared UPDATE whose two placeholders take the new logId first and the whole-second time
    // second, in the order updateLogIdFor binds them.
    this.__preparedStmtOfUpdateLogIdFor = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // timestamp-timestamp%1000 removes the part below one thousand. For example, 12345678 -
        // 678 = 12345000, so passing 12345000 updates every row stored from 12345000 to 12345999.
        // The left side is always a multiple of 1000, so a time that is not itself a multiple of
        // 1000, such as 12345678, updates no row.
        final String _query = "UPDATE timelinedata SET logId=? WHERE (timestamp-timestamp%1000)=?";
        return _query;
      }
    };
  }

  /**
   * Writes one entry in its own transaction. If binding or the insert throws,
   * setTransactionSuccessful is never reached and endTransaction rolls the write back, so no
   * partly written row remains.
   */
  @Override
  public void insert(final TimeLineData timeLineData) {
    __db.beginTransaction();
    try {
      // The adapter binds the entry through bind above and executes the shared INSERT OR REPLACE.
      // An existing row with the same key is replaced, not duplicated.
      __insertionAdapterOfTimeLineData.insert(timeLineData);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends, whether the insert succeeded or threw. This
      // keeps the database from being left inside an open transaction by this method.
      __db.endTransaction();
    }
  }

  /**
   * Writes a whole list in a single transaction: either every entry is stored or, if any insert
   * throws, none are. Because each insert is OR REPLACE, two list entries that collide on the same
   * key leave only the one that comes later in iteration order. An empty list commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final List<TimeLineData> timeLineDataList) {
    __db.beginTransaction();
    try {
      // The adapter iterates the list and reuses one bound statement for each element, rebinding
      // all columns every time, so no value leaks from one entry to the next.
      __insertionAdapterOfTimeLineData.insert(timeLineDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows whose timestamp equals timeLineData.timestamp, inside a transaction. The row
   * count that handle returns is discarded, so a call that matches nothing finishes silently. Any
   * LiveData query observing timelinedata is re-run once the delete commits.
   */
  @Override
  public void delectTimeLineEntry(final TimeLineData timeLineData) {
    __db.beginTransaction();
    try {
      // handle binds the timestamp and executes the DELETE. The entry's other fields play no part
      // in choosing which rows go.
      __deletionAdapterOfTimeLineData.handle(timeLineData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets logId on every row whose timestamp rounds down to time, so time must be a whole multiple
   * of 1000. Passing a null logId stores NULL, which puts those rows back into the set reported by
   * getAllTimeLineEntriesNoLogId. Several rows inside the same second all receive the same logId.
   */
  @Override
  public void updateLogIdFor(final long time, final String logId) {
    // Acquired before the transaction and released after it ends, inside finally, so the shared
    // statement is handed back even if the update throws. Releasing it earlier would let another
    // caller take a statement that still holds these bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogIdFor.acquire();
    __db.beginTransaction();
    try {
      // Argument positions follow the placeholders in the UPDATE text: 1 is the new logId and 2 is
      // the whole-second time. Swapping them would compare timestamps against the logId.
      int _argIndex = 1;
      if (logId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, logId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, time);
      // Executes the UPDATE. The number of changed rows is not passed back, so callers cannot tell
      // whether any row matched.
      _stmt.executeUpdateDelete();
      // Marks the transaction as successful only after the update has run. If executeUpdateDelete
      // throws, endTransaction below rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogIdFor.release(_stmt);
    }
  }

  /**
   * Observable list of every entry, newest first. The query has no arguments, so it is acquired
   * once here and the same object serves every recompute of the returned LiveData.
   */
  @Override
  public LiveData<List<TimeLineData>> getAllTimeLineData() {
    final String _sql = "SELECT * FROM timelinedata ORDER BY timestamp DESC";
    // Taken from Room's shared pool of query objects with zero arguments. It stays held for as
    // long as this LiveData lives and is handed back only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute off the main thread when the LiveData first becomes active
    // and again after each invalidate call, and posts every result to the observers. getLiveData
    // at the end exposes that LiveData to the caller.
    return new ComputableLiveData<List<TimeLineData>>() {
      // Kept as a field because the invalidation tracker holds observers only weakly. Without this
      // strong reference the observer could be garbage collected and the list would stop updating
      // while still in use.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TimeLineData> compute() {
        // The observer is registered on the first compute only. Later recomputes reuse it, so the
        // tracker never holds duplicates for one LiveData.
        if (_observer == null) {
          // Listens to the timelinedata table. Any committed change to it, including the inserts,
          // deletes and updates in this class, leads to onInvalidated.
          _observer = new InvalidationTracker.Observer("timelinedata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the current value as stale. ComputableLiveData then schedules compute again,
              // so observers receive the fresh list rather than a cached one.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the SELECT for this pass. The cursor is closed in finally even when mapping a row
        // throws, while the query object itself is kept for the next pass.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved once per cursor, not once per row. getColumnIndexOrThrow
          // throws if a name is missing, so renaming a column without updating these strings fails
          // when the query first runs, not when the data is inserted.
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
          final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
          final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
          final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
          final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
          final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
          final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
          final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
          final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
          final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
          final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
          final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
          final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
          final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
          final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
          final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
          final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
          final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
          final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
          final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
          final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
          final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
          final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
          final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
          final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
          final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
          final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
          final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
          final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
          final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
          final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
          final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
          final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
          final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
          // Pre-sized to the row count so the list does not have to grow while rows are added. An
          // empty table gives an empty list, never null.
          final List<TimeLineData> _result = new ArrayList<TimeLineData>(_cursor.getCount());
          // Each row becomes one TimeLineData: the core fields first, then the seven nested parts,
          // each built or left null by its own NULL test.
          while(_cursor.moveToNext()) {
            final TimeLineData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTimeline_data_type;
            _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
            // timestamp, date and type go through the constructor. logId is assigned to the field
            // afterwards, because the constructor takes only those three values.
            _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
            final String _tmpLogId;
            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            _item.logId = _tmpLogId;
            final CheckIn _tmpCheckInData;
            // A CheckIn is built when at least one of its fifteen columns is non-NULL. When all
            // fifteen are NULL, as the insert writes for a missing CheckIn, the entry gets a null
            // CheckIn. A single non-NULL column, for example only locality, is enough to build the
            // object, and every field is then read from its column.
            if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
              _tmpCheckInData = new CheckIn();

              // Latitude and longitude are read as doubles, mirroring bindDouble on the insert
              // side. The remaining check-in fields are text.
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpCheckInData.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpCheckInData.setLongitude(_tmpLongitude);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpCheckInData.setLocality(_tmpLocality);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpCheckInData.setAddress(_tmpAddress);
              final String _tmpPlace_id;
              _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
              _tmpCheckInData.setPlace_id(_tmpPlace_id);
              final String _tmpPlaceName;
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
              _tmpCheckInData.setPlaceName(_tmpPlaceName);
              final String _tmpPlaceVicivity;
              _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
              _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
              final String _tmpPlaceSelectedTime;
              _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
              _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
              final String _tmpPredictedplace_id;
              _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
              _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
              final String _tmpPredictedplaceName;
              _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
              _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
              final String _tmpPredictedplaceVicivity;
              _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
              _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
              final String _tmpPredictedplaceSelectedTime;
              _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
              _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
              // The photoes text is turned back into a list by frommStringToListString, the
              // counterpart of fromListString used when binding index 17.
              final List<String> _tmpPhotoes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPhotoes);
              _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
              _tmpCheckInData.setPhotoes(_tmpPhotoes);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
              // Both media lists are restored with the same converter. mediaListBeanList goes to
              // setMediaListBeanList and predictedMediaListBeans to setPredictedMediaListBeans,
              // matching indexes 18 and 19 on insert.
              _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
              _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
            }  else  {
              _tmpCheckInData = null;
            }

            final Fitness _tmpFitnessData;
            // Fitness is rebuilt unless all four of its columns are NULL. Since a stored Fitness
            // always writes four numbers, this test in effect separates rows written with a
            // Fitness from rows written without one.
            if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
              _tmpFitnessData = new Fitness();
              final int _tmpStepsValue;
              // Steps, target and distance are read with getInt and calories with getDouble,
              // following the integer and real bind types used on insert.
              _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
              _tmpFitnessData.setStepsValue(_tmpStepsValue);
              final int _tmpStepstarget;
              _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
              _tmpFitnessData.setStepstarget(_tmpStepstarget);
              final double _tmpCalories;
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
              _tmpFitnessData.setCalories(_tmpCalories);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpFitnessData.setDistance(_tmpDistance);
            } else  {
              _tmpFitnessData = null;
            }

            final Sleep _tmpSleepData;
            // Sleep uses the same all-NULL test over its five columns. Every Sleep value is read
            // back with getInt.
            if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
              _tmpSleepData = new Sleep();
              final int _tmpSleepValue;
              _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
              _tmpSleepData.setSleepValue(_tmpSleepValue);
              final int _tmpDeepSleep;
              _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
              _tmpSleepData.setDeepSleep(_tmpDeepSleep);
              final int _tmpLightSleep;
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
              _tmpSleepData.setLightSleep(_tmpLightSleep);
              final int _tmpAwake;
              _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
              _tmpSleepData.setAwake(_tmpAwake);
              final int _tmpSleeptarget;
              _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
              _tmpSleepData.setSleeptarget(_tmpSleeptarget);
            } else  {
              _tmpSleepData = null;
            }

            final Cheer _tmpCheerData;
            // Cheer is rebuilt if any of its four text columns holds a value. An entry that was
            // stored with a Cheer whose strings were all null therefore comes back with no Cheer
            // at all.
            if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
              _tmpCheerData = new Cheer();
              final String _tmpCheerSenderName;
              _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
              _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
              final String _tmpCheertype;
              _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
              _tmpCheerData.setCheertype(_tmpCheertype);
              final String _tmpFitnessMessageId;
              _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
              _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
              final String _tmpBuddyMessage;
              _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
              _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
            } else  {
              _tmpCheerData = null;
            }
            final Badge _tmpBadgeData;
            // Badge uses the same rule as Cheer: it is null when its four text columns are all
            // NULL and rebuilt when any one of them has a value.
            if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
              _tmpBadgeData = new Badge();
              final String _tmpBadgeType;
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
              _tmpBadgeData.setBadgeType(_tmpBadgeType);
              final String _tmpBadgeTitle;
              _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
              _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
              final String _tmpBadgeDesc;
              _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
              _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
              final String _tmpBadgeUrl;
              _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
            } else  {
              _tmpBadgeData = null;
            }
            final RunRemainder _tmpRunRemainder;
            // RunRemainder is rebuilt unless all eight of its columns are NULL. A stored
            // RunRemainder always writes its four numeric columns, so it round-trips as an object.
            if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration)  && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
              _tmpRunRemainder = new RunRemainder();
              final boolean _tmpIsRestingDay;
              final int _tmp_3;
              // is_resting_day comes back as an int, and any non-zero value means true. For
              // example, 1 gives true and 0 gives false, matching the 1/0 written on insert.
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
              _tmpIsRestingDay = _tmp_3 != 0;
              _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
              final int _tmpRun_distance;
              // run_distance, run_duration and run_calories are assigned straight to the fields,
              // the same fields the insert reads directly, so they need no setters.
              _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
              _tmpRunRemainder.run_distance = _tmpRun_distance;
              final int _tmpRun_duration;
              _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
              _tmpRunRemainder.run_duration = _tmpRun_duration;
              final double _tmpRun_calories;
              _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
              _tmpRunRemainder.run_calories = _tmpRun_calories;
              final double _tmpPlan_progress;
              _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
              // plan_progress is read as a double and set through its setter, as are the three
              // reminder texts after it.
              _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
              final String _tmpReminderTitle;
              _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
              _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
              final String _tmpReminderTitle2;
              _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
              _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
              final String _tmpReminderDescription;
              _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
              _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
            } else  {
              _tmpRunRemainder = null;
            }
            final ActivitySession _tmpActivitySession;
            // ActivitySession is rebuilt unless all five session_ columns are NULL. Its locality
            // comes from session_locality, a separate column from the check-in locality at index
            // 7.
            if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
              _tmpActivitySession = new ActivitySession();
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
              _tmpActivitySession.setSessionId(_tmpSessionId);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
              _tmpActivitySession.setLocality(_tmpLocality);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
              _tmpActivitySession.setDistance(_tmpDistance);
              final int _tmpDuration;
              // session_duration was bound with bindLong and is read back with getInt.
              _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
              _tmpActivitySession.setDuration(_tmpDuration);
              final String _tmpPace;
              _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
              _tmpActivitySession.setPace(_tmpPace);
            } else {
              _tmpActivitySession = null;
            }

            // The seven nested parts, each possibly null, are attached only after all of them are
            // built. The entry is then appended in cursor order, which the ORDER BY makes newest
            // first.
            _item.setCheckInData(_tmpCheckInData);
            _item.setFitnessData(_tmpFitnessData);
            _item.setSleepData(_tmpSleepData);
            _item.setCheerData(_tmpCheerData);
            _item.setBadgeData(_tmpBadgeData);
            _item.setRunRemainder(_tmpRunRemainder);
            _item.setActivitySession(_tmpActivitySession);
            _result.add(_item);
          }
          // The finished list becomes the LiveData's next value. A later change to the table
          // triggers a new compute that builds a new list.
          return _result;
        } finally {
          // Only the cursor is closed after each compute. The query stays acquired so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // Hands the pooled query back when this LiveData object is garbage collected. This is the
      // only release for a query kept across recomputes; releasing it after compute would break
      // the next pass.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable list of entries that still have no logId, newest first. The filter uses IS NULL
   * because logId = NULL is never true in SQL. A row leaves this list as soon as updateLogIdFor
   * gives it a logId, since that table change re-runs the query.
   */
  @Override
  public LiveData<List<TimeLineData>> getAllTimeLineEntriesNoLogId() {
    final String _sql = "SELECT * FROM timelinedata WHERE logId IS NULL ORDER BY timestamp DESC";
    // Like the full list, the query takes no arguments, so one acquired query serves every
    // recompute of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TimeLineData>>() {
      // Strong reference to the table observer. The tracker keeps only a weak one, and dropping
      // this field would let updates stop silently.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TimeLineData> compute() {
        // The first compute does the one-time registration. Each later invalidation only re-runs
        // the query below.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("timelinedata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Fires after any committed change to timelinedata, not only changes to rows without
              // a logId, so an unrelated insert also recomputes this list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every compute reads all columns of the matching rows, so the mapping below is the same
        // full-row mapping the other readers use.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The column names must match the entity exactly. Missing names throw here rather than
          // returning a partly filled entry.
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
          final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
          final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
          final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
          final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
          final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
          final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
          final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
          final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
          final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
          final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
          final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
          final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
          final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
          final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
          final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
          final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
          final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
          final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
          final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
          final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
          final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
          final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
          final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
          final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
          final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
          final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
          final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
          final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
          final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
          final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
          final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
          final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
          final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
          // An empty result, with every entry already holding a logId, produces an empty list
          // rather than null.
          final List<TimeLineData> _result = new ArrayList<TimeLineData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeLineData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTimeline_data_type;
            _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
            // The core fields are rebuilt first so that the nested parts can be attached to an
            // existing entry.
            _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
            final String _tmpLogId;
            // Given the WHERE clause, this value is always NULL here, so every entry this LiveData
            // returns has a null logId.
            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            _item.logId = _tmpLogId;
            final CheckIn _tmpCheckInData;
            // Same CheckIn test as the other readers. A change to how nested parts are grouped or
            // detected has to be made in all seven full-row readers in this class to stay
            // consistent.
            if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
              _tmpCheckInData = new CheckIn();

              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpCheckInData.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpCheckInData.setLongitude(_tmpLongitude);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpCheckInData.setLocality(_tmpLocality);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpCheckInData.setAddress(_tmpAddress);
              final String _tmpPlace_id;
              _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
              _tmpCheckInData.setPlace_id(_tmpPlace_id);
              final String _tmpPlaceName;
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
              _tmpCheckInData.setPlaceName(_tmpPlaceName);
              final String _tmpPlaceVicivity;
              _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
              _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
              final String _tmpPlaceSelectedTime;
              _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
              _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
              final String _tmpPredictedplace_id;
              _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
              _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
              final String _tmpPredictedplaceName;
              _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
              _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
              final String _tmpPredictedplaceVicivity;
              _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
              _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
              final String _tmpPredictedplaceSelectedTime;
              _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
              _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
              final List<String> _tmpPhotoes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPhotoes);
              // Photo text becomes a list through the same converter as in getAllTimeLineData, so
              // both lists agree on what an entry's photos are.
              _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
              _tmpCheckInData.setPhotoes(_tmpPhotoes);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
              _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
              _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
            }  else  {
              _tmpCheckInData = null;
            }

            final Fitness _tmpFitnessData;
            // Fitness detection repeats the all-NULL rule: any single non-NULL fitness column is
            // enough to build a Fitness.
            if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
              _tmpFitnessData = new Fitness();
              final int _tmpStepsValue;
              _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
              _tmpFitnessData.setStepsValue(_tmpStepsValue);
              final int _tmpStepstarget;
              _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
              _tmpFitnessData.setStepstarget(_tmpStepstarget);
              final double _tmpCalories;
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
              _tmpFitnessData.setCalories(_tmpCalories);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpFitnessData.setDistance(_tmpDistance);
            } else  {
              _tmpFitnessData = null;
            }

            final Sleep _tmpSleepData;
            // The Sleep block is identical to the one in getAllTimeLineData, so both LiveData
            // lists present sleep data the same way.
            if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
              _tmpSleepData = new Sleep();
              final int _tmpSleepValue;
              _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
              _tmpSleepData.setSleepValue(_tmpSleepValue);
              final int _tmpDeepSleep;
              _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
              _tmpSleepData.setDeepSleep(_tmpDeepSleep);
              final int _tmpLightSleep;
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
              _tmpSleepData.setLightSleep(_tmpLightSleep);
              final int _tmpAwake;
              _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
              _tmpSleepData.setAwake(_tmpAwake);
              final int _tmpSleeptarget;
              _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
              _tmpSleepData.setSleeptarget(_tmpSleeptarget);
            } else  {
              _tmpSleepData = null;
            }

            final Cheer _tmpCheerData;
            // Cheer and Badge rely only on text columns, so for them the NULL test is the only
            // sign of presence.
            if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
              _tmpCheerData = new Cheer();
              final String _tmpCheerSenderName;
              _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
              _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
              final String _tmpCheertype;
              _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
              _tmpCheerData.setCheertype(_tmpCheertype);
              final String _tmpFitnessMessageId;
              _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
              _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
              final String _tmpBuddyMessage;
              _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
              _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
            } else  {
              _tmpCheerData = null;
            }
            final Badge _tmpBadgeData;
            if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
              _tmpBadgeData = new Badge();
              final String _tmpBadgeType;
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
              _tmpBadgeData.setBadgeType(_tmpBadgeType);
              final String _tmpBadgeTitle;
              _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
              _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
              final String _tmpBadgeDesc;
              _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
              _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
              final String _tmpBadgeUrl;
              _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
            } else  {
              _tmpBadgeData = null;
            }
            final RunRemainder _tmpRunRemainder;
            // The RunRemainder test spans all eight of its columns, not only the numeric ones,
            // matching the range the insert clears to NULL.
            if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration)  && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
              _tmpRunRemainder = new RunRemainder();
              final boolean _tmpIsRestingDay;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
              // Any non-zero stored value maps to true. Only 0 gives false.
              _tmpIsRestingDay = _tmp_3 != 0;
              _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
              final int _tmpRun_distance;
              _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
              _tmpRunRemainder.run_distance = _tmpRun_distance;
              final int _tmpRun_duration;
              _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
              _tmpRunRemainder.run_duration = _tmpRun_duration;
              final double _tmpRun_calories;
              _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
              _tmpRunRemainder.run_calories = _tmpRun_calories;
              final double _tmpPlan_progress;
              _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
              _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
              final String _tmpReminderTitle;
              _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
              _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
              final String _tmpReminderTitle2;
              _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
              _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
              final String _tmpReminderDescription;
              _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
              _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
            } else  {
              _tmpRunRemainder = null;
            }
            final ActivitySession _tmpActivitySession;
            // Session parts use their own session_ columns and never share values with the
            // check-in block.
            if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
              _tmpActivitySession = new ActivitySession();
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
              _tmpActivitySession.setSessionId(_tmpSessionId);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
              _tmpActivitySession.setLocality(_tmpLocality);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
              _tmpActivitySession.setDistance(_tmpDistance);
              final int _tmpDuration;
              _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
              _tmpActivitySession.setDuration(_tmpDuration);
              final String _tmpPace;
              _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
              _tmpActivitySession.setPace(_tmpPace);
            } else {
              _tmpActivitySession = null;
            }

            // The seven parts are attached in a fixed order. Each setter receives null when its
            // block was entirely NULL.
            _item.setCheckInData(_tmpCheckInData);
            _item.setFitnessData(_tmpFitnessData);
            _item.setSleepData(_tmpSleepData);
            _item.setCheerData(_tmpCheerData);
            _item.setBadgeData(_tmpBadgeData);
            _item.setRunRemainder(_tmpRunRemainder);
            _item.setActivitySession(_tmpActivitySession);
            _result.add(_item);
          }
          // The list is posted to observers. Entries that gained a logId since the last pass are
          // no longer in it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the zero-argument query to the pool once this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable single entry by logId. The argument is bound once, before the LiveData exists, so
   * every recompute searches for the same logId. A null logId matches no row because logId=NULL is
   * never true in SQL, so the LiveData then emits null.
   */
  @Override
  public LiveData<TimeLineData> getTimeLineDataWith(final String logId) {
    final String _sql = "SELECT * FROM timelinedata WHERE logId=?";
    // Acquired with room for one argument. Binding here instead of inside compute is what lets the
    // same query object be reused by every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than passed to bindString.
    if (logId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logId);
    }
    // Recomputes on any change to timelinedata. The value switches to null if the matching row is
    // deleted and back to an entry if it is inserted again.
    return new ComputableLiveData<TimeLineData>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TimeLineData compute() {
        // The observer is added on the first compute only, the same scheme the list queries use,
        // and kept alive through the field.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("timelinedata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the lookup with the logId bound above. The cursor is opened and closed on every
        // pass.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The full column set is resolved even though at most one row is mapped, because the
          // entry is rebuilt with all seven nested parts.
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
          final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
          final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
          final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
          final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
          final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
          final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
          final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
          final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
          final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
          final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
          final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
          final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
          final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
          final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
          final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
          final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
          final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
          final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
          final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
          final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
          final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
          final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
          final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
          final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
          final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
          final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
          final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
          final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
          final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
          final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
          final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
          final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
          final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
          // Only the first row is mapped. If several rows share this logId, the query has no ORDER
          // BY, so which one comes first is left to SQLite.
          final TimeLineData _result;
          // moveToFirst returns false on an empty cursor, which selects the null branch below.
          if(_cursor.moveToFirst()) {
            final TimeLineData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTimeline_data_type;
            _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
            // Same core construction as the list readers: the constructor takes timestamp, date
            // and type, and logId is assigned after.
            _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
            final String _tmpLogId;
            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            _item.logId = _tmpLogId;
            final CheckIn _tmpCheckInData;
            // CheckIn is present when any of its fifteen columns is non-NULL, the same test as in
            // the list readers.
            if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
              _tmpCheckInData = new CheckIn();
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpCheckInData.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpCheckInData.setLongitude(_tmpLongitude);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpCheckInData.setLocality(_tmpLocality);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpCheckInData.setAddress(_tmpAddress);
              final String _tmpPlace_id;
              _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
              _tmpCheckInData.setPlace_id(_tmpPlace_id);
              final String _tmpPlaceName;
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
              _tmpCheckInData.setPlaceName(_tmpPlaceName);
              final String _tmpPlaceVicivity;
              _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
              _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
              final String _tmpPlaceSelectedTime;
              _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
              _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
              final String _tmpPredictedplace_id;
              _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
              _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
              final String _tmpPredictedplaceName;
              _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
              _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
              final String _tmpPredictedplaceVicivity;
              _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
              _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
              final String _tmpPredictedplaceSelectedTime;
              _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
              _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
              final List<String> _tmpPhotoes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPhotoes);
              // The photo list is restored with the converter paired to the one used on insert.
              _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
              _tmpCheckInData.setPhotoes(_tmpPhotoes);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
              _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
              _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
            }  else  {
              _tmpCheckInData = null;
            }
            final Fitness _tmpFitnessData;
            // Fitness is rebuilt unless its four columns are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
              _tmpFitnessData = new Fitness();
              final int _tmpStepsValue;
              _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
              _tmpFitnessData.setStepsValue(_tmpStepsValue);
              final int _tmpStepstarget;
              _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
              _tmpFitnessData.setStepstarget(_tmpStepstarget);
              final double _tmpCalories;
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
              _tmpFitnessData.setCalories(_tmpCalories);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpFitnessData.setDistance(_tmpDistance);
            } else  {
              _tmpFitnessData = null;
            }
            final Sleep _tmpSleepData;
            // Sleep is rebuilt unless its five columns are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
              _tmpSleepData = new Sleep();
              final int _tmpSleepValue;
              _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
              _tmpSleepData.setSleepValue(_tmpSleepValue);
              final int _tmpDeepSleep;
              _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
              _tmpSleepData.setDeepSleep(_tmpDeepSleep);
              final int _tmpLightSleep;
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
              _tmpSleepData.setLightSleep(_tmpLightSleep);
              final int _tmpAwake;
              _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
              _tmpSleepData.setAwake(_tmpAwake);
              final int _tmpSleeptarget;
              _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
              _tmpSleepData.setSleeptarget(_tmpSleeptarget);
            } else  {
              _tmpSleepData = null;
            }
            final Cheer _tmpCheerData;

            // Cheer is rebuilt when any of its four text columns has a value.
            if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
              _tmpCheerData = new Cheer();
              final String _tmpCheerSenderName;
              _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
              _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
              final String _tmpCheertype;
              _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
              _tmpCheerData.setCheertype(_tmpCheertype);
              final String _tmpFitnessMessageId;
              _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
              _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
              final String _tmpBuddyMessage;
              _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
              _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
            } else  {
              _tmpCheerData = null;
            }
            final Badge _tmpBadgeData;
            // Badge is rebuilt when any of its four text columns has a value.
            if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
              _tmpBadgeData = new Badge();
              final String _tmpBadgeType;
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
              _tmpBadgeData.setBadgeType(_tmpBadgeType);
              final String _tmpBadgeTitle;
              _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
              _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
              final String _tmpBadgeDesc;
              _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
              _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
              final String _tmpBadgeUrl;
              _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
            } else  {
              _tmpBadgeData = null;
            }
            final RunRemainder _tmpRunRemainder;
            // RunRemainder is rebuilt when any of its eight columns has a value.
            if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration)  && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
              _tmpRunRemainder = new RunRemainder();
              final boolean _tmpIsRestingDay;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
              // A non-zero stored flag maps to true, so 1 written on insert reads back as true.
              _tmpIsRestingDay = _tmp_3 != 0;
              _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
              final int _tmpRun_distance;
              _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
              _tmpRunRemainder.run_distance = _tmpRun_distance;
              final int _tmpRun_duration;
              _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
              _tmpRunRemainder.run_duration = _tmpRun_duration;
              final double _tmpRun_calories;
              _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
              _tmpRunRemainder.run_calories = _tmpRun_calories;
              final double _tmpPlan_progress;
              _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
              _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
              final String _tmpReminderTitle;
              _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
              _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
              final String _tmpReminderTitle2;
              _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
              _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
              final String _tmpReminderDescription;
              _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
              _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
            } else  {
              _tmpRunRemainder = null;
            }

            final ActivitySession _tmpActivitySession;
            // ActivitySession is rebuilt when any of its five session_ columns has a value.
            if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
              _tmpActivitySession = new ActivitySession();
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
              _tmpActivitySession.setSessionId(_tmpSessionId);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
              _tmpActivitySession.setLocality(_tmpLocality);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
              _tmpActivitySession.setDistance(_tmpDistance);
              final int _tmpDuration;
              _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
              _tmpActivitySession.setDuration(_tmpDuration);
              final String _tmpPace;
              _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
              _tmpActivitySession.setPace(_tmpPace);
            } else {
              _tmpActivitySession = null;
            }

            _item.setCheckInData(_tmpCheckInData);
            _item.setFitnessData(_tmpFitnessData);
            _item.setSleepData(_tmpSleepData);
            _item.setCheerData(_tmpCheerData);
            _item.setBadgeData(_tmpBadgeData);
            _item.setRunRemainder(_tmpRunRemainder);
            _item.setActivitySession(_tmpActivitySession);
            // The single mapped entry becomes the value posted to observers.
            _result = _item;
          } else {
            // With no row, the LiveData emits null instead of keeping the previous value. For
            // example, after this entry is deleted, observers receive null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor. The bound query stays alive for later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the one-argument query to the pool when this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable single entry by exact timestamp. Unlike updateLogIdFor there is no rounding here,
   * so 12345678 matches only a row stored with exactly 12345678 and not one stored with 12345000.
   */
  @Override
  public LiveData<TimeLineData> getTimeLineDataWith(final long timestamp) {
    final String _sql = "SELECT * FROM timelinedata WHERE timestamp=?";
    // One argument, bound immediately below, so the same timestamp is searched on every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // timestamp is a primitive, so no null case is needed here, unlike the logId variant.
    _statement.bindLong(_argIndex, timestamp);
    // Re-runs on any change to timelinedata, so an insert that replaces the row at this timestamp
    // delivers the new entry.
    return new ComputableLiveData<TimeLineData>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TimeLineData compute() {
        // One-time registration on first compute, kept alive by the _observer field.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("timelinedata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Executes the bound lookup. Each recompute opens a fresh cursor.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Resolves every column so that the full entry, nested parts included, can be rebuilt.
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
          final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
          final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
          final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
          final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
          final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
          final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
          final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
          final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
          final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
          final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
          final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
          final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
          final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
          final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
          final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
          final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
          final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
          final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
          final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
          final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
          final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
          final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
          final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
          final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
          final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
          final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
          final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
          final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
          final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
          final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
          final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
          final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
          final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
          // At most one entry is produced. If several rows share this timestamp, only the first
          // row returned is used.
          final TimeLineData _result;
          // An empty cursor falls through to null.
          if(_cursor.moveToFirst()) {
            final TimeLineData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTimeline_data_type;
            _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
            // Core fields are set first through the constructor and logId after it, as in every
            // reader here.
            _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
            final String _tmpLogId;
            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            _item.logId = _tmpLogId;
            final CheckIn _tmpCheckInData;
            // CheckIn is present when any of its fifteen columns is non-NULL.
            if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
              _tmpCheckInData = new CheckIn();
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpCheckInData.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpCheckInData.setLongitude(_tmpLongitude);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpCheckInData.setLocality(_tmpLocality);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpCheckInData.setAddress(_tmpAddress);
              final String _tmpPlace_id;
              _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
              _tmpCheckInData.setPlace_id(_tmpPlace_id);
              final String _tmpPlaceName;
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
              _tmpCheckInData.setPlaceName(_tmpPlaceName);
              final String _tmpPlaceVicivity;
              _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
              _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
              final String _tmpPlaceSelectedTime;
              _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
              _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
              final String _tmpPredictedplace_id;
              _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
              _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
              final String _tmpPredictedplaceName;
              _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
              _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
              final String _tmpPredictedplaceVicivity;
              _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
              _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
              final String _tmpPredictedplaceSelectedTime;
              _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
              _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
              final List<String> _tmpPhotoes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPhotoes);
              // The stored photo text is converted back into a list for the CheckIn.
              _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
              _tmpCheckInData.setPhotoes(_tmpPhotoes);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
              _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
              _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
            }  else  {
              _tmpCheckInData = null;
            }
            final Fitness _tmpFitnessData;
            // Fitness uses the all-NULL test over its four columns.
            if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
              _tmpFitnessData = new Fitness();
              final int _tmpStepsValue;
              _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
              _tmpFitnessData.setStepsValue(_tmpStepsValue);
              final int _tmpStepstarget;
              _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
              _tmpFitnessData.setStepstarget(_tmpStepstarget);
              final double _tmpCalories;
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
              _tmpFitnessData.setCalories(_tmpCalories);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpFitnessData.setDistance(_tmpDistance);
            } else  {
              _tmpFitnessData = null;
            }
            final Sleep _tmpSleepData;
            // Sleep uses the all-NULL test over its five columns.
            if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
              _tmpSleepData = new Sleep();
              final int _tmpSleepValue;
              _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
              _tmpSleepData.setSleepValue(_tmpSleepValue);
              final int _tmpDeepSleep;
              _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
              _tmpSleepData.setDeepSleep(_tmpDeepSleep);
              final int _tmpLightSleep;
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
              _tmpSleepData.setLightSleep(_tmpLightSleep);
              final int _tmpAwake;
              _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
              _tmpSleepData.setAwake(_tmpAwake);
              final int _tmpSleeptarget;
              _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
              _tmpSleepData.setSleeptarget(_tmpSleeptarget);
            } else  {
              _tmpSleepData = null;
            }
            final Cheer _tmpCheerData;
            // A Cheer that was stored with only null strings comes back as null here.
            if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
              _tmpCheerData = new Cheer();
              final String _tmpCheerSenderName;
              _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
              _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
              final String _tmpCheertype;
              _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
              _tmpCheerData.setCheertype(_tmpCheertype);
              final String _tmpFitnessMessageId;
              _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
              _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
              final String _tmpBuddyMessage;
              _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
              _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
            } else  {
              _tmpCheerData = null;
            }
            final Badge _tmpBadgeData;
            // A Badge that was stored with only null strings also comes back as null.
            if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
              _tmpBadgeData = new Badge();
              final String _tmpBadgeType;
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
              _tmpBadgeData.setBadgeType(_tmpBadgeType);
              final String _tmpBadgeTitle;
              _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
              _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
              final String _tmpBadgeDesc;
              _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
              _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
              final String _tmpBadgeUrl;
              _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
            } else  {
              _tmpBadgeData = null;
            }
            final RunRemainder _tmpRunRemainder;
            // RunRemainder is present when any of its eight columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration)  && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
              _tmpRunRemainder = new RunRemainder();
              final boolean _tmpIsRestingDay;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
              // Maps the stored integer flag to a boolean, with non-zero meaning true.
              _tmpIsRestingDay = _tmp_3 != 0;
              _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
              final int _tmpRun_distance;
              _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
              _tmpRunRemainder.run_distance = _tmpRun_distance;
              final int _tmpRun_duration;
              _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
              _tmpRunRemainder.run_duration = _tmpRun_duration;
              final double _tmpRun_calories;
              _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
              _tmpRunRemainder.run_calories = _tmpRun_calories;
              final double _tmpPlan_progress;
              _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
              _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
              final String _tmpReminderTitle;
              _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
              _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
              final String _tmpReminderTitle2;
              _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
              _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
              final String _tmpReminderDescription;
              _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
              _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
            } else  {
              _tmpRunRemainder = null;
            }

            final ActivitySession _tmpActivitySession;
            // ActivitySession is present when any of its five columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
              _tmpActivitySession = new ActivitySession();
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
              _tmpActivitySession.setSessionId(_tmpSessionId);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
              _tmpActivitySession.setLocality(_tmpLocality);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
              _tmpActivitySession.setDistance(_tmpDistance);
              final int _tmpDuration;
              _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
              _tmpActivitySession.setDuration(_tmpDuration);
              final String _tmpPace;
              _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
              _tmpActivitySession.setPace(_tmpPace);
            } else {
              _tmpActivitySession = null;
            }

            _item.setCheckInData(_tmpCheckInData);
            _item.setFitnessData(_tmpFitnessData);
            _item.setSleepData(_tmpSleepData);
            _item.setCheerData(_tmpCheerData);
            _item.setBadgeData(_tmpBadgeData);
            _item.setRunRemainder(_tmpRunRemainder);
            _item.setActivitySession(_tmpActivitySession);
            // The rebuilt entry is the value posted for this timestamp.
            _result = _item;
          } else {
            // No row at this timestamp means the LiveData emits null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the one-argument query to the pool when the LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking call that returns the date text of the newest entry by timestamp, or null when the
   * table is empty. It runs once on the calling thread and is not re-run on changes. A newest row
   * whose date is NULL also gives null, which callers cannot tell apart from an empty table.
   */
  @Override
  public String getLastLoggedDate() {
    // Selects only the date column, with LIMIT 1 after the descending sort, so the cursor holds at
    // most one single-column row.
    final String _sql = "SELECT date from timelinedata ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column index 0 is safe because the query selects date alone.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData readers, this query is used once, so it goes back to the pool right
      // after the cursor closes, even when reading throws.
      _statement.release();
    }
  }

  /**
   * Blocking call that returns the date of the newest entry typed FITNESS or SLEEP, or null when
   * none exists. The newest of the two types wins. For example, a SLEEP row at timestamp 200 is
   * chosen over a FITNESS row at timestamp 100.
   */
  @Override
  public String getLastLoggedDateForFitness() {
    // The OR applies only to the type test and the sort runs over the combined matches, so no
    // other type can be picked.
    final String _sql = "SELECT date from timelinedata WHERE timeline_data_type='FITNESS' OR timeline_data_type='SLEEP' ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Reads the one selected column. A NULL date in the chosen row comes back as null.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released in finally so that an exception while reading does not keep
      // it out of the pool.
      _statement.release();
    }
  }

  /**
   * Blocking call that returns the newest FITNESS entry whose date text equals date exactly, fully
   * rebuilt, or null. The comparison is plain string equality, so date must be formatted the same
   * way as the stored dates. A null date matches nothing, because date=NULL is never true in SQL.
   */
  @Override
  public TimeLineData getLastWalkTimeLineDataFor(final String date) {
    final String _sql = "SELECT * FROM timelinedata WHERE date=? AND timeline_data_type='FITNESS'  ORDER BY timestamp DESC LIMIT 1";
    // One argument. Unlike the LiveData lookups, the query is released right after this single
    // use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date is bound as SQL NULL, which makes the query return no row.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Runs synchronously on the calling thread. The result reflects the table only at the moment
    // of the call.
    final Cursor _cursor = __db.query(_statement);
    try {
      // All columns are resolved because the whole entry, not only its Fitness part, is returned.
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
      final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
      final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
      final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
      final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
      final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
      final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
      final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
      final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
      final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
      final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
      final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
      final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
      final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
      final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
      final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
      final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
      final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
      final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
      final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
      final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
      final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
      final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
      final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
      final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
      final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
      final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
      final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
      final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
      final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
      final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
      final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
      final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
      final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
      final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
      final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
      final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
      final TimeLineData _result;
      // ORDER BY timestamp DESC LIMIT 1 makes the first row the latest FITNESS entry of that date.
      if(_cursor.moveToFirst()) {
        final TimeLineData _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpTimeline_data_type;
        _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
        // Rebuilds the core entry. timeline_data_type will read FITNESS here because of the WHERE
        // clause.
        _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
        final String _tmpLogId;
        _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
        _item.logId = _tmpLogId;
        final CheckIn _tmpCheckInData;
        // The CheckIn test still runs, so a FITNESS row that happens to carry check-in columns
        // also returns its CheckIn.
        if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
          _tmpCheckInData = new CheckIn();
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpCheckInData.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpCheckInData.setLongitude(_tmpLongitude);
          final String _tmpLocality;
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
          _tmpCheckInData.setLocality(_tmpLocality);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          _tmpCheckInData.setAddress(_tmpAddress);
          final String _tmpPlace_id;
          _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
          _tmpCheckInData.setPlace_id(_tmpPlace_id);
          final String _tmpPlaceName;
          _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
          _tmpCheckInData.setPlaceName(_tmpPlaceName);
          final String _tmpPlaceVicivity;
          _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
          _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
          final String _tmpPlaceSelectedTime;
          _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
          _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
          final String _tmpPredictedplace_id;
          _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
          _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
          final String _tmpPredictedplaceName;
          _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
          _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
          final String _tmpPredictedplaceVicivity;
          _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
          _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
          final String _tmpPredictedplaceSelectedTime;
          _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
          _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
          final List<String> _tmpPhotoes;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfPhotoes);
          _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
          _tmpCheckInData.setPhotoes(_tmpPhotoes);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
          _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
          _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
        }  else  {
          _tmpCheckInData = null;
        }
        final Fitness _tmpFitnessData;
        // For a FITNESS row stored with a Fitness object, at least these numeric columns are set,
        // so the Fitness part is normally present.
        if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
          _tmpFitnessData = new Fitness();
          final int _tmpStepsValue;
          _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
          _tmpFitnessData.setStepsValue(_tmpStepsValue);
          final int _tmpStepstarget;
          _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
          _tmpFitnessData.setStepstarget(_tmpStepstarget);
          final double _tmpCalories;
          _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
          _tmpFitnessData.setCalories(_tmpCalories);
          final int _tmpDistance;
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
          _tmpFitnessData.setDistance(_tmpDistance);
        } else  {
          _tmpFitnessData = null;
        }
        final Sleep _tmpSleepData;
        // The other nested parts are rebuilt with the same rules as elsewhere, even though the
        // query filters on the FITNESS type.
        if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
          _tmpSleepData = new Sleep();
          final int _tmpSleepValue;
          _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
          _tmpSleepData.setSleepValue(_tmpSleepValue);
          final int _tmpDeepSleep;
          _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
          _tmpSleepData.setDeepSleep(_tmpDeepSleep);
          final int _tmpLightSleep;
          _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
          _tmpSleepData.setLightSleep(_tmpLightSleep);
          final int _tmpAwake;
          _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
          _tmpSleepData.setAwake(_tmpAwake);
          final int _tmpSleeptarget;
          _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
          _tmpSleepData.setSleeptarget(_tmpSleeptarget);
        } else  {
          _tmpSleepData = null;
        }
        final Cheer _tmpCheerData;
        // Cheer is present when any of its four text columns is set.
        if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
          _tmpCheerData = new Cheer();
          final String _tmpCheerSenderName;
          _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
          _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
          final String _tmpCheertype;
          _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
          _tmpCheerData.setCheertype(_tmpCheertype);
          final String _tmpFitnessMessageId;
          _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
          _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
          final String _tmpBuddyMessage;
          _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
          _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
        } else  {
          _tmpCheerData = null;
        }
        final Badge _tmpBadgeData;
        // Badge is present when any of its four text columns is set.
        if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
          _tmpBadgeData = new Badge();
          final String _tmpBadgeType;
          _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
          _tmpBadgeData.setBadgeType(_tmpBadgeType);
          final String _tmpBadgeTitle;
          _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
          _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
          final String _tmpBadgeDesc;
          _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
          _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
          final String _tmpBadgeUrl;
          _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
          _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
        } else  {
          _tmpBadgeData = null;
        }
        final RunRemainder _tmpRunRemainder;
        // RunRemainder is present when any of its eight columns is set.
        if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration) && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
          _tmpRunRemainder = new RunRemainder();
          final boolean _tmpIsRestingDay;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
          // Non-zero becomes true for the resting-day flag.
          _tmpIsRestingDay = _tmp_3 != 0;
          _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
          final int _tmpRun_distance;
          _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
          _tmpRunRemainder.run_distance = _tmpRun_distance;
          final int _tmpRun_duration;
          _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
          _tmpRunRemainder.run_duration = _tmpRun_duration;
          final double _tmpRun_calories;
          _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
          _tmpRunRemainder.run_calories = _tmpRun_calories;
          final double _tmpPlan_progress;
          _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
          _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
          final String _tmpReminderTitle;
          _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
          _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
          final String _tmpReminderTitle2;
          _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
          _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
          final String _tmpReminderDescription;
          _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
          _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
        } else  {
          _tmpRunRemainder = null;
        }

        final ActivitySession _tmpActivitySession;
        // ActivitySession is present when any of its five columns is set.
        if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
          _tmpActivitySession = new ActivitySession();
          final String _tmpSessionId;
          _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
          _tmpActivitySession.setSessionId(_tmpSessionId);
          final String _tmpLocality;
          _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
          _tmpActivitySession.setLocality(_tmpLocality);
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
          _tmpActivitySession.setDistance(_tmpDistance);
          final int _tmpDuration;
          _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
          _tmpActivitySession.setDuration(_tmpDuration);
          final String _tmpPace;
          _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
          _tmpActivitySession.setPace(_tmpPace);
        } else {
          _tmpActivitySession = null;
        }

        _item.setCheckInData(_tmpCheckInData);
        _item.setFitnessData(_tmpFitnessData);
        _item.setSleepData(_tmpSleepData);
        _item.setCheerData(_tmpCheerData);
        _item.setBadgeData(_tmpBadgeData);
        _item.setRunRemainder(_tmpRunRemainder);
        _item.setActivitySession(_tmpActivitySession);
        // The rebuilt entry is what the call returns.
        _result = _item;
      } else {
        // No FITNESS row on that date gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both cursor and query are released here, since nothing keeps this result live.
      _statement.release();
    }
  }

  /**
   * Blocking call that returns the newest entry of type CHECKIN, fully rebuilt, or null if there
   * is none. Its CheckIn part is null only when every check-in column of that row is NULL.
   */
  @Override
  public TimeLineData getLastCheckIn() {
    // The type literal is compared exactly, so an entry whose type is spelled differently is not
    // found.
    final String _sql = "SELECT * FROM timelinedata WHERE timeline_data_type='CHECKIN' ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Executes once on the calling thread. The query object is released in finally below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The full column set is resolved because the whole entry is returned, not only its CheckIn.
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
      final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
      final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
      final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
      final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
      final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
      final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
      final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
      final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
      final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
      final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
      final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
      final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
      final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
      final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
      final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
      final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
      final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
      final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
      final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
      final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
      final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
      final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
      final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
      final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
      final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
      final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
      final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
      final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
      final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
      final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
      final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
      final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
      final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
      final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
      final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
      final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
      final TimeLineData _result;
      // LIMIT 1 after the descending sort makes this the latest CHECKIN row.
      if(_cursor.moveToFirst()) {
        final TimeLineData _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpTimeline_data_type;
        _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
        // Core construction: timestamp, date and type through the constructor.
        _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
        final String _tmpLogId;
        _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
        _item.logId = _tmpLogId;
        final CheckIn _tmpCheckInData;
        // For a CHECKIN row written with a CheckIn object, latitude and longitude are always set,
        // so this part is present.
        if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
          _tmpCheckInData = new CheckIn();
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpCheckInData.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpCheckInData.setLongitude(_tmpLongitude);
          final String _tmpLocality;
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
          _tmpCheckInData.setLocality(_tmpLocality);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          _tmpCheckInData.setAddress(_tmpAddress);
          final String _tmpPlace_id;
          _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
          _tmpCheckInData.setPlace_id(_tmpPlace_id);
          final String _tmpPlaceName;
          _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
          _tmpCheckInData.setPlaceName(_tmpPlaceName);
          final String _tmpPlaceVicivity;
          _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
          _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
          final String _tmpPlaceSelectedTime;
          _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
          _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
          final String _tmpPredictedplace_id;
          _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
          _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
          final String _tmpPredictedplaceName;
          _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
          _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
          final String _tmpPredictedplaceVicivity;
          _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
          _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
          final String _tmpPredictedplaceSelectedTime;
          _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
          _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
          final List<String> _tmpPhotoes;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfPhotoes);
          // The photo text is turned back into the CheckIn's list.
          _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
          _tmpCheckInData.setPhotoes(_tmpPhotoes);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
          // Both media lists are restored with the converter used in the other readers.
          _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
          _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
        }  else  {
          _tmpCheckInData = null;
        }
        final Fitness _tmpFitnessData;
        // A CHECKIN row can still carry fitness columns, and they are returned when any is
        // non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
          _tmpFitnessData = new Fitness();
          final int _tmpStepsValue;
          _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
          _tmpFitnessData.setStepsValue(_tmpStepsValue);
          final int _tmpStepstarget;
          _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
          _tmpFitnessData.setStepstarget(_tmpStepstarget);
          final double _tmpCalories;
          _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
          _tmpFitnessData.setCalories(_tmpCalories);
          final int _tmpDistance;
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
          _tmpFitnessData.setDistance(_tmpDistance);
        } else  {
          _tmpFitnessData = null;
        }
        final Sleep _tmpSleepData;
        // Sleep is rebuilt when any of its five columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
          _tmpSleepData = new Sleep();
          final int _tmpSleepValue;
          _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
          _tmpSleepData.setSleepValue(_tmpSleepValue);
          final int _tmpDeepSleep;
          _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
          _tmpSleepData.setDeepSleep(_tmpDeepSleep);
          final int _tmpLightSleep;
          _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
          _tmpSleepData.setLightSleep(_tmpLightSleep);
          final int _tmpAwake;
          _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
          _tmpSleepData.setAwake(_tmpAwake);
          final int _tmpSleeptarget;
          _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
          _tmpSleepData.setSleeptarget(_tmpSleeptarget);
        } else  {
          _tmpSleepData = null;
        }
        final Cheer _tmpCheerData;
        // Cheer is rebuilt when any of its four text columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
          _tmpCheerData = new Cheer();
          final String _tmpCheerSenderName;
          _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
          _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
          final String _tmpCheertype;
          _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
          _tmpCheerData.setCheertype(_tmpCheertype);
          final String _tmpFitnessMessageId;
          _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
          _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
          final String _tmpBuddyMessage;
          _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
          _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
        } else  {
          _tmpCheerData = null;
        }
        final Badge _tmpBadgeData;
        // Badge is rebuilt when any of its four text columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
          _tmpBadgeData = new Badge();
          final String _tmpBadgeType;
          _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
          _tmpBadgeData.setBadgeType(_tmpBadgeType);
          final String _tmpBadgeTitle;
          _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
          _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
          final String _tmpBadgeDesc;
          _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
          _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
          final String _tmpBadgeUrl;
          _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
          _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
        } else  {
          _tmpBadgeData = null;
        }
        final RunRemainder _tmpRunRemainder;
        // RunRemainder is rebuilt when any of its eight columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration) && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
          _tmpRunRemainder = new RunRemainder();
          final boolean _tmpIsRestingDay;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
          // The stored flag becomes true for any non-zero value.
          _tmpIsRestingDay = _tmp_3 != 0;
          _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
          final int _tmpRun_distance;
          _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
          _tmpRunRemainder.run_distance = _tmpRun_distance;
          final int _tmpRun_duration;
          _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
          _tmpRunRemainder.run_duration = _tmpRun_duration;
          final double _tmpRun_calories;
          _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
          _tmpRunRemainder.run_calories = _tmpRun_calories;
          final double _tmpPlan_progress;
          _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
          _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
          final String _tmpReminderTitle;
          _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
          _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
          final String _tmpReminderTitle2;
          _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
          _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
          final String _tmpReminderDescription;
          _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
          _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
        } else  {
          _tmpRunRemainder = null;
        }

        final ActivitySession _tmpActivitySession;
        // ActivitySession is rebuilt when any of its five columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
          _tmpActivitySession = new ActivitySession();
          final String _tmpSessionId;
          _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
          _tmpActivitySession.setSessionId(_tmpSessionId);
          final String _tmpLocality;
          _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
          _tmpActivitySession.setLocality(_tmpLocality);
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
          _tmpActivitySession.setDistance(_tmpDistance);
          final int _tmpDuration;
          _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
          _tmpActivitySession.setDuration(_tmpDuration);
          final String _tmpPace;
          _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
          _tmpActivitySession.setPace(_tmpPace);
        } else {
          _tmpActivitySession = null;
        }

        _item.setCheckInData(_tmpCheckInData);
        _item.setFitnessData(_tmpFitnessData);
        _item.setSleepData(_tmpSleepData);
        _item.setCheerData(_tmpCheerData);
        _item.setBadgeData(_tmpBadgeData);
        _item.setRunRemainder(_tmpRunRemainder);
        _item.setActivitySession(_tmpActivitySession);
        // The latest check-in entry is the result.
        _result = _item;
      } else {
        // No CHECKIN row in the table means the call returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool immediately, since the result is not observed.
      _statement.release();
    }
  }

  /**
   * Observable newest entry whose type is neither REMAINDER nor ACTIVITY_SESSION. Entries with a
   * NULL type are skipped too, because NULL != 'REMAINDER' is not true in SQL. The query re-runs
   * on any change to timelinedata, so a newer qualifying insert replaces the value and deleting
   * the current one moves the value to the next-newest.
   */
  @Override
  public LiveData<TimeLineData> getLastCard() {
    // Both exclusions must hold at once. A row of any other type, for example FITNESS or CHECKIN,
    // qualifies, and the newest one by timestamp wins.
    final String _sql = "SELECT * FROM timelinedata WHERE timeline_data_type !='REMAINDER' AND timeline_data_type !='ACTIVITY_SESSION' ORDER BY timestamp DESC LIMIT 1";
    // No arguments, so one acquired query serves all recomputes and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the rebuilt entry, or null when no qualifying row exists.
    return new ComputableLiveData<TimeLineData>() {
      // Strong reference that keeps the weakly held table observer alive while this LiveData is in
      // use.
      private InvalidationTracker.Observer _observer;

      @Override
      protected TimeLineData compute() {
        // Registration happens on the first compute only, so repeated invalidations do not add
        // more observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("timelinedata") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any committed change to timelinedata, even to an excluded REMAINDER row, triggers
              // a recompute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the filtered, sorted query. At most one row comes back because of LIMIT 1.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Resolves every column, since the card is returned as a full entry.
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTimeLineDataType = _cursor.getColumnIndexOrThrow("timeline_data_type");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("place_id");
          final int _cursorIndexOfPlaceName = _cursor.getColumnIndexOrThrow("placeName");
          final int _cursorIndexOfPlaceVicivity = _cursor.getColumnIndexOrThrow("placeVicivity");
          final int _cursorIndexOfPlaceSelectedTime = _cursor.getColumnIndexOrThrow("placeSelectedTime");
          final int _cursorIndexOfPredictedplaceId = _cursor.getColumnIndexOrThrow("predictedplace_id");
          final int _cursorIndexOfPredictedplaceName = _cursor.getColumnIndexOrThrow("predictedplaceName");
          final int _cursorIndexOfPredictedplaceVicivity = _cursor.getColumnIndexOrThrow("predictedplaceVicivity");
          final int _cursorIndexOfPredictedplaceSelectedTime = _cursor.getColumnIndexOrThrow("predictedplaceSelectedTime");
          final int _cursorIndexOfPhotoes = _cursor.getColumnIndexOrThrow("photoes");
          final int _cursorIndexOfMediaListBeans = _cursor.getColumnIndexOrThrow("mediaListBeanList");
          final int _cursorIndexOfPredictedMediaListBeans = _cursor.getColumnIndexOrThrow("predictedMediaListBeans");
          final int _cursorIndexOfStepsValue = _cursor.getColumnIndexOrThrow("stepsValue");
          final int _cursorIndexOfStepstarget = _cursor.getColumnIndexOrThrow("stepstarget");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfSleepValue = _cursor.getColumnIndexOrThrow("sleepValue");
          final int _cursorIndexOfDeepSleep = _cursor.getColumnIndexOrThrow("deepSleep");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfAwake = _cursor.getColumnIndexOrThrow("awake");
          final int _cursorIndexOfSleeptarget = _cursor.getColumnIndexOrThrow("sleeptarget");
          final int _cursorIndexOfCheerSenderName = _cursor.getColumnIndexOrThrow("cheerSenderName");
          final int _cursorIndexOfCheertype = _cursor.getColumnIndexOrThrow("cheertype");
          final int _cursorIndexOfFitnessMessageId = _cursor.getColumnIndexOrThrow("fitnessMessageId");
          final int _cursorIndexOfBuddyMessage = _cursor.getColumnIndexOrThrow("buddyMessage");
          final int _cursorIndexOfBadgeType = _cursor.getColumnIndexOrThrow("badgeType");
          final int _cursorIndexOfBadgeTitle = _cursor.getColumnIndexOrThrow("badgeTitle");
          final int _cursorIndexOfBadgeDesc = _cursor.getColumnIndexOrThrow("badgeDesc");
          final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
          final int _cursorIndexOfIsRestingDay = _cursor.getColumnIndexOrThrow("is_resting_day");
          final int _cursorIndexOfRunDistance = _cursor.getColumnIndexOrThrow("run_distance");
          final int _cursorIndexOfRunDuration = _cursor.getColumnIndexOrThrow("run_duration");
          final int _cursorIndexOfRunCalories = _cursor.getColumnIndexOrThrow("run_calories");
          final int _cursorIndexOfPlanProgress = _cursor.getColumnIndexOrThrow("plan_progress");
          final int _cursorIndexOfReminderTitle = _cursor.getColumnIndexOrThrow("reminderTitle");
          final int _cursorIndexOfReminderTitle2 = _cursor.getColumnIndexOrThrow("reminderTitle2");
          final int _cursorIndexOfReminderDescription = _cursor.getColumnIndexOrThrow("reminderDescription");
          final int _cursorIndexOfActivitySessionId = _cursor.getColumnIndexOrThrow("session_id");
          final int _cursorIndexOfActivitySessionLocality = _cursor.getColumnIndexOrThrow("session_locality");
          final int _cursorIndexOfActivitySessionDistance = _cursor.getColumnIndexOrThrow("session_distance");
          final int _cursorIndexOfActivitySessionDuration = _cursor.getColumnIndexOrThrow("session_duration");
          final int _cursorIndexOfActivitySessionPace = _cursor.getColumnIndexOrThrow("session_pace");
          final TimeLineData _result;
          // An empty cursor leads to the null branch.
          if(_cursor.moveToFirst()) {
            final TimeLineData _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTimeline_data_type;
            _tmpTimeline_data_type = _cursor.getString(_cursorIndexOfTimeLineDataType);
            // Core fields go through the constructor and logId is assigned after.
            _item = new TimeLineData(_tmpTimestamp,_tmpDate,_tmpTimeline_data_type);
            final String _tmpLogId;
            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            _item.logId = _tmpLogId;
            final CheckIn _tmpCheckInData;
            // CheckIn is present when any of its fifteen columns is non-NULL.
            if (!( _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocality)  && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPlaceId)  && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceVicivity)  && _cursor.isNull(_cursorIndexOfPlaceSelectedTime) && _cursor.isNull(_cursorIndexOfPredictedplaceId)  && _cursor.isNull(_cursorIndexOfPredictedplaceName) && _cursor.isNull(_cursorIndexOfPredictedplaceVicivity)  && _cursor.isNull(_cursorIndexOfPredictedplaceSelectedTime) && _cursor.isNull(_cursorIndexOfPhotoes)  && _cursor.isNull(_cursorIndexOfMediaListBeans) && _cursor.isNull(_cursorIndexOfPredictedMediaListBeans))) {
              _tmpCheckInData = new CheckIn();
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpCheckInData.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpCheckInData.setLongitude(_tmpLongitude);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpCheckInData.setLocality(_tmpLocality);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpCheckInData.setAddress(_tmpAddress);
              final String _tmpPlace_id;
              _tmpPlace_id = _cursor.getString(_cursorIndexOfPlaceId);
              _tmpCheckInData.setPlace_id(_tmpPlace_id);
              final String _tmpPlaceName;
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
              _tmpCheckInData.setPlaceName(_tmpPlaceName);
              final String _tmpPlaceVicivity;
              _tmpPlaceVicivity = _cursor.getString(_cursorIndexOfPlaceVicivity);
              _tmpCheckInData.setPlaceVicivity(_tmpPlaceVicivity);
              final String _tmpPlaceSelectedTime;
              _tmpPlaceSelectedTime = _cursor.getString(_cursorIndexOfPlaceSelectedTime);
              _tmpCheckInData.setPlaceSelectedTime(_tmpPlaceSelectedTime);
              final String _tmpPredictedplace_id;
              _tmpPredictedplace_id = _cursor.getString(_cursorIndexOfPredictedplaceId);
              _tmpCheckInData.setPredictedplace_id(_tmpPredictedplace_id);
              final String _tmpPredictedplaceName;
              _tmpPredictedplaceName = _cursor.getString(_cursorIndexOfPredictedplaceName);
              _tmpCheckInData.setPredictedplaceName(_tmpPredictedplaceName);
              final String _tmpPredictedplaceVicivity;
              _tmpPredictedplaceVicivity = _cursor.getString(_cursorIndexOfPredictedplaceVicivity);
              _tmpCheckInData.setPredictedplaceVicivity(_tmpPredictedplaceVicivity);
              final String _tmpPredictedplaceSelectedTime;
              _tmpPredictedplaceSelectedTime = _cursor.getString(_cursorIndexOfPredictedplaceSelectedTime);
              _tmpCheckInData.setPredictedplaceSelectedTime(_tmpPredictedplaceSelectedTime);
              final List<String> _tmpPhotoes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPhotoes);
              // The stored photo text becomes the CheckIn's photo list.
              _tmpPhotoes = ConvertorsMediaList.frommStringToListString(_tmp);
              _tmpCheckInData.setPhotoes(_tmpPhotoes);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMediaListBeans);
              _tmpCheckInData.setMediaListBeanList(ConvertorsMediaList.frommStringToMediaList(_tmp_1));
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfPredictedMediaListBeans);
              _tmpCheckInData.setPredictedMediaListBeans(ConvertorsMediaList.frommStringToMediaList(_tmp_2));
            }  else  {
              _tmpCheckInData = null;
            }
            final Fitness _tmpFitnessData;
            // Fitness is present when any of its four columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfStepsValue) && _cursor.isNull(_cursorIndexOfStepstarget) && _cursor.isNull(_cursorIndexOfCalories)  && _cursor.isNull(_cursorIndexOfDistance))) {
              _tmpFitnessData = new Fitness();
              final int _tmpStepsValue;
              _tmpStepsValue = _cursor.getInt(_cursorIndexOfStepsValue);
              _tmpFitnessData.setStepsValue(_tmpStepsValue);
              final int _tmpStepstarget;
              _tmpStepstarget = _cursor.getInt(_cursorIndexOfStepstarget);
              _tmpFitnessData.setStepstarget(_tmpStepstarget);
              final double _tmpCalories;
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
              _tmpFitnessData.setCalories(_tmpCalories);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpFitnessData.setDistance(_tmpDistance);
            } else  {
              _tmpFitnessData = null;
            }
            final Sleep _tmpSleepData;
            // Sleep is present when any of its five columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfSleepValue) && _cursor.isNull(_cursorIndexOfDeepSleep) && _cursor.isNull(_cursorIndexOfLightSleep)  && _cursor.isNull(_cursorIndexOfAwake) && _cursor.isNull(_cursorIndexOfSleeptarget))) {
              _tmpSleepData = new Sleep();
              final int _tmpSleepValue;
              _tmpSleepValue = _cursor.getInt(_cursorIndexOfSleepValue);
              _tmpSleepData.setSleepValue(_tmpSleepValue);
              final int _tmpDeepSleep;
              _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
              _tmpSleepData.setDeepSleep(_tmpDeepSleep);
              final int _tmpLightSleep;
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
              _tmpSleepData.setLightSleep(_tmpLightSleep);
              final int _tmpAwake;
              _tmpAwake = _cursor.getInt(_cursorIndexOfAwake);
              _tmpSleepData.setAwake(_tmpAwake);
              final int _tmpSleeptarget;
              _tmpSleeptarget = _cursor.getInt(_cursorIndexOfSleeptarget);
              _tmpSleepData.setSleeptarget(_tmpSleeptarget);
            } else  {
              _tmpSleepData = null;
            }
            final Cheer _tmpCheerData;
            // Cheer is present when any of its four text columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfCheerSenderName) && _cursor.isNull(_cursorIndexOfCheertype) && _cursor.isNull(_cursorIndexOfFitnessMessageId)  && _cursor.isNull(_cursorIndexOfBuddyMessage))) {
              _tmpCheerData = new Cheer();
              final String _tmpCheerSenderName;
              _tmpCheerSenderName = _cursor.getString(_cursorIndexOfCheerSenderName);
              _tmpCheerData.setCheerSenderName(_tmpCheerSenderName);
              final String _tmpCheertype;
              _tmpCheertype = _cursor.getString(_cursorIndexOfCheertype);
              _tmpCheerData.setCheertype(_tmpCheertype);
              final String _tmpFitnessMessageId;
              _tmpFitnessMessageId = _cursor.getString(_cursorIndexOfFitnessMessageId);
              _tmpCheerData.setFitnessMessageId(_tmpFitnessMessageId);
              final String _tmpBuddyMessage;
              _tmpBuddyMessage = _cursor.getString(_cursorIndexOfBuddyMessage);
              _tmpCheerData.setBuddyMessage(_tmpBuddyMessage);
            } else  {
              _tmpCheerData = null;
            }
            final Badge _tmpBadgeData;
            // Badge is present when any of its four text columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfBadgeType) && _cursor.isNull(_cursorIndexOfBadgeTitle) && _cursor.isNull(_cursorIndexOfBadgeDesc)  && _cursor.isNull(_cursorIndexOfBadgeUrl))) {
              _tmpBadgeData = new Badge();
              final String _tmpBadgeType;
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
              _tmpBadgeData.setBadgeType(_tmpBadgeType);
              final String _tmpBadgeTitle;
              _tmpBadgeTitle = _cursor.getString(_cursorIndexOfBadgeTitle);
              _tmpBadgeData.setBadgeTitle(_tmpBadgeTitle);
              final String _tmpBadgeDesc;
              _tmpBadgeDesc = _cursor.getString(_cursorIndexOfBadgeDesc);
              _tmpBadgeData.setBadgeDesc(_tmpBadgeDesc);
              final String _tmpBadgeUrl;
              _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _tmpBadgeData.setBadgeUrl(_tmpBadgeUrl);
            } else  {
              _tmpBadgeData = null;
            }
            final RunRemainder _tmpRunRemainder;
            // RunRemainder columns are still read here, because only the row's type is filtered,
            // not which column blocks are filled.
            if (!(_cursor.isNull(_cursorIndexOfIsRestingDay) && _cursor.isNull(_cursorIndexOfRunDistance) && _cursor.isNull(_cursorIndexOfRunDuration) && _cursor.isNull(_cursorIndexOfRunCalories) && _cursor.isNull(_cursorIndexOfPlanProgress) && _cursor.isNull(_cursorIndexOfReminderTitle) && _cursor.isNull(_cursorIndexOfReminderTitle2) && _cursor.isNull(_cursorIndexOfReminderDescription))) {
              _tmpRunRemainder = new RunRemainder();
              final boolean _tmpIsRestingDay;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsRestingDay);
              // Any non-zero stored flag reads as true.
              _tmpIsRestingDay = _tmp_3 != 0;
              _tmpRunRemainder.isRestingDay = _tmpIsRestingDay;
              final int _tmpRun_distance;
              _tmpRun_distance = _cursor.getInt(_cursorIndexOfRunDistance);
              _tmpRunRemainder.run_distance = _tmpRun_distance;
              final int _tmpRun_duration;
              _tmpRun_duration = _cursor.getInt(_cursorIndexOfRunDuration);
              _tmpRunRemainder.run_duration = _tmpRun_duration;
              final double _tmpRun_calories;
              _tmpRun_calories = _cursor.getDouble(_cursorIndexOfRunCalories);
              _tmpRunRemainder.run_calories = _tmpRun_calories;
              final double _tmpPlan_progress;
              _tmpPlan_progress = _cursor.getDouble(_cursorIndexOfPlanProgress);
              _tmpRunRemainder.setPlan_progress(_tmpPlan_progress);
              final String _tmpReminderTitle;
              _tmpReminderTitle = _cursor.getString(_cursorIndexOfReminderTitle);
              _tmpRunRemainder.setReminderTitle(_tmpReminderTitle);
              final String _tmpReminderTitle2;
              _tmpReminderTitle2 = _cursor.getString(_cursorIndexOfReminderTitle2);
              _tmpRunRemainder.setReminderTitle2(_tmpReminderTitle2);
              final String _tmpReminderDescription;
              _tmpReminderDescription = _cursor.getString(_cursorIndexOfReminderDescription);
              _tmpRunRemainder.setReminderDescription(_tmpReminderDescription);
            } else  {
              _tmpRunRemainder = null;
            }

            final ActivitySession _tmpActivitySession;
            // ActivitySession columns are also read. A non-ACTIVITY_SESSION row that carries
            // session values returns them.
            if (!(_cursor.isNull(_cursorIndexOfActivitySessionId) && _cursor.isNull(_cursorIndexOfActivitySessionLocality) && _cursor.isNull(_cursorIndexOfActivitySessionDistance)  && _cursor.isNull(_cursorIndexOfActivitySessionDuration)  && _cursor.isNull(_cursorIndexOfActivitySessionPace)) ) {
              _tmpActivitySession = new ActivitySession();
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfActivitySessionId);
              _tmpActivitySession.setSessionId(_tmpSessionId);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfActivitySessionLocality);
              _tmpActivitySession.setLocality(_tmpLocality);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfActivitySessionDistance);
              _tmpActivitySession.setDistance(_tmpDistance);
              final int _tmpDuration;
              _tmpDuration= _cursor.getInt(_cursorIndexOfActivitySessionDuration);
              _tmpActivitySession.setDuration(_tmpDuration);
              final String _tmpPace;
              _tmpPace = _cursor.getString(_cursorIndexOfActivitySessionPace);
              _tmpActivitySession.setPace(_tmpPace);
            } else {
              _tmpActivitySession = null;
            }
            // The seven nested parts are attached, each null when its block was entirely NULL.
            _item.setCheckInData(_tmpCheckInData);
            _item.setFitnessData(_tmpFitnessData);
            _item.setSleepData(_tmpSleepData);
            _item.setCheerData(_tmpCheerData);
            _item.setBadgeData(_tmpBadgeData);
            _item.setRunRemainder(_tmpRunRemainder);
            _item.setActivitySession(_tmpActivitySession);
            // The rebuilt entry becomes the LiveData's value.
            _result = _item;
          } else {
            // No qualifying row makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor after each compute. The query stays for the next pass.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the zero-argument query to the pool when this LiveData is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
