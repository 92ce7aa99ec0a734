/*
 * Initializes the app process: onCreate fills the companion's shared references, then starts
 * debugging, analytics and crash reporting, launches the Bluetooth handler service, registers the
 * reminder job creator, schedules an hourly fitness sync and registers a date-change receiver.
 * Other code reads the shared references through the companion, so that code must run only after
 * onCreate has assigned them.
 */
package com.renvaria.android.onr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import com.renvaria.android.onr.bluetooth.BluetoothHandlerService
import com.renvaria.android.onr.firebaseanalytics.FirebaseAnalyticsClient
import com.renvaria.android.onr.fitness.FitnessSyncScheduler
import com.renvaria.android.onr.timeline.DateChangeReciever
import com.renvaria.android.onr.timeline.ReminderJobCreator
import com.renvaria.android.onr.utils.CoveLogs
import com.renvaria.android.onr.utils.ONRNavigator
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.coveaccess.CoveApi
import com.crashlytics.android.Crashlytics
import com.evernote.android.job.JobManager
import com.facebook.stetho.Stetho
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.PeriodicTask
import com.squareup.otto.Bus

import io.fabric.sdk.android.Fabric
import java.util.concurrent.TimeUnit

class ONRApplication : MultiDexApplication() {


    /**
     * Each lateinit value is set only in onCreate, and the private setters stop other code from
     * replacing it. Reading one before onCreate throws UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Common preference used for the entire app.
         */
        lateinit var preference: Preference
            private set

        /**
         * Common cove logger used throughout the application.
         */
        lateinit var log: CoveLogs
            private set

        /**
         * Common navigator used throughout the application.
         */
        lateinit var navigator: ONRNavigator
            private set


        /**
         * Common Otto bus event use throughout the application. */
        lateinit var eventBus: Bus
            private set

    }

    /**
     * The same receiver instance is registered in onCreate and unregistered in onTerminate, so it
     * must not be replaced between the two calls.
     */
    private val dateChangeReciever: BroadcastReceiver = DateChangeReciever()

    override fun onCreate() {
        super.onCreate()

        // Initialize the references here.
        preference = Preference(this)
        log = CoveLogs
        navigator = ONRNavigator(this)
        eventBus = EventBusManager.instance.eventBus
        CoveApi.initCoveApi(applicationContext)
        Stetho.initializeWithDefaults(this);

        FirebaseAnalyticsClient.instance.initAnalytics(applicationContext)
        Fabric.with(this, Crashlytics())
        val intent = Intent(applicationContext, BluetoothHandlerService::class.java)
        // From Android O on, a background app may not call startService, so the service is started
        // as a foreground service. The service must then call startForeground soon after, or the
        // system stops it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        // This filter matches only ACTION_DATE_CHANGED and is passed to registerReceiver below.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)

        // Initialize JobManager in the Applicaton class
        JobManager.create(this).addJobCreator(ReminderJobCreator())
        // The periodic fitness sync: GCM hands the task to FitnessSyncScheduler when due.
        GcmNetworkManager.getInstance(this).schedule(PeriodicTask.Builder()
            .setService(FitnessSyncScheduler::class.java)
            .setTag(ONRCConstants.TAG_FITNESS_SYNC)
            .setPeriod(TimeUnit.HOURS.toSeconds(1))
            .build())

        // The receiver is registered at runtime, so it receives date changes only while this
        // process is alive.
        registerReceiver(dateChangeReciever, filter)


    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // onCreate loads any class from them.
        MultiDex.install(this)
    }

    override fun onTerminate() {
        super.onTerminate()

        // The system does not call onTerminate on real devices, so this unregister runs only in
        // emulated processes.
        unregisterReceiver(dateChangeReciever)
    }
}
