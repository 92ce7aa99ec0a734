/*
 * Camera permission outcomes for BasicUserDetailsFragment's Take Photo. Asking requests the
 * permission under the fragment's REQUEST_CODE_CAMERA; after a refusal a dialog explains why and
 * asks again, and after a refusal for good the dialog leads to the app's settings. Once granted,
 * storage permission is checked next, since the camera writes its picture to a file.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.utils.permissions.PermissionUtils

class CameraPermissionAskListener(val fragment: BasicUserDetailsFragment) : PermissionUtils.PermissionAskListener {

    override fun onPermissionAsk() {
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), fragment.REQUEST_CODE_CAMERA)
    }

    override fun onPermissionPreviouslyDenied() {
        val dialog = GenericMessageDialog(fragment.requireContext(), "NEED CAMERA PERMISSION", "We need camera permission to take your picture.")
        dialog.findViewById<View>(R.id.cancel).setOnClickListener(PreviouslyDeniedDismissClickListener(dialog))
        dialog.findViewById<View>(R.id.proceed).setOnClickListener(PreviouslyDeniedRetryClickListener(this, dialog))
        dialog.show()
    }

    override fun onPermissionDisabled() {
        val dialog = GenericMessageDialog(fragment.requireContext(), "NEED CAMERA PERMISSION", "We need camera permission to take your picture.")
        dialog.findViewById<View>(R.id.cancel).setOnClickListener(CameraDisabledDismissClickListener(dialog))
        dialog.findViewById<View>(R.id.proceed).setOnClickListener(CameraDisabledSettingsClickListener(this, dialog))
        dialog.show()
    }

    override fun onPermissionGranted() {
        fragment.checkStoragePermission(true)
    }
}
