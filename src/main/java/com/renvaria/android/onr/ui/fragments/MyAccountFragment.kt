/*
 * Shows and edits the user's profile: name, email, birth date, gender, height, weight, stride
 * length and picture. onViewCreated wires the tap handlers and fills the fields from preference.
 * Taps open a date picker, or height, weight and stride dialogs whose values return as
 * InfoUpdateEvent on the event bus while the fragment is started. The picture path runs
 * selectImage, then the camera and storage permission checks, the camera or gallery, and the
 * cropper, and it ends in selFile and photo. onSaveClick uploads selFile if set; validateUpdate
 * then checks the fields, writes them to preference and sends them to the server.
 */
package com.renvaria.android.onr.ui.fragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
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
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.renvaria.android.onr.ONRCConstants
import com.renvaria.android.onr.R
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.dialogfragments.FragmentHeight
import com.renvaria.android.onr.ui.dialogfragments.FragmentStrideLength
import com.renvaria.android.onr.ui.dialogfragments.FragmentWeight
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.android.onr.utils.SocialUtils
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.fitness.config.FitnessConfigApi
import com.renvaria.coveaccess.fitness.config.models.requestmodel.FitnessConfigRequest
import com.renvaria.coveaccess.fitness.config.models.responsemodel.FitnessConfigResponse
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.UpdateProfilePictureReq
import com.renvaria.coveaccess.onboarding.model.UpdateProfilePictureRes
import com.renvaria.coveaccess.onboarding.model.UpdateUserReq
import com.renvaria.coveaccess.onboarding.model.UpdateUserRes
import com.raj.spinnerdatepick.IDatePicker
import com.squareup.otto.Subscribe
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Bundle keys that newInstance uses to store the two strings and that onCreate uses to read them
 * back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyAccountFragment : Fragment(), View.OnClickListener, IDatePicker {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Request code for the gallery pick, matched in onActivityResult. It must differ from
     * ACTIVITY_TAKE_PHOTO and from the cropper's request code, or the wrong branch runs.
     */
    private var ACTIVITY_SELECT_PHOTO = 0
    /**
     * year, month and day hold the last date picked; month counts from 0, as DatePicker delivers
     * it.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    /**
     * Permission request codes matched in onRequestPermissionsResult. Code 3 marks a storage
     * request made on the way to the camera, so granting it resumes the camera path; code 1
     * resumes the gallery path.
     */
    internal val REQUEST_CODE_STORAGE_PERMISSION = 1
    internal val REQUEST_CODE_CAMERA = 2
    internal val REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA = 3
    private val ACTIVITY_TAKE_PHOTO = 1
    /**
     * JPEG bytes of the last cropped picture at quality 70; set only after a crop succeeds.
     */
    private var photo: ByteArray? = null
    /**
     * The file onSaveClick uploads. It stays null until a crop result arrives, so saving without a
     * new picture skips the upload.
     */
    private var selFile: File? = null
    private val profile_name = "_profile_img.jpg"
    private var filePath: String? = null
    /**
     * Starts as MALE and is replaced only by updateGender, with one of the three values that
     * method handles.
     */
    var gender: String = "MALE"

    /**
     * Birth date in yyyy-MM-dd form, taken from myCalendar by the date picker listener and by
     * onOkClick.
     */
    private var serverDate = ""

    /**
     * Starts at the current date, so the first date picker opens on today. After that it keeps the
     * last chosen date for the next opening.
     */
    internal var myCalendar = Calendar.getInstance()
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
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.maleLayout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.femaleLayout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.othersLayout).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_age).setOnClickListener(this)
        // Non-focusable fields cannot take typing. A tap reaches onClick, which opens the matching
        // picker or dialog instead.
        view.findViewById<TextInputEditText>(R.id.account_age).isFocusable = false

        view.findViewById<TextInputEditText>(R.id.account_height).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_height).isFocusable = false
        view.findViewById<TextInputEditText>(R.id.account_weight).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_weight).isFocusable = false
        view.findViewById<TextInputEditText>(R.id.account_stride_length).setOnClickListener(
            this
        )
        view.findViewById<TextInputEditText>(R.id.account_stride_length).isFocusable =
            false
        // The mobile number is display-only: it is not focusable and has no click handler.
        view.findViewById<TextInputEditText>(R.id.mobileNumber).isFocusable =
            false

        view.findViewById<ImageView>(R.id.cameraIv).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                selectImage()
            }

        })
        // Must run after the view exists, because fillUserData reaches every field through view!!.
        fillUserData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // Registering on start and unregistering on stop limit onInfoUpdated to the time the
        // fragment is started. An event posted while the fragment is stopped is not delivered
        // here.
        EventBusManager.instance.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusManager.instance.eventBus.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * IDatePicker callback. An empty string returns at once, and a null one throws at dateStr!!.
     * The string is parsed as yyyy-MM-dd and written back in the same pattern, so input in any
     * other pattern makes parse throw. serverDate is taken from myCalendar, not from dateStr.
     */
    override fun onOkClick(dateStr: String?) {
        var date: Date
        if (0 == dateStr!!.length) {
            return
        } else {
            val inputFromFormat = SimpleDateFormat("dd/MM/yyyy")
            val outputToFormat = SimpleDateFormat("yyyy-MM-dd")
            date = outputToFormat.parse(dateStr)
            serverDate = outputToFormat.format(myCalendar.time)
            view!!.findViewById<TextInputEditText>(R.id.account_age).setText(outputToFormat.format(date))
        }
    }
    override fun onClick(v: View?) {
        // v!! throws on a null view; ids not listed below are ignored.
        when (v!!.id) {
            R.id.femaleLayout -> {
                updateGender("FEMALE")
            }
            R.id.maleLayout -> {
                updateGender("MALE")
            }
            R.id.othersLayout -> {
                updateGender("OTHER")
            }
            R.id.account_height -> {
                // Back and outside taps cannot dismiss these dialogs. Their values come back
                // through onInfoUpdated, not through a return value.
                FragmentHeight(v.context, R.style.GenericDialog).apply {
                    show()
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
            R.id.account_stride_length -> {
                FragmentStrideLength(v.context, R.style.GenericDialog).apply {
                    show()
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
            R.id.account_weight -> {
                FragmentWeight(v.context, R.style.GenericDialog).apply {
                    show()
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }

            R.id.account_age -> {
                // Closes any open keyboard before the date picker appears over the field.
                hideKeyboardFrom(requireContext(), v)

                val datePickerDialog = DatePickerDialog(
                    activity,
                    datePickerListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                )
                val datePicker: DatePicker = datePickerDialog.getDatePicker()
                // Capping the picker at the current time blocks birth dates in the future.
                datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
        }
    }
    /**
     * DatePicker months start at 0, as Calendar.MONTH does, so selectedMonth is stored unchanged.
     * For example, picking 5 March 1990 gives selectedMonth 2, and the field shows 1990-03-05.
     */
    internal val datePickerListener =
        DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            year = selectedYear
            month = selectedMonth
            day = selectedDay
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, day)
            val inputFromFormat = SimpleDateFormat("dd/MM/yyyy")
            val outputToFormat = SimpleDateFormat("yyyy-MM-dd")
            serverDate = outputToFormat.format(myCalendar.time)
            view!!.findViewById<TextInputEditText>(R.id.account_age).setText(serverDate)
        }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Otto calls this for each InfoUpdateEvent posted while the fragment is registered, and it
     * reaches the fields through view!!. Update types other than the three handled are ignored.
     */
    @Subscribe
    fun onInfoUpdated(event: InfoUpdateEvent) {
        when (event.name) {
            // event.value must be a whole-number string; toInt throws on a value such as 170.5. A
            // height change always overwrites the stride field with height times the constant,
            // rounded, so a stride set by hand before the height is lost.
            com.renvaria.android.onr.event.InfoUpdateEvent.UpdateType.HEIGHT -> {
                // Stride length is estimated from the new height
                view!!.findViewById<TextInputEditText>(R.id.account_stride_length).setText(
                    (event.value.toInt() * ONRCConstants.WALKING_STRIDE_LENGTH_CONSTANT).roundToInt().toString() + " cms"
                )
                view!!.findViewById<TextInputEditText>(R.id.account_height).setText(event.value + " cms")
            }
            com.renvaria.android.onr.event.InfoUpdateEvent.UpdateType.WEIGHT -> {
                view!!.findViewById<TextInputEditText>(R.id.account_weight).setText(event.value + " kgs")
            }
            // The stride value is shown exactly as sent, with no unit appended here, unlike height
            // and weight.
            com.renvaria.android.onr.event.InfoUpdateEvent.UpdateType.STRIDE_LENGTH -> {
                view!!.findViewById<TextInputEditText>(R.id.account_stride_length).setText(
                    event.value
                )
            }
            else -> {}
        }


    }

    companion object {

        var TAG: String = MyAccountFragment::class.java.simpleName

        /**
         * Stores both strings in the arguments bundle, which keeps them across fragment
         * recreation; onCreate reads them back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyAccountFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to close.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Choices are matched by their label text, so renaming an item means changing its comparison
     * too. Take Photo goes through the permission checks, while Choose from Library starts the
     * gallery pick directly.
     */
    fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Cancel")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add Photo!")
        builder.setItems(items, DialogInterface.OnClickListener { di, i ->
            if (items[i] == "Take Photo") {
                checkCameraPermission()
                di.dismiss()
            } else if (items[i] == "Choose from Library") {
                startActivityForResult(
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    ), ACTIVITY_SELECT_PHOTO
                )
                di.dismiss()
            } else if (items[i] == "Cancel") {
                di.dismiss()
            }
        })
        builder.show()
    }

    /**
     * Each branch looks only at the first permission and the first result. A granted camera, or a
     * granted storage request with code 3, re-enters checkCameraPermission, which now reaches its
     * granted path and moves on. A granted storage request with code 1 resumes the gallery path.
     * Denials match no branch and nothing happens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION && permissions.size > 0 &&
            (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions[0] ==
                    Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults.size > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            checkStoragePermission(false)
        } else if (requestCode == REQUEST_CODE_CAMERA && permissions.size > 0 &&
            permissions[0] == Manifest.permission.CAMERA && grantResults.size > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            checkCameraPermission()
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA && permissions.size >
            0 &&
            (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions[0] ==
                    Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults.size > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            checkCameraPermission()
        }
    }

    /**
     * Needs a back or front camera; otherwise only a toast is shown. The capture goes to the temp
     * file through a FileProvider URI, and getUriForFile requires file_provider_authority to match
     * a provider declared for the app.
     */
    internal fun openCamera() {
        val pm = context!!.packageManager
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    activity!!,
                    getString(R.string.file_provider_authority),
                    getTempFile(activity!!)
                )
            )

            // Let every camera app that can handle the intent read and write the temp file
            for (resolveInfo in activity!!.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )) {
                val packageName = resolveInfo.activityInfo.packageName
                context!!.grantUriPermission(
                    packageName,
                    FileProvider.getUriForFile(
                        activity!!,
                        getString(R.string.file_provider_authority),
                        getTempFile(activity!!)
                    ),
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            // The result arrives in onActivityResult under ACTIVITY_TAKE_PHOTO. That branch
            // ignores data and reads the picture back from the same temp file.
            startActivityForResult(intent, ACTIVITY_TAKE_PHOTO)
        } else {
            ONRUtils.showShortToast(context!!, "Camera not supported in your device.")
        }

    }

    /**
     * Three request codes feed each other. A gallery pick or a camera capture starts the cropper
     * with a 1:1 frame and guidelines, and the cropper's result becomes the saved picture. Non-OK
     * results from the first two steps do nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTIVITY_SELECT_PHOTO) {
            try {
                // The picked image's URI comes from data.data. A null URI throws at imageUri!!,
                // and the catch below prints it.
                if (data != null && resultCode == RESULT_OK) {
                    val imageUri = data.data

                    CropImage.activity(imageUri!!)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1)
                        .start(context!!, this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (requestCode == ACTIVITY_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                CropImage.activity(Uri.fromFile(getTempFile(context!!)))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .start(context!!, this)
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // result is read before resultCode is checked, and it is used only in the branches
            // below.
            val result = CropImage.getActivityResult(data)

            if (resultCode == RESULT_OK) {
                try {
                    val resultUri = result.uri
                    // selFile points at the cropped file before decoding. If decoding yields null,
                    // the throw below is caught: selFile keeps pointing at the cropped file, while
                    // photo and the shown picture stay unchanged.
                    filePath = resultUri.path
                    selFile = File(filePath)
                    var bitmap = SocialUtils.decodeFiletoBitmap(selFile!!)
                    val baos = ByteArrayOutputStream()
                    // The bitmap is compressed twice at quality 70. Once goes into the app's
                    // private file named by profile_name, replacing any earlier copy, and once
                    // goes into memory for photo.
                    activity!!.openFileOutput(profile_name, MODE_PRIVATE).use { fos ->
                        if (bitmap == null) {
                            throw NullPointerException()
                        }
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, fos)

                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                        fos.flush()
                        fos.close()
                    }
                    updateImageIcon(bitmap)
                    photo = baos.toByteArray()
                    // After a successful write, the upload target becomes the private copy in
                    // filesDir.
                    selFile = File(activity!!.filesDir.toString() + "/" + profile_name)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
        }
    }

    /**
     * circleBitmap must not be null; the only caller passes it after the null check in the crop
     * branch. Glide loads it with a circle crop, and the view is also set at once from
     * ONRUtils.getCircleBitmap.
     */
    private fun updateImageIcon(circleBitmap: Bitmap?) {
        Glide.with(this).load(circleBitmap)
            .apply(RequestOptions().circleCrop())
            .apply(RequestOptions().placeholder(R.drawable.contact))
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(view!!.findViewById<ImageView>(R.id.profile_pic))
        view!!.findViewById<ImageView>(R.id.profile_pic).setImageBitmap(
            ONRUtils.getCircleBitmap(
                circleBitmap!!
            )
        )
    }

    /**
     * Returns the same path on every call: a folder named after the package in external storage,
     * plus image.tmp. This keeps openCamera and the take-photo branch on the same file. mkdir
     * creates only that one folder level, and its result is not checked.
     */
    private fun getTempFile(context: Context): File {
        val file = File(Environment.getExternalStorageDirectory(), context.packageName)
        if (!file.exists()) {
            file.mkdir()
        }
        return File(file, "image.tmp")
    }

    /**
     * Reached once storage access is granted on the gallery path. If the picker cannot start, the
     * exception is printed and dropped.
     */
    internal fun openImageSelection() {
        try {
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), ACTIVITY_SELECT_PHOTO
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The ask and previously-denied callbacks both request CAMERA with REQUEST_CODE_CAMERA, and
     * the disabled callback does nothing. Once CAMERA is granted, the flow moves on to the storage
     * check for the camera path.
     */
    private fun checkCameraPermission() {
        PermissionUtils.checkPermission(
            context!!,
            Manifest.permission.CAMERA,
            object : PermissionUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
                }

                override fun onPermissionPreviouslyDenied() {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
                }

                override fun onPermissionDisabled() {
                }

                override fun onPermissionGranted() {
                    // The camera writes its picture to external storage as well
                    checkStoragePermission(true)
                }
            })
    }

    /**
     * isFromCamera sets both the request code, so onRequestPermissionsResult can resume the right
     * path, and the action taken once access is granted: camera or gallery.
     */
    internal fun checkStoragePermission(isFromCamera: Boolean) {
        val requestCode =
            if (isFromCamera) REQUEST_CODE_STORAGE_PERMISSION_FROM_CAMERA else REQUEST_CODE_STORAGE_PERMISSION
        PermissionUtils.checkPermission(
            context!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, object : PermissionUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
                }

                override fun onPermissionPreviouslyDenied() {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
                }

                override fun onPermissionDisabled() {
                }

                override fun onPermissionGranted() {
                    if (isFromCamera) {
                        openCamera()
                    } else {
                        openImageSelection()
                    }
                }
            })
    }

    /**
     * The picture upload and the profile update run one after the other without waiting. The
     * upload's result is ignored, and validateUpdate runs whether or not a picture is set.
     */
    fun onSaveClick() {
        if (selFile != null) {
            com.renvaria.coveaccess.CoveOnboarding.updateProfilePicture(
                UpdateProfilePictureReq(selFile),
                object : CoveApiListener<UpdateProfilePictureRes, CoveApiErrorModel> {
                    override fun onSuccess(updateProfilePictureRes: UpdateProfilePictureRes?) {
                    }

                    override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                    }
                }
            )
        }
        validateUpdate()
    }

    /**
     * Highlights the chosen option, greys out the other two and records the choice in gender. Any
     * other string changes nothing, so gender keeps its previous value.
     */
    private fun updateGender(genderType: String) {
        when (genderType) {
            "MALE" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.selected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))

                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.unselected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))

                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.unselected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))

                gender = "MALE"
            }
            "FEMALE" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.unselected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.selected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))

                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.unselected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))

                gender = "FEMALE"
            }
            "OTHER" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.unselected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.unselected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))

                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.selected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))

                gender = "OTHER"
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, then email only when
     * not blank, gender, birth date, height, weight and stride length. The email is optional, but
     * when present it must pass ONRUtils.isValidEmail.
     */
    private fun validateUpdate() {
        if (view!!.findViewById<TextInputEditText>(R.id.account_name).text!!.length == 0) {
            ONRUtils.showLongToast(activity!!, "Please Enter Name")
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString()
                .trim().length != 0
        ) {
            if (!ONRUtils.isValidEmail(
                    view!!.findViewById<TextInputEditText>(R.id.account_email).text
                        .toString().trim()
                )
            ) {
                ONRUtils.showLongToast(activity!!, "Please Enter Valid Email")
                return
            }
        }
        if (gender.length == 0) {
            ONRUtils.showLongToast(activity!!, "Please Select Gender")
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.account_age).text.toString().length == 0) {
            ONRUtils.showLongToast(activity!!, "Select Date of Birth")
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.account_height).text.toString().length == 0) {
            ONRUtils.showLongToast(activity!!, "Select your height")
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.account_weight).text.toString().length == 0) {
            ONRUtils.showLongToast(activity!!, "Select your weight")
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.account_stride_length).text.toString().length == 0) {
            ONRUtils.showLongToast(activity!!, "Select your stride length")
            return
        }
        val updateUserReq = UpdateUserReq()
        updateUserReq.birthDate =
            view!!.findViewById<TextInputEditText>(R.id.account_age).text.toString()
        updateUserReq.emailId =
            view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString().trim()
        updateUserReq.name =
            view!!.findViewById<TextInputEditText>(R.id.account_name).text.toString()
        updateUserReq.gender = gender
        updateUserReq.userId = preference.userId

        // Preference is written before either request is sent, so local values stay changed even
        // when the server update fails.
        preference.userDob =
            view!!.findViewById<TextInputEditText>(R.id.account_age).text.toString()
        preference.userEmail =
            view!!.findViewById<TextInputEditText>(R.id.account_email).text.toString().trim()
        preference.userName =
            view!!.findViewById<TextInputEditText>(R.id.account_name).text.toString()
        preference.userGender = gender
        // Unit suffixes are stripped, so a field showing "170 cms" is stored as 170.
        preference.userHeight =
            view!!.findViewById<TextInputEditText>(R.id.account_height).text.toString()
                .replace(" cms", "")
        preference.userWeight =
            view!!.findViewById<TextInputEditText>(R.id.account_weight).text.toString()
                .replace(" kgs", "")
        preference.userStrideLenght =
            view!!.findViewById<TextInputEditText>(R.id.account_stride_length).text.toString()
                .replace(" cms", "")
        try {
            val height =
                view!!.findViewById<TextInputEditText>(R.id.account_height).text.toString()
                    .replace(" cms", "")
            val weight =
                view!!.findViewById<TextInputEditText>(R.id.account_weight).text.toString()
                    .replace(" kgs", "")
            val staideLength =
                view!!.findViewById<TextInputEditText>(R.id.account_stride_length).text.toString()
                    .replace(" cms", "")
            // Fitness config is sent with the same stripped strings, and its result is ignored.
            FitnessConfigApi.saveFitnessConfigData(
                FitnessConfigRequest(height, weight, staideLength),
                object : CoveApiListener<FitnessConfigResponse, CoveApiErrorModel> {
                    override fun onSuccess(fitnessConfigResponse: FitnessConfigResponse?) {
                    }

                    override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                    }
                }
            )
            com.renvaria.coveaccess.CoveOnboarding.updateUser(
                updateUserReq,
                object : CoveApiListener<UpdateUserRes, CoveApiErrorModel> {
                    // Callbacks may arrive after the fragment has left its activity, so activity
                    // is checked for null before the toast and finish.
                    override fun onSuccess(updateUserRes: UpdateUserRes?) {
                        if (activity != null) {
                            ONRUtils.showLongToast(
                                activity!!,
                                "Update success"
                            )
                            activity!!.finish()
                        }
                    }

                    override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                        if (activity != null) {
                            ONRUtils.showLongToast(
                                activity!!,
                                "Update failed"
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills every field from preference and appends the unit suffixes that validateUpdate later
     * strips. The gender highlight is set through updateGender. The picture is loaded with a
     * circle crop from the stored URL and falls back to the contact drawable on error.
     */
    fun fillUserData() {
        view!!.findViewById<TextInputEditText>(R.id.account_name)
            .setText(preference.userName)
        view!!.findViewById<TextInputEditText>(R.id.account_email)
            .setText(preference.userEmail)
        view!!.findViewById<TextInputEditText>(R.id.account_age)
            .setText(preference.userDob)

        view!!.findViewById<TextInputEditText>(R.id.mobileNumber)
            .setText(preference.userPhoneNumber)

        view!!.findViewById<TextInputEditText>(R.id.account_height)
            .setText(preference.userHeight + " cms")
        view!!.findViewById<TextInputEditText>(R.id.account_weight)
            .setText(preference.userWeight + " kgs")
        view!!.findViewById<TextInputEditText>(R.id.account_stride_length)
            .setText(preference.userStrideLenght + " cms")
        updateGender(preference.userGender)

        coveLogs.d(TAG, "DP URL: " + preference.userDpUrl)
        coveLogs.d(TAG, "USER ID: " + preference.userId)
        Glide.with(activity!!)
            .setDefaultRequestOptions(RequestOptions().error(R.drawable.contact))
            .applyDefaultRequestOptions(
                RequestOptions().circleCrop()
            )
            .load(preference.userDpUrl)
            .into(view!!.findViewById<ImageView>(R.id.profile_pic))
    }

    /**
     * Required by IDatePicker; this fragment takes no action when the picker closes.
     */
    override fun onDialogDismiss() {

    }
}
