/*
 * Concrete Room database behind CoveAppDatabase: it supplies the SQL that creates and drops the
 * fourteen entity tables, checks after a migration that each table still has the expected columns,
 * keys and indices, and builds one cached DAO of each kind. RoomDatabase calls createOpenHelper
 * and createInvalidationTracker while it initialises; the open helper then runs createAllTables on
 * a new file and onOpen on every open, where foreign keys are switched on. Every DAO gets this
 * object, so all of them share its connection, transactions and tracker; clearAllTables empties
 * every table in a single transaction.
 */
package com.renvaria.covedb;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.renvaria.covedb.activitysession.repository.SessionDAO;
import com.renvaria.covedb.activitysession.repository.SessionDAO_Impl;
import com.renvaria.covedb.deviceinfo.DeviceInfoDao;
import com.renvaria.covedb.deviceinfo.DeviceInfoDao_Impl;
import com.renvaria.covedb.ecg.EcgDao;
import com.renvaria.covedb.ecg.EcgDao_Impl;
import com.renvaria.covedb.ecg.HeartRateVarianceDao;
import com.renvaria.covedb.ecg.HeartRateVarianceDao_Impl;
import com.renvaria.covedb.heartrate.HeartRateDao;
import com.renvaria.covedb.heartrate.HeartRateDao_Impl;
import com.renvaria.covedb.sleep.SleepDataDao;
import com.renvaria.covedb.sleep.SleepDataDao_Impl;
import com.renvaria.covedb.timeline.TimeLineDataDao;
import com.renvaria.covedb.timeline.TimeLineDataDao_Impl;
import com.renvaria.covedb.walk.WalkDataDao;
import com.renvaria.covedb.walk.WalkDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of CoveAppDatabase, in the form Room 1.1.1 generates it: the schema of every
 * entity, the invalidation tracker over their tables and one lazily built DAO of each kind.
 */
@SuppressWarnings("unchecked")
public class CoveAppDatabase_Impl extends CoveAppDatabase {
  /**
   * The DAO fields are written inside synchronized blocks but read outside them; volatile makes a
   * thread that sees a non-null reference also see the fully built DAO.
   */
  private volatile SessionDAO _sessionDAO;

  private volatile TimeLineDataDao _timeLineDataDao;

  private volatile EcgDao _ecgDao;

  private volatile HeartRateVarianceDao _heartRateVarianceDao;

  private volatile HeartRateDao _heartRateDao;

  private volatile SleepDataDao _sleepDataDao;

  private volatile WalkDataDao _walkDataDao;

  private volatile DeviceInfoDao _deviceInfoDao;

  /**
   * RoomDatabase calls this once while initialising, with the configuration assembled by the
   * builder in CoveAppDatabase.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which must equal the version in the @Database
    // annotation. The first hash string passed after the delegate must equal the one written into
    // room_master_table below; on opening an existing file the stored hash is compared with it,
    // and a file made from a different schema fails to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file holds no schema yet, inside the open helper's create step; an
      // existing file never comes back here, so a changed CREATE statement does not reach
      // installed databases.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // session is the parent table: its TEXT key session_id is the only NOT NULL column, and
        // location, heartrate and activitysession point to it through their ses_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`session_id` TEXT NOT NULL, `fitnessSessionId` TEXT, `sessionType` TEXT, `sessionStartDate` TEXT, `sessionEndDate` TEXT, `target` INTEGER, `date` TEXT, `totalSteps` INTEGER, `totalDistance` REAL, `totalDuration` INTEGER, `totalCalories` REAL, `minHr` INTEGER, `maxHr` INTEGER, `avgHr` INTEGER, `avgPace` INTEGER, `restingHr` INTEGER, `total_walk_steps` INTEGER, `total_run_steps` INTEGER, `total_walk_calories` REAL, `total_run_calories` REAL, `total_walk_distance` REAL, `total_run_distance` REAL, `session_base_unit` TEXT, `weight` INTEGER, `height` INTEGER, `runningStrideLength` INTEGER, `walkingStrideLength` INTEGER, `race_join_id` TEXT, `event_id` TEXT, `exertionPer250m` TEXT, PRIMARY KEY(`session_id`))");
        // ON DELETE CASCADE removes a session's location rows when that session row is deleted;
        // under NO ACTION, changing a session_id that location rows still reference breaks the
        // constraint. Both rules act only once onOpen has turned foreign keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`loc_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ses_id` TEXT, `startTime` TEXT, `endTime` TEXT, `logs` TEXT, `slotId` TEXT, `time_stamp` TEXT, `accuracy_coded_values` TEXT, `n_minute` INTEGER NOT NULL, FOREIGN KEY(`ses_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This statement has no IF NOT EXISTS, so it relies on running only once, on a new file;
        // the index name must equal the one listed in validateMigration.
        _db.execSQL("CREATE  INDEX `index_location_ses_id` ON `location` (`ses_id`)");
        // Same parent link and cascade as location; minHr, maxHr, avgHr and restingHr are TEXT
        // here, while the session table stores the same names as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heartrate` (`hr_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ses_id` TEXT, `startTime` TEXT, `endTime` TEXT, `codedValues` TEXT, `slotId` TEXT, `timestamp` TEXT, `minHr` TEXT, `maxHr` TEXT, `avgHr` TEXT, `restingHr` TEXT, `n_minute` INTEGER NOT NULL, `exertion` REAL NOT NULL, `column1` TEXT, `column2` TEXT, FOREIGN KEY(`ses_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes ses_id so lookups and cascade deletes by session do not scan the whole heartrate
        // table.
        _db.execSQL("CREATE  INDEX `index_heartrate_ses_id` ON `heartrate` (`ses_id`)");
        // Also cascades from session, but unlike location and heartrate no index is created on
        // ses_id, and validateMigration expects none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activitysession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ses_id` TEXT, `pace_coded_value` TEXT, `walk_steps_coded_values` TEXT, `run_steps_coded_values` TEXT, `timestamp` TEXT, `startTime` TEXT, `endTime` TEXT, `n_minute` INTEGER NOT NULL, `slotId` TEXT, `totalSteps` INTEGER NOT NULL, `pacePerKm` REAL, FOREIGN KEY(`ses_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is timestamp alone, so two cards with the same timestamp cannot both be stored,
        // whatever their type. The session_id column here carries no foreign key, so timeline rows
        // stay when their session is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timelinedata` (`logId` TEXT, `timestamp` INTEGER NOT NULL, `date` TEXT, `timeline_data_type` TEXT, `latitude` REAL, `longitude` REAL, `locality` TEXT, `address` TEXT, `place_id` TEXT, `placeName` TEXT, `placeVicivity` TEXT, `placeSelectedTime` TEXT, `predictedplace_id` TEXT, `predictedplaceName` TEXT, `predictedplaceVicivity` TEXT, `predictedplaceSelectedTime` TEXT, `photoes` TEXT, `mediaListBeanList` TEXT, `predictedMediaListBeans` TEXT, `stepsValue` INTEGER, `stepstarget` INTEGER, `calories` REAL, `distance` INTEGER, `sleepValue` INTEGER, `deepSleep` INTEGER, `lightSleep` INTEGER, `awake` INTEGER, `sleeptarget` INTEGER, `cheerSenderName` TEXT, `cheertype` TEXT, `fitnessMessageId` TEXT, `buddyMessage` TEXT, `badgeType` TEXT, `badgeTitle` TEXT, `badgeDesc` TEXT, `badgeUrl` TEXT, `is_resting_day` INTEGER, `run_distance` INTEGER, `run_duration` INTEGER, `run_calories` REAL, `plan_progress` REAL, `reminderTitle` TEXT, `reminderTitle2` TEXT, `reminderDescription` TEXT, `session_id` TEXT, `session_locality` TEXT, `session_distance` REAL, `session_duration` INTEGER, `session_pace` TEXT, PRIMARY KEY(`timestamp`))");
        // Every column is NOT NULL, so an insert must supply all nine ecg values, the device
        // address, the date and the time fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecg_table` (`ecg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ecg_1` INTEGER NOT NULL, `ecg_2` INTEGER NOT NULL, `ecg_3` INTEGER NOT NULL, `ecg_4` INTEGER NOT NULL, `ecg_5` INTEGER NOT NULL, `ecg_6` INTEGER NOT NULL, `ecg_7` INTEGER NOT NULL, `ecg_8` INTEGER NOT NULL, `ecg_9` INTEGER NOT NULL, `mac_address` TEXT NOT NULL, `date` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `second` INTEGER NOT NULL)");
        // Only varianceValue may be NULL; rows get an autoincrement id, so the same address and
        // date can appear many times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heartrate_variance` (`variance_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac_address` TEXT NOT NULL, `date` TEXT NOT NULL, `varianceValue` REAL)");
        // The composite key allows one row per device, start time and date; a second row with all
        // three equal conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `minute_heart_rate_table` (`mac_address` TEXT NOT NULL, `start_time` TEXT NOT NULL, `date` TEXT NOT NULL, `end_time` TEXT, `min_heart_rate` INTEGER NOT NULL, `max_heart_rate` INTEGER NOT NULL, `avg_heart_rate` REAL NOT NULL, `rest_heart_rate` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `coded_values` TEXT, PRIMARY KEY(`mac_address`, `start_time`, `date`))");
        // One row per device and date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_heart_rate_table` (`mac_address` TEXT NOT NULL, `date` TEXT NOT NULL, `min_heart_rate` INTEGER NOT NULL, `max_heart_rate` INTEGER NOT NULL, `avg_heart_rate` REAL NOT NULL, `rest_heart_rate` INTEGER NOT NULL, `column_1` REAL NOT NULL, `column_2` REAL NOT NULL, `column_3` TEXT, PRIMARY KEY(`mac_address`, `date`))");
        // The key lists mac_address before mDate although mDate is the first column; calories is
        // REAL here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyWalkData` (`mDate` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `value` INTEGER NOT NULL, `meters` INTEGER NOT NULL, `calories` REAL NOT NULL, `stepsTarget` INTEGER NOT NULL, PRIMARY KEY(`mac_address`, `mDate`))");
        // One row per device, date and start time; calories is INTEGER here, unlike the REAL
        // calories of DailyWalkData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HourlyWalkData` (`mDate` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT, `intervelValue` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `codevalue` TEXT, PRIMARY KEY(`mac_address`, `mDate`, `startTime`))");
        // One row per device and date; every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailySleepData` (`date` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `value` INTEGER NOT NULL, `deep_sleep` INTEGER NOT NULL, `light_sleep` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `sleepTarget` INTEGER NOT NULL, PRIMARY KEY(`mac_address`, `date`))");
        // Only id is in the key and NOT NULL besides the three counts; date, address and times may
        // be NULL. The column name ligth_sleep must stay exactly as written, since
        // validateMigration compares names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HourlySleepData` (`id` TEXT NOT NULL, `date` TEXT, `mac_address` TEXT, `start_time` TEXT, `end_time` TEXT, `intervalValue` INTEGER NOT NULL, `deep_sleep` INTEGER NOT NULL, `ligth_sleep` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `codevalue` TEXT, PRIMARY KEY(`id`))");
        // A single-column table: each device address can be stored once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`mac_address` TEXT NOT NULL, PRIMARY KEY(`mac_address`))");
        // Room's own bookkeeping table, created with the entity tables but not listed among them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites the
        // hash instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e89e899bc6858ee9f8faa263baf23f7c\")");
      }

      // Drops the fourteen entity tables; room_master_table is left in place. IF EXISTS lets this
      // run on a file where some tables are missing.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `session`");
        _db.execSQL("DROP TABLE IF EXISTS `location`");
        _db.execSQL("DROP TABLE IF EXISTS `heartrate`");
        _db.execSQL("DROP TABLE IF EXISTS `activitysession`");
        _db.execSQL("DROP TABLE IF EXISTS `timelinedata`");
        _db.execSQL("DROP TABLE IF EXISTS `ecg_table`");
        _db.execSQL("DROP TABLE IF EXISTS `heartrate_variance`");
        _db.execSQL("DROP TABLE IF EXISTS `minute_heart_rate_table`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_heart_rate_table`");
        _db.execSQL("DROP TABLE IF EXISTS `DailyWalkData`");
        _db.execSQL("DROP TABLE IF EXISTS `HourlyWalkData`");
        _db.execSQL("DROP TABLE IF EXISTS `DailySleepData`");
        _db.execSQL("DROP TABLE IF EXISTS `HourlySleepData`");
        _db.execSQL("DROP TABLE IF EXISTS `device_info`");
      }

      // Runs after createAllTables on a new file and passes the open database to each callback
      // added through the builder; the list may be null when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before the loop, so callbacks added during the loop are not
          // called this time.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including right after a new file is created.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before anything else so that work done by the callbacks below already goes through
        // this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker for this connection, so writes to the tables named in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Reads each table as it exists in the file and compares it with the expected TableInfo; the
      // first table that differs throws IllegalStateException listing both forms, and no later
      // table is checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 30 here. Each Column takes name, declared
        // type, whether it is NOT NULL, and its position in the primary key, where 0 means the
        // column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(30);
        // Position 1 marks session_id as the sole primary key column, matching PRIMARY
        // KEY(`session_id`).
        _columnsSession.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1));
        _columnsSession.put("fitnessSessionId", new TableInfo.Column("fitnessSessionId", "TEXT", false, 0));
        _columnsSession.put("sessionType", new TableInfo.Column("sessionType", "TEXT", false, 0));
        _columnsSession.put("sessionStartDate", new TableInfo.Column("sessionStartDate", "TEXT", false, 0));
        _columnsSession.put("sessionEndDate", new TableInfo.Column("sessionEndDate", "TEXT", false, 0));
        _columnsSession.put("target", new TableInfo.Column("target", "INTEGER", false, 0));
        _columnsSession.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsSession.put("totalSteps", new TableInfo.Column("totalSteps", "INTEGER", false, 0));
        _columnsSession.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", false, 0));
        _columnsSession.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", false, 0));
        _columnsSession.put("totalCalories", new TableInfo.Column("totalCalories", "REAL", false, 0));
        _columnsSession.put("minHr", new TableInfo.Column("minHr", "INTEGER", false, 0));
        _columnsSession.put("maxHr", new TableInfo.Column("maxHr", "INTEGER", false, 0));
        _columnsSession.put("avgHr", new TableInfo.Column("avgHr", "INTEGER", false, 0));
        _columnsSession.put("avgPace", new TableInfo.Column("avgPace", "INTEGER", false, 0));
        _columnsSession.put("restingHr", new TableInfo.Column("restingHr", "INTEGER", false, 0));
        _columnsSession.put("total_walk_steps", new TableInfo.Column("total_walk_steps", "INTEGER", false, 0));
        _columnsSession.put("total_run_steps", new TableInfo.Column("total_run_steps", "INTEGER", false, 0));
        _columnsSession.put("total_walk_calories", new TableInfo.Column("total_walk_calories", "REAL", false, 0));
        _columnsSession.put("total_run_calories", new TableInfo.Column("total_run_calories", "REAL", false, 0));
        _columnsSession.put("total_walk_distance", new TableInfo.Column("total_walk_distance", "REAL", false, 0));
        _columnsSession.put("total_run_distance", new TableInfo.Column("total_run_distance", "REAL", false, 0));
        _columnsSession.put("session_base_unit", new TableInfo.Column("session_base_unit", "TEXT", false, 0));
        _columnsSession.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0));
        _columnsSession.put("height", new TableInfo.Column("height", "INTEGER", false, 0));
        _columnsSession.put("runningStrideLength", new TableInfo.Column("runningStrideLength", "INTEGER", false, 0));
        _columnsSession.put("walkingStrideLength", new TableInfo.Column("walkingStrideLength", "INTEGER", false, 0));
        _columnsSession.put("race_join_id", new TableInfo.Column("race_join_id", "TEXT", false, 0));
        _columnsSession.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0));
        _columnsSession.put("exertionPer250m", new TableInfo.Column("exertionPer250m", "TEXT", false, 0));
        // session is referenced by other tables but has no foreign keys and no indices of its own;
        // an extra index found in the file would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        // Reads the columns, foreign keys and indices of the table as they are in the file.
        final TableInfo _existingSession = TableInfo.read(_db, "session");
        // TableInfo.equals compares the name, columns, foreign keys and indices; the message names
        // the entity class to point to the table that differs.
        if (! _infoSession.equals(_existingSession)) {
          throw new IllegalStateException("Migration didn't properly handle session(com.renvaria.covedb.activitysession.EntitySession).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // Nine columns; loc_id is key position 1 and NOT NULL because an INTEGER PRIMARY KEY
        // AUTOINCREMENT column is declared NOT NULL above.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(9);
        _columnsLocation.put("loc_id", new TableInfo.Column("loc_id", "INTEGER", true, 1));
        _columnsLocation.put("ses_id", new TableInfo.Column("ses_id", "TEXT", false, 0));
        _columnsLocation.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsLocation.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsLocation.put("logs", new TableInfo.Column("logs", "TEXT", false, 0));
        _columnsLocation.put("slotId", new TableInfo.Column("slotId", "TEXT", false, 0));
        _columnsLocation.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0));
        _columnsLocation.put("accuracy_coded_values", new TableInfo.Column("accuracy_coded_values", "TEXT", false, 0));
        // n_minute is the only NOT NULL column besides the key, matching the CREATE statement.
        _columnsLocation.put("n_minute", new TableInfo.Column("n_minute", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments in order: referenced table, ON DELETE action, ON UPDATE action, local columns,
        // referenced columns; this matches ON UPDATE NO ACTION ON DELETE CASCADE on ses_id to
        // session_id.
        _foreignKeysLocation.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("ses_id"), Arrays.asList("session_id")));
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(1);
        // The name and column must match the CREATE INDEX statement; false means the index is not
        // unique.
        _indicesLocation.add(new TableInfo.Index("index_location_ses_id", false, Arrays.asList("ses_id")));
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "location");
        if (! _infoLocation.equals(_existingLocation)) {
          throw new IllegalStateException("Migration didn't properly handle location(com.renvaria.covedb.activitysession.EntityLocation).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Fifteen columns; the four heart rate values are expected as TEXT here, unlike the
        // INTEGER columns of the same names in session.
        final HashMap<String, TableInfo.Column> _columnsHeartrate = new HashMap<String, TableInfo.Column>(15);
        _columnsHeartrate.put("hr_id", new TableInfo.Column("hr_id", "INTEGER", true, 1));
        _columnsHeartrate.put("ses_id", new TableInfo.Column("ses_id", "TEXT", false, 0));
        _columnsHeartrate.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsHeartrate.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsHeartrate.put("codedValues", new TableInfo.Column("codedValues", "TEXT", false, 0));
        _columnsHeartrate.put("slotId", new TableInfo.Column("slotId", "TEXT", false, 0));
        _columnsHeartrate.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsHeartrate.put("minHr", new TableInfo.Column("minHr", "TEXT", false, 0));
        _columnsHeartrate.put("maxHr", new TableInfo.Column("maxHr", "TEXT", false, 0));
        _columnsHeartrate.put("avgHr", new TableInfo.Column("avgHr", "TEXT", false, 0));
        _columnsHeartrate.put("restingHr", new TableInfo.Column("restingHr", "TEXT", false, 0));
        _columnsHeartrate.put("n_minute", new TableInfo.Column("n_minute", "INTEGER", true, 0));
        // exertion is REAL and NOT NULL, so the entity field behind it cannot be absent.
        _columnsHeartrate.put("exertion", new TableInfo.Column("exertion", "REAL", true, 0));
        _columnsHeartrate.put("column1", new TableInfo.Column("column1", "TEXT", false, 0));
        _columnsHeartrate.put("column2", new TableInfo.Column("column2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartrate = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade link to session as location.
        _foreignKeysHeartrate.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("ses_id"), Arrays.asList("session_id")));
        final HashSet<TableInfo.Index> _indicesHeartrate = new HashSet<TableInfo.Index>(1);
        _indicesHeartrate.add(new TableInfo.Index("index_heartrate_ses_id", false, Arrays.asList("ses_id")));
        final TableInfo _infoHeartrate = new TableInfo("heartrate", _columnsHeartrate, _foreignKeysHeartrate, _indicesHeartrate);
        final TableInfo _existingHeartrate = TableInfo.read(_db, "heartrate");
        if (! _infoHeartrate.equals(_existingHeartrate)) {
          throw new IllegalStateException("Migration didn't properly handle heartrate(com.renvaria.covedb.activitysession.EntityHeartRate).\n"
                  + " Expected:\n" + _infoHeartrate + "\n"
                  + " Found:\n" + _existingHeartrate);
        }
        // Twelve columns; n_minute and totalSteps are NOT NULL, while pacePerKm may be NULL.
        final HashMap<String, TableInfo.Column> _columnsActivitysession = new HashMap<String, TableInfo.Column>(12);
        _columnsActivitysession.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActivitysession.put("ses_id", new TableInfo.Column("ses_id", "TEXT", false, 0));
        _columnsActivitysession.put("pace_coded_value", new TableInfo.Column("pace_coded_value", "TEXT", false, 0));
        _columnsActivitysession.put("walk_steps_coded_values", new TableInfo.Column("walk_steps_coded_values", "TEXT", false, 0));
        _columnsActivitysession.put("run_steps_coded_values", new TableInfo.Column("run_steps_coded_values", "TEXT", false, 0));
        _columnsActivitysession.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsActivitysession.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsActivitysession.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsActivitysession.put("n_minute", new TableInfo.Column("n_minute", "INTEGER", true, 0));
        _columnsActivitysession.put("slotId", new TableInfo.Column("slotId", "TEXT", false, 0));
        _columnsActivitysession.put("totalSteps", new TableInfo.Column("totalSteps", "INTEGER", true, 0));
        _columnsActivitysession.put("pacePerKm", new TableInfo.Column("pacePerKm", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivitysession = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades from session like location and heartrate.
        _foreignKeysActivitysession.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("ses_id"), Arrays.asList("session_id")));
        // An empty index set, matching the absence of any CREATE INDEX for this table; adding one
        // in createAllTables requires adding it here too.
        final HashSet<TableInfo.Index> _indicesActivitysession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivitysession = new TableInfo("activitysession", _columnsActivitysession, _foreignKeysActivitysession, _indicesActivitysession);
        final TableInfo _existingActivitysession = TableInfo.read(_db, "activitysession");
        if (! _infoActivitysession.equals(_existingActivitysession)) {
          throw new IllegalStateException("Migration didn't properly handle activitysession(com.renvaria.covedb.activitysession.EntitySessionActivity).\n"
                  + " Expected:\n" + _infoActivitysession + "\n"
                  + " Found:\n" + _existingActivitysession);
        }
        // Forty-nine columns, one per column of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTimelinedata = new HashMap<String, TableInfo.Column>(49);
        _columnsTimelinedata.put("logId", new TableInfo.Column("logId", "TEXT", false, 0));
        // The only NOT NULL column and the sole key, position 1.
        _columnsTimelinedata.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsTimelinedata.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsTimelinedata.put("timeline_data_type", new TableInfo.Column("timeline_data_type", "TEXT", false, 0));
        _columnsTimelinedata.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsTimelinedata.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsTimelinedata.put("locality", new TableInfo.Column("locality", "TEXT", false, 0));
        _columnsTimelinedata.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsTimelinedata.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0));
        _columnsTimelinedata.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0));
        _columnsTimelinedata.put("placeVicivity", new TableInfo.Column("placeVicivity", "TEXT", false, 0));
        _columnsTimelinedata.put("placeSelectedTime", new TableInfo.Column("placeSelectedTime", "TEXT", false, 0));
        _columnsTimelinedata.put("predictedplace_id", new TableInfo.Column("predictedplace_id", "TEXT", false, 0));
        _columnsTimelinedata.put("predictedplaceName", new TableInfo.Column("predictedplaceName", "TEXT", false, 0));
        _columnsTimelinedata.put("predictedplaceVicivity", new TableInfo.Column("predictedplaceVicivity", "TEXT", false, 0));
        _columnsTimelinedata.put("predictedplaceSelectedTime", new TableInfo.Column("predictedplaceSelectedTime", "TEXT", false, 0));
        _columnsTimelinedata.put("photoes", new TableInfo.Column("photoes", "TEXT", false, 0));
        _columnsTimelinedata.put("mediaListBeanList", new TableInfo.Column("mediaListBeanList", "TEXT", false, 0));
        _columnsTimelinedata.put("predictedMediaListBeans", new TableInfo.Column("predictedMediaListBeans", "TEXT", false, 0));
        _columnsTimelinedata.put("stepsValue", new TableInfo.Column("stepsValue", "INTEGER", false, 0));
        _columnsTimelinedata.put("stepstarget", new TableInfo.Column("stepstarget", "INTEGER", false, 0));
        _columnsTimelinedata.put("calories", new TableInfo.Column("calories", "REAL", false, 0));
        _columnsTimelinedata.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0));
        _columnsTimelinedata.put("sleepValue", new TableInfo.Column("sleepValue", "INTEGER", false, 0));
        _columnsTimelinedata.put("deepSleep", new TableInfo.Column("deepSleep", "INTEGER", false, 0));
        _columnsTimelinedata.put("lightSleep", new TableInfo.Column("lightSleep", "INTEGER", false, 0));
        _columnsTimelinedata.put("awake", new TableInfo.Column("awake", "INTEGER", false, 0));
        _columnsTimelinedata.put("sleeptarget", new TableInfo.Column("sleeptarget", "INTEGER", false, 0));
        _columnsTimelinedata.put("cheerSenderName", new TableInfo.Column("cheerSenderName", "TEXT", false, 0));
        _columnsTimelinedata.put("cheertype", new TableInfo.Column("cheertype", "TEXT", false, 0));
        _columnsTimelinedata.put("fitnessMessageId", new TableInfo.Column("fitnessMessageId", "TEXT", false, 0));
        _columnsTimelinedata.put("buddyMessage", new TableInfo.Column("buddyMessage", "TEXT", false, 0));
        _columnsTimelinedata.put("badgeType", new TableInfo.Column("badgeType", "TEXT", false, 0));
        _columnsTimelinedata.put("badgeTitle", new TableInfo.Column("badgeTitle", "TEXT", false, 0));
        _columnsTimelinedata.put("badgeDesc", new TableInfo.Column("badgeDesc", "TEXT", false, 0));
        _columnsTimelinedata.put("badgeUrl", new TableInfo.Column("badgeUrl", "TEXT", false, 0));
        _columnsTimelinedata.put("is_resting_day", new TableInfo.Column("is_resting_day", "INTEGER", false, 0));
        _columnsTimelinedata.put("run_distance", new TableInfo.Column("run_distance", "INTEGER", false, 0));
        _columnsTimelinedata.put("run_duration", new TableInfo.Column("run_duration", "INTEGER", false, 0));
        _columnsTimelinedata.put("run_calories", new TableInfo.Column("run_calories", "REAL", false, 0));
        _columnsTimelinedata.put("plan_progress", new TableInfo.Column("plan_progress", "REAL", false, 0));
        _columnsTimelinedata.put("reminderTitle", new TableInfo.Column("reminderTitle", "TEXT", false, 0));
        _columnsTimelinedata.put("reminderTitle2", new TableInfo.Column("reminderTitle2", "TEXT", false, 0));
        _columnsTimelinedata.put("reminderDescription", new TableInfo.Column("reminderDescription", "TEXT", false, 0));
        _columnsTimelinedata.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0));
        _columnsTimelinedata.put("session_locality", new TableInfo.Column("session_locality", "TEXT", false, 0));
        _columnsTimelinedata.put("session_distance", new TableInfo.Column("session_distance", "REAL", false, 0));
        _columnsTimelinedata.put("session_duration", new TableInfo.Column("session_duration", "INTEGER", false, 0));
        _columnsTimelinedata.put("session_pace", new TableInfo.Column("session_pace", "TEXT", false, 0));
        // No foreign keys, so session_id here is plain text with no link to the session table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimelinedata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimelinedata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimelinedata = new TableInfo("timelinedata", _columnsTimelinedata, _foreignKeysTimelinedata, _indicesTimelinedata);
        final TableInfo _existingTimelinedata = TableInfo.read(_db, "timelinedata");
        if (! _infoTimelinedata.equals(_existingTimelinedata)) {
          throw new IllegalStateException("Migration didn't properly handle timelinedata(com.renvaria.covedb.timeline.TimeLineData).\n"
                  + " Expected:\n" + _infoTimelinedata + "\n"
                  + " Found:\n" + _existingTimelinedata);
        }
        // Fifteen columns, every one NOT NULL, with ecg_id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsEcgTable = new HashMap<String, TableInfo.Column>(15);
        _columnsEcgTable.put("ecg_id", new TableInfo.Column("ecg_id", "INTEGER", true, 1));
        _columnsEcgTable.put("ecg_1", new TableInfo.Column("ecg_1", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_2", new TableInfo.Column("ecg_2", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_3", new TableInfo.Column("ecg_3", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_4", new TableInfo.Column("ecg_4", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_5", new TableInfo.Column("ecg_5", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_6", new TableInfo.Column("ecg_6", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_7", new TableInfo.Column("ecg_7", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_8", new TableInfo.Column("ecg_8", "INTEGER", true, 0));
        _columnsEcgTable.put("ecg_9", new TableInfo.Column("ecg_9", "INTEGER", true, 0));
        _columnsEcgTable.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0));
        _columnsEcgTable.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsEcgTable.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0));
        _columnsEcgTable.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0));
        _columnsEcgTable.put("second", new TableInfo.Column("second", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcgTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcgTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcgTable = new TableInfo("ecg_table", _columnsEcgTable, _foreignKeysEcgTable, _indicesEcgTable);
        final TableInfo _existingEcgTable = TableInfo.read(_db, "ecg_table");
        if (! _infoEcgTable.equals(_existingEcgTable)) {
          throw new IllegalStateException("Migration didn't properly handle ecg_table(com.renvaria.covedb.ecg.EcgEntity).\n"
                  + " Expected:\n" + _infoEcgTable + "\n"
                  + " Found:\n" + _existingEcgTable);
        }
        // Four columns; only varianceValue is nullable.
        final HashMap<String, TableInfo.Column> _columnsHeartrateVariance = new HashMap<String, TableInfo.Column>(4);
        _columnsHeartrateVariance.put("variance_id", new TableInfo.Column("variance_id", "INTEGER", true, 1));
        _columnsHeartrateVariance.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0));
        _columnsHeartrateVariance.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsHeartrateVariance.put("varianceValue", new TableInfo.Column("varianceValue", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartrateVariance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartrateVariance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartrateVariance = new TableInfo("heartrate_variance", _columnsHeartrateVariance, _foreignKeysHeartrateVariance, _indicesHeartrateVariance);
        final TableInfo _existingHeartrateVariance = TableInfo.read(_db, "heartrate_variance");
        if (! _infoHeartrateVariance.equals(_existingHeartrateVariance)) {
          throw new IllegalStateException("Migration didn't properly handle heartrate_variance(com.renvaria.covedb.ecg.HeartRateVarianceEntity).\n"
                  + " Expected:\n" + _infoHeartrateVariance + "\n"
                  + " Found:\n" + _existingHeartrateVariance);
        }
        // Positions 1, 2 and 3 on mac_address, start_time and date give the key order of PRIMARY
        // KEY(`mac_address`, `start_time`, `date`); all three are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMinuteHeartRateTable = new HashMap<String, TableInfo.Column>(10);
        _columnsMinuteHeartRateTable.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsMinuteHeartRateTable.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 2));
        _columnsMinuteHeartRateTable.put("date", new TableInfo.Column("date", "TEXT", true, 3));
        _columnsMinuteHeartRateTable.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0));
        _columnsMinuteHeartRateTable.put("min_heart_rate", new TableInfo.Column("min_heart_rate", "INTEGER", true, 0));
        _columnsMinuteHeartRateTable.put("max_heart_rate", new TableInfo.Column("max_heart_rate", "INTEGER", true, 0));
        _columnsMinuteHeartRateTable.put("avg_heart_rate", new TableInfo.Column("avg_heart_rate", "REAL", true, 0));
        _columnsMinuteHeartRateTable.put("rest_heart_rate", new TableInfo.Column("rest_heart_rate", "INTEGER", true, 0));
        _columnsMinuteHeartRateTable.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0));
        _columnsMinuteHeartRateTable.put("coded_values", new TableInfo.Column("coded_values", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMinuteHeartRateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMinuteHeartRateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMinuteHeartRateTable = new TableInfo("minute_heart_rate_table", _columnsMinuteHeartRateTable, _foreignKeysMinuteHeartRateTable, _indicesMinuteHeartRateTable);
        final TableInfo _existingMinuteHeartRateTable = TableInfo.read(_db, "minute_heart_rate_table");
        if (! _infoMinuteHeartRateTable.equals(_existingMinuteHeartRateTable)) {
          throw new IllegalStateException("Migration didn't properly handle minute_heart_rate_table(com.renvaria.covedb.heartrate.EntityMinuteHeartRateData).\n"
                  + " Expected:\n" + _infoMinuteHeartRateTable + "\n"
                  + " Found:\n" + _existingMinuteHeartRateTable);
        }
        // Key positions 1 and 2 on mac_address and date; column_3 is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsDailyHeartRateTable = new HashMap<String, TableInfo.Column>(9);
        _columnsDailyHeartRateTable.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsDailyHeartRateTable.put("date", new TableInfo.Column("date", "TEXT", true, 2));
        _columnsDailyHeartRateTable.put("min_heart_rate", new TableInfo.Column("min_heart_rate", "INTEGER", true, 0));
        _columnsDailyHeartRateTable.put("max_heart_rate", new TableInfo.Column("max_heart_rate", "INTEGER", true, 0));
        _columnsDailyHeartRateTable.put("avg_heart_rate", new TableInfo.Column("avg_heart_rate", "REAL", true, 0));
        _columnsDailyHeartRateTable.put("rest_heart_rate", new TableInfo.Column("rest_heart_rate", "INTEGER", true, 0));
        _columnsDailyHeartRateTable.put("column_1", new TableInfo.Column("column_1", "REAL", true, 0));
        _columnsDailyHeartRateTable.put("column_2", new TableInfo.Column("column_2", "REAL", true, 0));
        _columnsDailyHeartRateTable.put("column_3", new TableInfo.Column("column_3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyHeartRateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyHeartRateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyHeartRateTable = new TableInfo("daily_heart_rate_table", _columnsDailyHeartRateTable, _foreignKeysDailyHeartRateTable, _indicesDailyHeartRateTable);
        final TableInfo _existingDailyHeartRateTable = TableInfo.read(_db, "daily_heart_rate_table");
        if (! _infoDailyHeartRateTable.equals(_existingDailyHeartRateTable)) {
          throw new IllegalStateException("Migration didn't properly handle daily_heart_rate_table(com.renvaria.covedb.heartrate.EntityDailyHeartRateData).\n"
                  + " Expected:\n" + _infoDailyHeartRateTable + "\n"
                  + " Found:\n" + _existingDailyHeartRateTable);
        }
        // mDate is put first but carries position 2 and mac_address position 1, matching PRIMARY
        // KEY(`mac_address`, `mDate`); the comparison goes by position, not by the order of the
        // map.
        final HashMap<String, TableInfo.Column> _columnsDailyWalkData = new HashMap<String, TableInfo.Column>(6);
        _columnsDailyWalkData.put("mDate", new TableInfo.Column("mDate", "TEXT", true, 2));
        _columnsDailyWalkData.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsDailyWalkData.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
        _columnsDailyWalkData.put("meters", new TableInfo.Column("meters", "INTEGER", true, 0));
        _columnsDailyWalkData.put("calories", new TableInfo.Column("calories", "REAL", true, 0));
        _columnsDailyWalkData.put("stepsTarget", new TableInfo.Column("stepsTarget", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyWalkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyWalkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyWalkData = new TableInfo("DailyWalkData", _columnsDailyWalkData, _foreignKeysDailyWalkData, _indicesDailyWalkData);
        final TableInfo _existingDailyWalkData = TableInfo.read(_db, "DailyWalkData");
        if (! _infoDailyWalkData.equals(_existingDailyWalkData)) {
          throw new IllegalStateException("Migration didn't properly handle DailyWalkData(com.renvaria.covedb.walk.DailyWalkData).\n"
                  + " Expected:\n" + _infoDailyWalkData + "\n"
                  + " Found:\n" + _existingDailyWalkData);
        }
        // Three key columns: mac_address 1, mDate 2, startTime 3; endTime and codevalue may be
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsHourlyWalkData = new HashMap<String, TableInfo.Column>(8);
        _columnsHourlyWalkData.put("mDate", new TableInfo.Column("mDate", "TEXT", true, 2));
        _columnsHourlyWalkData.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsHourlyWalkData.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 3));
        _columnsHourlyWalkData.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsHourlyWalkData.put("intervelValue", new TableInfo.Column("intervelValue", "INTEGER", true, 0));
        // Expected as INTEGER, in line with the CREATE statement for this table.
        _columnsHourlyWalkData.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0));
        _columnsHourlyWalkData.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0));
        _columnsHourlyWalkData.put("codevalue", new TableInfo.Column("codevalue", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHourlyWalkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHourlyWalkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHourlyWalkData = new TableInfo("HourlyWalkData", _columnsHourlyWalkData, _foreignKeysHourlyWalkData, _indicesHourlyWalkData);
        final TableInfo _existingHourlyWalkData = TableInfo.read(_db, "HourlyWalkData");
        if (! _infoHourlyWalkData.equals(_existingHourlyWalkData)) {
          throw new IllegalStateException("Migration didn't properly handle HourlyWalkData(com.renvaria.covedb.walk.HourlyWalkData).\n"
                  + " Expected:\n" + _infoHourlyWalkData + "\n"
                  + " Found:\n" + _existingHourlyWalkData);
        }
        // Key positions: mac_address 1, date 2; every column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDailySleepData = new HashMap<String, TableInfo.Column>(7);
        _columnsDailySleepData.put("date", new TableInfo.Column("date", "TEXT", true, 2));
        _columnsDailySleepData.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsDailySleepData.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
        _columnsDailySleepData.put("deep_sleep", new TableInfo.Column("deep_sleep", "INTEGER", true, 0));
        _columnsDailySleepData.put("light_sleep", new TableInfo.Column("light_sleep", "INTEGER", true, 0));
        _columnsDailySleepData.put("awake", new TableInfo.Column("awake", "INTEGER", true, 0));
        _columnsDailySleepData.put("sleepTarget", new TableInfo.Column("sleepTarget", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailySleepData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailySleepData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailySleepData = new TableInfo("DailySleepData", _columnsDailySleepData, _foreignKeysDailySleepData, _indicesDailySleepData);
        final TableInfo _existingDailySleepData = TableInfo.read(_db, "DailySleepData");
        if (! _infoDailySleepData.equals(_existingDailySleepData)) {
          throw new IllegalStateException("Migration didn't properly handle DailySleepData(com.renvaria.covedb.sleep.DailySleepData).\n"
                  + " Expected:\n" + _infoDailySleepData + "\n"
                  + " Found:\n" + _existingDailySleepData);
        }
        // Only id forms the key; date, mac_address and the two times are nullable here.
        final HashMap<String, TableInfo.Column> _columnsHourlySleepData = new HashMap<String, TableInfo.Column>(10);
        _columnsHourlySleepData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsHourlySleepData.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsHourlySleepData.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0));
        _columnsHourlySleepData.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0));
        _columnsHourlySleepData.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0));
        _columnsHourlySleepData.put("intervalValue", new TableInfo.Column("intervalValue", "INTEGER", true, 0));
        _columnsHourlySleepData.put("deep_sleep", new TableInfo.Column("deep_sleep", "INTEGER", true, 0));
        // Spelled as in the CREATE statement; the comparison is by exact column name.
        _columnsHourlySleepData.put("ligth_sleep", new TableInfo.Column("ligth_sleep", "INTEGER", true, 0));
        _columnsHourlySleepData.put("awake", new TableInfo.Column("awake", "INTEGER", true, 0));
        _columnsHourlySleepData.put("codevalue", new TableInfo.Column("codevalue", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHourlySleepData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHourlySleepData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHourlySleepData = new TableInfo("HourlySleepData", _columnsHourlySleepData, _foreignKeysHourlySleepData, _indicesHourlySleepData);
        final TableInfo _existingHourlySleepData = TableInfo.read(_db, "HourlySleepData");
        if (! _infoHourlySleepData.equals(_existingHourlySleepData)) {
          throw new IllegalStateException("Migration didn't properly handle HourlySleepData(com.renvaria.covedb.sleep.HourlySleepData).\n"
                  + " Expected:\n" + _infoHourlySleepData + "\n"
                  + " Found:\n" + _existingHourlySleepData);
        }
        // One column, which is also the key.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(1);
        _columnsDeviceInfo.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "device_info");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.renvaria.covedb.deviceinfo.EntityDeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
      }
    }, "e89e899bc6858ee9f8faa263baf23f7c", "f4877ad887a06f2acff52ef1f3f063c7");
    // Uses the context and file name that came from the builder, and attaches the callback that
    // creates, opens and checks the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the builder configuration; the helper opens the file only when a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers of this database are told about.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The fourteen names must match the created tables; a table left out here would change without
    // its observers being notified.
    return new InvalidationTracker(this, "session","location","heartrate","activitysession","timelinedata","ecg_table","heartrate_variance","minute_heart_rate_table","daily_heart_rate_table","DailyWalkData","HourlyWalkData","DailySleepData","HourlySleepData","device_info");
  }

  /**
   * Deletes every row of every entity table in one transaction, then checkpoints and compacts the
   * file; the schema and room_master_table are kept.
   */
  @Override
  public void clearAllTables() {
    // RoomDatabase skips this thread check when main thread queries are allowed, as
    // CoveAppDatabase allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Android 5.0 (API 21) and later can defer foreign key checks to the commit; older versions
    // turn the checks off for the whole clear instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share this transaction: if one fails, setTransactionSuccessful is not reached
      // and endTransaction rolls back every delete.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring postpones reference checks to the commit, so the order of the deletes below
        // cannot fail a check halfway through.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys on, deleting session rows also cascades to location, heartrate and
      // activitysession; their own deletes below then clear any rows left without a session.
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `heartrate`");
      _db.execSQL("DELETE FROM `activitysession`");
      _db.execSQL("DELETE FROM `timelinedata`");
      _db.execSQL("DELETE FROM `ecg_table`");
      _db.execSQL("DELETE FROM `heartrate_variance`");
      _db.execSQL("DELETE FROM `minute_heart_rate_table`");
      _db.execSQL("DELETE FROM `daily_heart_rate_table`");
      _db.execSQL("DELETE FROM `DailyWalkData`");
      _db.execSQL("DELETE FROM `HourlyWalkData`");
      _db.execSQL("DELETE FROM `DailySleepData`");
      _db.execSQL("DELETE FROM `HourlySleepData`");
      _db.execSQL("DELETE FROM `device_info`");
      // Marks the transaction for commit; only reached when every delete succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, committing or rolling back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores foreign key checks on older versions even when a delete threw.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deleted pages reach the main file; the
      // cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when a caller still holds an outer transaction
      // the file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * First call creates the DAO under the lock on this database; every later call takes the
   * unlocked fast path and gets the same object.
   */
  @Override
  public SessionDAO sessionDAO() {
    // Fast path without locking, valid because the field is volatile and never set back to null.
    if (_sessionDAO != null) {
      return _sessionDAO;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and entering this block.
        if(_sessionDAO == null) {
          _sessionDAO = new SessionDAO_Impl(this);
        }
        // Returned inside the block so the value read is the one this lock guards.
        return _sessionDAO;
      }
    }
  }

  /**
   * Same single-instance pattern as sessionDAO; the timeline DAO works on this database, sharing
   * its connection and invalidation tracker.
   */
  @Override
  public TimeLineDataDao timeLineDataDao() {
    if (_timeLineDataDao != null) {
      return _timeLineDataDao;
    } else {
      synchronized(this) {
        if(_timeLineDataDao == null) {
          _timeLineDataDao = new TimeLineDataDao_Impl(this);
        }
        return _timeLineDataDao;
      }
    }
  }

  /**
   * Creates the ECG DAO once, under the lock on this database.
   */
  @Override
  public EcgDao ecgDao() {
    if (_ecgDao != null) {
      return _ecgDao;
    } else {
      synchronized(this) {
        if(_ecgDao == null) {
          _ecgDao = new EcgDao_Impl(this);
        }
        return _ecgDao;
      }
    }
  }

  /**
   * Creates the variance DAO once; later calls return the cached object without locking.
   */
  @Override
  public HeartRateVarianceDao heartRateVarianceDao() {
    if (_heartRateVarianceDao != null) {
      return _heartRateVarianceDao;
    } else {
      synchronized(this) {
        if(_heartRateVarianceDao == null) {
          _heartRateVarianceDao = new HeartRateVarianceDao_Impl(this);
        }
        return _heartRateVarianceDao;
      }
    }
  }

  /**
   * Creates the heart rate DAO once on first call; concurrent first calls are serialised by the
   * lock on this object.
   */
  @Override
  public HeartRateDao heartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  /**
   * Backs the abstract mSleepDataDao; the field it fills is named _sleepDataDao.
   */
  @Override
  public SleepDataDao mSleepDataDao() {
    if (_sleepDataDao != null) {
      return _sleepDataDao;
    } else {
      synchronized(this) {
        if(_sleepDataDao == null) {
          _sleepDataDao = new SleepDataDao_Impl(this);
        }
        return _sleepDataDao;
      }
    }
  }

  /**
   * Backs the abstract mFiveMinuteWData; the object it returns is a WalkDataDao, cached in
   * _walkDataDao.
   */
  @Override
  public WalkDataDao mFiveMinuteWData() {
    if (_walkDataDao != null) {
      return _walkDataDao;
    } else {
      synchronized(this) {
        if(_walkDataDao == null) {
          _walkDataDao = new WalkDataDao_Impl(this);
        }
        return _walkDataDao;
      }
    }
  }

  /**
   * Creates the device info DAO once; the cached instance is used for as long as this database
   * object lives.
   */
  @Override
  public DeviceInfoDao deviceInfoDao() {
    if (_deviceInfoDao != null) {
      return _deviceInfoDao;
    } else {
      synchronized(this) {
        if(_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
        return _deviceInfoDao;
      }
    }
  }
}
