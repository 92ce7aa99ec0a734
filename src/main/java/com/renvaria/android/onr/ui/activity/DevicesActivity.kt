/*
 * Hosts the device-pairing flow in one fragment container, starting with PairTShirtFragment. Every
 * time the activity starts with Bluetooth off, it offers a dialog to enable it. When the fragment
 * asks to add a device manually, the activity requires Bluetooth and then fine location permission
 * before pushing DeviceListFragment onto the back stack. Permission can arrive either straight
 * from PermissionUtils' granted callback or later through onRequestPermissionsResult, and both
 * paths add the same fragment.
 */
package com.renvaria.android.onr.ui.activity

import android.Manifest.permission
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.onr.ui.fragments.DeviceListFragment
import com.renvaria.android.onr.ui.fragments.PairTShirtFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.utils.permissions.PermissionUtils

import kotlinx.android.synthetic.main.activity_devices.*

class DevicesActivity : AppCompatActivity(), PairTShirtFragment.OnPairTShirtFragmentInteractionListener {

    // Ties the requestPermissions calls to the check in onRequestPermissionsResult; both must use
    // this value.
    val REQUEST_CODE_LOCATION = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devices)

        // The first fragment is added without a back-stack entry, so pressing back from it leaves
        // the activity.
        if (savedInstanceState == null) {
            val fr = supportFragmentManager.beginTransaction()
            fr.add(container.id, PairTShirtFragment()).commit()
        }

    }

    override fun onStart() {
        super.onStart()
        // Checked on every onStart, so the dialog reappears each time the activity becomes visible
        // while Bluetooth is off.
        if (!ONRUtils.isBluetoothEnabled()) {
            val enableBTDialog: GenericMessageDialog
            enableBTDialog = GenericMessageDialog(this, "BLUETOOTH DISABLED", "Device bluetooth is disabled.")
            // The dialog's cancel and proceed views are relabelled and given handlers here,
            // overriding what its layout provides.
            val cancelTV = enableBTDialog.findViewById(R.id.cancel) as TextView
            val okTV = enableBTDialog.findViewById(R.id.proceed) as TextView
            okTV.setText("Enable")
            cancelTV.setText("Cancel")
            cancelTV.setOnClickListener { enableBTDialog.dismiss() }
            okTV.setOnClickListener {
                enableBTDialog.dismiss()
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Rechecks the adapter because Bluetooth may have been turned on while the dialog
                // was open; the toast follows the enable() call at once.
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
                    mBluetoothAdapter.enable()
                    ONRUtils.showLongToast(this, "Bluetooth enabled")
                }
            }
            enableBTDialog.show()
        }
    }

    // Called by PairTShirtFragment; the outcome depends first on Bluetooth state, then on the
    // location permission state.
    override fun addManually() {
        if (ONRUtils.isBluetoothEnabled()) {
            // PermissionUtils picks which one of the four callbacks runs for the current
            // permission state.
            PermissionUtils.checkPermission(this, permission.ACCESS_FINE_LOCATION,
                    object : PermissionUtils.PermissionAskListener {
                        // The answer to this direct request arrives in onRequestPermissionsResult.
                        override fun onPermissionAsk() {
                            ActivityCompat.requestPermissions(
                                    this@DevicesActivity,
                                    arrayOf(permission.ACCESS_FINE_LOCATION),
                                    REQUEST_CODE_LOCATION
                            )
                        }

                        // Explains the need before asking again; cancelling leaves through
                        // onBackPressed instead of staying on the pairing screen.
                        override fun onPermissionPreviouslyDenied() {
                            //show a dialog explaining permission and then request permission
                            val dialog = GenericMessageDialog(this@DevicesActivity, "NEED LOCATION PERMISSION", "We need location permission to scan the devices.")
                            val dialog_neutral = dialog.findViewById(R.id.cancel) as TextView
                            val dialog_positive = dialog.findViewById(R.id.proceed) as TextView
                            dialog_neutral.setOnClickListener {
                                dialog.dismiss()
                                onBackPressed()
                            }
                            dialog_positive.setOnClickListener {
                                dialog.dismiss()
                                ActivityCompat.requestPermissions(
                                        this@DevicesActivity,
                                        arrayOf(permission.ACCESS_FINE_LOCATION),
                                        REQUEST_CODE_LOCATION
                                )
                            }
                            dialog.show()
                        }

                        // The positive button opens this app's details page in system settings
                        // rather than requesting the permission.
                        override fun onPermissionDisabled() {
                            //show a dialog explaining permission and then  go to app info settings
                            val dialog = GenericMessageDialog(this@DevicesActivity, "NEED LOCATION PERMISSION", "We need location permission to scan the devices.")
                            val dialog_neutral = dialog.findViewById(R.id.cancel) as TextView
                            val dialog_positive = dialog.findViewById(R.id.proceed) as TextView
                            dialog_neutral.setOnClickListener {
                                dialog.dismiss()
                                onBackPressed()
                            }
                            dialog_positive.setOnClickListener {
                                dialog.dismiss()
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }
                            dialog.show()
                        }

                        // Already granted: the device list is shown at once and pushed onto the
                        // back stack, so back returns to the pairing fragment.
                        override fun onPermissionGranted() {
                            val fr = supportFragmentManager.beginTransaction()
                            fr.add(container.id, DeviceListFragment()).addToBackStack("Device List").commit()
                        }
                    })
        } else {
            // Same dialog as in onStart; after enabling Bluetooth here, nothing continues to the
            // permission check, so the user must ask to add again.
            val enableBTDialog: GenericMessageDialog
            enableBTDialog = GenericMessageDialog(this, "BLUETOOTH DISABLED", "Device bluetooth is disabled.")
            val cancelTV = enableBTDialog.findViewById(R.id.cancel) as TextView
            val okTV = enableBTDialog.findViewById(R.id.proceed) as TextView
            okTV.setText("Enable")
            cancelTV.setText("Cancel")
            cancelTV.setOnClickListener { enableBTDialog.dismiss() }
            okTV.setOnClickListener {
                enableBTDialog.dismiss()
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
                    mBluetoothAdapter.enable()
                    ONRUtils.showLongToast(this, "Bluetooth enabled")
                }
            }
            enableBTDialog.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // All four conditions must hold: this request code, a non-empty permissions array, fine
        // location first, and its grant result granted. The arrays are empty when the request is
        // interrupted.
        if (requestCode == REQUEST_CODE_LOCATION)
            if (permissions.size > 0)
                if (permissions[0] == permission.ACCESS_FINE_LOCATION)
                    if ((grantResults.size > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        val fr = supportFragmentManager.beginTransaction()
                        // Same transaction as onPermissionGranted, so granting through the prompt
                        // reaches the same screen as an already-granted permission.
                        fr.add(container.id, DeviceListFragment()).addToBackStack("Device List").commit()
                    }
    }
}
