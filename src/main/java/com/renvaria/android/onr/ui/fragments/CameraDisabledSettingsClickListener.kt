/*
 * On click, dismisses the dialog and opens the system app-details settings screen for this app,
 * where the user can change its permissions. The package name and the fragment that starts the
 * activity both come from askListener.fragment.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog

class CameraDisabledSettingsClickListener(
    private val askListener: CameraPermissionAskListener,
    private val dialog: GenericMessageDialog)  : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package" scheme with the app's own package name selects this app's details page.
        val uri = Uri.fromParts("package", askListener.fragment.requireContext().packageName, null)
        intent.data = uri
        this@CameraDisabledSettingsClickListener.askListener.fragment.startActivity(intent)
    }
}
