/*
 * Hosts the marathon start screen: a locked map centred on the device's last known location, a
 * start button and a run history link. The start button leads to a run selection dialog, then to
 * onRunSelected, which shows a loading dialog, raises isStartClicked and notifies the host
 * activity. When the host later reports steps through onMarathonStepsReceived, RunTrackingActivity
 * opens only if isStartClicked is still set. Cancelling the loading dialog and onStop both clear
 * that flag, so a late steps callback does nothing. The map shows a location only after
 * ACCESS_FINE_LOCATION is granted; otherwise onMapReady starts the permission request flow.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.dialogfragments.MatarhonDialogFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.activities.RunHistoryActivity
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.runtracking.dialogs.LoadingDialog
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

class MarathonFragment : Fragment(), OnMapReadyCallback, MarathonOnStepsReceivedListener,
    MatarhonDialogFragment.MarathonRunSelectionListener {

    /**
     * Request code passed with both runtime permission requests in requestLocationPermission.
     */
    val REQUEST_CODE_LOCATION = 101
    var sessionType: SessionType = SessionType.MARATHON
    /**
     * Default when the fragment has no arguments at all; onCreate can overwrite it.
     */
    var sessionValue: Int = 5
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    var googleMap: GoogleMap? = null
    var isStartClicked = false
    /**
     * Stays 0.0 until onMapReady gets a non-null last location, so the start dialog receives 0.0,
     * 0.0 if no fix has arrived yet.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Shown by onRunSelected and dismissed when steps arrive; cancelling it clears isStartClicked
     * so a later steps callback cannot launch tracking.
     */
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        loadingDialog = LoadingDialog(activity!!, true)
        loadingDialog.setOnCancelListener {
            isStartClicked = false
        }
        // Every branch sets sessionType to MARATHON, so only sessionValue differs. For example,
        // newInstance(DISTANCE, 10) gives sessionValue 10, while a type other than DISTANCE or
        // DURATION keeps 5. With arguments but no SESSION_TYPE key, the value is 5000.
        if (arguments != null) {
            if (arguments!!.getString(SESSION_TYPE) != null) {
                if (arguments!!.getString(SESSION_TYPE)!!.equals(SessionType.DISTANCE.name)) {
                    sessionType = SessionType.MARATHON
                    sessionValue = arguments!!.getInt(SESSION_VALUE)
                } else if (arguments!!.getString(SESSION_TYPE)!!.equals(SessionType.DURATION.name)) {
                    sessionType = SessionType.MARATHON
                    sessionValue = arguments!!.getInt(SESSION_VALUE)
                } else {
                    sessionType = SessionType.MARATHON
                }
            } else {
                sessionType = SessionType.MARATHON
                sessionValue = 5000
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_marathon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The start dialog opens only when both the device and the network are connected. Each
        // failure shows its own toast and no dialog.
        view.findViewById<Button>(R.id.startButton).setOnClickListener {
            if (PreferenceManager(activity!!).isDeviceConnected) {
                if (ONRUtils.isNetConnected(activity!!)) {
                    // Passes the coordinates stored by onMapReady to the run selection dialog.
                    var matarhonDialogFragment =
                        MatarhonDialogFragment.newInstance(latitude, longitude)
                    matarhonDialogFragment.show(childFragmentManager, "marathon_dialog")
                } else {
                    ONRUtils.showShortToast(
                        activity!!,
                        getString(R.string.checkyourinternet)
                    )
                }

            } else {
                    Toast.makeText(activity!!,"Device not connected",Toast.LENGTH_SHORT).show()
            }

        }

        view.findViewById<ImageView>(R.id.runHistory).setOnClickListener {
            startActivity(
                Intent(
                    activity!!,
                    RunHistoryActivity::class.java
                )
            )
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Clears a pending start, so steps that arrive after the fragment stops do not open
        // RunTrackingActivity or finish the activity.
        isStartClicked = false
    }

    /**
     * Returns true only if onPermissionGranted has set the local flag by the time checkPermission
     * returns. The three other outcomes leave it false.
     */
    private fun checkIfLocationPermissionExists(): Boolean {
        var isPermissionAvailable = false
        PermissionUtils.checkPermission(
            activity!!,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionUtils.PermissionAskListener {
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

        return isPermissionAvailable
    }

    /**
     * Chooses the request path from the PermissionUtils outcome. Ask requests the permissions
     * directly. Previously denied explains the need first and then requests again. Disabled
     * explains and then opens this app's system settings page. Granted does nothing.
     */
    private fun requestLocationPermission() {
        PermissionUtils.checkPermission(
            activity!!,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    // Asks for fine and coarse location together, using REQUEST_CODE_LOCATION.
                    ActivityCompat.requestPermissions(
                        activity!!, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), REQUEST_CODE_LOCATION
                    )
                }

                override fun onPermissionPreviouslyDenied() {
                    // The Cancel and Proceed views are looked up inside the dialog's own layout,
                    // and both dismiss it before acting.
                    var dialog = GenericMessageDialog(
                        activity!!,
                        "NEED LOCATION PERMISSION",
                        "We need location permission to track your run."
                    )
                    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.proceed).setOnClickListener {
                        dialog.dismiss()
                        ActivityCompat.requestPermissions(
                            activity!!, arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), REQUEST_CODE_LOCATION
                        )
                    }

                    dialog.show()
                }

                override fun onPermissionDisabled() {
                    var dialog = GenericMessageDialog(
                        activity!!,
                        "NEED LOCATION PERMISSION",
                        "We need location permission to track your run."
                    )
                    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.proceed).setOnClickListener {
                        dialog.dismiss()
                        // Builds a package URI from this app's package name, so the settings
                        // screen opens on this app's details page.
                        var intent = Intent();
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                        val uri: Uri =
                            Uri.fromParts(
                                "package",
                                activity!!.getPackageName(), null
                            );
                        intent.data = uri;
                        startActivity(intent);
                    }

                    dialog.show()
                }

                override fun onPermissionGranted() {

                }

            })

    }

    /**
     * The lint check is suppressed because location is read only after
     * checkIfLocationPermissionExists returns true.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        // Gestures, zoom controls and the my-location layer are all turned off, so the map is a
        // fixed preview.
        if (googleMap != null) {
            this.googleMap = googleMap
            // Without the permission the map keeps its default camera and lat/lng remain 0.0.
            if (checkIfLocationPermissionExists()) {
                this.googleMap!!.isMyLocationEnabled = false
                this.googleMap!!.uiSettings.isMyLocationButtonEnabled = false
                this.googleMap!!.uiSettings.isScrollGesturesEnabled = false
                this.googleMap!!.uiSettings.isZoomControlsEnabled = false
                this.googleMap!!.uiSettings.isZoomGesturesEnabled = false
                // A null last location leaves lat/lng unchanged and adds no marker. Otherwise the
                // position is stored for the start dialog, marked, and the camera jumps to it at
                // zoom 15.
                fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        var cameraPosition =
                            LatLng(location.latitude, location.longitude)
                        latitude = location.latitude
                        longitude = location.longitude
                        this.googleMap!!.addMarker(
                            MarkerOptions()
                                .position(cameraPosition)
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.marker_icon
                                    )
                                )
                        )
                        var cameraUpdateFactory =
                            CameraUpdateFactory.newLatLngZoom(
                                cameraPosition, 15f
                            )
                        this.googleMap!!.moveCamera(cameraUpdateFactory)

                    }
                }
            } else {
                requestLocationPermission()
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MarathonStartButtonClickedListener. The unchecked cast
        // throws if it does not, so attaching to any other activity fails immediately.
        startButtonClickedListener = context as MarathonStartButtonClickedListener
    }

    /**
     * Runs whether or not a start is pending. It always closes the loading dialog and clears
     * isStartClicked, but opens tracking only when the flag was set. The run-session flag is
     * stored before RunTrackingActivity starts, and the hosting activity is then finished.
     */
    override fun onMarathonStepsReceived(steps: Int) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (isStartClicked) {
            PreferenceManager(activity!!).isRunSessionActive = true
            startActivity(
                Intent(
                    activity!!,
                    RunTrackingActivity::class.java
                )
            )
            activity!!.finish()
        }
        isStartClicked = false
    }

    /**
     * Set in onAttach; used by onRunSelected to ask the host to begin the marathon.
     */
    lateinit var startButtonClickedListener: MarathonStartButtonClickedListener

    interface MarathonStartButtonClickedListener {
        fun onMarathonStartButtonClicked()
    }

    /**
     * MarathonRunSelectionListener callback. The device connection is checked again here.
     * isStartClicked must be true before the host is notified, because otherwise an early steps
     * callback would dismiss the loading dialog without opening tracking.
     */
    override fun onRunSelected() {
        if (PreferenceManager(activity!!).isDeviceConnected) {
            loadingDialog.show()
            isStartClicked = true
            startButtonClickedListener.onMarathonStartButtonClicked()
        } else {
            Toast.makeText(
                activity!!,
                "Device not connected",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    companion object {
        const val SESSION_TYPE = "session_type"
        const val SESSION_VALUE = "session_value"

        /**
         * Stores the session type by its enum name and the integer value, which onCreate reads
         * back under the same keys.
         */
        fun newInstance(sessionType: SessionType, sessionValue: Int): Fragment =
            MarathonFragment().apply {
                arguments = Bundle().apply {
                    putString(SESSION_TYPE, sessionType.name)
                    putInt(SESSION_VALUE, sessionValue)
                }
            }

    }

}
