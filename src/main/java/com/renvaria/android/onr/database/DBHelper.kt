/*
 * Stores heart-rate, ECG and RR-interval readings from a device in a local SQLite database, and
 * answers queries over them by day and by hour. Each add method splits a millisecond timestamp
 * into a dd-MM-yyyy date string plus integer hour, minute and second columns. It tags the row with
 * the given MAC address, inserts it and closes the connection. The query methods build raw SQL by
 * string concatenation. They match days by exact date text and hours by the integer hour column
 * across every stored day. All methods share the one connection that SQLiteOpenHelper manages,
 * which reopens on the next readableDatabase or writableDatabase access after a close.
 */
package com.renvaria.android.onr.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.renvaria.android.onr.bluetooth.model.EcgModel
import com.renvaria.android.onr.bluetooth.model.HeartRateModel
import com.renvaria.android.onr.bluetooth.model.LastAlertModel
import com.renvaria.android.onr.bluetooth.model.RRIntervalModel
import com.renvaria.android.onr.preference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DBHelper(private val mContext: Context) :
    SQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION) {

    /**
     * Heart-rate table with one reading per row: the date is kept as dd-MM-yyyy text and the time
     * is split into three integer columns.
     */
    private val CREATE_HR_TABLE = (("CREATE TABLE " + TABLE_HEART_RATE + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HEART_RATE + " INTEGER,"
            + KEY_DATE + " TEXT," + KEY_HOUR + " INTEGER," + KEY_MINUTE + " INTEGER," + KEY_SECOND + " INTEGER," + KEY_MAC_ADDR + " TEXT" + ")"))

    /**
     * ECG table that holds nine samples per row in ecg_1 to ecg_9, filled by addEcgData from
     * indices 0 to 8 of EcgModel.data.
     */
    private val CREATE_ECG_TABLE = (("CREATE TABLE " + TABLE_ECG + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_ECG_1 + " INTEGER,"
            + KEY_ECG_2 + " INTEGER,"
            + KEY_ECG_3 + " INTEGER,"
            + KEY_ECG_4 + " INTEGER,"
            + KEY_ECG_5 + " INTEGER,"
            + KEY_ECG_6 + " INTEGER,"
            + KEY_ECG_7 + " INTEGER,"
            + KEY_ECG_8 + " INTEGER,"
            + KEY_ECG_9 + " INTEGER,"
            + KEY_DATE + " TEXT," + KEY_HOUR + " INTEGER," + KEY_MINUTE + " INTEGER," + KEY_SECOND + " INTEGER," +
            KEY_MAC_ADDR + " TEXT" + ")"))

    /**
     * RR table that stores each interval as REAL; onCreate creates it, but clearDB does not empty
     * it.
     */
    internal var CREATE_RR_TABLE = (("CREATE TABLE " + TABLE_RR + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_RR_INTERVAL + " REAL,"
            + KEY_DATE + " TEXT," + KEY_HOUR + " INTEGER," + KEY_MINUTE + " INTEGER," + KEY_SECOND + " INTEGER," + KEY_MAC_ADDR + " TEXT" + ")"))

    /**
     * Returns the heart-rate row above preference.heartRateThreshold that the cursor yields last,
     * across every date, or null when no row exceeds it. The query has no ORDER BY, so SQLite's
     * scan order decides which row counts as last. The time is built without zero padding, so hour
     * 9 and minute 5 give "9:5". Unlike the dated overload, this one also fills in the date.
     */
    fun getLastAlertedHeartRateOn(): LastAlertModel? {
        var lastAlertModel: LastAlertModel? = null
        val s = SimpleDateFormat("dd-MM-yyyy")
        val query = "SELECT * FROM " + TABLE_HEART_RATE + " WHERE " + KEY_HEART_RATE + " > " + preference.heartRateThreshold
        val cursor = this.readableDatabase.rawQuery(query, null)
        // Each row overwrites the previous model, so only the final one survives the loop.
        while (cursor.moveToNext()) {
            lastAlertModel = LastAlertModel(
                cursor.getInt(cursor.getColumnIndex(KEY_HOUR)).toString() + ":" + cursor.getInt(
                    cursor.getColumnIndex(KEY_MINUTE)
                ),
                cursor.getString(cursor.getColumnIndex(KEY_HEART_RATE))
            )
            lastAlertModel!!.date = cursor.getString(cursor.getColumnIndex(KEY_DATE))
        }
        cursor.close()
        return lastAlertModel
    }

    /**
     * Runs when the database file is first created. The statements run in order inside one try, so
     * if one fails the later tables are not created and the error is only printed.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            db.execSQL(CREATE_HR_TABLE)
            db.execSQL(CREATE_ECG_TABLE)
            db.execSQL(CREATE_RR_TABLE)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Inserts one heart-rate reading. Any failure, including a failed open or insert, is printed
     * and swallowed, so the caller gets no signal that the row was lost.
     */
    fun addHeartRate(macAddress: String, model: HeartRateModel) {
        try {
            val writableDatabase = this.writableDatabase
            val contentValues = ContentValues()
            contentValues.put(KEY_HEART_RATE, model.heartRateValue)
            val date = Date(model.timeStamp)
            // Both formatters use the device's default time zone, so the stored date and hour are
            // local wall-clock values.
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            val simpleDateFormat2 = SimpleDateFormat("HH:mm:ss")
            contentValues.put(KEY_DATE, simpleDateFormat.format(date))
            val simpleDateFormat2_output = simpleDateFormat2.format(date)
            // Splitting the zero-padded HH:mm:ss text gives three parts; for example "14:05:09"
            // becomes hour 14, minute 5 and second 9 once parsed.
            val hr_cur_time_array = simpleDateFormat2_output.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            contentValues.put(KEY_HOUR, Integer.parseInt(hr_cur_time_array[0]))
            contentValues.put(KEY_MINUTE, Integer.parseInt(hr_cur_time_array[1]))
            contentValues.put(KEY_SECOND, Integer.parseInt(hr_cur_time_array[2]))
            contentValues.put(KEY_MAC_ADDR, macAddress)
            writableDatabase.insert(TABLE_HEART_RATE, null, contentValues)
            // Closing here means the next call through writableDatabase or readableDatabase opens
            // a fresh connection.
            writableDatabase.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Inserts one ECG packet. data must have at least nine elements, or the index error is caught
     * and nothing is inserted; elements past index 8 are not stored.
     */
    fun addEcgData(macAddress: String, model: EcgModel) {
        try {
            val writableDatabase = this.writableDatabase
            val contentValues = ContentValues()
            val data = model.data
            contentValues.put(KEY_ECG_1, data[0])
            contentValues.put(KEY_ECG_2, data[1])
            contentValues.put(KEY_ECG_3, data[2])
            contentValues.put(KEY_ECG_4, data[3])
            contentValues.put(KEY_ECG_5, data[4])
            contentValues.put(KEY_ECG_6, data[5])
            contentValues.put(KEY_ECG_7, data[6])
            contentValues.put(KEY_ECG_8, data[7])
            contentValues.put(KEY_ECG_9, data[8])
            val date = Date(model.timeStamp)
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            val simpleDateFormat2 = SimpleDateFormat("HH:mm:ss")
            contentValues.put(KEY_DATE, simpleDateFormat.format(date))
            val ts_time_array = simpleDateFormat2.format(date).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            contentValues.put(KEY_HOUR, Integer.parseInt(ts_time_array[0]))
            contentValues.put(KEY_MINUTE, Integer.parseInt(ts_time_array[1]))
            contentValues.put(KEY_SECOND, Integer.parseInt(ts_time_array[2]))
            contentValues.put(KEY_MAC_ADDR, macAddress)
            writableDatabase.insert(TABLE_ECG, null, contentValues)
            writableDatabase.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Returns the lowest reading above 48 recorded on the same dd-MM-yyyy day as date, so readings
     * of 48 or less never count as resting.
     */
    fun getRestingHeartRateInDay(date: Date): HeartRateModel {
        try {
            val heartDayStr = (SimpleDateFormat("dd-MM-yyyy")).format(date)
            // The day is matched as exact text, so this format must stay identical to the one the
            // add methods write.
            val SELECT_QUERY = "SELECT MIN(" + KEY_HEART_RATE + ") FROM " + TABLE_HEART_RATE + " WHERE " + KEY_DATE + " = '" + heartDayStr + "' AND " + KEY_HEART_RATE + " > 48"
            val writableDatabase = this.readableDatabase
            val cursor = writableDatabase.rawQuery(SELECT_QUERY, null)
            // MIN over no rows still yields one NULL row, which getInt reads as 0, so an empty day
            // returns 0 here. The cursor is closed on the way out; returning leaves the database
            // open.
            cursor.use {
                if (it.moveToNext()) {
                    return HeartRateModel(it.getInt(0))
                }
            }
            // Reached only when the cursor has no row; the early return above skips this close.
            writableDatabase.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // This is also the result when the query throws.
        return HeartRateModel(0)
    }

    /**
     * Returns the lowest non-zero reading whose hour column equals hour, pooled over every stored
     * day; when no rows match, the NULL read gives 0.
     */
    fun getMinHeartRateInHour(hour: Int): HeartRateModel {
        try {
            var str = "" + hour.toString()
            // The padded text, such as "07", goes unquoted into the SQL, where it is read as the
            // integer 7 and compared with the INTEGER hour column.
            if (hour < 10) {
                str = "0" + str
            }
            val SELECT_QUERY = "SELECT MIN(" + KEY_HEART_RATE + ") FROM " + TABLE_HEART_RATE + " WHERE " + KEY_HOUR + " = " + str + " AND " + KEY_HEART_RATE + " > 0"
            val writableDatabase = this.readableDatabase
            val cursor = writableDatabase.rawQuery(SELECT_QUERY, null)
            cursor.use {
                if (it.moveToNext()) {
                    return HeartRateModel(it.getInt(0))
                }
            }
            writableDatabase.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return HeartRateModel(0)
    }

    /**
     * Works like getMinHeartRateInHour but takes MAX and has no > 0 filter; an exception here is
     * swallowed without being printed.
     */
    fun getMaxHeartRateInHour(hour: Int): HeartRateModel {
        try {
            var str = "" + hour.toString()
            if (hour < 10) {
                str = "0" + str
            }
            val SELECT_QUERY = "SELECT MAX(" + KEY_HEART_RATE + ") FROM " + TABLE_HEART_RATE + " WHERE " + KEY_HOUR + " = " + str
            val writableDatabase = this.readableDatabase
            val cursor = writableDatabase.rawQuery(SELECT_QUERY, null)
            cursor.use {
                if (it.moveToNext()) {
                    return HeartRateModel(it.getInt(0))
                }
            }
            writableDatabase.close()
        } catch (exception: Exception) {
        }

        return HeartRateModel(0)
    }

    /**
     * Runs the same scan as the no-argument overload, limited to rows whose date text matches dt;
     * the returned model's date is not set here.
     */
    fun getLastAlertedHeartRateOn(dt: Date): LastAlertModel? {
        var lastAlertModel: LastAlertModel? = null
        val query = "SELECT * FROM " + TABLE_HEART_RATE + " WHERE " + KEY_DATE + " = '" + SimpleDateFormat("dd-MM-yyyy").format(dt) + "' AND " + KEY_HEART_RATE + " > " + preference.heartRateThreshold
        val cursor = this.readableDatabase.rawQuery(query, null)
        while (cursor.moveToNext()) {
            lastAlertModel = LastAlertModel(
                cursor.getInt(cursor.getColumnIndex(KEY_HOUR)).toString() + ":" + cursor.getInt(
                    cursor.getColumnIndex(KEY_MINUTE)
                ),
                cursor.getString(cursor.getColumnIndex(KEY_HEART_RATE))
            )
        }
        cursor.close()
        return lastAlertModel
    }

    /**
     * Deletes every heart-rate and ECG row but keeps the tables, and leaves RR intervals in place.
     */
    fun clearDB() {
        val writableDatabase = this.writableDatabase
        writableDatabase.execSQL(CLEAR_HR_TABLE)
        writableDatabase.execSQL(CLEAR_ECG_TABLE)
        writableDatabase.close()
    }

    /**
     * Logs each heart-rate row at debug level as date:hour:minute:second -> value. Hour, minute
     * and second come back from the INTEGER columns without padding, for example dd-MM-yyyy:9:5:7.
     */
    fun dumpDB() {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DAY_OF_MONTH, -7)
        val time = instance.time
        (SimpleDateFormat("dd-MM-yyyy")).format(time)
        val query = "SELECT * FROM " + TABLE_HEART_RATE
        val cursor = this.readableDatabase.rawQuery(query, null)
        while (cursor.moveToNext()) {
            val str = cursor.getString(cursor.getColumnIndex(KEY_DATE)) + ":" + cursor.getString(
                cursor.getColumnIndex(
                    KEY_HOUR
                )
            ) + ":" + cursor.getString(cursor.getColumnIndex(KEY_MINUTE)) + ":" + cursor.getString(
                cursor.getColumnIndex(
                    KEY_SECOND
                )
            )
            val string = cursor.getString(cursor.getColumnIndex(KEY_HEART_RATE))
            Log.d(TAG, "Time stamp: $str-> $string")
        }
        cursor.close()
    }

    /**
     * Collects the RR intervals stored on the given day in cursor order, and returns an empty list
     * when none match. The REAL column is read with getInt, so each value comes back as an Int.
     */
    fun getRRInterval(date: Date): ArrayList<Int> {
        val arrayList = arrayListOf<Int>()
        val dayStr = (SimpleDateFormat("dd-MM-yyyy")).format(date)
        val SELECT_QUERY = "SELECT * FROM " + TABLE_RR + " WHERE " + KEY_DATE + " = '" + dayStr + "'"
        val readableDatabase = this.readableDatabase
        val cursor = readableDatabase.rawQuery(SELECT_QUERY, null)
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(cursor.getColumnIndex(KEY_RR_INTERVAL)))
        }
        cursor.close()
        readableDatabase.close()
        return arrayList
    }

    /**
     * Inserts one RR interval, splitting date and time the same way as addHeartRate; failures are
     * printed and swallowed.
     */
    fun addRRInterval(macAddress: String, model: RRIntervalModel) {
        try {
            val writableDatabase = this.writableDatabase
            val contentValues = ContentValues()
            contentValues.put(KEY_RR_INTERVAL, model.data)
            val date = Date(model.timeStamp)
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            val simpleDateFormat2 = SimpleDateFormat("HH:mm:ss")
            contentValues.put(KEY_DATE, simpleDateFormat.format(date))
            val rr_time_array =
                simpleDateFormat2.format(date).split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            contentValues.put(KEY_HOUR, Integer.parseInt(rr_time_array[0]))
            contentValues.put(KEY_MINUTE, Integer.parseInt(rr_time_array[1]))
            contentValues.put(KEY_SECOND, Integer.parseInt(rr_time_array[2]))
            contentValues.put(KEY_MAC_ADDR, macAddress)
            writableDatabase.insert(TABLE_RR, null, contentValues)
            writableDatabase.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * This is empty, so raising DB_VERSION leaves the existing schema and data unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * DB_NAME is a public var read when the helper is constructed, so changing it only affects
         * helpers built afterwards.
         */
        var DB_NAME = "mydb"
        private var DB_VERSION = 1
        val TABLE_HEART_RATE = "heart_rate"
        val TABLE_ECG = "ecg_table"
        val TABLE_RR = "rr_table"
        private val KEY_ID = "id"
        private val KEY_HEART_RATE = "heart_rate_value"
        private val KEY_DATE = "date"
        private val KEY_HOUR = "hour"
        private val KEY_MINUTE = "minute"
        private val KEY_SECOND = "second"
        private val KEY_ECG_1 = "ecg_1"
        private val KEY_ECG_2 = "ecg_2"
        private val KEY_ECG_3 = "ecg_3"
        private val KEY_ECG_4 = "ecg_4"
        private val KEY_ECG_5 = "ecg_5"
        private val KEY_ECG_6 = "ecg_6"
        private val KEY_ECG_7 = "ecg_7"
        private val KEY_ECG_8 = "ecg_8"
        private val KEY_ECG_9 = "ecg_9"
        private val KEY_MAC_ADDR = "mac_address"
        private val KEY_RR_INTERVAL = "rr_interval"
        /**
         * These are used only by clearDB; there is no matching statement for the RR table.
         */
        private val CLEAR_HR_TABLE = "delete from $TABLE_HEART_RATE"
        private val CLEAR_ECG_TABLE = "delete from $TABLE_ECG"
        private val TAG = DBHelper::class.java.simpleName
    }
}
