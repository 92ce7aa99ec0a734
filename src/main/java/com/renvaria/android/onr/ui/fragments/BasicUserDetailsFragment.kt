/*
 * Collects a user's name, an optional email and a profile picture, then hands all three to the
 * host activity when Next is tapped. A picture comes either from the gallery or from the camera,
 * and both paths go through a 1:1 crop activity. The cropped result is recompressed as JPEG
 * (quality 70) into a single app-private file, and that file becomes selFile. If no picture was
 * chosen, the bundled contact drawable is written to the same file instead. Camera and storage
 * permission grants arrive in onRequestPermissionsResult, which re-runs the matching check so the
 * flow continues. The host must implement OnFragmentInteractionListener, which onAttach enforces.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.renvaria.android.onr.R
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.android.onr.utils.SocialUtils
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Screen fragment whose results reach the host only through
 * OnFragmentInteractionListener.onNextClick.
 */
class BasicUserDetailsFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so the Next handler's non-null assertion holds only
     * while the fragment is attached.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Permission request codes that onRequestPermissionsResult matches; REQUEST_CODE_CAMERA is
     * public because PreviouslyDeniedRetryClickListener reads it.
     */
    val REQUEST_CODE_STORAGE_PERMISSION = 1
    val REQUEST_CODE_CAMERA = 2
    val REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA = 3
    /**
     * Activity-result codes; onActivityResult tells them apart from each other and from the crop
     * library's own CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private val ACTIVITY_TAKE_PHOTO = 1
    private var ACTIVITY_SELECT_PHOTO = 0
    /**
     * Path of the crop library's output, kept only until the image is copied into the private
     * profile file.
     */
    private var filePath: String? = null
    /**
     * File name inside the app's private files directory; the default image and every cropped
     * image overwrite this same file.
     */
    private val profile_name: String = "_profile_img.jpg"
    /**
     * JPEG bytes of the most recently cropped image.
     */
    private var photo: ByteArray? = null
    /**
     * The file passed to onNextClick; it stays null until a crop succeeds or the default image has
     * been written.
     */
    private var selFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_basic_user_deatails, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next runs in order: name check, optional email check, default image if needed, then the
        // hand-off to the host.
        this.view!!.findViewById<Button>(R.id.nextBtn).setOnClickListener {
            if (this.view!!.findViewById<TextInputEditText>(R.id.account_name).text!!.isEmpty()) {
                ONRUtils.showLongToast(view.context, "Please Enter Name")
                return@setOnClickListener
            }
            // Email is optional: it is validated only when its trimmed text is non-empty.
            if (this.view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString().trim().isNotEmpty()) {
                if (!ONRUtils.isValidEmail(this.view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString().trim())) {
                    ONRUtils.showLongToast(view.context, "Please Enter Valid Email")
                    return@setOnClickListener

                }
            }
            // Writes the contact drawable into the profile file so the host always receives a
            // file; if the write throws, the exception is printed and selFile stays null.
            if(selFile==null){
                try {
                    val outImg: FileOutputStream =  requireActivity().openFileOutput(profile_name, Context.MODE_PRIVATE)
                    val b: Bitmap = BitmapFactory.decodeResource(resources,
                        R.drawable.contact
                    )
                    val baos = ByteArrayOutputStream()
                    b.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                    b.compress(Bitmap.CompressFormat.JPEG, 70, outImg)
                    outImg.flush()
                    outImg.close()
                    // Builds the path from filesDir plus the name, so it points at the same file
                    // that openFileOutput just wrote.
                    selFile = File("${requireActivity().filesDir.toString()}/$profile_name")
                }catch (e : FileNotFoundException){
                    e.printStackTrace()
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

            // Passes the untrimmed name text and the trimmed email text along with the profile file.
            listener!!.onNextClick(this.view!!.findViewById<TextInputEditText>(R.id.account_name).text.toString(),  this.view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString().trim(),selFile!!)
            
        }
        
        this.view!!.findViewById<ImageView>(R.id.cameraIv).setOnClickListener {
            selectImage()
        }
        
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, rather than later at click time, when the host does not implement
        // the callback.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Shows a three-item chooser; Take Photo goes through the camera permission check instead of
     * opening the camera directly, and the library option fires a pick intent with
     * ACTIVITY_SELECT_PHOTO.
     */
    fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Cancel")

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Add Photo!")
        builder.setItems(items) { dialog, item ->
            when {
                // The branch is chosen by comparing the tapped label's text, so these strings must
                // match the items array exactly.
                items[item] == "Take Photo" -> {
                    checkCameraPermission()
                    dialog.dismiss()
                }
                items[item] == "Choose from Library" -> {
                    val intent: Intent =
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                    startActivityForResult(intent, ACTIVITY_SELECT_PHOTO)
                    dialog.dismiss()
                }
                items[item] == "Cancel" -> {

                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * Only the first permission and its first result are examined. A storage grant under
     * REQUEST_CODE_STORAGE_PERMISSION re-runs checkStoragePermission(false). A camera grant, or a
     * storage grant under REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA, re-runs
     * checkCameraPermission. Denials match no branch and do nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when {
            requestCode == REQUEST_CODE_STORAGE_PERMISSION && permissions.isNotEmpty() && (permissions[0] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions[0] == android.Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                checkStoragePermission(false)
            }
            requestCode == REQUEST_CODE_CAMERA && permissions.isNotEmpty() && permissions[0] == android.Manifest.permission.CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                checkCameraPermission()
            }
            requestCode == REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA && permissions.isNotEmpty() && (permissions[0] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions[0] == android.Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                checkCameraPermission()
            }
        }
    }

    /**
     * Requires either a front or a rear camera feature. It points the capture intent's
     * EXTRA_OUTPUT at a FileProvider URI for the temp file, grants access to every activity that
     * can handle the intent, and then launches it with ACTIVITY_TAKE_PHOTO.
     */
    fun openCamera() {
        val pckManager: PackageManager = requireContext().packageManager
        val featureCameraFront =
            pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

        val featureCameraRear =
            pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

        if (!featureCameraRear && !featureCameraFront) {
            ONRUtils.showShortToast(
                requireContext(),
                "Camera not supported in your device."
            )
        } else {
            val intentRear = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // FileProvider.getUriForFile needs the authority in file_provider_authority to belong
            // to a declared provider whose paths cover the temp file.
            intentRear.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireActivity(),
                    getString(R.string.file_provider_authority),
                    getTempFile(requireActivity())
                )
            )

            val cameraActivityList: List<ResolveInfo> =
                requireActivity().packageManager.queryIntentActivities(intentRear, PackageManager.MATCH_DEFAULT_ONLY)

            // Each candidate camera app gets read and write access to the URI, so whichever one
            // the user picks can write the photo there.
            for (info in cameraActivityList) {
                val packageName: String? = info.activityInfo.packageName
                requireContext().grantUriPermission(
                    packageName,
                    FileProvider.getUriForFile(
                        requireActivity(),
                        getString(R.string.file_provider_authority),
                        getTempFile(requireActivity())
                    ), Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            startActivityForResult(intentRear, ACTIVITY_TAKE_PHOTO)
        }
    }

    /**
     * Pick and camera results both lead into the crop activity. The crop result is then decoded,
     * recompressed into the private profile file, shown in the image view and stored as selFile.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTIVITY_SELECT_PHOTO) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                try {
                    var selectedImage = data.data
                    // If the pick returned no URI, the non-null assertion throws and the catch
                    // just prints the exception.
                    CropImage.activity(selectedImage!!)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1).start(requireContext(), this)
                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
        } else if (requestCode == ACTIVITY_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera wrote to EXTRA_OUTPUT rather than returning data, so the crop starts
                // from the same temp file that openCamera supplied.
                CropImage.activity(Uri.fromFile(getTempFile(requireContext())))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1).start(requireContext(), this)
            }
        }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, so it is available to both the
            // success branch and the error branch.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val resultUri = result.uri
                    filePath = resultUri.path
                    // selFile briefly points at the crop output so that decodeFiletoBitmap can
                    // read it.
                    selFile = File(filePath)
                    var bm : Bitmap? = SocialUtils.decodeFiletoBitmap(selFile!!)
                    val baos = ByteArrayOutputStream()
                    requireActivity().openFileOutput(profile_name, Context.MODE_PRIVATE).use { outImg ->
                        // The same bitmap is compressed twice: once into the private file and once
                        // into the bytes kept in photo.
                        bm!!.compress(Bitmap.CompressFormat.JPEG, 70, outImg)
                        bm!!.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                        outImg.flush()
                    }
                    updateImageIcon(
                        bm!!
                    )
                    photo = baos.toByteArray()
                    bm = null
                    // selFile is replaced by the private copy, so Next hands over the profile file
                    // rather than the crop library's output.
                    selFile = File("${requireActivity().filesDir.toString()}/$profile_name")
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
        }
    }

    /**
     * Loads the bitmap through Glide with a circle crop, contact placeholder and full disk
     * caching, and also sets ONRUtils.getCircleBitmap's result directly on the same view.
     */
    private fun updateImageIcon(circleBitmap: Bitmap) {
        Glide.with(this)
            .load(circleBitmap)
            .apply(
                RequestOptions().circleCrop()
            )
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.contact)
            )
            .apply(
                RequestOptions()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
            )
            .into(view!!.findViewById<ImageView>(R.id.profile_pic))

        view!!.findViewById<ImageView>(R.id.profile_pic)
            .setImageBitmap(ONRUtils.getCircleBitmap(circleBitmap))
    }

    /**
     * Builds a directory named after the package under the external storage root, creates it if
     * absent, and returns image.tmp inside it. openCamera and onActivityResult both call this, so
     * they resolve the same path.
     */
    private fun getTempFile(context: Context): File {
        val file = File(Environment.getExternalStorageDirectory(), context.packageName)
        if (!file.exists()) {
            file.mkdir()
        }
        return File(file, "image.tmp")
    }

    /**
     * Fires the same gallery pick intent as the chooser's library option, printing any exception
     * instead of propagating it.
     */
    fun openImageSelection(){
        try {
            val intent: Intent =
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            startActivityForResult(intent, ACTIVITY_SELECT_PHOTO)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The permission outcome is handled by CameraPermissionAskListener, which holds this fragment.
     */
    private fun checkCameraPermission() {
        PermissionUtils.checkPermission(requireContext() , Manifest.permission.CAMERA , CameraPermissionAskListener(this) )
    }

    /**
     * isFromCamera is passed through to StoragePermissionAskListener along with this fragment.
     */
    fun checkStoragePermission(isFromCamera: Boolean) {
        PermissionUtils.checkPermission(requireContext() , Manifest.permission.WRITE_EXTERNAL_STORAGE , StoragePermissionAskListener(this, isFromCamera) )
    }


    /**
     * Host contract: dpFile is the profile image file chosen by the user or written from the
     * default drawable.
     */
    interface OnFragmentInteractionListener {
        fun onNextClick(name: String, emailId: String, dpFile: File)
    }
}
