/*
 * On click, dismisses the dialog and requests the camera permission again with the fragment's
 * REQUEST_CODE_CAMERA. In BasicUserDetailsFragment, a grant under that code re-runs
 * checkCameraPermission.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.view.View

import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog

class PreviouslyDeniedRetryClickListener(
    private val askListener: CameraPermissionAskListener,
    private val dialog: GenericMessageDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        askListener.fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), askListener.fragment.REQUEST_CODE_CAMERA)
    }
}
