/*
 * Scans for nearby BLE devices whose names match a filter, lets the user pick one, and registers
 * the connected device with a server. onViewCreated starts a ten-second scan. Each result passes
 * through mLeScanCallback into deviceList, and a delayed runnable on mHandler stops the scan and
 * calls onScanComplete, which binds the RecyclerView to deviceList. A tap hands the chosen device
 * to BluetoothHandlerService; when a StartActive event arrives on the event bus, onDeviceConnected
 * fills BleDeviceInfo and sends it through DeviceInfoManager. Events are received only between
 * onStart and onStop, and onDestroyView cancels pending scan work.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.BluetoothHandlerService
import com.renvaria.android.onr.bluetooth.model.StartActive
import com.renvaria.android.onr.ui.adapter.DeviceListAdapter
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.device.DeviceInfoManager
import com.renvaria.coveaccess.device.model.BleDeviceInfo
import com.renvaria.coveaccess.device.model.IOTUserDeviceReq
import com.renvaria.coveaccess.device.model.IOTUserDeviceRes
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.squareup.otto.Subscribe

/**
 * Implements the adapter's click interface so that taps on a row come back to onItemClick with the
 * row position.
 */
class DeviceListFragment : Fragment(), DeviceListAdapter.ItemClickListerner {
    companion object {
        @JvmStatic
        fun newInstance(param1: ArrayList<BluetoothDevice>) =
                DeviceListFragment().apply {
                    // The key "device_list" must match the one onCreate reads back into param1.
                    arguments = Bundle().apply {
                        putSerializable("device_list", param1)
                    }
                }

        var TAG: String = DeviceListFragment::class.java.simpleName
    }

    private var param1: ArrayList<BluetoothDevice>? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var listAdapter: DeviceListAdapter? = null
    /**
     * Assigned in onViewCreated, so connectToDevice and onDeviceConnected depend on the view
     * having been created first.
     */
    internal lateinit var mProgressDialog: ProgressDialog
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mHandler: Handler? = null
    private var scanning = false
    /**
     * Only the first adapter built in onViewCreated shows this list; onScanComplete replaces that
     * adapter with one over deviceList.
     */
    internal var mBluetoothDevices = ArrayList<BluetoothDevice>()
    private val SCAN_PERIOD: Long = 10000 // Stops scanning after 10 seconds.
    /**
     * Set by connectToDevice and read by onDeviceConnected, which assumes that a connect request
     * came before the event.
     */
    private var bleDevice: BluetoothDevice? = null
    /**
     * Filled by the scan callback with no duplicates, and read both when building the result
     * adapter and when a row is tapped.
     */
    private val deviceList = arrayListOf<BluetoothDevice>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getSerializable("device_list") as ArrayList<BluetoothDevice>?
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mProgressDialog = ProgressDialog(activity!!)
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.setTitle("Connecting...")

        mHandler = Handler()
        // The adapter is looked up once here and reused by scanLeDevice and onDestroyView.
        val bluetoothManager =
                activity!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBluetoothAdapter = bluetoothManager!!.adapter

        listAdapter = DeviceListAdapter(activity!!,this)
        listAdapter!!.setData(mBluetoothDevices)

        val rvCategories: RecyclerView = view.findViewById(R.id.tShirtList)
        rvCategories.layoutManager = LinearLayoutManager(activity)
        rvCategories.adapter = listAdapter

        val btnScan: ImageView = view.findViewById(R.id.rescan)

        btnScan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing before the rescan lets devices that have gone away drop off the list.
                // The list is only cleared when a scan will start and hide it.
                if (mBluetoothAdapter?.isEnabled == true) deviceList.clear();
                scanLeDevice(true)
            }
        })
        // The first scan starts as soon as the view exists, so the list stays hidden behind the
        // loader until the scan ends.
        scanLeDevice(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means onDeviceConnected only receives
        // StartActive events while the fragment is started.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // A null token removes every pending runnable, including the delayed scan stop, so
        // onScanComplete cannot run against a destroyed view.
        mHandler?.removeCallbacksAndMessages(null)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // stopScan has to be given the same callback object that was passed to startScan,
                // which is why the last one is kept in mLeScannerCallback.
                mLeScannerCallback?.let { mBluetoothAdapter?.bluetoothLeScanner?.stopScan(it) }
            } else {
                mBluetoothAdapter?.stopLeScan(mLeScanCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scanning = false
        super.onDestroyView()
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onItemClick(position: Int) {
        // Positions index deviceList, the list last handed to the adapter by onScanComplete, not
        // mBluetoothDevices; a rescan clears deviceList only when a scan starts and hides the
        // list.
        val btDevice = deviceList[position]
        connectToDevice(btDevice)
    }

    /**
     * Starts BluetoothHandlerService with the device's name and address as extras and shows the
     * dialog until onDeviceConnected dismisses it.
     */
    private fun connectToDevice(device: BluetoothDevice) {
        bleDevice = device
        mProgressDialog.show()
        val gattServiceIntent = Intent(activity!!, BluetoothHandlerService::class.java)

        gattServiceIntent.putExtra(
                "bleName", device.name
        )
        gattServiceIntent.putExtra(
                "bleAddress", device.address
        )
        // From API 26, startForegroundService is the call that lets a service be started while the
        // app may be in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity!!.startForegroundService(gattServiceIntent)
        } else {
            activity!!.startService(gattServiceIntent)
        }
    }

    /**
     * Otto picks this handler by its StartActive parameter type; the event's contents are not
     * read.
     */
    @Subscribe
    fun onDeviceConnected(active: StartActive?) {
        mProgressDialog.dismiss()
        preference.bleMacAddress = bleDevice!!.address
        coveLogs.d(TAG, "Connected..")

        val iotDeviceObj = BleDeviceInfo.getInstance()
        // When the device has no name, the address is set in place of the name.
        if (bleDevice!!.name != null)
            iotDeviceObj.setmDeviceName(bleDevice!!.name)
        else
            iotDeviceObj.setMacAddress(bleDevice!!.address)

        // The MAC address is set on both branches, whatever happened above.
        iotDeviceObj.macAddress = bleDevice!!.address
        iotDeviceObj.setFirmwareRevision("v1")
        iotDeviceObj.setHwRevision("v1")
        iotDeviceObj.setmModelNumber("b031")
        // The serial is the second space-separated token when there is one: "B031 0042" gives
        // "0042", while a name without a space is used whole.
        val nameArray = bleDevice!!.name.split(" ")
        if (nameArray.size >= 2) {
            iotDeviceObj.setSerialNumber(nameArray[1])
            coveLogs.d("serial num: ", nameArray[1])
        } else {
            iotDeviceObj.setSerialNumber(bleDevice!!.name)
        }
        iotDeviceObj.setmAppearance("")
        iotDeviceObj.setmManufacturerName("ExampleCorp")

        val req = IOTUserDeviceReq(iotDeviceObj)
        DeviceInfoManager.saveConnectedDeviceInfoOnServer(req, object : CoveApiListener<IOTUserDeviceRes, CoveApiErrorModel> {
            override fun onSuccess(response: IOTUserDeviceRes) {

                // Only code 200 sets RESULT_OK and finishes the activity; any other successful
                // response does nothing.
                if (response.code == 200) {
                    coveLogs.d(TAG, "Updated IoT device api..")
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }

            override fun onError(error: CoveApiErrorModel) {
                activity?.let { ONRUtils.showLongToast(it, "iot update api failed") }
            }
        })
    }

    /**
     * With enable true, shows the loader, hides the list, starts a scan and posts a runnable that
     * stops it after SCAN_PERIOD and calls onScanComplete.
     */
    private fun scanLeDevice(enable: Boolean) {
        try {
            // A disabled adapter returns at once; a null adapter throws on the !!, is caught and
            // also returns, so no UI changes in either case.
            if (!mBluetoothAdapter!!.isEnabled) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }


        if (enable) {
            // Stops scanning after a pre-defined scan period.
            coveLogs.d(TAG, "Starting a scan")
            // The null checks let the method run against a layout that lacks the loader or the
            // list.
            if (view!!.findViewById<ProgressBar>(R.id.scanLoader) != null) {
                val progress: ProgressBar = view!!.findViewById(R.id.scanLoader)
                progress.visibility = View.VISIBLE
            }
            if (view!!.findViewById<RecyclerView>(R.id.tShirtList) != null) {
                val view: RecyclerView = this.view!!.findViewById(R.id.tShirtList)
                view.visibility = View.GONE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scanner = mBluetoothAdapter!!.bluetoothLeScanner
                // Each scan gets a new callback that forwards every result to mLeScanCallback, so
                // the API 21+ path and the older path share the same filtering.
                val mScanCallback: ScanCallback = object : ScanCallback() {
                    override fun onScanResult(callbackType: Int,
                                              result: ScanResult) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mLeScanCallback.onLeScan(result.device, result.rssi, result.scanRecord!!.bytes)
                        }
                    }

                }
                // Reassigned on every scan so that the disable branch removes the runnable of the
                // latest scan.
                mScanRunnable = object : Runnable {
                    override fun run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                scanner.stopScan(mScanCallback)
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                            }

                        }
                        scanning = false
                        onScanComplete()
                    }
                }
                // Kept so onDestroyView can stop this scan with the same callback object.
                mLeScannerCallback = mScanCallback
                mHandler!!.postDelayed(mScanRunnable, SCAN_PERIOD)
                // A null filter list reports every advertiser; device filtering happens afterwards
                // in isCloveDevice.
                scanner.startScan(
                    null,
                    ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build(),
                    mScanCallback
                )
            } else {
                // Below API 21, the older startLeScan/stopLeScan pair is used directly with
                // mLeScanCallback.
                mScanRunnable = object : Runnable {
                    override fun run() {
                        mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
                        scanning = false
                        onScanComplete()
                    }
                }
                mHandler!!.postDelayed(mScanRunnable, SCAN_PERIOD)

                mBluetoothAdapter!!.startLeScan(mLeScanCallback)
            }
        } else {
            // Stops the older-API scan and cancels the pending stop runnable, so onScanComplete is
            // not called.
            Log.d(TAG, "Stopping a scan")
            scanning = false
            mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
            mHandler!!.removeCallbacks(mScanRunnable)
        }

    }

    private var mScanRunnable: Runnable? = null

    private var mLeScannerCallback: ScanCallback? = null

    /**
     * Logs each result and adds matching devices to deviceList; the list is only shown once
     * onScanComplete runs.
     */
    private val mLeScanCallback: BluetoothAdapter.LeScanCallback =
            BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->

                val bleName = device.name
                coveLogs.d(
                    TAG, "Found Device : \nName: " + device.name
                            + ", Address: " + device.address + ", Type: " + device.type + ", Bond State: " + device.bondState + ", UUIDS: " + device.uuids
                            + " , Rssi is " + rssi
                )

                if (isCloveDevice(device)) {
                    // BluetoothDevice equality is by address, so repeated advertisements from one
                    // device add it only once.
                    if (!deviceList.contains(device)) {
                        deviceList.add(device)
                    }
                }
            }

    /**
     * Matches on the name without regard to case: "B031 0042" lowercases to "b031 0042" and
     * matches, while a device with no name never matches.
     */
    private fun isCloveDevice(device: BluetoothDevice): Boolean {
        val bleName = device.name
        var isClove = false
        if (bleName != null) {
            try {
                if (bleName.toLowerCase().contains("b031") || bleName.toLowerCase().contains("geonaute"))
                    isClove = true
            } catch (e: Exception) {
            }
        }


        return isClove
    }


    /**
     * Runs from the delayed stop runnable, which can fire after the view is gone; the null check
     * at the top handles that case.
     */
    private fun onScanComplete() {
        if (view == null) return

        if (deviceList != null && deviceList.size > 0) {
            if (view!!.findViewById<ProgressBar>(R.id.scanLoader) != null) {
                val progress: ProgressBar = view!!.findViewById<ProgressBar>(R.id.scanLoader)
                progress.visibility = View.GONE
            }
            if (view!!.findViewById<RecyclerView>(R.id.tShirtList) != null) {
                val view: RecyclerView = this.view!!.findViewById<RecyclerView>(R.id.tShirtList)
                view.visibility = View.VISIBLE
                // A new adapter over deviceList is built on every completed scan, so row positions
                // line up with deviceList in onItemClick.
                listAdapter = DeviceListAdapter(activity!!,this)
                listAdapter!!.setData(deviceList)

                val rvCategories: RecyclerView = this.view!!.findViewById(R.id.tShirtList)
                rvCategories.layoutManager = LinearLayoutManager(activity)
                rvCategories.adapter = listAdapter
            }
        } else {
            coveLogs.d(TAG, "Scan Completed, No device found, restarting scan")
            if (activity != null) ONRUtils.showLongToast(activity!!, "No device found please retry!!")
        }
    }


}
