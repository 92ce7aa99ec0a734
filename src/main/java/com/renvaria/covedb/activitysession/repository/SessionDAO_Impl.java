/*
 * Stores workout sessions in four SQLite tables through Room and reads them back: the sessions
 * themselves and, linked to a session by ses_id, its location, heart-rate and activity rows. The
 * constructor builds reusable insert, update and single-statement helpers once. Each write method
 * then wraps one helper call in a transaction, so a failure rolls back everything that call wrote.
 * Each read returns LiveData that runs its SELECT only when computed, registers a table observer
 * on its first run, and re-queries whenever that table changes, so writes made here reach
 * observers of the same table.
 */
package com.renvaria.covedb.activitysession.repository;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.renvaria.covedb.ConvertorsMediaList;
import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;
import com.renvaria.covedb.activitysession.model.TotalSessionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements SessionDAO over the one RoomDatabase passed to the constructor. Every field is final
 * and set once in the constructor, so a single instance serves all later calls. The SQL for writes
 * lives in the adapters and shared statements built there. The SELECT text for each read is
 * written inline in its own method.
 */
public class SessionDAO_Impl implements SessionDAO {
    /**
     * Used in the constructor to build every adapter and statement. The public methods use it to
     * open and end transactions, to run queries, and to reach the invalidation tracker that drives
     * LiveData refreshes.
     */
    private final RoomDatabase db;
    /**
     * One insertion adapter per table. Each pairs an INSERT OR REPLACE statement with a bind
     * routine that copies entity getters into placeholders in the exact column order of that
     * statement. The adapter keeps its statement and reuses it across calls instead of preparing
     * new SQL each time.
     */
    private final EntityInsertionAdapter<EntitySession> __insertionAdapterOfEntitySession;
    private final EntityInsertionAdapter<EntityLocation> __insertionAdapterOfEntityLocation;
    private final EntityInsertionAdapter<EntityHeartRate> __insertionAdapterOfEntityHeartRate;
    private final EntityInsertionAdapter<EntitySessionActivity> __insertionAdapterOfEntitySessionActivity;
    /**
     * One update adapter per table. Each matches a row by that table's key column and rewrites
     * every column of it. Because these are UPDATE statements, an entity with no matching row
     * changes nothing and is never inserted.
     */
    private final EntityDeletionOrUpdateAdapter<EntitySession> __updateAdapterOfEntitySession;
    private final EntityDeletionOrUpdateAdapter<EntityLocation> __updateAdapterOfEntityLocation;
    private final EntityDeletionOrUpdateAdapter<EntityHeartRate> __updateAdapterOfEntityHeartRate;
    private final EntityDeletionOrUpdateAdapter<EntitySessionActivity> __updateAdapterOfEntitySessionActivity;
    /**
     * Single-purpose statements: one sets a single session column and four delete rows. Each is
     * acquired before use and released afterwards, so later calls share the prepared statement
     * instead of preparing it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFitnessSessionIdBySessionId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSessionById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteHrBySessionId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocationBySessionId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSessionActivityBySessionId;

    /**
     * Only builds objects; no SQL runs here. Each adapter's bind method is called once for every
     * entity written through it, so a change to an adapter's query text and a change to its bind
     * order must always be made together.
     */
    public SessionDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        // Insert adapter for session rows. All 30 columns come from the entity, including
        // session_id, the column the update and delete statements match on. Nothing in this class
        // generates that id, so the caller must set it before inserting.
        this.__insertionAdapterOfEntitySession = new EntityInsertionAdapter<EntitySession>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, writing a session whose key already exists deletes the
                // old row and inserts the new one. Every column is overwritten as a result, and
                // any field left null in the entity becomes NULL instead of keeping its earlier
                // stored value.
                return "INSERT OR REPLACE INTO `session`(`session_id`,`fitnessSessionId`,`sessionType`,`sessionStartDate`,`sessionEndDate`,`target`,`date`,`totalSteps`,`totalDistance`,`totalDuration`,`totalCalories`,`minHr`,`maxHr`,`avgHr`,`avgPace`,`restingHr`,`total_walk_steps`,`total_run_steps`,`total_walk_calories`,`total_run_calories`,`total_walk_distance`,`total_run_distance`,`session_base_unit`,`weight`,`height`,`runningStrideLength`,`walkingStrideLength`,`race_join_id`,`event_id`,`exertionPer250m`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntitySession value) {
                // Each nullable field follows one pattern: a null getter binds SQL NULL, otherwise
                // the typed value is bound. Placeholder numbers are 1-based and follow the column
                // list in the query, so session_id is 1 and exertionPer250m is 30. Adding a column
                // in the middle means renumbering every bind after it.
                if (value.getSession_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSession_id());
                }
                if (value.getFitnessSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFitnessSessionId());
                }
                if (value.getSessionType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSessionType());
                }
                if (value.getSessionStartDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSessionStartDate());
                }
                if (value.getSessionEndDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSessionEndDate());
                }
                if (value.getTarget() == null) {
                    stmt.bindNull(6);
                } else {
                    // Whole-number fields such as target, totalSteps, totalDuration and the
                    // heart-rate figures are unboxed and bound with bindLong. The read methods
                    // below return them with getInt into Integer, after an isNull check.
                    stmt.bindLong(6, value.getTarget());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDate());
                }
                if (value.getTotalSteps() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTotalSteps());
                }
                if (value.getTotalDistance() == null) {
                    stmt.bindNull(9);
                } else {
                    // Distance and calorie totals, including the separate walk and run figures,
                    // are bound with bindDouble and read back with getDouble, so fractional values
                    // keep their fraction.
                    stmt.bindDouble(9, value.getTotalDistance());
                }
                if (value.getTotalDuration() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getTotalDuration());
                }
                if (value.getTotalCalories() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.getTotalCalories());
                }
                if (value.getMinHr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getMinHr());
                }
                if (value.getMaxHr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMaxHr());
                }
                if (value.getAvgHr() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAvgHr());
                }
                if (value.getAvgPace() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getAvgPace());
                }
                if (value.getRestingHr() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getRestingHr());
                }
                if (value.getTotal_walk_steps() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getTotal_walk_steps());
                }
                if (value.getTotal_run_steps() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getTotal_run_steps());
                }
                if (value.getTotal_walk_calories() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getTotal_walk_calories());
                }
                if (value.getTotal_run_calories() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getTotal_run_calories());
                }
                if (value.getTotal_walk_distance() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.getTotal_walk_distance());
                }
                if (value.getTotal_run_distance() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.getTotal_run_distance());
                }
                if (value.getSession_base_unit() == null) {
                    stmt.bindNull(23);
                } else {
                    // session_base_unit, race_join_id and event_id are plain text columns. A null
                    // string binds NULL and reads back as null.
                    stmt.bindString(23, value.getSession_base_unit());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getWeight());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getHeight());
                }
                if (value.getRunningStrideLength() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getRunningStrideLength());
                }
                if (value.getWalkingStrideLength() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getWalkingStrideLength());
                }
                if (value.getRace_join_id() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getRace_join_id());
                }
                if (value.getEvent_id() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getEvent_id());
                }
                final String _tmp;
                // The exertion list cannot be bound directly, so
                // ConvertorsMediaList.fromListDouble first turns it into one string. If the
                // converter returns null, the column is stored as NULL. The read methods reverse
                // this with frommStringToListDouble, so the two converters must stay in step or
                // stored lists will not read back as written.
                _tmp = ConvertorsMediaList.fromListDouble(value.getExertionPer250m());
                if (_tmp == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp);
                }
            }
        };
        // Insert adapter for location rows. Each row belongs to a session through ses_id, and the
        // rows for one session are later read back, or deleted, by that value.
        this.__insertionAdapterOfEntityLocation = new EntityInsertionAdapter<EntityLocation>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a loc_id of 0 into NULL. An entity whose id is still 0 is
                // therefore inserted with a NULL id instead of 0. A non-zero id is written as
                // given: with id 42 under OR REPLACE, the new row overwrites an existing row 42.
                return "INSERT OR REPLACE INTO `location`(`loc_id`,`ses_id`,`startTime`,`endTime`,`logs`,`slotId`,`time_stamp`,`accuracy_coded_values`,`n_minute`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityLocation value) {
                // loc_id is a primitive long, so it is bound without a null check. The only way it
                // becomes NULL is the nullif conversion in the SQL.
                stmt.bindLong(1, value.getLoc_id());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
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
                final String _tmp;
                // logs is a list. fromLocationCodedListArrayList turns it into one string before
                // binding, and a null result stores NULL. The accuracy values below get the same
                // treatment through fromListFloat, each bound to its own placeholder.
                _tmp = ConvertorsMediaList.fromLocationCodedListArrayList(value.getLogs());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getSlotId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSlotId());
                }
                if (value.getTime_stamp() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTime_stamp());
                }
                final String _tmp_1;
                _tmp_1 = ConvertorsMediaList.fromListFloat(value.getAccuracy_coded_values());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                // n_minute is a primitive int and is bound unconditionally, so a row written
                // through this adapter never has a NULL n_minute.
                stmt.bindLong(9, value.getN_minute());
            }
        };
        // Insert adapter for heart-rate rows. Like location, its hr_id passes through nullif(?,
        // 0), so an unset id of 0 is stored as NULL and cannot overwrite a row whose id is 0.
        this.__insertionAdapterOfEntityHeartRate = new EntityInsertionAdapter<EntityHeartRate>(__db) {
            @Override
            public String createQuery() {
                // Fifteen placeholders, numbered in the order of the column list: hr_id is 1,
                // ses_id 2, codedValues 5, minHr to restingHr 8 to 11, n_minute 12, exertion 13,
                // and column1 and column2 are 14 and 15.
                return "INSERT OR REPLACE INTO `heartrate`(`hr_id`,`ses_id`,`startTime`,`endTime`,`codedValues`,`slotId`,`timestamp`,`minHr`,`maxHr`,`avgHr`,`restingHr`,`n_minute`,`exertion`,`column1`,`column2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityHeartRate value) {
                stmt.bindLong(1, value.getHr_id());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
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
                final String _tmp;
                // codedValues holds a list of integers and is serialised with fromListInteger. The
                // read method turns the text back with frommIntegerToListFloat, so these two must
                // agree on the stored form.
                _tmp = ConvertorsMediaList.fromListInteger(value.getCodedValues());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getSlotId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSlotId());
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTimestamp());
                }
                // In the session table minHr, maxHr, avgHr and restingHr are integers. This table
                // binds them with bindString and reads them with getString, so callers supply and
                // receive them as text here.
                if (value.getMinHr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMinHr());
                }
                if (value.getMaxHr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMaxHr());
                }
                if (value.getAvgHr() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAvgHr());
                }
                if (value.getRestingHr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRestingHr());
                }
                // n_minute and exertion are primitives and are bound unconditionally. exertion is
                // the only value in this table bound with bindDouble.
                stmt.bindLong(12, value.getN_minute());
                stmt.bindDouble(13, value.getExertion());
                // column1 and column2 are nullable text columns handled like the other strings:
                // null binds NULL and reads back as null.
                if (value.getColumn1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getColumn1());
                }
                if (value.getColumn2() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getColumn2());
                }
            }
        };
        // Insert adapter for per-session activity rows. id passes through nullif(?, 0) like the
        // ids of the other child tables, and ses_id links each row to its session.
        this.__insertionAdapterOfEntitySessionActivity = new EntityInsertionAdapter<EntitySessionActivity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `activitysession`(`id`,`ses_id`,`pace_coded_value`,`walk_steps_coded_values`,`run_steps_coded_values`,`timestamp`,`startTime`,`endTime`,`n_minute`,`slotId`,`totalSteps`,`pacePerKm`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntitySessionActivity value) {
                stmt.bindLong(1, value.getId());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
                }
                final String _tmp;
                // The pace, walk-steps and run-steps lists all share fromListString. Each result
                // goes to its own placeholder: 3, 4 and 5. Swapping two of the temporary values
                // would store one list in another's column with no error, so keep each converter
                // call next to its bind.
                _tmp = ConvertorsMediaList.fromListString(value.getPace_coded_value());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = ConvertorsMediaList.fromListString(value.getWalk_steps_coded_values());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = ConvertorsMediaList.fromListString(value.getRun_steps_coded_values());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTimestamp());
                }
                if (value.getStartTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEndTime());
                }
                // n_minute sits between endTime and slotId in this table's column order, unlike
                // location and heartrate where it comes later. Keep its position 9 in step with
                // the query text.
                stmt.bindLong(9, value.getN_minute());
                if (value.getSlotId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSlotId());
                }
                // totalSteps is a primitive int and is always bound. pacePerKm is a nullable
                // Double and may be stored as NULL. The read side mirrors this by checking isNull
                // only for pacePerKm.
                stmt.bindLong(11, value.getTotalSteps());
                if (value.getPacePerKm() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.getPacePerKm());
                }
            }
        };
        // Update adapter for sessions. It rewrites all 30 columns of the row whose session_id
        // equals the entity's own, so any field the caller left null is cleared, not kept. To
        // change only fitnessSessionId, use updateFitnessSessionIdBySessionId instead.
        this.__updateAdapterOfEntitySession = new EntityDeletionOrUpdateAdapter<EntitySession>(__db) {
            @Override
            public String createQuery() {
                // 31 placeholders: the 30 SET values in column order, then the WHERE key. Under OR
                // REPLACE, if the new values clash with a unique constraint held by another row,
                // SQLite deletes that other row instead of failing the update.
                return "UPDATE OR REPLACE `session` SET `session_id` = ?,`fitnessSessionId` = ?,`sessionType` = ?,`sessionStartDate` = ?,`sessionEndDate` = ?,`target` = ?,`date` = ?,`totalSteps` = ?,`totalDistance` = ?,`totalDuration` = ?,`totalCalories` = ?,`minHr` = ?,`maxHr` = ?,`avgHr` = ?,`avgPace` = ?,`restingHr` = ?,`total_walk_steps` = ?,`total_run_steps` = ?,`total_walk_calories` = ?,`total_run_calories` = ?,`total_walk_distance` = ?,`total_run_distance` = ?,`session_base_unit` = ?,`weight` = ?,`height` = ?,`runningStrideLength` = ?,`walkingStrideLength` = ?,`race_join_id` = ?,`event_id` = ?,`exertionPer250m` = ? WHERE `session_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntitySession value) {
                // Steps 1 to 30 repeat the insert adapter's bind routine, converter included. The
                // two routines must be edited together, or inserted and updated sessions will
                // store columns differently.
                if (value.getSession_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSession_id());
                }
                if (value.getFitnessSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFitnessSessionId());
                }
                if (value.getSessionType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSessionType());
                }
                if (value.getSessionStartDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSessionStartDate());
                }
                if (value.getSessionEndDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSessionEndDate());
                }
                if (value.getTarget() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTarget());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDate());
                }
                if (value.getTotalSteps() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTotalSteps());
                }
                if (value.getTotalDistance() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.getTotalDistance());
                }
                if (value.getTotalDuration() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getTotalDuration());
                }
                if (value.getTotalCalories() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.getTotalCalories());
                }
                if (value.getMinHr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getMinHr());
                }
                if (value.getMaxHr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMaxHr());
                }
                if (value.getAvgHr() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAvgHr());
                }
                if (value.getAvgPace() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getAvgPace());
                }
                if (value.getRestingHr() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getRestingHr());
                }
                if (value.getTotal_walk_steps() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getTotal_walk_steps());
                }
                if (value.getTotal_run_steps() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getTotal_run_steps());
                }
                if (value.getTotal_walk_calories() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getTotal_walk_calories());
                }
                if (value.getTotal_run_calories() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getTotal_run_calories());
                }
                if (value.getTotal_walk_distance() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.getTotal_walk_distance());
                }
                if (value.getTotal_run_distance() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.getTotal_run_distance());
                }
                if (value.getSession_base_unit() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSession_base_unit());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getWeight());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getHeight());
                }
                if (value.getRunningStrideLength() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getRunningStrideLength());
                }
                if (value.getWalkingStrideLength() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getWalkingStrideLength());
                }
                if (value.getRace_join_id() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getRace_join_id());
                }
                if (value.getEvent_id() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getEvent_id());
                }
                final String _tmp;
                _tmp = ConvertorsMediaList.fromListDouble(value.getExertionPer250m());
                if (_tmp == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp);
                }
                // Placeholder 31 is the WHERE key, so session_id is bound twice: as the new value
                // at 1 and as the match at 31. For session "A" both are "A" and the key is
                // unchanged. A null session_id binds NULL, which matches no row, so nothing is
                // updated.
                if (value.getSession_id() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getSession_id());
                }
            }
        };
        // Update adapter for locations, matched on loc_id. It has ten placeholders: nine SET
        // values and then the key.
        this.__updateAdapterOfEntityLocation = new EntityDeletionOrUpdateAdapter<EntityLocation>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `location` SET `loc_id` = ?,`ses_id` = ?,`startTime` = ?,`endTime` = ?,`logs` = ?,`slotId` = ?,`time_stamp` = ?,`accuracy_coded_values` = ?,`n_minute` = ? WHERE `loc_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityLocation value) {
                // Unlike the insert, loc_id is bound here as given, with no nullif. An entity
                // still holding 0 can only update a row whose loc_id is 0, if such a row exists.
                stmt.bindLong(1, value.getLoc_id());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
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
                final String _tmp;
                _tmp = ConvertorsMediaList.fromLocationCodedListArrayList(value.getLogs());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getSlotId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSlotId());
                }
                if (value.getTime_stamp() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTime_stamp());
                }
                final String _tmp_1;
                _tmp_1 = ConvertorsMediaList.fromListFloat(value.getAccuracy_coded_values());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                stmt.bindLong(9, value.getN_minute());
                // Placeholder 10 is the WHERE key, the same loc_id bound at 1, so an update
                // rewrites that row in place without changing its id.
                stmt.bindLong(10, value.getLoc_id());
            }
        };
        // Update adapter for heart-rate rows, matched on hr_id. It has 16 placeholders: the
        // fifteen SET values in insert order, then the key.
        this.__updateAdapterOfEntityHeartRate = new EntityDeletionOrUpdateAdapter<EntityHeartRate>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `heartrate` SET `hr_id` = ?,`ses_id` = ?,`startTime` = ?,`endTime` = ?,`codedValues` = ?,`slotId` = ?,`timestamp` = ?,`minHr` = ?,`maxHr` = ?,`avgHr` = ?,`restingHr` = ?,`n_minute` = ?,`exertion` = ?,`column1` = ?,`column2` = ? WHERE `hr_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityHeartRate value) {
                // hr_id is bound raw here, not through nullif, since an update must name the exact
                // row it rewrites.
                stmt.bindLong(1, value.getHr_id());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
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
                final String _tmp;
                _tmp = ConvertorsMediaList.fromListInteger(value.getCodedValues());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getSlotId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSlotId());
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTimestamp());
                }
                if (value.getMinHr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMinHr());
                }
                if (value.getMaxHr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMaxHr());
                }
                if (value.getAvgHr() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAvgHr());
                }
                if (value.getRestingHr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRestingHr());
                }
                stmt.bindLong(12, value.getN_minute());
                stmt.bindDouble(13, value.getExertion());
                if (value.getColumn1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getColumn1());
                }
                if (value.getColumn2() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getColumn2());
                }
                // The trailing hr_id feeds WHERE hr_id = ?. A record with hr_id 7 rewrites row 7
                // only and leaves the other rows of the same session alone.
                stmt.bindLong(16, value.getHr_id());
            }
        };
        // Update adapter for activity rows, matched on id. The three list columns are
        // re-serialised with fromListString exactly as on insert, so an updated row can be read
        // back the same way as an inserted one.
        this.__updateAdapterOfEntitySessionActivity = new EntityDeletionOrUpdateAdapter<EntitySessionActivity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `activitysession` SET `id` = ?,`ses_id` = ?,`pace_coded_value` = ?,`walk_steps_coded_values` = ?,`run_steps_coded_values` = ?,`timestamp` = ?,`startTime` = ?,`endTime` = ?,`n_minute` = ?,`slotId` = ?,`totalSteps` = ?,`pacePerKm` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntitySessionActivity value) {
                stmt.bindLong(1, value.getId());
                if (value.getSes_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSes_id());
                }
                final String _tmp;
                _tmp = ConvertorsMediaList.fromListString(value.getPace_coded_value());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = ConvertorsMediaList.fromListString(value.getWalk_steps_coded_values());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = ConvertorsMediaList.fromListString(value.getRun_steps_coded_values());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTimestamp());
                }
                if (value.getStartTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEndTime());
                }
                stmt.bindLong(9, value.getN_minute());
                if (value.getSlotId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSlotId());
                }
                stmt.bindLong(11, value.getTotalSteps());
                if (value.getPacePerKm() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.getPacePerKm());
                }
                // Placeholder 13 is the WHERE key. The same id is also written at 1, so the row
                // keeps its key.
                stmt.bindLong(13, value.getId());
            }
        };
        // Sets only fitnessSessionId on one session row and leaves every other column untouched.
        // updateSession, by contrast, rewrites the whole row from an entity.
        this.__preparedStmtOfUpdateFitnessSessionIdBySessionId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new fitnessSessionId and placeholder 2 is the session to
                // change. The calling method binds its arguments in this SQL order, which is the
                // reverse of its parameter list.
                final String _query = "UPDATE session set fitnessSessionId=? WHERE session_id=?";
                return _query;
            }
        };
        // Removes the session row whose session_id matches. This statement names only the session
        // table. Location, heartrate and activitysession rows are removed by the separate ses_id
        // deletes below.
        this.__preparedStmtOfDeleteSessionById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM session WHERE session_id=?";
                return _query;
            }
        };
        // Removes every heart-rate row whose ses_id matches. One session may own many such rows,
        // and all of them go in one execution.
        this.__preparedStmtOfDeleteHrBySessionId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM heartrate WHERE ses_id=?";
                return _query;
            }
        };
        // Removes every location row whose ses_id matches, across all of that session's slots.
        this.__preparedStmtOfDeleteLocationBySessionId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM location WHERE ses_id=?";
                return _query;
            }
        };
        // Removes every activity row whose ses_id matches. Like the other child deletes, it
        // matches on ses_id, not on the row's own id.
        this.__preparedStmtOfDeleteSessionActivityBySessionId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM activitysession WHERE ses_id=?";
                return _query;
            }
        };
    }

    /**
     * Writes one session in its own transaction. If the insert throws, setTransactionSuccessful is
     * skipped, endTransaction in the finally block rolls back, and the exception still reaches the
     * caller.
     */
    @Override
    public void insertSession(EntitySession entitySession) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntitySession.insert(entitySession);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction. The adapter binds and runs its statement once per
     * element, so if any element fails, rows written earlier in the same call are rolled back as
     * well. An empty list writes nothing.
     */
    @Override
    public void insertAllSession(List<EntitySession> sessionList) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntitySession.insert(sessionList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one location row. A loc_id of 0 becomes NULL on insert, while a set id replaces the
     * existing row with that id.
     */
    @Override
    public void insertLocation(EntityLocation location) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntityLocation.insert(location);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Batch form of insertLocation, so all rows commit together or none do. Elements whose loc_id
     * is 0 are each inserted with a NULL id, rather than each replacing a row with id 0.
     */
    @Override
    public void insertLocationList(List<EntityLocation> locationList) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntityLocation.insert(locationList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one heart-rate row in its own transaction, with the same id and replace rules as the
     * location insert.
     */
    @Override
    public void insertHeartRateData(EntityHeartRate heartRate) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntityHeartRate.insert(heartRate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Batch form of insertHeartRateData. The whole list commits or rolls back as a unit, which
     * keeps a session's heart-rate samples from being half written.
     */
    @Override
    public void insertHeartRateDataList(List<EntityHeartRate> heartRateList) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntityHeartRate.insert(heartRateList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one activity row in its own transaction. Its three list fields are serialised to text
     * before binding.
     */
    @Override
    public void insertSessionActivityData(EntitySessionActivity entitySessionActivity) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntitySessionActivity.insert(entitySessionActivity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Batch form of insertSessionActivityData. All elements share one transaction, so a failing
     * element undoes the earlier ones from the same call.
     */
    @Override
    public void insertSessionActivityDataList(List<EntitySessionActivity> entitySessionActivityList) {
        db.beginTransaction();
        try {
            __insertionAdapterOfEntitySessionActivity.insert(entitySessionActivityList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites an existing session row, matched by session_id. handle returns how many rows
     * changed, but the count is dropped, so a session that is not stored yet is ignored silently
     * rather than inserted. New sessions go through insertSession.
     */
    @Override
    public void updateSession(EntitySession entitySession) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntitySession.handle(entitySession);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates every session in the list in one transaction. Each element is matched by its own
     * session_id, and an element with no matching row is skipped without error.
     */
    @Override
    public void updateAllSession(List<EntitySession> sessionList) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntitySession.handleMultiple(sessionList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the location row whose loc_id matches. A missing row is skipped silently, as in
     * updateSession.
     */
    @Override
    public void updateLocation(EntityLocation location) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntityLocation.handle(location);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each location in the list by its own loc_id, all within one transaction.
     */
    @Override
    public void updateLocationList(List<EntityLocation> locationList) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntityLocation.handleMultiple(locationList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the heart-rate row whose hr_id matches. All fifteen columns are replaced, including
     * the text heart-rate figures.
     */
    @Override
    public void updateHeartRateData(EntityHeartRate heartRate) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntityHeartRate.handle(heartRate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each heart-rate record in the list by its own hr_id, in one transaction, so they
     * commit together or not at all.
     */
    @Override
    public void updateHeartRateDataList(List<EntityHeartRate> heartRateList) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntityHeartRate.handleMultiple(heartRateList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the activity row whose id matches, replacing all three stored lists along with the
     * scalar fields.
     */
    @Override
    public void updateSessionActivityData(EntitySessionActivity entitySessionActivity) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntitySessionActivity.handle(entitySessionActivity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each activity record by its own id inside a single transaction.
     */
    @Override
    public void updateSessionActivityDataList(List<EntitySessionActivity> entitySessionActivityList) {
        db.beginTransaction();
        try {
            __updateAdapterOfEntitySessionActivity.handleMultiple(entitySessionActivityList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets fitnessSessionId for one session. The shared statement is acquired before the
     * transaction opens and released in the finally block after endTransaction, so it goes back
     * for reuse even when binding or execution throws.
     */
    @Override
    public void updateFitnessSessionIdBySessionId(String sessionId, String fitNessSessionId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFitnessSessionIdBySessionId.acquire();
        db.beginTransaction();
        try {
            // Binding follows the SQL, not the parameter list. For sessionId "s1" and
            // fitNessSessionId "f9", "f9" goes to placeholder 1 and "s1" to placeholder 2. A null
            // fitNessSessionId clears the column, which puts the session back into
            // getUnUploadedSession's results.
            int _argIndex = 1;
            if (fitNessSessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, fitNessSessionId);
            }
            _argIndex = 2;
            // A null sessionId binds NULL. In SQL, session_id = NULL is never true, so no row is
            // updated and no error is raised.
            if (sessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sessionId);
            }
            // executeUpdateDelete returns the number of rows changed. The value is discarded, so
            // callers cannot tell whether the session existed.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, so the statement stays held
            // until this call's work has been committed or rolled back.
            db.endTransaction();
            __preparedStmtOfUpdateFitnessSessionIdBySessionId.release(_stmt);
        }
    }

    /**
     * Removes one session row by session_id in its own transaction. This statement does not touch
     * the session's location, heart-rate or activity rows; each of those tables has its own delete
     * method taking the same id.
     */
    @Override
    public void deleteSessionById(String sessionId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionById.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null sessionId binds NULL, which matches no row, so the call deletes nothing.
            if (sessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sessionId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteSessionById.release(_stmt);
        }
    }

    /**
     * Removes all heart-rate rows for one session in a single statement. Zero matches is not an
     * error, and the deleted count is discarded.
     */
    @Override
    public void deleteHrBySessionId(String sessionId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHrBySessionId.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            if (sessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sessionId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteHrBySessionId.release(_stmt);
        }
    }

    /**
     * Removes all location rows for one session. Readers of getLocationDataBy for that session
     * then receive an empty list.
     */
    @Override
    public void deleteLocationBySessionId(String sessionId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationBySessionId.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            if (sessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sessionId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteLocationBySessionId.release(_stmt);
        }
    }

    /**
     * Removes all activity rows for one session by ses_id, with the same null and no-match
     * behaviour as the other deletes.
     */
    @Override
    public void deleteSessionActivityBySessionId(String sessionId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionActivityBySessionId.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            if (sessionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sessionId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteSessionActivityBySessionId.release(_stmt);
        }
    }

    /**
     * Returns LiveData over every session row. No query runs here. It runs in compute, which the
     * LiveData calls when it becomes active and again after each invalidation, and each run builds
     * a new list.
     */
    @Override
    public LiveData<List<EntitySession>> getAllSessionList() {
        final String _sql = "SELECT * FROM session";
        // Acquires a pooled query with zero arguments. It is held for the whole life of the
        // LiveData and returned to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<EntitySession>>() {
            private Observer _observer;

            @Override
            protected List<EntitySession> compute() {
                // The table observer is created on the first compute, not when the LiveData is
                // built. The null check stops later runs from registering a second observer for
                // the same LiveData.
                if (_observer == null) {
                    _observer = new Observer("session") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any write to the session table, from this DAO or elsewhere, marks
                            // the LiveData stale. invalidate then schedules another compute, which
                            // re-runs the whole query and publishes the new list.
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so the observer does not keep this
                    // LiveData alive. Once the LiveData is no longer referenced, the observer can
                    // be collected and stops receiving notifications.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the SELECT. The cursor is closed in the finally block even when a getter or
                // converter throws partway through a row.
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column positions are looked up once per run, not once per row.
                    // getColumnIndexOrThrow throws if a name is missing, so a renamed table column
                    // fails here instead of silently reading the wrong field.
                    final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
                    final int _cursorIndexOfFitnessSessionId = _cursor.getColumnIndexOrThrow("fitnessSessionId");
                    final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
                    final int _cursorIndexOfSessionStartDate = _cursor.getColumnIndexOrThrow("sessionStartDate");
                    final int _cursorIndexOfSessionEndDate = _cursor.getColumnIndexOrThrow("sessionEndDate");
                    final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
                    final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
                    final int _cursorIndexOfTotalDuration = _cursor.getColumnIndexOrThrow("totalDuration");
                    final int _cursorIndexOfTotalCalories = _cursor.getColumnIndexOrThrow("totalCalories");
                    final int _cursorIndexOfMinHr = _cursor.getColumnIndexOrThrow("minHr");
                    final int _cursorIndexOfMaxHr = _cursor.getColumnIndexOrThrow("maxHr");
                    final int _cursorIndexOfAvgHr = _cursor.getColumnIndexOrThrow("avgHr");
                    final int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avgPace");
                    final int _cursorIndexOfRestingHr = _cursor.getColumnIndexOrThrow("restingHr");
                    final int _cursorIndexOfTotalWalkSteps = _cursor.getColumnIndexOrThrow("total_walk_steps");
                    final int _cursorIndexOfTotalRunSteps = _cursor.getColumnIndexOrThrow("total_run_steps");
                    final int _cursorIndexOfTotalWalkCalories = _cursor.getColumnIndexOrThrow("total_walk_calories");
                    final int _cursorIndexOfTotalRunCalories = _cursor.getColumnIndexOrThrow("total_run_calories");
                    final int _cursorIndexOfTotalWalkDistance = _cursor.getColumnIndexOrThrow("total_walk_distance");
                    final int _cursorIndexOfTotalRunDistance = _cursor.getColumnIndexOrThrow("total_run_distance");
                    final int _cursorIndexOfSessionBaseUnit = _cursor.getColumnIndexOrThrow("session_base_unit");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                    final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    final int _cursorIndexOfRunningStrideLength = _cursor.getColumnIndexOrThrow("runningStrideLength");
                    final int _cursorIndexOfWalkingStrideLength = _cursor.getColumnIndexOrThrow("walkingStrideLength");
                    final int _cursorIndexOfRaceJoinId = _cursor.getColumnIndexOrThrow("race_join_id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfExertionPer250m = _cursor.getColumnIndexOrThrow("exertionPer250m");
                    // getCount sizes the list up front. An empty table gives an empty list, never
                    // null.
                    final List<EntitySession> _result = new ArrayList<EntitySession>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EntitySession _item;
                        _item = new EntitySession();
                        final String _tmpSession_id;
                        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
                        _item.setSession_id(_tmpSession_id);
                        final String _tmpFitnessSessionId;
                        _tmpFitnessSessionId = _cursor.getString(_cursorIndexOfFitnessSessionId);
                        _item.setFitnessSessionId(_tmpFitnessSessionId);
                        final String _tmpSessionType;
                        _tmpSessionType = _cursor.getString(_cursorIndexOfSessionType);
                        _item.setSessionType(_tmpSessionType);
                        final String _tmpSessionStartDate;
                        _tmpSessionStartDate = _cursor.getString(_cursorIndexOfSessionStartDate);
                        _item.setSessionStartDate(_tmpSessionStartDate);
                        final String _tmpSessionEndDate;
                        _tmpSessionEndDate = _cursor.getString(_cursorIndexOfSessionEndDate);
                        _item.setSessionEndDate(_tmpSessionEndDate);
                        final Integer _tmpTarget;
                        // Nullable numeric columns are checked with isNull first, so a stored NULL
                        // comes back as a null Integer or Double instead of a number. String
                        // columns skip the check because getString returns null for a NULL value.
                        if (_cursor.isNull(_cursorIndexOfTarget)) {
                            _tmpTarget = null;
                        } else {
                            _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                        }
                        _item.setTarget(_tmpTarget);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.setDate(_tmpDate);
                        final Integer _tmpTotalSteps;
                        if (_cursor.isNull(_cursorIndexOfTotalSteps)) {
                            _tmpTotalSteps = null;
                        } else {
                            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
                        }
                        _item.setTotalSteps(_tmpTotalSteps);
                        final Double _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
                        }
                        _item.setTotalDistance(_tmpTotalDistance);
                        final Integer _tmpTotalDuration;
                        if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
                            _tmpTotalDuration = null;
                        } else {
                            _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
                        }
                        _item.setTotalDuration(_tmpTotalDuration);
                        final Double _tmpTotalCalories;
                        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
                            _tmpTotalCalories = null;
                        } else {
                            _tmpTotalCalories = _cursor.getDouble(_cursorIndexOfTotalCalories);
                        }
                        _item.setTotalCalories(_tmpTotalCalories);
                        final Integer _tmpMinHr;
                        if (_cursor.isNull(_cursorIndexOfMinHr)) {
                            _tmpMinHr = null;
                        } else {
                            _tmpMinHr = _cursor.getInt(_cursorIndexOfMinHr);
                        }
                        _item.setMinHr(_tmpMinHr);
                        final Integer _tmpMaxHr;
                        if (_cursor.isNull(_cursorIndexOfMaxHr)) {
                            _tmpMaxHr = null;
                        } else {
                            _tmpMaxHr = _cursor.getInt(_cursorIndexOfMaxHr);
                        }
                        _item.setMaxHr(_tmpMaxHr);
                        final Integer _tmpAvgHr;
                        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
                            _tmpAvgHr = null;
                        } else {
                            _tmpAvgHr = _cursor.getInt(_cursorIndexOfAvgHr);
                        }
                        _item.setAvgHr(_tmpAvgHr);
                        final Integer _tmpAvgPace;
                        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
                            _tmpAvgPace = null;
                        } else {
                            _tmpAvgPace = _cursor.getInt(_cursorIndexOfAvgPace);
                        }
                        _item.setAvgPace(_tmpAvgPace);
                        final Integer _tmpRestingHr;
                        if (_cursor.isNull(_cursorIndexOfRestingHr)) {
                            _tmpRestingHr = null;
                        } else {
                            _tmpRestingHr = _cursor.getInt(_cursorIndexOfRestingHr);
                        }
                        _item.setRestingHr(_tmpRestingHr);
                        final Integer _tmpTotal_walk_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkSteps)) {
                            _tmpTotal_walk_steps = null;
                        } else {
                            _tmpTotal_walk_steps = _cursor.getInt(_cursorIndexOfTotalWalkSteps);
                        }
                        _item.setTotal_walk_steps(_tmpTotal_walk_steps);
                        final Integer _tmpTotal_run_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalRunSteps)) {
                            _tmpTotal_run_steps = null;
                        } else {
                            _tmpTotal_run_steps = _cursor.getInt(_cursorIndexOfTotalRunSteps);
                        }
                        _item.setTotal_run_steps(_tmpTotal_run_steps);
                        final Double _tmpTotal_walk_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkCalories)) {
                            _tmpTotal_walk_calories = null;
                        } else {
                            _tmpTotal_walk_calories = _cursor.getDouble(_cursorIndexOfTotalWalkCalories);
                        }
                        _item.setTotal_walk_calories(_tmpTotal_walk_calories);
                        final Double _tmpTotal_run_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalRunCalories)) {
                            _tmpTotal_run_calories = null;
                        } else {
                            _tmpTotal_run_calories = _cursor.getDouble(_cursorIndexOfTotalRunCalories);
                        }
                        _item.setTotal_run_calories(_tmpTotal_run_calories);
                        final Double _tmpTotal_walk_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkDistance)) {
                            _tmpTotal_walk_distance = null;
                        } else {
                            _tmpTotal_walk_distance = _cursor.getDouble(_cursorIndexOfTotalWalkDistance);
                        }
                        _item.setTotal_walk_distance(_tmpTotal_walk_distance);
                        final Double _tmpTotal_run_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalRunDistance)) {
                            _tmpTotal_run_distance = null;
                        } else {
                            _tmpTotal_run_distance = _cursor.getDouble(_cursorIndexOfTotalRunDistance);
                        }
                        _item.setTotal_run_distance(_tmpTotal_run_distance);
                        final String _tmpSession_base_unit;
                        _tmpSession_base_unit = _cursor.getString(_cursorIndexOfSessionBaseUnit);
                        _item.setSession_base_unit(_tmpSession_base_unit);
                        final Integer _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null;
                        } else {
                            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        }
                        _item.setWeight(_tmpWeight);
                        final Integer _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        _item.setHeight(_tmpHeight);
                        final Integer _tmpRunningStrideLength;
                        if (_cursor.isNull(_cursorIndexOfRunningStrideLength)) {
                            _tmpRunningStrideLength = null;
                        } else {
                            _tmpRunningStrideLength = _cursor.getInt(_cursorIndexOfRunningStrideLength);
                        }
                        _item.setRunningStrideLength(_tmpRunningStrideLength);
                        final Integer _tmpWalkingStrideLength;
                        if (_cursor.isNull(_cursorIndexOfWalkingStrideLength)) {
                            _tmpWalkingStrideLength = null;
                        } else {
                            _tmpWalkingStrideLength = _cursor.getInt(_cursorIndexOfWalkingStrideLength);
                        }
                        _item.setWalkingStrideLength(_tmpWalkingStrideLength);
                        final String _tmpRace_join_id;
                        _tmpRace_join_id = _cursor.getString(_cursorIndexOfRaceJoinId);
                        _item.setRace_join_id(_tmpRace_join_id);
                        final String _tmpEvent_id;
                        _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
                        _item.setEvent_id(_tmpEvent_id);
                        final List<Double> _tmpExertionPer250m;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfExertionPer250m);
                        // The exertion text is decoded with frommStringToListDouble, the
                        // counterpart of fromListDouble on the write path.
                        _tmpExertionPer250m = ConvertorsMediaList.frommStringToListDouble(_tmp);
                        _item.setExertionPer250m(_tmpExertionPer250m);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // finalize returns the pooled query once the garbage collector reclaims this object.
            // It is the only place the query acquired above is released.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Uses the same row mapping as getAllSessionList, limited to sessions whose fitnessSessionId
     * is still NULL. It observes the session table, so setting that id through
     * updateFitnessSessionIdBySessionId triggers a recompute that drops the session from this
     * list.
     */
    @Override
    public LiveData<List<EntitySession>> getUnUploadedSession() {
        // The filter is written "is NULL" because a comparison with "= NULL" is never true in SQL
        // and would match no rows.
        final String _sql = "SELECT * FROM session WHERE fitnessSessionId is NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<EntitySession>>() {
            private Observer _observer;

            @Override
            protected List<EntitySession> compute() {
                // As in the other reads, the observer is registered on the first compute only, and
                // it watches the whole session table, not just the matching rows.
                if (_observer == null) {
                    _observer = new Observer("session") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
                    final int _cursorIndexOfFitnessSessionId = _cursor.getColumnIndexOrThrow("fitnessSessionId");
                    final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
                    final int _cursorIndexOfSessionStartDate = _cursor.getColumnIndexOrThrow("sessionStartDate");
                    final int _cursorIndexOfSessionEndDate = _cursor.getColumnIndexOrThrow("sessionEndDate");
                    final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
                    final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
                    final int _cursorIndexOfTotalDuration = _cursor.getColumnIndexOrThrow("totalDuration");
                    final int _cursorIndexOfTotalCalories = _cursor.getColumnIndexOrThrow("totalCalories");
                    final int _cursorIndexOfMinHr = _cursor.getColumnIndexOrThrow("minHr");
                    final int _cursorIndexOfMaxHr = _cursor.getColumnIndexOrThrow("maxHr");
                    final int _cursorIndexOfAvgHr = _cursor.getColumnIndexOrThrow("avgHr");
                    final int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avgPace");
                    final int _cursorIndexOfRestingHr = _cursor.getColumnIndexOrThrow("restingHr");
                    final int _cursorIndexOfTotalWalkSteps = _cursor.getColumnIndexOrThrow("total_walk_steps");
                    final int _cursorIndexOfTotalRunSteps = _cursor.getColumnIndexOrThrow("total_run_steps");
                    final int _cursorIndexOfTotalWalkCalories = _cursor.getColumnIndexOrThrow("total_walk_calories");
                    final int _cursorIndexOfTotalRunCalories = _cursor.getColumnIndexOrThrow("total_run_calories");
                    final int _cursorIndexOfTotalWalkDistance = _cursor.getColumnIndexOrThrow("total_walk_distance");
                    final int _cursorIndexOfTotalRunDistance = _cursor.getColumnIndexOrThrow("total_run_distance");
                    final int _cursorIndexOfSessionBaseUnit = _cursor.getColumnIndexOrThrow("session_base_unit");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                    final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    final int _cursorIndexOfRunningStrideLength = _cursor.getColumnIndexOrThrow("runningStrideLength");
                    final int _cursorIndexOfWalkingStrideLength = _cursor.getColumnIndexOrThrow("walkingStrideLength");
                    final int _cursorIndexOfRaceJoinId = _cursor.getColumnIndexOrThrow("race_join_id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfExertionPer250m = _cursor.getColumnIndexOrThrow("exertionPer250m");
                    // The result holds only matching rows. When every session has a
                    // fitnessSessionId, observers receive an empty list.
                    final List<EntitySession> _result = new ArrayList<EntitySession>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EntitySession _item;
                        _item = new EntitySession();
                        final String _tmpSession_id;
                        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
                        _item.setSession_id(_tmpSession_id);
                        final String _tmpFitnessSessionId;
                        _tmpFitnessSessionId = _cursor.getString(_cursorIndexOfFitnessSessionId);
                        _item.setFitnessSessionId(_tmpFitnessSessionId);
                        final String _tmpSessionType;
                        _tmpSessionType = _cursor.getString(_cursorIndexOfSessionType);
                        _item.setSessionType(_tmpSessionType);
                        final String _tmpSessionStartDate;
                        _tmpSessionStartDate = _cursor.getString(_cursorIndexOfSessionStartDate);
                        _item.setSessionStartDate(_tmpSessionStartDate);
                        final String _tmpSessionEndDate;
                        _tmpSessionEndDate = _cursor.getString(_cursorIndexOfSessionEndDate);
                        _item.setSessionEndDate(_tmpSessionEndDate);
                        final Integer _tmpTarget;
                        if (_cursor.isNull(_cursorIndexOfTarget)) {
                            _tmpTarget = null;
                        } else {
                            _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                        }
                        _item.setTarget(_tmpTarget);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.setDate(_tmpDate);
                        final Integer _tmpTotalSteps;
                        if (_cursor.isNull(_cursorIndexOfTotalSteps)) {
                            _tmpTotalSteps = null;
                        } else {
                            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
                        }
                        _item.setTotalSteps(_tmpTotalSteps);
                        final Double _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
                        }
                        _item.setTotalDistance(_tmpTotalDistance);
                        final Integer _tmpTotalDuration;
                        if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
                            _tmpTotalDuration = null;
                        } else {
                            _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
                        }
                        _item.setTotalDuration(_tmpTotalDuration);
                        final Double _tmpTotalCalories;
                        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
                            _tmpTotalCalories = null;
                        } else {
                            _tmpTotalCalories = _cursor.getDouble(_cursorIndexOfTotalCalories);
                        }
                        _item.setTotalCalories(_tmpTotalCalories);
                        final Integer _tmpMinHr;
                        if (_cursor.isNull(_cursorIndexOfMinHr)) {
                            _tmpMinHr = null;
                        } else {
                            _tmpMinHr = _cursor.getInt(_cursorIndexOfMinHr);
                        }
                        _item.setMinHr(_tmpMinHr);
                        final Integer _tmpMaxHr;
                        if (_cursor.isNull(_cursorIndexOfMaxHr)) {
                            _tmpMaxHr = null;
                        } else {
                            _tmpMaxHr = _cursor.getInt(_cursorIndexOfMaxHr);
                        }
                        _item.setMaxHr(_tmpMaxHr);
                        final Integer _tmpAvgHr;
                        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
                            _tmpAvgHr = null;
                        } else {
                            _tmpAvgHr = _cursor.getInt(_cursorIndexOfAvgHr);
                        }
                        _item.setAvgHr(_tmpAvgHr);
                        final Integer _tmpAvgPace;
                        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
                            _tmpAvgPace = null;
                        } else {
                            _tmpAvgPace = _cursor.getInt(_cursorIndexOfAvgPace);
                        }
                        _item.setAvgPace(_tmpAvgPace);
                        final Integer _tmpRestingHr;
                        if (_cursor.isNull(_cursorIndexOfRestingHr)) {
                            _tmpRestingHr = null;
                        } else {
                            _tmpRestingHr = _cursor.getInt(_cursorIndexOfRestingHr);
                        }
                        _item.setRestingHr(_tmpRestingHr);
                        final Integer _tmpTotal_walk_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkSteps)) {
                            _tmpTotal_walk_steps = null;
                        } else {
                            _tmpTotal_walk_steps = _cursor.getInt(_cursorIndexOfTotalWalkSteps);
                        }
                        _item.setTotal_walk_steps(_tmpTotal_walk_steps);
                        final Integer _tmpTotal_run_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalRunSteps)) {
                            _tmpTotal_run_steps = null;
                        } else {
                            _tmpTotal_run_steps = _cursor.getInt(_cursorIndexOfTotalRunSteps);
                        }
                        _item.setTotal_run_steps(_tmpTotal_run_steps);
                        final Double _tmpTotal_walk_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkCalories)) {
                            _tmpTotal_walk_calories = null;
                        } else {
                            _tmpTotal_walk_calories = _cursor.getDouble(_cursorIndexOfTotalWalkCalories);
                        }
                        _item.setTotal_walk_calories(_tmpTotal_walk_calories);
                        final Double _tmpTotal_run_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalRunCalories)) {
                            _tmpTotal_run_calories = null;
                        } else {
                            _tmpTotal_run_calories = _cursor.getDouble(_cursorIndexOfTotalRunCalories);
                        }
                        _item.setTotal_run_calories(_tmpTotal_run_calories);
                        final Double _tmpTotal_walk_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkDistance)) {
                            _tmpTotal_walk_distance = null;
                        } else {
                            _tmpTotal_walk_distance = _cursor.getDouble(_cursorIndexOfTotalWalkDistance);
                        }
                        _item.setTotal_walk_distance(_tmpTotal_walk_distance);
                        final Double _tmpTotal_run_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalRunDistance)) {
                            _tmpTotal_run_distance = null;
                        } else {
                            _tmpTotal_run_distance = _cursor.getDouble(_cursorIndexOfTotalRunDistance);
                        }
                        _item.setTotal_run_distance(_tmpTotal_run_distance);
                        final String _tmpSession_base_unit;
                        _tmpSession_base_unit = _cursor.getString(_cursorIndexOfSessionBaseUnit);
                        _item.setSession_base_unit(_tmpSession_base_unit);
                        final Integer _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null;
                        } else {
                            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        }
                        _item.setWeight(_tmpWeight);
                        final Integer _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        _item.setHeight(_tmpHeight);
                        final Integer _tmpRunningStrideLength;
                        if (_cursor.isNull(_cursorIndexOfRunningStrideLength)) {
                            _tmpRunningStrideLength = null;
                        } else {
                            _tmpRunningStrideLength = _cursor.getInt(_cursorIndexOfRunningStrideLength);
                        }
                        _item.setRunningStrideLength(_tmpRunningStrideLength);
                        final Integer _tmpWalkingStrideLength;
                        if (_cursor.isNull(_cursorIndexOfWalkingStrideLength)) {
                            _tmpWalkingStrideLength = null;
                        } else {
                            _tmpWalkingStrideLength = _cursor.getInt(_cursorIndexOfWalkingStrideLength);
                        }
                        _item.setWalkingStrideLength(_tmpWalkingStrideLength);
                        final String _tmpRace_join_id;
                        _tmpRace_join_id = _cursor.getString(_cursorIndexOfRaceJoinId);
                        _item.setRace_join_id(_tmpRace_join_id);
                        final String _tmpEvent_id;
                        _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
                        _item.setEvent_id(_tmpEvent_id);
                        final List<Double> _tmpExertionPer250m;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfExertionPer250m);
                        // Decodes the exertion list the same way as getAllSessionList, so a row
                        // reads back alike through either method.
                        _tmpExertionPer250m = ConvertorsMediaList.frommStringToListDouble(_tmp);
                        _item.setExertionPer250m(_tmpExertionPer250m);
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
     * Returns LiveData for one session. The sessionId is bound once, when the LiveData is built,
     * so every later recompute looks up the same id; watching a different session needs a new
     * call.
     */
    @Override
    public LiveData<EntitySession> getSessionBy(String sessionId) {
        final String _sql = "SELECT * FROM session WHERE session_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null sessionId binds NULL, which session_id = ? never matches, so that LiveData only
        // ever carries null.
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        return new ComputableLiveData<EntitySession>() {
            private Observer _observer;

            @Override
            protected EntitySession compute() {
                // The observer covers the whole session table, so a write to any session, not only
                // this one, re-runs the lookup.
                if (_observer == null) {
                    _observer = new Observer("session") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
                    final int _cursorIndexOfFitnessSessionId = _cursor.getColumnIndexOrThrow("fitnessSessionId");
                    final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
                    final int _cursorIndexOfSessionStartDate = _cursor.getColumnIndexOrThrow("sessionStartDate");
                    final int _cursorIndexOfSessionEndDate = _cursor.getColumnIndexOrThrow("sessionEndDate");
                    final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
                    final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
                    final int _cursorIndexOfTotalDuration = _cursor.getColumnIndexOrThrow("totalDuration");
                    final int _cursorIndexOfTotalCalories = _cursor.getColumnIndexOrThrow("totalCalories");
                    final int _cursorIndexOfMinHr = _cursor.getColumnIndexOrThrow("minHr");
                    final int _cursorIndexOfMaxHr = _cursor.getColumnIndexOrThrow("maxHr");
                    final int _cursorIndexOfAvgHr = _cursor.getColumnIndexOrThrow("avgHr");
                    final int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avgPace");
                    final int _cursorIndexOfRestingHr = _cursor.getColumnIndexOrThrow("restingHr");
                    final int _cursorIndexOfTotalWalkSteps = _cursor.getColumnIndexOrThrow("total_walk_steps");
                    final int _cursorIndexOfTotalRunSteps = _cursor.getColumnIndexOrThrow("total_run_steps");
                    final int _cursorIndexOfTotalWalkCalories = _cursor.getColumnIndexOrThrow("total_walk_calories");
                    final int _cursorIndexOfTotalRunCalories = _cursor.getColumnIndexOrThrow("total_run_calories");
                    final int _cursorIndexOfTotalWalkDistance = _cursor.getColumnIndexOrThrow("total_walk_distance");
                    final int _cursorIndexOfTotalRunDistance = _cursor.getColumnIndexOrThrow("total_run_distance");
                    final int _cursorIndexOfSessionBaseUnit = _cursor.getColumnIndexOrThrow("session_base_unit");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                    final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    final int _cursorIndexOfRunningStrideLength = _cursor.getColumnIndexOrThrow("runningStrideLength");
                    final int _cursorIndexOfWalkingStrideLength = _cursor.getColumnIndexOrThrow("walkingStrideLength");
                    final int _cursorIndexOfRaceJoinId = _cursor.getColumnIndexOrThrow("race_join_id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfExertionPer250m = _cursor.getColumnIndexOrThrow("exertionPer250m");
                    final EntitySession _result;
                    // Only the first row is read. When no row matches, for example after
                    // deleteSessionById removed the session, the LiveData value becomes null, so
                    // observers must handle null.
                    if (_cursor.moveToFirst()) {
                        _result = new EntitySession();
                        final String _tmpSession_id;
                        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
                        _result.setSession_id(_tmpSession_id);
                        final String _tmpFitnessSessionId;
                        _tmpFitnessSessionId = _cursor.getString(_cursorIndexOfFitnessSessionId);
                        _result.setFitnessSessionId(_tmpFitnessSessionId);
                        final String _tmpSessionType;
                        _tmpSessionType = _cursor.getString(_cursorIndexOfSessionType);
                        _result.setSessionType(_tmpSessionType);
                        final String _tmpSessionStartDate;
                        _tmpSessionStartDate = _cursor.getString(_cursorIndexOfSessionStartDate);
                        _result.setSessionStartDate(_tmpSessionStartDate);
                        final String _tmpSessionEndDate;
                        _tmpSessionEndDate = _cursor.getString(_cursorIndexOfSessionEndDate);
                        _result.setSessionEndDate(_tmpSessionEndDate);
                        final Integer _tmpTarget;
                        if (_cursor.isNull(_cursorIndexOfTarget)) {
                            _tmpTarget = null;
                        } else {
                            _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                        }
                        _result.setTarget(_tmpTarget);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _result.setDate(_tmpDate);
                        final Integer _tmpTotalSteps;
                        if (_cursor.isNull(_cursorIndexOfTotalSteps)) {
                            _tmpTotalSteps = null;
                        } else {
                            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
                        }
                        _result.setTotalSteps(_tmpTotalSteps);
                        final Double _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
                        }
                        _result.setTotalDistance(_tmpTotalDistance);
                        final Integer _tmpTotalDuration;
                        if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
                            _tmpTotalDuration = null;
                        } else {
                            _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
                        }
                        _result.setTotalDuration(_tmpTotalDuration);
                        final Double _tmpTotalCalories;
                        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
                            _tmpTotalCalories = null;
                        } else {
                            _tmpTotalCalories = _cursor.getDouble(_cursorIndexOfTotalCalories);
                        }
                        _result.setTotalCalories(_tmpTotalCalories);
                        final Integer _tmpMinHr;
                        if (_cursor.isNull(_cursorIndexOfMinHr)) {
                            _tmpMinHr = null;
                        } else {
                            _tmpMinHr = _cursor.getInt(_cursorIndexOfMinHr);
                        }
                        _result.setMinHr(_tmpMinHr);
                        final Integer _tmpMaxHr;
                        if (_cursor.isNull(_cursorIndexOfMaxHr)) {
                            _tmpMaxHr = null;
                        } else {
                            _tmpMaxHr = _cursor.getInt(_cursorIndexOfMaxHr);
                        }
                        _result.setMaxHr(_tmpMaxHr);
                        final Integer _tmpAvgHr;
                        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
                            _tmpAvgHr = null;
                        } else {
                            _tmpAvgHr = _cursor.getInt(_cursorIndexOfAvgHr);
                        }
                        _result.setAvgHr(_tmpAvgHr);
                        final Integer _tmpAvgPace;
                        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
                            _tmpAvgPace = null;
                        } else {
                            _tmpAvgPace = _cursor.getInt(_cursorIndexOfAvgPace);
                        }
                        _result.setAvgPace(_tmpAvgPace);
                        final Integer _tmpRestingHr;
                        if (_cursor.isNull(_cursorIndexOfRestingHr)) {
                            _tmpRestingHr = null;
                        } else {
                            _tmpRestingHr = _cursor.getInt(_cursorIndexOfRestingHr);
                        }
                        _result.setRestingHr(_tmpRestingHr);
                        final Integer _tmpTotal_walk_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkSteps)) {
                            _tmpTotal_walk_steps = null;
                        } else {
                            _tmpTotal_walk_steps = _cursor.getInt(_cursorIndexOfTotalWalkSteps);
                        }
                        _result.setTotal_walk_steps(_tmpTotal_walk_steps);
                        final Integer _tmpTotal_run_steps;
                        if (_cursor.isNull(_cursorIndexOfTotalRunSteps)) {
                            _tmpTotal_run_steps = null;
                        } else {
                            _tmpTotal_run_steps = _cursor.getInt(_cursorIndexOfTotalRunSteps);
                        }
                        _result.setTotal_run_steps(_tmpTotal_run_steps);
                        final Double _tmpTotal_walk_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkCalories)) {
                            _tmpTotal_walk_calories = null;
                        } else {
                            _tmpTotal_walk_calories = _cursor.getDouble(_cursorIndexOfTotalWalkCalories);
                        }
                        _result.setTotal_walk_calories(_tmpTotal_walk_calories);
                        final Double _tmpTotal_run_calories;
                        if (_cursor.isNull(_cursorIndexOfTotalRunCalories)) {
                            _tmpTotal_run_calories = null;
                        } else {
                            _tmpTotal_run_calories = _cursor.getDouble(_cursorIndexOfTotalRunCalories);
                        }
                        _result.setTotal_run_calories(_tmpTotal_run_calories);
                        final Double _tmpTotal_walk_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalWalkDistance)) {
                            _tmpTotal_walk_distance = null;
                        } else {
                            _tmpTotal_walk_distance = _cursor.getDouble(_cursorIndexOfTotalWalkDistance);
                        }
                        _result.setTotal_walk_distance(_tmpTotal_walk_distance);
                        final Double _tmpTotal_run_distance;
                        if (_cursor.isNull(_cursorIndexOfTotalRunDistance)) {
                            _tmpTotal_run_distance = null;
                        } else {
                            _tmpTotal_run_distance = _cursor.getDouble(_cursorIndexOfTotalRunDistance);
                        }
                        _result.setTotal_run_distance(_tmpTotal_run_distance);
                        final String _tmpSession_base_unit;
                        _tmpSession_base_unit = _cursor.getString(_cursorIndexOfSessionBaseUnit);
                        _result.setSession_base_unit(_tmpSession_base_unit);
                        final Integer _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null;
                        } else {
                            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        }
                        _result.setWeight(_tmpWeight);
                        final Integer _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        _result.setHeight(_tmpHeight);
                        final Integer _tmpRunningStrideLength;
                        if (_cursor.isNull(_cursorIndexOfRunningStrideLength)) {
                            _tmpRunningStrideLength = null;
                        } else {
                            _tmpRunningStrideLength = _cursor.getInt(_cursorIndexOfRunningStrideLength);
                        }
                        _result.setRunningStrideLength(_tmpRunningStrideLength);
                        final Integer _tmpWalkingStrideLength;
                        if (_cursor.isNull(_cursorIndexOfWalkingStrideLength)) {
                            _tmpWalkingStrideLength = null;
                        } else {
                            _tmpWalkingStrideLength = _cursor.getInt(_cursorIndexOfWalkingStrideLength);
                        }
                        _result.setWalkingStrideLength(_tmpWalkingStrideLength);
                        final String _tmpRace_join_id;
                        _tmpRace_join_id = _cursor.getString(_cursorIndexOfRaceJoinId);
                        _result.setRace_join_id(_tmpRace_join_id);
                        final String _tmpEvent_id;
                        _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
                        _result.setEvent_id(_tmpEvent_id);
                        final List<Double> _tmpExertionPer250m;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfExertionPer250m);
                        _tmpExertionPer250m = ConvertorsMediaList.frommStringToListDouble(_tmp);
                        _result.setExertionPer250m(_tmpExertionPer250m);
                    } else {
                        _result = null;
                    }
                    // The value returned here is what the LiveData publishes: a fully populated
                    // session or null, never a partly filled object.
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
     * Returns LiveData over the location rows of one session. It is re-queried whenever the
     * location table changes; writes to other tables, including session, do not trigger it.
     */
    @Override
    public LiveData<List<EntityLocation>> getLocationDataBy(String sessionId) {
        final String _sql = "SELECT * FROM location WHERE ses_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        return new ComputableLiveData<List<EntityLocation>>() {
            private Observer _observer;

            @Override
            protected List<EntityLocation> compute() {
                if (_observer == null) {
                    _observer = new Observer("location") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the query with the ses_id bound when the LiveData was built. Rows come back
                // in the order SQLite returns them, since the SELECT has no ORDER BY.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfLocId = _cursor.getColumnIndexOrThrow("loc_id");
                    final int _cursorIndexOfSesId = _cursor.getColumnIndexOrThrow("ses_id");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfLogs = _cursor.getColumnIndexOrThrow("logs");
                    final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("slotId");
                    final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    final int _cursorIndexOfAccuracyCodedValues = _cursor.getColumnIndexOrThrow("accuracy_coded_values");
                    final int _cursorIndexOfNMinute = _cursor.getColumnIndexOrThrow("n_minute");
                    final List<EntityLocation> _result = new ArrayList<EntityLocation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EntityLocation _item;
                        _item = new EntityLocation();
                        final long _tmpLoc_id;
                        // loc_id and n_minute are read into primitives without an isNull check.
                        // This matches the insert side, which always binds n_minute.
                        _tmpLoc_id = _cursor.getLong(_cursorIndexOfLocId);
                        _item.setLoc_id(_tmpLoc_id);
                        final String _tmpSes_id;
                        _tmpSes_id = _cursor.getString(_cursorIndexOfSesId);
                        _item.setSes_id(_tmpSes_id);
                        final String _tmpStartTime;
                        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                        _item.setStartTime(_tmpStartTime);
                        final String _tmpEndTime;
                        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                        _item.setEndTime(_tmpEndTime);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfLogs);
                        // logs is rebuilt from its stored text with frommStringToCodedValuesList,
                        // the reverse of fromLocationCodedListArrayList on the write path. The
                        // accuracy values below use frommStringToListFloat in the same way.
                        _item.setLogs(ConvertorsMediaList.frommStringToCodedValuesList(_tmp));
                        final String _tmpSlotId;
                        _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
                        _item.setSlotId(_tmpSlotId);
                        final String _tmpTime_stamp;
                        _tmpTime_stamp = _cursor.getString(_cursorIndexOfTimeStamp);
                        _item.setTime_stamp(_tmpTime_stamp);
                        final List<Float> _tmpAccuracy_coded_values;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfAccuracyCodedValues);
                        _tmpAccuracy_coded_values = ConvertorsMediaList.frommStringToListFloat(_tmp_1);
                        _item.setAccuracy_coded_values(_tmpAccuracy_coded_values);
                        final int _tmpN_minute;
                        _tmpN_minute = _cursor.getInt(_cursorIndexOfNMinute);
                        _item.setN_minute(_tmpN_minute);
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
     * Returns LiveData over the heart-rate rows for one session, refreshed on any change to the
     * heartrate table.
     */
    @Override
    public LiveData<List<EntityHeartRate>> getHeartRateDataBy(String sessionId) {
        final String _sql = "SELECT * FROM heartrate WHERE ses_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        return new ComputableLiveData<List<EntityHeartRate>>() {
            private Observer _observer;

            @Override
            protected List<EntityHeartRate> compute() {
                if (_observer == null) {
                    _observer = new Observer("heartrate") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Every heart-rate row with the bound ses_id is read. The cursor may hold many
                // rows per session, one per stored record.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfHrId = _cursor.getColumnIndexOrThrow("hr_id");
                    final int _cursorIndexOfSesId = _cursor.getColumnIndexOrThrow("ses_id");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfCodedValues = _cursor.getColumnIndexOrThrow("codedValues");
                    final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("slotId");
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                    final int _cursorIndexOfMinHr = _cursor.getColumnIndexOrThrow("minHr");
                    final int _cursorIndexOfMaxHr = _cursor.getColumnIndexOrThrow("maxHr");
                    final int _cursorIndexOfAvgHr = _cursor.getColumnIndexOrThrow("avgHr");
                    final int _cursorIndexOfRestingHr = _cursor.getColumnIndexOrThrow("restingHr");
                    final int _cursorIndexOfNMinute = _cursor.getColumnIndexOrThrow("n_minute");
                    final int _cursorIndexOfExertion = _cursor.getColumnIndexOrThrow("exertion");
                    final int _cursorIndexOfColumn1 = _cursor.getColumnIndexOrThrow("column1");
                    final int _cursorIndexOfColumn2 = _cursor.getColumnIndexOrThrow("column2");
                    final List<EntityHeartRate> _result = new ArrayList<EntityHeartRate>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EntityHeartRate _item;
                        _item = new EntityHeartRate();
                        final long _tmpHr_id;
                        _tmpHr_id = _cursor.getLong(_cursorIndexOfHrId);
                        _item.setHr_id(_tmpHr_id);
                        final String _tmpSes_id;
                        _tmpSes_id = _cursor.getString(_cursorIndexOfSesId);
                        _item.setSes_id(_tmpSes_id);
                        final String _tmpStartTime;
                        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                        _item.setStartTime(_tmpStartTime);
                        final String _tmpEndTime;
                        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                        _item.setEndTime(_tmpEndTime);
                        final List<Integer> _tmpCodedValues;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCodedValues);
                        // codedValues text is decoded by frommIntegerToListFloat, the read
                        // counterpart of fromListInteger in the bind routines.
                        _tmpCodedValues = ConvertorsMediaList.frommIntegerToListFloat(_tmp);
                        _item.setCodedValues(_tmpCodedValues);
                        final String _tmpSlotId;
                        _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
                        _item.setSlotId(_tmpSlotId);
                        final String _tmpTimestamp;
                        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        // The four heart-rate figures are read with getString, matching how they
                        // are bound, so a NULL column gives a null string here.
                        final String _tmpMinHr;
                        _tmpMinHr = _cursor.getString(_cursorIndexOfMinHr);
                        _item.setMinHr(_tmpMinHr);
                        final String _tmpMaxHr;
                        _tmpMaxHr = _cursor.getString(_cursorIndexOfMaxHr);
                        _item.setMaxHr(_tmpMaxHr);
                        final String _tmpAvgHr;
                        _tmpAvgHr = _cursor.getString(_cursorIndexOfAvgHr);
                        _item.setAvgHr(_tmpAvgHr);
                        final String _tmpRestingHr;
                        _tmpRestingHr = _cursor.getString(_cursorIndexOfRestingHr);
                        _item.setRestingHr(_tmpRestingHr);
                        final int _tmpN_minute;
                        _tmpN_minute = _cursor.getInt(_cursorIndexOfNMinute);
                        _item.setN_minute(_tmpN_minute);
                        // exertion is read with getDouble into a primitive, so this side has no
                        // null case for it.
                        final double _tmpExertion;
                        _tmpExertion = _cursor.getDouble(_cursorIndexOfExertion);
                        _item.setExertion(_tmpExertion);
                        final String _tmpColumn1;
                        _tmpColumn1 = _cursor.getString(_cursorIndexOfColumn1);
                        _item.setColumn1(_tmpColumn1);
                        final String _tmpColumn2;
                        _tmpColumn2 = _cursor.getString(_cursorIndexOfColumn2);
                        _item.setColumn2(_tmpColumn2);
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
     * Returns LiveData over the activity rows for one session, refreshed on any change to the
     * activitysession table.
     */
    @Override
    public LiveData<List<EntitySessionActivity>> getSessionActivityDataBy(String sessionId) {
        final String _sql = "SELECT * FROM activitysession WHERE ses_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        return new ComputableLiveData<List<EntitySessionActivity>>() {
            private Observer _observer;

            @Override
            protected List<EntitySessionActivity> compute() {
                if (_observer == null) {
                    _observer = new Observer("activitysession") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSesId = _cursor.getColumnIndexOrThrow("ses_id");
                    final int _cursorIndexOfPaceCodedValue = _cursor.getColumnIndexOrThrow("pace_coded_value");
                    final int _cursorIndexOfWalkStepsCodedValues = _cursor.getColumnIndexOrThrow("walk_steps_coded_values");
                    final int _cursorIndexOfRunStepsCodedValues = _cursor.getColumnIndexOrThrow("run_steps_coded_values");
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfNMinute = _cursor.getColumnIndexOrThrow("n_minute");
                    final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("slotId");
                    final int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
                    final int _cursorIndexOfPacePerKm = _cursor.getColumnIndexOrThrow("pacePerKm");
                    final List<EntitySessionActivity> _result = new ArrayList<EntitySessionActivity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EntitySessionActivity _item;
                        _item = new EntitySessionActivity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpSes_id;
                        _tmpSes_id = _cursor.getString(_cursorIndexOfSesId);
                        _item.setSes_id(_tmpSes_id);
                        final List<String> _tmpPace_coded_value;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPaceCodedValue);
                        // The three list columns are each decoded with frommStringToListString,
                        // pairing with fromListString on write. Each temporary value must feed the
                        // setter for its own column.
                        _tmpPace_coded_value = ConvertorsMediaList.frommStringToListString(_tmp);
                        _item.setPace_coded_value(_tmpPace_coded_value);
                        final List<String> _tmpWalk_steps_coded_values;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfWalkStepsCodedValues);
                        _tmpWalk_steps_coded_values = ConvertorsMediaList.frommStringToListString(_tmp_1);
                        _item.setWalk_steps_coded_values(_tmpWalk_steps_coded_values);
                        final List<String> _tmpRun_steps_coded_values;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfRunStepsCodedValues);
                        _tmpRun_steps_coded_values = ConvertorsMediaList.frommStringToListString(_tmp_2);
                        _item.setRun_steps_coded_values(_tmpRun_steps_coded_values);
                        final String _tmpTimestamp;
                        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        final String _tmpStartTime;
                        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                        _item.setStartTime(_tmpStartTime);
                        final String _tmpEndTime;
                        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                        _item.setEndTime(_tmpEndTime);
                        final int _tmpN_minute;
                        _tmpN_minute = _cursor.getInt(_cursorIndexOfNMinute);
                        _item.setN_minute(_tmpN_minute);
                        final String _tmpSlotId;
                        _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
                        _item.setSlotId(_tmpSlotId);
                        // totalSteps is read straight into a primitive int. pacePerKm is the only
                        // column here with an isNull check, so a stored NULL comes back as a null
                        // Double.
                        final int _tmpTotalSteps;
                        _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
                        _item.setTotalSteps(_tmpTotalSteps);
                        final Double _tmpPacePerKm;
                        if (_cursor.isNull(_cursorIndexOfPacePerKm)) {
                            _tmpPacePerKm = null;
                        } else {
                            _tmpPacePerKm = _cursor.getDouble(_cursorIndexOfPacePerKm);
                        }
                        _item.setPacePerKm(_tmpPacePerKm);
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
     * Returns LiveData with totals for one date, taken over sessions whose date column equals the
     * argument. It is recomputed on any session write, so adding, updating or deleting a session
     * refreshes the totals.
     */
    @Override
    public LiveData<TotalSessionData> getTotalSessionDataFor(String date) {
        // With SUM and no GROUP BY, the query yields exactly one row even when no session matches,
        // and then the sums and date are NULL. The date test is an exact string match, so the
        // argument must use the stored format. Two sessions with totalCalories 120.5 and 80.0 give
        // calories 200.5.
        final String _sql = "SELECT SUM(totalDistance) as distance, SUM(totalCalories) as calories, SUM(totalDuration) as duration, date as date FROM session WHERE date=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        return new ComputableLiveData<TotalSessionData>() {
            private Observer _observer;

            @Override
            protected TotalSessionData compute() {
                if (_observer == null) {
                    _observer = new Observer("session") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
                    final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final TotalSessionData _result;
                    // Because the aggregate yields one row, moveToFirst succeeds and a
                    // TotalSessionData is built even for a date with no sessions. The null branch
                    // runs only if the cursor comes back empty.
                    if (_cursor.moveToFirst()) {
                        _result = new TotalSessionData();
                        _result.distance = _cursor.getInt(_cursorIndexOfDistance);
                        // calories is read as a double, so fractional totals are kept. duration is
                        // the sum of an integer column and is read with getInt.
                        _result.calories = _cursor.getDouble(_cursorIndexOfCalories);
                        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                        // date is taken from the result row. When sessions match, it equals the
                        // argument, since every summed row has that date.
                        _result.date = _cursor.getString(_cursorIndexOfDate);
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
                // Returns the pooled one-argument query when this object is reclaimed, as in the
                // other read methods.
                _statement.release();
            }
        }.getLiveData();
    }
}
