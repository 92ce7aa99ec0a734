/*
 * Pairs a device by scanning a QR code whose text is a JSON object with "name" and "address"
 * fields, handing both to BluetoothHandlerService and then waiting on the event bus for a
 * StartActive event. The camera permission is checked on every resume, and the scanner view is
 * shown and wired to this fragment only once that permission is granted, either at once or through
 * onRequestPermissionsResult. When StartActive arrives, the scanned address is saved in
 * preferences, a BleDeviceInfo is filled in and sent to the server, and a response code of 200
 * finishes the host activity with RESULT_OK. The deviceName and macAddress fields carry the
 * scanned values from onQRCodeRead to onDeviceConnected.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.BluetoothHandlerService
import com.renvaria.android.onr.bluetooth.model.StartActive
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.device.DeviceInfoManager
import com.renvaria.coveaccess.device.model.BleDeviceInfo
import com.renvaria.coveaccess.device.model.IOTUserDeviceReq
import com.renvaria.coveaccess.device.model.IOTUserDeviceRes
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.squareup.otto.Subscribe
import org.json.JSONObject

/**
 * Bundle keys that newInstance writes the two arguments under and onCreate reads them back from.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Request code passed to requestPermissions; onRequestPermissionsResult acts only when this value
 * comes back.
 */
private const val REQUEST_CODE_CAMERA = 1

class PairTShirtFragment : Fragment(),
    QRCodeReaderView.OnQRCodeReadListener {
    private var param1: String? = null
    private var param2: String? = null
    private var bluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothDevice: BluetoothDevice? = null
    /**
     * Built in onViewCreated, so connectToDevice and onDeviceConnected must not run before the
     * view exists.
     */
    private lateinit var mProgressDialog: ProgressDialog
    /**
     * Assigned only in onQRCodeRead, just before macAddress, so a non-empty macAddress implies
     * this has been set.
     */
    private lateinit var deviceName: String
    /**
     * Stays empty until a scan yields an address; onDeviceConnected does nothing while it is
     * empty, which keeps it from reading deviceName too early.
     */
    private var macAddress: String = ""

    /**
     * Set in onAttach and cleared in onDetach; the "add manually" click dereferences it with !!,
     * so that click must only happen while attached.
     */
    private var listenerPairTShirt: OnPairTShirtFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pair_tshirt, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so StartActive events posted while the
        // fragment is stopped are not delivered here.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.addManually).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Manual entry is left to the host, which implements the listener interface.
                listenerPairTShirt!!.addManually()
            }
        })

        // Needs the activity as its context, so it is created here rather than at construction;
        // touching outside it does not close it.
        mProgressDialog = ProgressDialog(activity!!)
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.setTitle("Connecting...")
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PairTShirtFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PairTShirtFragment().apply {
                // Keeping the values in the arguments Bundle lets them survive the fragment being
                // recreated by the framework.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so coming back from the app settings screen checks the permission
        // again. Every outcome except a grant hides the scanner and shows the disabled image
        // instead.
        PermissionUtils.checkPermission(activity!!, android.Manifest.permission.CAMERA, object : PermissionUtils.PermissionAskListener{
            override fun onPermissionAsk() {
                view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.qrScanDiabled).visibility = View.VISIBLE
                // On the first ask the system dialog is shown directly, and its answer arrives in
                // onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
            }

            override fun onPermissionPreviouslyDenied() {
                view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.qrScanDiabled).visibility = View.VISIBLE

                // After an earlier denial an explanation is shown first; proceed asks again, while
                // cancel leaves the scanner hidden until the next resume.
                var dialog = GenericMessageDialog(activity!!, "NEED CAMERA PERMISSION", "We need camera permission to scan QR code.")
                dialog.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.findViewById<TextView>(com.renvaria.android.fitnessbuddies.R.id.proceed).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
                    }
                })
                dialog.show()

            }

            override fun onPermissionDisabled() {
                view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.qrScanDiabled).visibility = View.VISIBLE

                // The permission can no longer be requested from here, so proceed opens this app's
                // details page in system settings instead.
                var dialog = GenericMessageDialog(activity!!, "NEED CAMERA PERMISSION", "We need camera permission to scan QR code.")
                dialog.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.findViewById<TextView>(com.renvaria.android.fitnessbuddies.R.id.proceed).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS

                        // The "package" scheme with this app's package name tells the settings
                        // screen which app to show.
                        val uri = Uri.fromParts("package", activity!!.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                })
                dialog.show()
            }

            override fun onPermissionGranted() {
                initializeQRCodeScanner()
            }

        })

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first entry is checked, which matches the single permission that was requested.
        // A denial leaves the scanner hidden until the next onResume.
        if (requestCode == REQUEST_CODE_CAMERA &&
            permissions.size > 0 &&
            permissions[0] == Manifest.permission.CAMERA &&
            grantResults.size>0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        initializeQRCodeScanner()
        }
    }

    /**
     * Shows the scanner, makes this fragment its read listener, turns on decoding and selects the
     * back camera with an autofocus interval of 2000. It is called only after the camera
     * permission is known to be granted.
     */
    @SuppressLint("MissingPermission")
    fun initializeQRCodeScanner() {

        view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.qrScanDiabled).visibility = View.GONE
        view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).setOnQRCodeReadListener(this)
        view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).setQRDecodingEnabled(true);
        view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).setAutofocusInterval(2000L);
        view!!.findViewById<QRCodeReaderView>(R.id.qrScanView).setBackCamera();
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host without the interface fail when the fragment is attached, not
        // on the first click.
        if (context is OnPairTShirtFragmentInteractionListener) {
            listenerPairTShirt = context
        } else {
            throw RuntimeException("$context must implement OnPairTShirtFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listenerPairTShirt = null
    }

    interface OnPairTShirtFragmentInteractionListener {
        fun addManually()
    }

    /**
     * Null text, text that is not JSON, or a missing "name" or "address" field throws and is only
     * logged. Nothing connects then, and macAddress keeps its previous value.
     */
    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        try {
            var json = JSONObject(text)
            deviceName = json.getString("name")
            macAddress = json.getString("address")
            connectToDevice(deviceName, macAddress)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The progress dialog stays up until onDeviceConnected dismisses it. The service receives the
     * scanned values as the "bleName" and "bleAddress" extras.
     */
    private fun connectToDevice(deviceName: String, macAddress: String) {
        mProgressDialog.show()

        val intent = Intent(activity!!, BluetoothHandlerService::class.java)
        intent.putExtra("bleName", deviceName)
        intent.putExtra("bleAddress", macAddress)

        // From Android O on, a service started from the app must be started as a foreground
        // service.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            activity!!.startForegroundService(intent)
        }else {
            activity!!.startService(intent)
        }
    }

    /**
     * Otto calls this for each StartActive posted while the fragment is registered; the event's
     * contents are not read.
     */
    @Subscribe
    fun onDeviceConnected(startActive: StartActive?) {
        // The dialog is dismissed even when no address has been scanned and the rest is skipped.
        mProgressDialog.dismiss()

        if (macAddress.isNotEmpty()) {
            run {
                // The address is saved before the server call, so it persists even if that call
                // fails.
                preference.bleMacAddress = macAddress
                bluetoothManager =
                    activity!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                mBluetoothAdapter = bluetoothManager!!.adapter

                // The device is looked up by address only to read its advertised name for the
                // serial number.
                val mBluetoothDevice = mBluetoothAdapter!!.getRemoteDevice(macAddress)

                coveLogs.d(
                    DeviceListFragment.TAG,
                    "Connected.."
                )
                // getInstance returns a shared object whose fields are overwritten on every
                // connection.
                val bleDeviceInfo = BleDeviceInfo.getInstance()

                bleDeviceInfo.setmDeviceName(deviceName)

                bleDeviceInfo.setMacAddress(macAddress)

                // Firmware, hardware and model values are fixed strings here and are not read from
                // the device.
                bleDeviceInfo.setFirmwareRevision("v1.0.6")

                var hardwareRevision= "v1"

                bleDeviceInfo.setHwRevision(hardwareRevision)

                bleDeviceInfo.setmModelNumber("b031")

                if (mBluetoothDevice.getName() != null) {
                    // As in the scan list, the serial number is the name's second word: "0427"
                    // from "B031 0427".
                    val csTArray = mBluetoothDevice.getName().split(" ")
                    if (csTArray.size >= 2) {
                        bleDeviceInfo.setSerialNumber(csTArray[1])
                        coveLogs.d("serial num: ", csTArray[1])
                    } else {
                        // A name without a second word, for example a single-word name, falls back
                        // to the scanned name.
                        bleDeviceInfo.serialNumber = deviceName
                    }
                } else {
                    // The scanned name is also used when the adapter reports no name for the
                    // device.
                    bleDeviceInfo.serialNumber = deviceName
                }
                bleDeviceInfo.setmAppearance("")

                bleDeviceInfo.setmManufacturerName("ExampleCo")

                // The result arrives asynchronously through the listener below, possibly after the
                // fragment has been detached.
                DeviceInfoManager.saveConnectedDeviceInfoOnServer(
                    IOTUserDeviceReq(bleDeviceInfo),
                    object : CoveApiListener<IOTUserDeviceRes, CoveApiErrorModel> {
                        override fun onSuccess(t: IOTUserDeviceRes) {
                            // Only code 200 finishes the screen; any other code reported as a
                            // success leaves it open with no message.
                            if (t.code == 200) {
                                coveLogs.d(
                                    DeviceListFragment.TAG,
                                    "Updated IoT device api.."
                                )
                                // The fragment may no longer be attached when the response
                                // arrives, so the activity is checked first.
                                if (activity != null) {
                                    activity!!.setResult(Activity.RESULT_OK)
                                    activity!!.finish()
                                }
                            }
                        }

                        override fun onError(e: CoveApiErrorModel) {
                            // On failure the user sees a toast if the fragment is still attached,
                            // and the screen stays open so another scan can be tried.
                            activity?.let { ONRUtils.showLongToast(it, "iot update api failed") }
                        }

                    }
                )
            }
        }
    }


}
