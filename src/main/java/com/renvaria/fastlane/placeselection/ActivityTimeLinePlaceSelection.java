/*
 * Lets the user pick a nearby place for a timeline check-in record that arrives as the
 * "timelinedata" intent extra, and returns the updated record as the activity result. Typed text
 * goes to Places autocomplete, limited to a small box around the check-in point. Each prediction
 * is then checked with AsyncTaskCheckTwoLocations, and the ones that remain fill the list.
 * Choosing a row writes the place fields into the record and saves it. Media is then attached in
 * one of three ways: camera photos matched by EXIF time and position, server media for the place,
 * or a Google place photo saved to external storage. Most steps share the mutable timeLineData,
 * checkinPlaces, position, cameraImages and photoIndex fields.
 */
package com.renvaria.fastlane.placeselection;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.TimeLineManager;
import com.renvaria.coveaccess.timeline.model.GetMediaListForPlaceReq;
import com.renvaria.coveaccess.timeline.model.GetMediaListForPlaceRes;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineRepository;
import com.renvaria.covedb.timeline.model.MediaListBean;
import com.renvaria.fastlane.FastLaneBaseActivity;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.R2;
import com.renvaria.fastlane.service.TimeLineService;
import com.renvaria.utils.permissions.PermissionUtils;
import com.renvaria.utils.utility.AppUtils;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadataResponse;
import com.google.android.gms.location.places.PlacePhotoResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Implements PlaceSelectListener so the list adapter can report the chosen row through
 * onTimePlaceSelected.
 */
public class ActivityTimeLinePlaceSelection extends FastLaneBaseActivity implements PlaceSelectListener {

    @BindView(R2.id.back_arrow)
    ImageView backBtn;
    @BindView(R2.id.edit_text_place_search)
    EditText mEditTextSearchLocation;

    @BindView(R2.id.search_btn)
    TextView searchBtn;

    @BindView(R2.id.done_btn)
    TextView doneBtn;

    @BindView(R2.id.places_recycler_view)
    RecyclerView mPlacesRecyclerView;

    @BindView(R2.id.no_places_found)
    TextView mTextViewNoPlaces;


    private Context mContext;
    private GeoDataClient mGeoDataClient;

    /**
     * Built once in onCreate from the check-in coordinates and passed with every autocomplete
     * query.
     */
    private LatLngBounds mBounds;
    String mToLocality;
    String mFromLocality;
    ProgressDialog mProgressDialog;
    /**
     * Record read from the intent. The code changes it in place, saves it several times, and
     * returns it as the result extra.
     */
    TimeLineData timeLineData = null;

    /**
     * Predictions that passed the distance check. Adapter rows index into this list, so position
     * is only meaningful against it.
     */
    List<AutocompletePrediction> checkinPlaces;
    /**
     * Filled by getCameraPhotoes once its background scan finishes. Holds at most five paths. The
     * done button reads it at click time, so a scan that has not finished yet contributes nothing.
     */
    List<String> cameraImages = new ArrayList<>();
    /**
     * Index of the chosen row in checkinPlaces; -1 means nothing has been chosen.
     */
    int position = -1;

    /**
     * Bound to the main looper so delayed finishes run on the UI thread.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // One dialog is reused for searching and for photo fetching; each path shows it or
        // dismisses it as needed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mGeoDataClient = Places.getGeoDataClient(this);
        handler = new Handler(getMainLooper());
        setContentView(R.layout.activity_time_line_place_selection);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mEditTextSearchLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action reuses the search button's click logic. Returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBtn.performClick();
                }
                return false;
            }
        });

        // The extra is optional here, but loadLatLangBoundsForCheckIn and the done flow
        // dereference timeLineData.
        if (getIntent().hasExtra("timelinedata")) {
            timeLineData = (TimeLineData) getIntent().getExtras().getSerializable("timelinedata");
        }
        // Must run after timeLineData is read, because the bounds are built from the check-in
        // latitude and longitude.
        loadLatLangBoundsForCheckIn();

        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean permisssionAllow = (permissionCheck == PackageManager.PERMISSION_GRANTED);

        // The camera scan runs only if read access is already granted. Otherwise cameraImages
        // stays empty, and the done flow falls through to server or Google media.
        if (permisssionAllow) {
            new getCameraPhotoes(timeLineData).execute();
        }


        // Write access is needed because storeImage writes place photos to external storage. All
        // three not-granted callbacks make the same request, and a denial finishes the screen in
        // onRequestPermissionsResult.
        PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {

                ActivityCompat.requestPermissions(ActivityTimeLinePlaceSelection.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                );

            }

            @Override
            public void onPermissionPreviouslyDenied() {

                ActivityCompat.requestPermissions(ActivityTimeLinePlaceSelection.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }

            @Override
            public void onPermissionDisabled() {

                ActivityCompat.requestPermissions(ActivityTimeLinePlaceSelection.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }

            @Override
            public void onPermissionGranted() {

            }
        });


        // Starts with the list hidden and the empty-state text shown until a search produces
        // results.
        mPlacesRecyclerView.setVisibility(View.GONE);

        mTextViewNoPlaces.setVisibility(View.VISIBLE);


        // Set a LinearLayoutManager with default vertical orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPlacesRecyclerView.setLayoutManager(linearLayoutManager);


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.setMessage(getResources().getString(R.string.searching));
                // Dismissing before showing keeps a single visible dialog with the new message if
                // a previous search is still running.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mProgressDialog.show();
                loadPlacePredictionsFromGoogle();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // No search results are loaded, so the screen closes with RESULT_OK and no data
                // extra; the caller gets no updated record.
                if (AppUtils.isEmpty(checkinPlaces)) {

                    setResult(RESULT_OK);
                    finish();

                } else {

                    if (position == -1) {
                        Toast.makeText(mContext, "Please select a place", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Address and locality are overwritten only when mToLocality holds text; the
                    // place id, name and vicinity below are always set.
                    if (!AppUtils.isEmpty(mToLocality)) {
                        timeLineData.getCheckInData().setAddress("" + checkinPlaces.get(position).getFullText(null));

                        timeLineData.getCheckInData().setLocality(mToLocality);
                    }

                    timeLineData.getCheckInData().setPlace_id(checkinPlaces.get(position).getPlaceId());
                    timeLineData.getCheckInData().setPlaceName("" + checkinPlaces.get(position).getPrimaryText(null));
                    timeLineData.getCheckInData().setPlaceVicivity("" + checkinPlaces.get(position).getFullText(null));

                    // Saved before any media step, so the chosen place is stored even if the media
                    // lookup never completes.
                    TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);
                    // Camera photos taken near the check-in take priority; server and Google media
                    // are looked up only when none matched.
                    if (!AppUtils.isEmpty(cameraImages)) {
                        Gson gson = new Gson();
                        String imag = gson.toJson(cameraImages);
                        timeLineData.getCheckInData().setPhotoes(cameraImages);

                        TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);


                        // The record is saved again with the photo paths, and the result is
                        // delivered after a one-second delay on the main handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 1000);


                    } else {
                        // Uses the place id that was just written into the check-in data.
                        fetchMediaListFor(timeLineData.getCheckInData().getPlace_id());
                    }


                }


            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Adds media for a place to the check-in and finishes with it. A cached place photo for index
     * 0 is attached first and then only the first server media entry is added. Without a cached
     * file, every server entry is kept, and an empty list falls back to getPhotos. With a cached
     * file, onError does nothing, so the screen stays open; without one, onError falls back to
     * getPhotos.
     */
    private void fetchMediaListFor(String place_id) {

        // Cached Google photo path, shared with getPhotos and storeImage. For a place id abc it is
        // <external storage>/Core/media/photos/abcggl_0.png.
        String fullpath_to_photo = Environment.getExternalStorageDirectory() + "/Core/media/photos/";
        File myDir = new File(fullpath_to_photo);


        // The file name is built with photoIndex reset to 0, so only the index-0 photo is ever
        // looked up.
        photoIndex = 0;
        String filename = timeLineData.getCheckInData().getPlace_id() + "ggl_" + photoIndex + ".png";
        String path = myDir.toString() + "/" + filename;
        File f = new File(path);

        final List<String> photPaths = new ArrayList<>();


        if (f.exists()) {

            // The cached file is attached and saved before the network call, so it survives
            // whatever the server returns.
            photPaths.add(path);

            timeLineData.getCheckInData().setPhotoes(photPaths);
            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);


            TimeLineManager.getMediaListForPlace(new GetMediaListForPlaceReq(place_id), new CoveApiListener<GetMediaListForPlaceRes, CoveApiErrorModel>() {
                @Override
                public void onSuccess(GetMediaListForPlaceRes getMediaListForPlaceRes) {


                    // Only the first server entry is copied into a fresh bean. When the list is
                    // empty, the record keeps just the cached photo.
                    if (!AppUtils.isEmpty(getMediaListForPlaceRes.getMediaListBeanList())) {

                        List<MediaListBean> mediaListBeans = new ArrayList<>();

                        MediaListBean mediaListBean = new MediaListBean();
                        mediaListBean.setMediaId(getMediaListForPlaceRes.getMediaListBeanList().get(0).getMediaId());
                        mediaListBean.setPriorityX(getMediaListForPlaceRes.getMediaListBeanList().get(0).getPriorityX());
                        mediaListBean.setFileUrl(getMediaListForPlaceRes.getMediaListBeanList().get(0).getFileUrl());
                        mediaListBean.setMediaClass(getMediaListForPlaceRes.getMediaListBeanList().get(0).getMediaClass());

                        mediaListBeans.add(mediaListBean);

                        if (!AppUtils.isEmpty(mediaListBeans)) {


                            timeLineData.getCheckInData().setMediaListBeanList(mediaListBeans);

                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);


                        }


                    }

                    // Finishes whether or not server media was attached.
                    Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                    setResult(RESULT_OK, intent);
                    finish();


                }

                @Override
                public void onError(CoveApiErrorModel coveApiErrorModel) {


                }
            });

        } else {


            TimeLineManager.getMediaListForPlace(new GetMediaListForPlaceReq(place_id), new CoveApiListener<GetMediaListForPlaceRes, CoveApiErrorModel>() {
                @Override
                public void onSuccess(GetMediaListForPlaceRes getMediaListForPlaceRes) {


                    if (!AppUtils.isEmpty(getMediaListForPlaceRes.getMediaListBeanList())) {

                        List<MediaListBean> mediaListBeans = new ArrayList<>();


                        // Each server bean is copied field by field into a new MediaListBean,
                        // keeping the server's order.
                        for (int i = 0; i < getMediaListForPlaceRes.getMediaListBeanList().size(); i++) {

                            MediaListBean mediaListBean = new MediaListBean();
                            mediaListBean.setMediaId(getMediaListForPlaceRes.getMediaListBeanList().get(i).getMediaId());
                            mediaListBean.setPriorityX(getMediaListForPlaceRes.getMediaListBeanList().get(i).getPriorityX());
                            mediaListBean.setFileUrl(getMediaListForPlaceRes.getMediaListBeanList().get(i).getFileUrl());
                            mediaListBean.setMediaClass(getMediaListForPlaceRes.getMediaListBeanList().get(i).getMediaClass());

                            mediaListBeans.add(mediaListBean);
                        }


                        if (!AppUtils.isEmpty(mediaListBeans)) {


                            timeLineData.getCheckInData().setMediaListBeanList(mediaListBeans);

                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);
                            // Returns the record with the server media; no Google photo is fetched
                            // in this case.
                            Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                            setResult(RESULT_OK, intent);
                            finish();

                        }else {

                            getPhotos();
                        }



                    }else {

                        // The server has no media for the place, so a Google place photo is tried
                        // instead.
                        getPhotos();

                    }


                }

                @Override
                public void onError(CoveApiErrorModel coveApiErrorModel) {

                    // A server error also falls back to a Google place photo.
                    getPhotos();

                }
            });

        }

    }

    /**
     * Builds a square box around the check-in point: computeOffset moves 100 m at headings 225 and
     * 45 degrees clockwise from north. Each corner is about 70.7 m north or south and 70.7 m east
     * or west of the point, so the box is about 141 m on each side.
     */
    private void loadLatLangBoundsForCheckIn() {

        LatLng fromLatLng = new LatLng(timeLineData.getCheckInData().getLatitude(), timeLineData.getCheckInData().getLongitude());

        LatLng southwest = SphericalUtil.computeOffset(fromLatLng, 100, 225);
        LatLng northeast = SphericalUtil.computeOffset(fromLatLng, 100, 45);

        mBounds = new LatLngBounds(southwest, northeast);
    }

    /**
     * Number of distance checks still outstanding. The list is built only when this reaches zero.
     */
    int checkPlacesCount;

    /**
     * Keeps the predictions that pass a distance check against the check-in point, then shows them
     * or the empty state once every check has reported back.
     */
    private void loadNearByPlacesData(ArrayList<AutocompletePrediction> checkinPlaces) {

        if (!AppUtils.isEmpty(checkinPlaces)) {


            this.checkinPlaces = checkinPlaces;
            // The count is taken from the full list before any removal, so it matches the number
            // of tasks started below.
            checkPlacesCount = this.checkinPlaces.size();

            for (int i = 0; i < this.checkinPlaces.size(); i++) {

                // One asynchronous check is started per prediction, using its full text as the
                // destination and the check-in coordinates as the origin.
                new AsyncTaskCheckTwoLocations(null, "" + this.checkinPlaces.get(i).getFullText(null),
                        1000, new LatLng(timeLineData.getCheckInData().getLatitude(), timeLineData.getCheckInData().getLongitude()),
                        null, this, new CheckDistanceListner() {
                    @Override
                    public void onCheckDistanceBetweenLocationResult(LatLng startLatLong,
                                                                     LatLng
                                                                             destinationLatLong,
                                                                     boolean canCheck, double distance,
                                                                     String originPlace,
                                                                     String destinationPlace,
                                                                     String fullName) {
                        // Every callback decrements the count, whatever its result, so the final
                        // UI update runs exactly once after the last check.
                        checkPlacesCount--;

                        // A failed check removes the prediction whose full text matches fullName,
                        // ignoring case.
                        if (!canCheck) {
                            for (int j = 0; j < ActivityTimeLinePlaceSelection.this.checkinPlaces.size(); j++) {
                                if (("" + ActivityTimeLinePlaceSelection.this.checkinPlaces.get(j).getFullText(null)).equalsIgnoreCase(fullName)) {
                                    ActivityTimeLinePlaceSelection.this.checkinPlaces.remove(j);
                                }
                            }
                        }


                        // Only the last callback to arrive dismisses the dialog and builds the
                        // adapter from the filtered list.
                        if (checkPlacesCount == 0) {

                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                            if (!AppUtils.isEmpty(ActivityTimeLinePlaceSelection.this.checkinPlaces)) {

                                // The adapter gets this activity as its PlaceSelectListener, so
                                // row indexes it reports refer to this filtered list.
                                AdapterTimelinePlaces adapterTimelinePlaces = new AdapterTimelinePlaces(mContext, ActivityTimeLinePlaceSelection.this.checkinPlaces, ActivityTimeLinePlaceSelection.this);
                                mPlacesRecyclerView.setAdapter(adapterTimelinePlaces);


                                mPlacesRecyclerView.setVisibility(View.VISIBLE);

                                mTextViewNoPlaces.setVisibility(View.GONE);

                            } else {
                                mPlacesRecyclerView.setVisibility(View.GONE);

                                mTextViewNoPlaces.setText(getResources().getString(R.string.no_place_found));
                                mTextViewNoPlaces.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).execute();
            }

        } else {
            // Autocomplete returned nothing, so the checks are skipped and the empty state is
            // shown straight away.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mTextViewNoPlaces.setText(getResources().getString(R.string.no_place_found));
            mPlacesRecyclerView.setVisibility(View.GONE);

            mTextViewNoPlaces.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Choosing a row immediately runs the done flow, so one tap saves the place and closes the
     * screen.
     */
    @Override
    public void onTimePlaceSelected(int position) {
        this.position = position;
        doneBtn.performClick();
    }


    /**
     * Searches for places matching the typed text within the bounds around the check-in location.
     */
    public void loadPlacePredictionsFromGoogle() {

        // The search click already showed the dialog, so it is dismissed here when there is no
        // text.
        if (AppUtils.isEmpty(mEditTextSearchLocation.getText().toString())) {
            Toast.makeText(mContext, getResources().getString(R.string.please_type), Toast.LENGTH_SHORT).show();

            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            return;
        }

        // Results come back asynchronously through the task listeners in getAutocomplete; its
        // return value is not used.
        getAutocomplete(mEditTextSearchLocation.getText().toString());
    }

    /**
     * Attaches one Google photo for the chosen place and always ends by finishing the screen.
     * Requires a valid position, because the place id is read from checkinPlaces.
     */
    private void getPhotos() {

        mProgressDialog.show();
        final String place_id = checkinPlaces.get(position).getPlaceId();

        String fullpath_to_photo = Environment.getExternalStorageDirectory() + "/Core/media/photos/";
        File myDir = new File(fullpath_to_photo);


        photoIndex = 0;
        final String filename = place_id + "ggl_" + photoIndex + ".png";
        String path = myDir.toString() + "/" + filename;
        File f = new File(path);

        final List<String> photPaths = new ArrayList<>();


        // A photo saved earlier for this place is reused without any network call.
        if (f.exists()) {

            photPaths.add(path);

            timeLineData.getCheckInData().setPhotoes(photPaths);
            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);

            Intent intent = getIntent().putExtra("timelinedata", timeLineData);


            setResult(RESULT_OK, intent);

            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            finish();

        } else {


            // Photo metadata is requested first; the bitmap itself is fetched in a second request.
            mGeoDataClient.getPlacePhotos(place_id).addOnCompleteListener(new OnCompleteListener<PlacePhotoMetadataResponse>() {
                @Override
                public void onComplete(@NonNull Task<PlacePhotoMetadataResponse> task) {
                    if (task.getException() == null) {
                        PlacePhotoMetadataResponse photos = task.getResult();
                        PlacePhotoMetadataBuffer photoMetadataBuffer = photos.getPhotoMetadata();

                        // Only the first metadata entry is used. The buffer is released at the
                        // end of this block.
                        if (photoMetadataBuffer.getCount() > 0) {
                            // Get the first photo in the list.
                            PlacePhotoMetadata photoMetadata = photoMetadataBuffer.get(0).freeze();
                            // Get the attribution text.
                            CharSequence attribution = photoMetadata.getAttributions();
                            // Get a full-size bitmap for the photo.

                            if (photoIndex < 1) {

                                // Fetches the full-size bitmap described by the frozen metadata.
                                Task<PlacePhotoResponse> photoResponse = mGeoDataClient.getPhoto(photoMetadata);
                                photoResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
                                    @Override
                                    public void onComplete(@NonNull Task<PlacePhotoResponse> task) {

                                        if (task.getException() == null) {

                                            PlacePhotoResponse photo = task.getResult();

                                            Bitmap bitmap = photo.getBitmap();


                                            // storeImage returns null when writing fails; that
                                            // null is not added to the paths.
                                            String storedPath = storeImage(bitmap, filename);
                                            if (storedPath != null) {
                                                photPaths.add(storedPath);
                                            }


                                            // The record is saved and returned whether or not the
                                            // bitmap was written to disk.
                                            timeLineData.getCheckInData().setPhotoes(photPaths);
                                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);

                                            Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                                            setResult(RESULT_OK, intent);

                                            if (mProgressDialog.isShowing()) {
                                                mProgressDialog.dismiss();
                                            }
                                            finish();

                                        } else {
                                            // On failure the screen still closes with the saved
                                            // place as the result.
                                            Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                                            setResult(RESULT_OK, intent);

                                            if (mProgressDialog.isShowing()) {
                                                mProgressDialog.dismiss();
                                            }
                                            finish();
                                        }
                                    }
                                });

                            } else {

                                Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                                setResult(RESULT_OK, intent);

                                finish();

                            }


                        } else {

                            // The place has no Google photos, so all three media fields are
                            // cleared. Stale media is not carried over, for example from a place
                            // chosen earlier for this record.
                            timeLineData.getCheckInData().setPhotoes(null);
                            timeLineData.getCheckInData().setMediaListBeanList(null);
                            timeLineData.getCheckInData().setPredictedMediaListBeans(null);
                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);


                            Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                        // Released on both branches above; each of them finishes the screen before
                        // reaching here.
                        photoMetadataBuffer.release();
                    } else {
                        // The metadata request failed; the record is returned as saved by the done
                        // flow.
                        Intent intent = getIntent().putExtra("timelinedata", timeLineData);
                        setResult(RESULT_OK, intent);

                        finish();

                    }
                }
            });
        }

    }


    /**
     * Shared by fetchMediaListFor and getPhotos; both set it to 0 before building the cached file
     * name.
     */
    int photoIndex = 0;

    /**
     * Writes the bitmap as PNG under the shared photos folder and returns its full path, or null
     * if opening or writing the file fails.
     */
    private String storeImage(Bitmap bitmap, String filename) {
        String path = null;
        String fullpath_to_photo = Environment.getExternalStorageDirectory() + "/Core/media/photos/";

        File myDir = new File(fullpath_to_photo);
        // Creates the folder tree if it is missing; its result is not checked, so a failure shows
        // up as the FileNotFoundException below.
        myDir.mkdirs();

        try {
            path = myDir.toString() + "/" + filename;
            File f = new File(path);

            // Any older file with the same name is removed first, so a fresh write replaces it.
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream outputStream = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            try {
                // PNG is lossless, so Android ignores the quality value 50.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);

                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                bos.close();
            }
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return null;
        }
        return path;
    }


    /**
     * Sends the text to Places autocomplete, limited to mBounds and with no type filter.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {

        Timber.d("Starting autocomplete query for: " + constraint + mBounds.toString());

        // Submit the query to the autocomplete API and retrieve a Task that will
        // contain the results when the query completes.

        Task<AutocompletePredictionBufferResponse> results = mGeoDataClient.getAutocompletePredictions(constraint.toString(),
                mBounds, null);


        // Registered with the activity, so the completion listener is dropped when the activity
        // stops; the failure listener below is not scoped that way.
        results.addOnCompleteListener(this, new OnCompleteListener<AutocompletePredictionBufferResponse>() {
            @Override
            public void onComplete(@NonNull Task<AutocompletePredictionBufferResponse> task) {

                // Failures are handled by the failure listener below.
                if (!task.isSuccessful()) {
                    return;
                }

                AutocompletePredictionBufferResponse autocompletePredictions = task.getResult();

                Timber.d("Query completed. Received " + autocompletePredictions.getCount() + " predictions.");


                // freezeAndClose copies the predictions into a list and closes the buffer, so the
                // list stays valid afterwards.
                loadNearByPlacesData(DataBufferUtils.freezeAndClose(autocompletePredictions));
            }
        });

        results.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // The search click showed the dialog, so it is dismissed on failure as well.
                Toast.makeText(mContext, "Failed to get Place info", Toast.LENGTH_SHORT).show();
                Timber.e(e, "Places Api failesd");
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

            }
        });
        return null;
    }

    /**
     * Background scan of the device camera folder. It keeps images whose EXIF time and GPS
     * position are close to the check-in, and adds up to five of them to cameraImages.
     */
    public class getCameraPhotoes extends AsyncTask<Void, Void, List<String>> {

        public final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
        /**
         * Computed when the task is constructed; getCameraImages filters the media query on it.
         */
        public final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
        /**
         * The record is passed in at construction; its check-in position and timestamp are the
         * reference for every image.
         */
        TimeLineData timeLineData;

        public getCameraPhotoes(TimeLineData timeLineData) {
            this.timeLineData = timeLineData;
        }

        /**
         * Returns the media bucket id for a folder path: the hash of the lower-cased path.
         */
        public String getBucketId(String path) {
            return String.valueOf(path.toLowerCase().hashCode());
        }

        /**
         * Returns true only when the image's EXIF date is less than 40 minutes from the check-in
         * timestamp and its GPS position is closer than TimeLineService.CHECKIN_DISTANCE.
         */
        private boolean ReadExif(String filePath) {

            String exif = "Exif: " + filePath;
            try {
                ExifInterface ei = new ExifInterface(filePath);

                String myAttribute = exif + "\n TAG_GPS_DATESTAMP: " + ei.getAttribute(ExifInterface.TAG_DATETIME);

                myAttribute += "\n TAG_GPS_TIMESTAMP: " + ei.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

                myAttribute += "\n TAG_GPS_LATITUDE: " + ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                myAttribute += "\n TAG_GPS_LATITUDE_REF: " + ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                myAttribute += "\n TAG_GPS_LONGITUDE: " + ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                myAttribute += "\n TAG_GPS_LONGITUDE_REF: " + ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                myAttribute += "\n TAG_GPS_PROCESSING_METHOD: " + ei.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);


                boolean canCheckIn = false;
                float[] latLong = new float[2];
                // If the image has no GPS tags, getLatLong returns false and leaves the array at
                // 0,0, so the distance is measured to latitude 0, longitude 0.
                ei.getLatLong(latLong);
                double distance = distVincenty(timeLineData.getCheckInData().getLatitude(), timeLineData.getCheckInData().getLongitude(), latLong[0], latLong[1]);


                String dateString = ei.getAttribute(ExifInterface.TAG_DATETIME);
                Log.d("Photoes ", latLong[0] + "," + latLong[1] + "  distance " + distance + "\n" + dateString + "\n" + filePath);


                // EXIF stores dates as yyyy:MM:dd HH:mm:ss. A missing tag or a bad string is
                // caught below, leaves imageDate null, and the method returns false.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                Date imageDate = null;
                try {
                    imageDate = simpleDateFormat.parse(dateString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (imageDate != null) {
                    long imageTime = imageDate.getTime();
                    long checkInTime = timeLineData.getTimestamp();

                    long diff = 0;

                    // Absolute difference, so images taken before or after the check-in are
                    // treated the same.
                    if (checkInTime > imageTime) {
                        diff = checkInTime - imageTime;
                    } else {
                        diff = imageTime - checkInTime;
                    }

                    // 40 × 60 × 1000 = 2,400,000 ms. An image 30 minutes off (1,800,000 ms)
                    // passes; one exactly 40 minutes off fails, because the comparison below is
                    // strict.
                    long maxTimeDiffMillis = (long) 40 * 60 * 1000;

                    if (diff < maxTimeDiffMillis) {
                        Log.d("Time Matched", filePath);

                        // A NaN distance from distVincenty compares false here, so an image whose
                        // distance could not be computed is never accepted.
                        if (distance < TimeLineService.CHECKIN_DISTANCE) {
                            canCheckIn = true;
                        }
                    }
                }


                return canCheckIn;


            } catch (IOException e) {
                // An image the ExifInterface cannot open is treated as not matching.
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Computes the ellipsoidal distance in metres between two points given in degrees, using
         * Vincenty's inverse formula on the WGS-84 ellipsoid.
         */
        public double distVincenty(double userLat, double userLng, double venueLat, double venueLng) {
            double a = 6378137, b = 6356752.314245, f = 1 / 298.257223563; // WGS-84 ellipsiod
            double L = Math.toRadians(venueLng - userLng);
            double U1 = Math.atan((1 - f) * Math.tan(Math.toRadians(userLat)));
            double U2 = Math.atan((1 - f) * Math.tan(Math.toRadians(venueLat)));
            double sinU1 = Math.sin(U1), cosU1 = Math.cos(U1);
            double sinU2 = Math.sin(U2), cosU2 = Math.cos(U2);
            double sinLambda, cosLambda, sinSigma, cosSigma, sigma, sinAlpha, cosSqAlpha, cos2SigmaM;
            double lambda = L, lambdaP, iterationLimit = 100;
            // Refines the longitude difference lambda on the auxiliary sphere until it changes by
            // no more than 1e-12 radians.
            do {
                sinLambda = Math.sin(lambda);
                cosLambda = Math.cos(lambda);
                sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda) +
                        (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
                if (sinSigma == 0) return 0.0;  // co-incident points
                cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
                sigma = Math.atan2(sinSigma, cosSigma);
                sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
                cosSqAlpha = 1 - sinAlpha * sinAlpha;
                cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
                if (Double.isNaN(cos2SigmaM)) cos2SigmaM = 0;  // equatorial line: cosSqAlpha=0
                double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
                lambdaP = lambda;
                lambda = L + (1 - C) * f * sinAlpha *
                        (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
            } while (Math.abs(lambda - lambdaP) > 1e-12 && --iterationLimit > 0);

            if (iterationLimit == 0) return Double.NaN;  // formula failed to converge

            // Series terms A and B correct the spherical arc sigma for the flattening of the
            // ellipsoid.
            double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
            double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
            double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
            double deltaSigma = B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) -
                    B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
            // The geodesic length in metres is the semi-minor axis times A times the corrected
            // arc.
            double s = b * A * (sigma - deltaSigma);

            return s;
        }

        /**
         * Queries the media store for the file paths of images in the camera bucket. The order is
         * the provider's default, because no sort order is given.
         */
        public List<String> getCameraImages(Context context) {
            final String[] projection = {MediaStore.Images.Media.DATA};
            final String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            final String[] selectionArgs = {CAMERA_IMAGE_BUCKET_ID};
            final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);
            // Sized to the row count; the list stays empty when the cursor has no rows.
            ArrayList<String> result = new ArrayList<String>(cursor.getCount());
            if (cursor.moveToFirst()) {
                final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    final String data = cursor.getString(dataColumn);
                    result.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return result;
        }


        /**
         * Runs off the main thread, because it opens the EXIF data of every camera image.
         */
        @Override
        protected List<String> doInBackground(Void... voids) {

            List<String> imagesTemp = getCameraImages(ActivityTimeLinePlaceSelection.this);
            List<String> images = new ArrayList<>();
            for (String image : imagesTemp) {
                if (ReadExif(image)) {
                    images.add(image);
                }
            }
            return images;
        }

        /**
         * Runs on the main thread; it appends only the first five matches to the activity's
         * cameraImages. For example, eight matches add indexes 0 to 4.
         */
        @Override
        protected void onPostExecute(List<String> images) {
            super.onPostExecute(images);


            if (!AppUtils.isEmpty(images)) {
                if (images.size() > 0)
                    for (int i = 0; i < images.size(); i++) {
                        if (i < 5) {
                            String path = images.get(i);
                            cameraImages.add(path);
                            Log.d("The img name is ", path);
                        }

                    }

            }
        }
    }

    /**
     * Identifies the write-permission request in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 231;

    /**
     * A granted write permission changes nothing. A denial, or a cancelled request with empty
     * results, finishes the screen without setting a result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

                finish();

            }
            return;
        }
    }
}
