/*
 * Storage permission outcomes for BasicUserDetailsFragment. The request code tells
 * onRequestPermissionsResult which flow to resume: the camera one or the library one. Once
 * granted, the camera or the picture library opens.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import com.renvaria.utils.permissions.PermissionUtils

class StoragePermissionAskListener(val fragment: BasicUserDetailsFragment, private val isFromCamera: Boolean) :
    PermissionUtils.PermissionAskListener {

    private val requestCode =
        if (isFromCamera) fragment.REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA else fragment.REQUEST_CODE_STORAGE_PERMISSION

    override fun onPermissionAsk() {
        fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }

    override fun onPermissionPreviouslyDenied() {
        fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }

    override fun onPermissionDisabled() {
    }

    override fun onPermissionGranted() {
        if (isFromCamera) {
            fragment.openCamera()
        } else {
            fragment.openImageSelection()
        }
    }
}
