/*
 * Drives the timeline screen through the whole app. PairedApp signs up and pairs, the dashboard
 * card's click leaves an intent that AppDriver.nextIntent hands to PairedApp.start, and that start
 * yields ActivityFastlaneHome. Tests seed cards either in the local TimeLineRepository or on
 * StandIn.server through TimeLineManager.logStepsTimeLineEntry. They then poll with
 * StandIn.awaitMain until the RecyclerView holds the expected count, and only then read bound
 * views. Check-in tests add a GPS fix and permissions and pick a place in
 * ActivityTimeLinePlaceSelection, with PlacesGeocoder and CameraRoll answering for the platform
 * geocoder and media store. Outcomes are read from the server's collections, the repository and
 * the views.
 */
package com.renvaria.fastlane.dashboard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.ExifInterface
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.shadows.ShadowContentResolver
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.imageio.ImageIO
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.ViewGroup
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import com.google.gson.JsonObject
import com.renvaria.fastlane.placeselection.ActivityTimeLinePlaceSelection
import com.renvaria.fastlane.service.TimeLineService
import org.robolectric.Shadows.shadowOf
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.timeline.TimeLineManager
import com.renvaria.coveaccess.timeline.model.TimeLineStepsData
import com.renvaria.coveaccess.timeline.model.TimeLineStepsReq
import com.renvaria.coveaccess.timeline.model.TimeLineStepsRes
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.Fitness
import com.renvaria.covedb.timeline.model.Sleep
import com.renvaria.fastlane.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.renvaria.android.onr.ui.activity.PhoneValidationActivity
import com.renvaria.android.onr.ui.activity.SplashActivity
import org.junit.After
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.SignedUp
import testsupport.StandIn
import java.time.Duration
import java.util.Locale

/**
 * The timeline from the app's start: signed up, paired and at the dashboard, the home screen's
 * timeline card opens it; the stand-in server holds the user's cards.
 */
@RunWith(RobolectricTestRunner::class)
class FastlaneHomeTest {

    /**
     * Touches StandIn.server once before any test of the class runs, ahead of any call the app
     * makes to it; the returned value is discarded.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    /**
     * JUnit runs this after every test, failed ones included, so PairedApp.close is never skipped.
     */
    @After fun close() = PairedApp.close()

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Reaches the dashboard and taps the home screen's timeline card. */
    private fun openTimeline(): ActivityFastlaneHome {
        // Only the dashboard activity from the pair is used. The click does not open the timeline
        // by itself here, so the intent it asked for is taken with AppDriver.nextIntent, which
        // must be non-null, and is started through PairedApp.
        val (_, dashboard) = PairedApp.dashboard()
        dashboard.findViewById<View>(com.renvaria.android.onr.R.id.fastlane_card).performClick()
        return PairedApp.start<ActivityFastlaneHome>(AppDriver.nextIntent()!!).get()
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 on every call, because view holders
     * exist only for laid-out positions. Calling it again after the adapter changes binds the new
     * items before they are read.
     */
    private fun ActivityFastlaneHome.cards(): RecyclerView = findViewById<RecyclerView>(R.id.recyclerview_timeline).also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    /**
     * Throws when the position has no laid-out holder. That is why tests scroll to far positions
     * and call cards() before reading.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /** Swipes the card away as the list's swipe-to-delete helper hands it on. */
    private fun swipe(home: ActivityFastlaneHome, position: Int) {
        // Reads ItemTouchHelper's private mCallback from the list's first item decoration, which
        // must be the swipe helper. It then calls onSwiped with LEFT directly, so no touch events
        // are played.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(home.cards().getItemDecorationAt(0)) as ItemTouchHelper.Callback
        callback.onSwiped(home.cards().findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    /**
     * A fitness card at 7500 steps of a 10000 target, which the cards show as 75% of goal.
     */
    private fun walk() = TimeLineData(1_700_000_000_000, "2023-11-14", TimeLineDataType.FITNESS.toString()).apply {
        fitnessData = Fitness().apply { stepsValue = 7500; stepstarget = 10000; distance = 5200; calories = 310.5 }
    }

    /**
     * Logs one steps entry on the server as the signed-up user and blocks in SignedUp.await until
     * the answer arrives. Every entry gets the same date, so only the timestamp orders them.
     */
    private fun logSteps(timeStamp: Long, steps: Int) = SignedUp.await<TimeLineStepsRes> {
        TimeLineManager.logStepsTimeLineEntry(TimeLineStepsReq(TimeLineStepsData().apply {
            this.timeStamp = timeStamp.toString(); date = "2020-09-13"; this.steps = steps
        }), it)
    }

    /**
     * The sleep entry has the later timestamp, so it takes position 0. Each card's view type is
     * its TimeLineDataType ordinal, and 200 minutes of deep sleep show as 3h 20m.
     */
    @Test fun storedWalkAndSleepAreShownAsCardsNewestFirst() {
        PairedApp.signUp()
        TimeLineRepository.getInstance(app).insertTimeLineData(listOf(
            walk(),
            TimeLineData(1_700_100_000_000, "2023-11-16", TimeLineDataType.SLEEP.toString()).apply {
                sleepData = Sleep().apply { sleepValue = 430; deepSleep = 200; lightSleep = 200; awake = 30; sleeptarget = 510 }
            }))

        val home = openTimeline()
        // Polls until both stored entries are in the adapter; reading text before that would find
        // no holder.
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 2 }
        val cards = home.cards()
        assertEquals(TimeLineDataType.SLEEP.ordinal, cards.adapter!!.getItemViewType(0))
        assertEquals("Sleep Quality 78%", cards.text(0, R.id.sleep_quality))
        assertEquals("3h 20m", cards.text(0, R.id.deep_sleep_time))
        assertEquals(TimeLineDataType.FITNESS.ordinal, cards.adapter!!.getItemViewType(1))
        assertEquals("7500", cards.text(1, R.id.timeline_steps))
        assertEquals("You have completed 75% of goal", cards.text(1, R.id.fitness_title_text))
    }

    /**
     * Twenty-one entries a minute apart, each with 1000 plus its index in steps. The newest shows
     * 1020 at the top, and the oldest, 1000, arrives alone on a second page because the first page
     * holds 20.
     */
    @Test fun theNextPageComesFromTheServerWhenTheListReachesItsBottom() {
        PairedApp.signUp()
        for (i in 0 until 21) logSteps(1_600_000_000_000 + i * 60_000L, 1000 + i)

        val home = openTimeline()
        // the first page; laying it out binds its last card, which may already ask for the next
        StandIn.awaitMain { home.cards().adapter!!.itemCount >= 20 }
        val cards = home.cards()
        assertEquals("1020", cards.text(0, R.id.timeline_steps))
        // Scrolling to the first page's last position binds that card, which asks the server for
        // the next page.
        cards.scrollToPosition(19)
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 21 }
        home.cards().scrollToPosition(20)
        assertEquals("1000", home.cards().text(20, R.id.timeline_steps))
    }

    /**
     * Twenty entries fill the first page exactly, so the request made at the bottom finds nothing
     * more.
     */
    @Test fun cardsLoggedElsewhereAfterTheBottomCameUpEmptyComeWithTheNextBottom() {
        PairedApp.signUp()
        for (i in 0 until 20) logSteps(1_600_000_000_000 + i * 60_000L, 1000 + i)
        val home = openTimeline()
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 20 }
        home.cards().scrollToPosition(19)
        // the bottom is reached again and again while the server has nothing more
        repeat(3) {
            // Rebinding the last card and laying the list out again reaches the bottom once more.
            // The sleep gives the network time to answer, and the idle runs its callback on the
            // main thread.
            home.cards().adapter!!.notifyItemChanged(19)
            home.cards()
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // older cards logged from another phone fill the next page
        for (i in 1..3) logSteps(1_600_000_000_000 - i * 60_000L, 900 + i)
        // Three entries older than all the others, with 901 to 903 steps. Each poll rebinds the
        // last card so that a fresh bottom request can bring them in, and the test passes only if
        // the earlier empty answers did not stop paging. The oldest entry, 903, ends up last at
        // position 22.
        StandIn.awaitMain {
            home.cards().adapter!!.notifyItemChanged(19)
            home.cards().adapter!!.itemCount == 23
        }
        home.cards().scrollToPosition(22)
        assertEquals("903", home.cards().text(22, R.id.timeline_steps))
    }

    /** Checks in here (at the Globe's street) with the timeline's button; the new card is the first. */
    private fun checkInHere(): ActivityFastlaneHome {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5080; longitude = -0.0975; accuracy = 12f; time = System.currentTimeMillis()
        })
        val home = openTimeline()
        // the start of the app started the timeline service
        PairedApp.run(PairedApp.startedService(TimeLineService::class.java))

        // The click starts the check-in. Advancing the main looper's clock by one second lets the
        // delayed work it posted run before the card count is polled.
        home.findViewById<View>(R.id.animated_image).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 1 }
        // Before a place is picked, the new card's view type is the CHECKIN ordinal; picking a
        // place later moves it one type on.
        assertEquals(TimeLineDataType.CHECKIN.ordinal, home.cards().adapter!!.getItemViewType(0))
        return home
    }

    /** Changes the first card's place to the Globe, found by name in the picker, and hands the picker's result back. */
    private fun pickTheGlobe(home: ActivityFastlaneHome, onPicker: (ActivityTimeLinePlaceSelection) -> Unit = {}) {
        // The change-location button starts the picker for a result;
        // peekNextStartedActivityForResult reads that intent without removing it.
        home.cards().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.change_checkin_loc).performClick()
        val picker = PairedApp.start<ActivityTimeLinePlaceSelection>(shadowOf(home).peekNextStartedActivityForResult().intent).get()
        // onPicker runs before the search, so a caller can first wait on the picker's own loading.
        onPicker(picker)
        picker.findViewById<EditText>(R.id.edit_text_place_search).setText("globe")
        picker.findViewById<View>(R.id.search_btn).performClick()
        val places = picker.findViewById<RecyclerView>(R.id.places_recycler_view)
        // Exactly one place must match. The list is then laid out at 1080 by 1200 so that holder 0
        // exists to be clicked.
        StandIn.awaitMain { places.adapter?.itemCount == 1 }
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        places.layout(0, 0, 1080, 1200)
        places.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing a place must finish the picker with RESULT_OK; only after that is its result
        // returned to the timeline.
        PairedApp.await { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        AppDriver.returnResult(home, picker)
    }

    /**
     * With PlacesGeocoder answering for Geocoder, the picked place's id, its name and a
     * place-photo media item must all reach this user's timeline entry on the server.
     */
    @Test @Config(shadows = [PlacesGeocoder::class])
    fun aCheckInHereWithAChosenPlaceAndItsPhotoReachesTheServerAndItsCard() {
        val user = PairedApp.signUp()
        val home = checkInHere()

        pickTheGlobe(home)

        // Only the user's check-in entries that carry a placeId count, so a check-in stored
        // without a place does not end the wait.
        fun kept() = StandIn.server.collection("timeline").map { it as JsonObject }
            .filter { it.get("userId").asString == user && it.has("checkInData") }.map { it.getAsJsonObject("checkInData") }
            .firstOrNull { it.has("placeId") }
        StandIn.awaitMain { kept() != null }
        val checkIn = kept()!!
        assertEquals("place-globe", checkIn.get("placeId").asString)
        assertEquals("Shakespeare's Globe", checkIn.get("placeName").asString)
        val media = checkIn.getAsJsonArray("mediaList")[0].asJsonObject
        assertEquals("MAP_GEOPLACE_PHOTO", media.get("mediaClass").asString)
        // the card shows the chosen place with its photo
        StandIn.awaitMain { home.cards().adapter!!.getItemViewType(0) == TimeLineDataType.CHECKIN.ordinal + 1 }
        assertEquals("Shakespeare's Globe", home.cards().text(0, R.id.checkin_locality))
        // the stored card keeps the server's log id (its later delete or update names it)
        StandIn.awaitMain { TimeLineRepository.getInstance(app).lastCheckIn?.logId == checkIn.get("logId").asString }
    }

    @Test @Config(shadows = [PlacesGeocoder::class])
    fun aCheckInWithTwoCameraPhotosReachesTheServerAsOneCardWithBoth() {
        val user = PairedApp.signUp()
        // Adds read access to storage on top of what checkInHere grants.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val home = checkInHere()
        // two photos taken there and then are in the camera folder
        val takenAt = SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(Date(TimeLineRepository.getInstance(app).lastCheckIn!!.timestamp))
        // Two 8 by 8 JPEGs are written with ImageIO. Each is tagged with the check-in time and a
        // GPS point in EXIF rational degree, minute and second form with N and W refs, and
        // saveAttributes writes the tags into the file.
        val photos = (1..2).map { i ->
            File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_$i.jpg").also {
                it.parentFile!!.mkdirs()
                ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it)
                ExifInterface(it.path).apply {
                    setAttribute(ExifInterface.TAG_DATETIME, takenAt)
                    setAttribute(ExifInterface.TAG_GPS_LATITUDE, "51/1,30/1,288/10"); setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N")
                    setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "0/1,5/1,51/1"); setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W")
                }.saveAttributes()
            }
        }
        // Registers CameraRoll for the media authority, so the app's media queries list both
        // files.
        ShadowContentResolver.registerProviderInternal("media", CameraRoll(photos))

        // The picker's private cameraImages list is read by reflection and polled until it holds
        // both photos; this happens before the search starts.
        pickTheGlobe(home) { picker ->
            val found = ActivityTimeLinePlaceSelection::class.java.getDeclaredField("cameraImages").apply { isAccessible = true }.get(picker) as List<*>
            StandIn.awaitMain { found.size == 2 }
        }

        // Both photos must reach the server as media records of this user. AppDriver.settle then
        // runs before the timeline entries are read.
        StandIn.awaitMain { StandIn.server.collection("media").count { (it as JsonObject).get("userId").asString == user } == 2 }
        AppDriver.settle()
        val checkIns = StandIn.server.collection("timeline").map { it as JsonObject }
            .filter { it.get("userId").asString == user && it.has("checkInData") }.map { it.getAsJsonObject("checkInData") }
        // The user must have exactly one check-in entry, and that entry must list both media
        // items.
        assertEquals(listOf(2), checkIns.map { it.getAsJsonArray("mediaList").size() })
    }

    /**
     * One server entry is swiped away. The server count and the adapter count must both reach
     * zero, and the repository must return null for that entry's date.
     */
    @Test fun swipingACardAwayDeletesItHereAndOnTheServer() {
        val user = PairedApp.signUp()
        logSteps(1_600_000_000_000, 4200)
        fun onServer() = StandIn.server.collection("timeline").count { (it as JsonObject).get("userId").asString == user }
        val home = openTimeline()
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 1 }

        swipe(home, 0)

        StandIn.awaitMain { onServer() == 0 && home.cards().adapter!!.itemCount == 0 }
        assertEquals(null, TimeLineRepository.getInstance(app).getLastWalkTimeLineDataFor("2020-09-13"))
    }

    @Test fun aCardsShareShowsTheCardAndSendsItsPictureToTheChosenApp() {
        PairedApp.signUp()
        // A chat activity is registered for ACTION_SEND with image/jpeg, so the share screen can
        // offer it.
        val chat = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Share" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/jpeg"), chat)
        TimeLineRepository.getInstance(app).insertTimeLineData(walk())
        val home = openTimeline()
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 1 }

        home.cards().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.post_share).performClick()
        val share = PairedApp.start<ActivityShareTimeLine>(AppDriver.nextIntent()!!).get()
        // The share screen holds the card itself as the first child of share_card_container, bound
        // from the same fitness data.
        val card = share.findViewById<ViewGroup>(R.id.share_card_container).getChildAt(0)
        assertEquals("7500", card.findViewById<TextView>(R.id.timeline_steps).text.toString())
        assertEquals("Asha has completed 75% of goal", card.findViewById<TextView>(R.id.fitness_title_text).text.toString())

        val apps = share.findViewById<RecyclerView>(R.id.share_apps_list)
        // Two share targets must be listed. The list is laid out so that its first holder can be
        // clicked, and that click must start the registered chat activity.
        StandIn.awaitMain { apps.adapter?.itemCount == 2 }
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        apps.layout(0, 0, 1080, 200)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sent = shadowOf(share).nextStartedActivity
        assertEquals("com.example.chat.Share", sent.component!!.className)
        // The shared stream URI must open through the content resolver and decode to a bitmap
        // larger than one pixel in each direction.
        val picture = BitmapFactory.decodeStream(app.contentResolver.openInputStream(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!))
        assertTrue(picture.width > 1 && picture.height > 1)
    }

    @Test fun anExpiredSessionClearsTheStoresAndGoesBackToSignIn() {
        PairedApp.signUp()
        // Seeds HELP_SCREEN with a value, so its clearing can be checked along with the app's own
        // stores.
        app.getSharedPreferences("HELP_SCREEN", 0).edit().putString("kept", "yes").commit()
        logSteps(1_600_000_000_000, 4200)
        val home = openTimeline()
        StandIn.awaitMain { home.cards().adapter!!.itemCount == 1 }

        // signed out on the server while the timeline is open: the next call is answered 401
        StandIn.server.closeSession(PreferenceManager.getInstance().sessionId)
        // The swipe's delete is the next server call, so it is the call that receives the 401.
        swipe(home, 0)
        // The newest AlertDialog still showing is taken as the expiry prompt; its positive button
        // confirms it.
        fun expiry() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
        StandIn.awaitMain { expiry() != null }
        expiry()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After the confirm, every listed preference store must be empty and the database file
        // must be gone.
        for (store in listOf("FHSCore", "USERDATA_MANAGER", "HELP_SCREEN")) {
            assertTrue(app.getSharedPreferences(store, 0).all.isEmpty())
        }
        assertFalse(app.getDatabasePath("covedatabase").exists())
        // Each nextIntent call takes the next started intent in order: first the splash screen,
        // then the screen it leads to.
        assertTrue(PairedApp.start<Activity>(AppDriver.nextIntent()!!).get() is SplashActivity)
        // with no login session kept, the start asks for the phone number to sign in again
        assertEquals(PhoneValidationActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
    }
}

/**
 * The device's geocoder in a test: it knows the stand-in server's places, by the name their
 * address begins with, and no address at a point.
 */
@Implements(Geocoder::class)
class PlacesGeocoder {

    /**
     * Answers a name search with the places from the server's places.json whose name the query
     * starts with, at most maxResults of them. Each comes back as a UK-locale address that holds
     * only latitude and longitude.
     */
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        StandIn.server.data("places.json").asJsonObject.getAsJsonArray("places").map { it.asJsonObject }
            .filter { locationName.startsWith(it.get("name").asString) }.take(maxResults)
            .map { Address(Locale.UK).apply { latitude = it.get("lat").asDouble; longitude = it.get("lng").asDouble } }

    /**
     * No address is ever found for a coordinate.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = emptyList()
}

/** The device's media store: its camera folder holds the photos. */
class CameraRoll(private val photos: List<File>) : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query returns a DATA column with one row per photo path, in list order, whatever its
     * URI, projection or selection.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it.path)) } }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are accepted and ignored: insert gives null, and delete and update report no rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
