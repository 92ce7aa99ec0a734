/*
 * Hosts the run setup screen: a small fixed map centred on the last known location, a pager with
 * Distance and Duration tabs seeded from the fragment arguments, and a start button. Start only
 * opens a ReadECGFragment dialog when PreferenceManager reports a connected device; onSkipClicked
 * then shows the loading dialog, sets isStartClicked and notifies the host activity. When
 * onStepsReceived fires while isStartClicked is set, the session is flagged active, the base unit
 * is chosen from the selected tab, and RunTrackingActivity replaces the host activity. The loading
 * dialog's cancel and onStop both clear isStartClicked, so a late steps callback is ignored.
 */
package com.renvaria.android.runtracking.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.android.runtracking.R
import com.renvaria.android.runtracking.activities.RunHistoryActivity
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.adapters.RunModeTabAdapter
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.runtracking.dialogs.LoadingDialog
import com.renvaria.android.runtracking.dialogs.OnClickListener
import com.renvaria.android.runtracking.dialogs.ReadECGFragment
import com.renvaria.android.runtracking.utils.MapRipple
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.covedb.activitysession.SessionType
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.squareup.otto.Bus
import kotlinx.android.synthetic.main.fragment_run.view.*

class RunFragment : Fragment(), OnMapReadyCallback, OnStepsReceivedListener, OnClickListener {

    val eventBus: Bus = EventBusManager.instance.eventBus

    // Created in onCreate and used only in onMapReady to read the last known location.
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    var googleMap: GoogleMap? = null
    // Passed to ActivityCompat.requestPermissions on both the first request and the re-request
    // from the rationale dialog.
    val REQUEST_CODE_LOCATION = 101

    // Defaults used when no arguments are set; onCreate overwrites them from SESSION_TYPE and
    // SESSION_VALUE.
    var sessionType: SessionType = SessionType.DISTANCE
    var sessionValue: Int = 5

    // Assigned in onAttach by casting the host context, so the host activity must implement
    // StartButtonClickedListener.
    lateinit var startButtonClickedListener: StartButtonClickedListener

    // Set only by onSkipClicked; onStepsReceived acts only while it is true and clears it after
    // every call.
    var isStartClicked = false

    lateinit var loadingDialog: LoadingDialog

    var mapRipple: MapRipple? = null

    // Created in onCreate so onViewCreated can add the two tab fragments before attaching it to
    // the view pager.
    lateinit var adapter: RunModeTabAdapter

    // Needs a connected device; the loading dialog stays up until onStepsReceived dismisses it or
    // the user cancels it, which resets isStartClicked.
    override fun onSkipClicked() {
        if(PreferenceManager(activity!!).isDeviceConnected){
            loadingDialog.show()
            isStartClicked = true
            startButtonClickedListener.onStartButtonClicked()
        } else {
            Toast.makeText(activity!!,"Device not connected", Toast.LENGTH_SHORT).show()
        }
    }

    // Cancelling the loading dialog clears isStartClicked, so steps arriving after a cancel do not
    // start tracking.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RunModeTabAdapter(childFragmentManager)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.activity!!)
        loadingDialog = LoadingDialog(activity!!, true)
        loadingDialog.setOnCancelListener {
            isStartClicked = false
        }

        // Arguments without SESSION_TYPE give DISTANCE with 5000, an unknown type name gives
        // DISTANCE with the earlier sessionValue kept, and no arguments at all leave DISTANCE with
        // 5.
        if (arguments != null) {
            if (arguments!!.getString(SESSION_TYPE) != null) {
                if (arguments!!.getString(SESSION_TYPE)!! == SessionType.DISTANCE.name) {
                    sessionType = SessionType.DISTANCE
                    arguments!!.getInt(SESSION_VALUE)
                    sessionValue = arguments!!.getInt(SESSION_VALUE)
                } else if (arguments!!.getString(SESSION_TYPE)!! == SessionType.DURATION.name) {
                    sessionType = SessionType.DURATION
                    arguments!!.getInt(SESSION_VALUE)
                    sessionValue = arguments!!.getInt(SESSION_VALUE)

                } else {
                    sessionType = SessionType.DISTANCE
                }
            } else {
                sessionType = SessionType.DISTANCE
                sessionValue = 5000

            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_run, container, false)
    }

    // The map loads asynchronously; onMapReady receives it once the child SupportMapFragment is
    // ready.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val supportMapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        supportMapFragment.getMapAsync(this)

        // Only the tab matching sessionType gets sessionValue; the other tab gets a fixed default,
        // e.g. DURATION with 45 yields Distance 5 and Duration 45.
        if(sessionType == SessionType.DISTANCE) {
            adapter.addFragment(DistanceFragment.newInstance(sessionValue), "Distance")
            adapter.addFragment(DurationFragment.newInstance(30), "Duration")
        }else{
            adapter.addFragment(DistanceFragment.newInstance(5), "Distance")
            adapter.addFragment(DurationFragment.newInstance(sessionValue), "Duration")
        }

        // The tab layout is bound after the adapter is set, so it takes its titles from the two
        // fragments added above.
        this.view!!.viewPager.adapter = adapter
        this.view!!.viewPager.offscreenPageLimit = 0
        this.view!!.tabLayout.setupWithViewPager(this.view!!.viewPager)

        // Tab index 0 is Distance and 1 is Duration; onStepsReceived reads this same index to
        // choose METERS or SECONDS.
        if(sessionType == SessionType.DISTANCE)
            this.view!!.viewPager.currentItem = 0
        else
            this.view!!.viewPager.currentItem = 1

        // The ECG dialog is shown in the child fragment manager under the tag "dialog".
        this.view!!.startButton.setOnClickListener {

            if(PreferenceManager(activity!!).isDeviceConnected){
                ReadECGFragment().show(childFragmentManager, "dialog")
            } else {
                Toast.makeText(activity!!,"Device not connected", Toast.LENGTH_SHORT).show()
            }
        }

        this.view!!.runHistory.setOnClickListener {
            startActivity(Intent(activity!!, RunHistoryActivity::class.java))
        }

    }

    override fun onPause() {
        super.onPause()
    }

    // Clears a pending start so a steps callback arriving while the fragment is stopped cannot
    // open RunTrackingActivity.
    override fun onStop() {
        super.onStop()
        isStartClicked = false
    }

    // Reports only the ACCESS_FINE_LOCATION permission; the returned flag is true only when
    // onPermissionGranted ran before checkPermission returned.
    private fun checkIfLocationPermissionExists(): Boolean {
        var isPermissionAvailable = false;
        PermissionUtils.checkPermission(activity!!, android.Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionUtils.PermissionAskListener {
            override fun onPermissionAsk() {
                isPermissionAvailable = false
            }

            override fun onPermissionPreviouslyDenied() {
                isPermissionAvailable = false
            }

            override fun onPermissionDisabled() {
                isPermissionAvailable = false
            }

            override fun onPermissionGranted() {
                isPermissionAvailable = true
            }
        })
        return isPermissionAvailable;
    }

    // Handles each state that checkPermission reports: ask requests fine and coarse location,
    // previously denied explains first and lets the user re-request, disabled sends the user to
    // the app's system settings page, and granted does nothing.
    private fun requestLocationPermission() {
        PermissionUtils.checkPermission(activity!!, android.Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionUtils.PermissionAskListener {
            override fun onPermissionAsk() {
                ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_CODE_LOCATION)
            }

            // Cancel only dismisses the dialog; proceed dismisses it and repeats the same
            // permission request as onPermissionAsk.
            override fun onPermissionPreviouslyDenied() {
                val dialog = GenericMessageDialog(activity!!, "NEED LOCATION PERMISSION", "We need location permission to track your run.")
                val cancel = dialog.findViewById<TextView>(R.id.cancel)
                val proceed = dialog.findViewById<TextView>(R.id.proceed)
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
                proceed.setOnClickListener {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_CODE_LOCATION)
                }
                dialog.show()
            }

            // Requesting again is skipped here; the only way forward offered is the app details
            // screen in system settings.
            override fun onPermissionDisabled() {
                val dialog = GenericMessageDialog(activity!!, "NEED LOCATION PERMISSION", "We need location permission to track your run.")
                val cancel = dialog.findViewById<TextView>(R.id.cancel)
                val proceed = dialog.findViewById<TextView>(R.id.proceed)
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
                proceed.setOnClickListener {
                    dialog.dismiss()
                    var intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's
                    // own settings page.
                    var uri = Uri.fromParts("package", activity!!.packageName, null)
                    intent.setData(uri)

                    startActivity(intent)
                }
                dialog.show()
            }

            override fun onPermissionGranted() {

            }
        })
    }

    // Map setup runs only with a non-null map and granted fine location; otherwise the permission
    // flow starts and the map stays unconfigured.
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            this.googleMap = googleMap;
            if (checkIfLocationPermissionExists()) {
                // Location, scroll and zoom interactions are all turned off, so the map acts as a
                // fixed preview centred on the marker.
                this.googleMap!!.isMyLocationEnabled = false;
                this.googleMap!!.uiSettings.isMyLocationButtonEnabled = false
                this.googleMap!!.uiSettings.isScrollGesturesEnabled = false
                this.googleMap!!.uiSettings.isZoomControlsEnabled = false
                this.googleMap!!.uiSettings.isZoomGesturesEnabled = false

                fusedLocationClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
                    override fun onSuccess(location: Location?) {

                        // A null last location leaves the map at its default camera with no
                        // marker.
                        if (location != null) {
                            val latLng = LatLng(location.latitude, location.longitude)

                            this@RunFragment.googleMap!!.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon)))
                            // Zoom level 15 centres the camera on the marker position.
                            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f)
                            this@RunFragment.googleMap!!.moveCamera(cameraUpdate)
                        }
                    }

                })
            } else {
                requestLocationPermission()
            }
        }
    }

    companion object {
        const val SESSION_TYPE = "session_type"
        const val SESSION_VALUE = "session_value"

        /**
         * Stores the enum name as a string, which onCreate matches against DISTANCE and DURATION
         * names to rebuild sessionType.
         */
        fun newInstance(sessionType: SessionType, sessionvalue: Int): RunFragment {
            val fragment = RunFragment()
            val bundle = Bundle()
            bundle.putString(SESSION_TYPE, sessionType.name)
            bundle.putInt(SESSION_VALUE, sessionvalue)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement
        // StartButtonClickedListener.
        startButtonClickedListener = context as StartButtonClickedListener
    }

    // Implemented by the host activity and called from onSkipClicked after the loading dialog is
    // shown.
    interface StartButtonClickedListener {
        fun onStartButtonClicked()
    }


    override fun onStartClicked() {

    }

    // Any steps callback closes the loading dialog, but only one that follows onSkipClicked starts
    // tracking.
    override fun onStepsReceived(steps: Int) {

        if (loadingDialog.isShowing)
            loadingDialog.dismiss()

        if (isStartClicked) {
            PreferenceManager(this@RunFragment.activity!!).isRunSessionActive = true

            // Selected tab 0 stores METERS, any other tab stores SECONDS, both through
            // PreferenceManager before the tracking screen starts.
            if(view!!.viewPager.currentItem == 0){
                PreferenceManager(activity!!).sessionBaseUnit = "METERS"
            }else
                PreferenceManager(activity!!).sessionBaseUnit = "SECONDS"
            // The host activity is finished after launching RunTrackingActivity, so back
            // navigation skips this setup screen.
            startActivity(Intent(activity!!, RunTrackingActivity::class.java))
            activity!!.finish()
        }
        // Cleared on every call, so later steps callbacks do nothing until onSkipClicked is called
        // again.
        isStartClicked = false
    }

}
