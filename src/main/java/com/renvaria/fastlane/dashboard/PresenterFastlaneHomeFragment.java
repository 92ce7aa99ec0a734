/*
 * Drives the fastlane home screen's timeline: an observer on the repository feeds the view, and
 * server pages are written into the repository so that observer picks them up. A background task
 * uploads a check-in's photos and then logs or updates that check-in on the server.
 * setTimeLIneData must hand over the displayed list before processData, because the task looks up
 * the entry's index in that list and writes the processed entry back into it. Each task keeps its
 * own collected media and log state, while loadingPage is shared by every page request of one
 * presenter.
 */
package com.renvaria.fastlane.dashboard;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.mediauplaod.MediaUpload;
import com.renvaria.coveaccess.mediauplaod.model.MediaClassType;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadReq;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadRes;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.TimeLineManager;
import com.renvaria.coveaccess.timeline.model.FetchTimeLineDataReq;
import com.renvaria.coveaccess.timeline.model.FetchTimeLineDataRes;
import com.renvaria.coveaccess.timeline.model.MediaUploadWithPlaceIdReq;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInData;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInReq;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInRes;
import com.renvaria.coveaccess.timeline.model.UpdateTimeLineCheckInRes;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineRepository;
import com.renvaria.covedb.timeline.model.MediaListBean;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.utils.utility.AppUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PresenterFastlaneHomeFragment {

    /**
     * Used for the repository singleton, the storage permission check and repository writes made
     * from callbacks.
     */
    Context mContext;
    LifecycleOwner lifecycleOwner;
    TimeLineRepository timeLineRepository;
    ContractFastlaneHomeFragment contractFastlaneHomeFragment;
    /**
     * The list last handed over by setTimeLIneData; ProcessPhotoesAndUpload searches it by
     * timestamp and replaces one element in place.
     */
    List<TimeLineData> timeLineDataListBean;
    /** Set while a page request is out. */
    private boolean loadingPage;
    /** The next page to ask for: the one after the last page that came back with entries. */
    int pagesLoaded;

    public  PresenterFastlaneHomeFragment(ContractFastlaneHomeFragment contractFastlaneHomeFragment, Context context, LifecycleOwner lifecycleOwner) {
        this.contractFastlaneHomeFragment=contractFastlaneHomeFragment;
        this.mContext=context;
        this.lifecycleOwner=lifecycleOwner;
        timeLineRepository=TimeLineRepository.getInstance(mContext);
    }

    public void loadFastlaneDataFromDB() {


        // Registers a new observer on each call, bound to lifecycleOwner so LiveData drops it when
        // that owner is destroyed. Every change in the stored entries, which may arrive as null,
        // is forwarded whole to the view, so calling this twice delivers each change twice.
        timeLineRepository.getAllTimeLineEntries().observe(lifecycleOwner, new Observer<List<TimeLineData>>() {
            @Override
            public void onChanged(@Nullable List<TimeLineData> timeLineData) {
                contractFastlaneHomeFragment.onFastlaneDataReceived(timeLineData);
            }
        });

    }

    /**
     * Fetches one page of 20 entries starting at offset and only writes them to the repository;
     * the view sees them through the observer from loadFastlaneDataFromDB, not from this callback.
     * While a page is loading, further calls ask for nothing.
     */
    public void getFastlaneDataFromServer(int offset){
        // A call made while a page is still out is dropped, not queued, so the caller must ask
        // again once that page has arrived.
        if (loadingPage) {
            return;
        }
        loadingPage = true;
        TimeLineManager.getTimeLineDataFromServer(new FetchTimeLineDataReq(offset, 20), new CoveApiListener<FetchTimeLineDataRes, CoveApiErrorModel>() {
            @Override
            public void onSuccess(FetchTimeLineDataRes response) {
                // Cleared before the entries are handled so the next page can be requested;
                // onError clears it too, otherwise one failed request would block every later
                // page.
                loadingPage = false;
                if(!AppUtils.isEmpty(response.getTimeLineDataList())){
                    // Counts pages, not entries: a successful request with offset 2 sets
                    // pagesLoaded to 3, while a list that AppUtils.isEmpty reports empty leaves it
                    // unchanged.
                    pagesLoaded = offset + 1;
                    for(com.renvaria.coveaccess.timeline.model.TimeLineData timeLinePojo : response.getTimeLineDataList()){
                        // Null entries in the response are skipped; every other one is converted
                        // to the database model and inserted one at a time.
                        if(timeLinePojo==null){
                            continue;
                        }

                        TimeLineRepository.getInstance(mContext).insertTimeLineData(FastLaneUtils.getTimeLinePojoFrom(timeLinePojo));
                    }
                }
            }

            @Override
            public void onError(CoveApiErrorModel errorException) {
                loadingPage = false;
            }
        });
    }

    /**
     * Must be called before processData, because doInBackground reads this list's size and
     * onPostExecute replaces an element in it; the list object passed here is modified in place,
     * not copied.
     */
    public void setTimeLIneData(List<TimeLineData> timeLineDataListBean) {
        this.timeLineDataListBean=timeLineDataListBean;
    }

    public void processData(TimeLineData timeLineData) {

        // A new task is made per call, since an AsyncTask instance can be executed only once;
        // concurrent check-ins therefore keep separate media lists, positions and log flags.
        ProcessPhotoesAndUpload processPhotoesAndUpload=new ProcessPhotoesAndUpload();
        processPhotoesAndUpload.execute(timeLineData);

    }

    public class ProcessPhotoesAndUpload extends AsyncTask<TimeLineData,Void,String > {
        /**
         * Index in timeLineDataListBean that onPostExecute overwrites; it stays 0 when no entry's
         * timestamp matches.
         */
        private int position;
        /**
         * True while this task's log request for an entry without a log id is out, so later
         * uploads don't send a second log request.
         */
        private boolean checkInLogging;
        /**
         * The entry being processed; upload and log callbacks change it, and onPostExecute stores
         * it back into the list.
         */
        TimeLineData timeLineData;

        @Override
        protected String doInBackground(TimeLineData... timeLineDatas) {
           // Media collected from this task's successful uploads in response order; each callback
           // stores a copy, so the entry never holds this live list.
           final List<MediaListBean> mediaListBeen = new ArrayList<>();
            timeLineData = timeLineDatas[0];
            // Linear scan by timestamp; when several entries share a timestamp, the last one wins.
            for(int i = 0; i< timeLineDataListBean.size(); i++){
                if(timeLineDataListBean.get(i).getTimestamp() == timeLineData.getTimestamp()){
                    position = i;
                }
            }

            // Three cases follow: media already attached means only an update is sent; no media
            // but photos means each photo is uploaded first; neither means the bare check-in is
            // logged or updated.
            if(!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
                //Media is already there. Do Nothing and Server Check In

                TimeLineCheckInData timeLineCheckInData=FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(timeLineData);

                // Sent without checking the log id, unlike the other branches, and both callbacks
                // ignore the result.
                TimeLineManager.updateCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel>() {
                    @Override
                    public void onSuccess(UpdateTimeLineCheckInRes response) {

                    }

                    @Override
                    public void onError(CoveApiErrorModel errorException) {

                    }
                });
                // Returned as a string and parsed back to an int in onPostExecute.
                return position+"";
            }else {
                //If media list is empty. then upload photoes if any.
                if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {
                    // Each photo starts its own upload, and each successful upload adds its media
                    // to a shared list, a copy of which is stored after every response.
                    for (int i = 0; i < timeLineData.getCheckInData().getPhotoes().size(); i++) {
                        String filePathStr = timeLineData.getCheckInData().getPhotoes().get(i);
                        MediaClassType mediaClassType=null;
                        File file=new File(filePathStr);

                        // A path containing ggl_0.png is treated as a map place photo and uploaded
                        // unchanged with the entry's place id; every other path is decoded and
                        // recompressed first.
                        if(filePathStr.contains("ggl_0.png")){
                            mediaClassType=MediaClassType.MAP_GEOPLACE_PHOTO;
                        }else {
                            mediaClassType=MediaClassType.TML_CHECKIN_USER_PHOTO;

                            // decodeFile returns null for a missing or unreadable file; such a
                            // photo is skipped.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePathStr);
                            if (bitmap == null) {
                                continue;
                            }
                            // Logs the decoded bitmap's memory size in whole megabytes, not the
                            // file size: a 4000 by 3000 bitmap at 4 bytes per pixel is 48,000,000
                            // bytes and logs 48.
                            Log.d("Image Size ", "File :" + filePathStr + "  size :" + (int) (bitmap.getByteCount() * 1e-6));
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();

                            // The extension test is a substring match on the whole path; PNG
                            // output ignores the quality of 30 because PNG is lossless, so only
                            // JPEG output is reduced.
                            if (filePathStr.contains(".png") || filePathStr.contains(".PNG")) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 30, stream);//100-best quality
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            }

                            byte[] byteArray = stream.toByteArray();
                            // Decoded only to log its size; neither this bitmap nor byteArray
                            // reaches the upload.
                            Bitmap compressedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
                            // The upload uses the copy written by storeImage; without storage
                            // permission storeImage returns null and the original is uploaded.
                            String storedPath = storeImage(bitmap, file.getName());
                            if (storedPath != null) {
                                file = new File(storedPath);
                            }
                            Log.d("Image Size ", "Compressed File :" + file.getAbsolutePath() + "  size :" + (int) (compressedBitmap.getByteCount() * 1e-6));

                        }

                        if(mediaClassType==MediaClassType.MAP_GEOPLACE_PHOTO){
                            // Place photos go through TimeLineManager with the place id; other
                            // photos go through MediaUpload with only the class and file.
                            MediaUploadWithPlaceIdReq mediaUploadWithPlaceIdReq=new MediaUploadWithPlaceIdReq(mediaClassType,file,timeLineData.getCheckInData().getPlace_id());
                            TimeLineManager.uploadMediaFileWithPlaceId(mediaUploadWithPlaceIdReq, new CoveApiListener<MediaUploadRes, CoveApiErrorModel>() {
                                @Override
                                public void onSuccess(MediaUploadRes response) {
                                    if (response != null) {

                                        com.renvaria.covedb.timeline.model.MediaListBean mediaListBean = response.getMediaListBean();
                                        if (mediaListBean != null) {
                                            // The returned bean's class, URL, priority and id are
                                            // copied into a fresh bean before it joins the shared
                                            // list.
                                            com.renvaria.covedb.timeline.model.MediaListBean mediaListBeanTemp=new com.renvaria.covedb.timeline.model.MediaListBean();

                                            mediaListBeanTemp.setMediaClass(mediaListBean.getMediaClass());
                                            mediaListBeanTemp.setFileUrl(mediaListBean.getFileUrl());
                                            mediaListBeanTemp.setPriorityX(mediaListBean.getPriorityX());
                                            mediaListBeanTemp.setMediaId(mediaListBean.getMediaId());
                                            mediaListBeen.add(mediaListBeanTemp);
                                            // A new list is stored each time, so the entry holds
                                            // all media received so far: after the second of three
                                            // uploads succeeds, it holds two beans.
                                            List<com.renvaria.covedb.timeline.model.MediaListBean> mediaListBeans=new ArrayList<>(mediaListBeen);

                                            timeLineData.getCheckInData().setMediaListBeanList(mediaListBeans);
                                            // The whole entry is written to the repository after
                                            // every successful upload, so the stored media list
                                            // grows by one bean per response.
                                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);

                                            final TimeLineCheckInData timeLineCheckInData=FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(timeLineData);

                                            // Once a log id is known, each upload sends an update
                                            // carrying the full media list, repeating the earlier
                                            // media too.
                                            if(!AppUtils.isEmpty(timeLineData.getLogId())){
                                                 TimeLineManager.updateCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel>() {
                                                    @Override
                                                    public void onSuccess(UpdateTimeLineCheckInRes response) {

                                                    }

                                                    @Override
                                                    public void onError(CoveApiErrorModel errorException) {

                                                    }
                                                });
                                            }else if(!checkInLogging){
                                                // Media uploaded while the log request runs is sent in one update once the log id arrives.
                                                checkInLogging=true;
                                                // Example: the first upload succeeds,
                                                // loggedMediaCount is 1 and the log request goes
                                                // out. A second upload lands before the log id
                                                // returns and sends nothing. When the log id arrives
                                                // the list size is 2, greater than 1, so one update
                                                // carries both.
                                                final int loggedMediaCount=mediaListBeen.size();

                                                TimeLineManager.logCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<TimeLineCheckInRes, CoveApiErrorModel>() {
                                                    @Override
                                                    public void onSuccess(TimeLineCheckInRes response) {
                                                        // Cleared on success and on error alike; after a
                                                        // failed log request, the next successful upload
                                                        // starts a new one.
                                                        checkInLogging=false;
                                                        if (response != null) {
                                                            TimeLineCheckInData timeLineCheckInData = response.getTimeLineCheckInData();
                                                            if (timeLineCheckInData != null) {

                                                                // The row's insert above may still be pending; it then writes the log id too.
                                                                timeLineData.setLogId(timeLineCheckInData.getLogId());
                                                                // The row is found by the timestamp in the response,
                                                                // not by this entry's own timestamp.
                                                                TimeLineRepository.getInstance(mContext).updateLogIdFor(timeLineCheckInData.getTimeStamp(), timeLineCheckInData.getLogId());
                                                                if(mediaListBeen.size()>loggedMediaCount){
                                                                    updateCheckIn();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(CoveApiErrorModel errorException) {
                                                        checkInLogging=false;
                                                    }
                                                });
                                            }

                                    }
                                }

                            }

                                @Override
                                public void onError(CoveApiErrorModel errorException) {

                                }
                            });


                        }else {
                            MediaUploadReq mediaUploadReq = new MediaUploadReq(mediaClassType, file);


                            // This callback does the same as the place-photo branch: copy the
                            // bean, store the grown list, then either update with a known log id
                            // or start a single log request.
                            MediaUpload.uploadMediaFile(mediaUploadReq, new CoveApiListener<MediaUploadRes, CoveApiErrorModel>() {
                                @Override
                                public void onSuccess(MediaUploadRes response) {
                                    if (response != null) {

                                        com.renvaria.covedb.timeline.model.MediaListBean mediaListBean = response.getMediaListBean();
                                        if (mediaListBean != null) {
                                            com.renvaria.covedb.timeline.model.MediaListBean mediaListBeanTemp=new com.renvaria.covedb.timeline.model.MediaListBean();

                                            mediaListBeanTemp.setMediaClass(mediaListBean.getMediaClass());
                                            mediaListBeanTemp.setFileUrl(mediaListBean.getFileUrl());
                                            mediaListBeanTemp.setPriorityX(mediaListBean.getPriorityX());
                                            mediaListBeanTemp.setMediaId(mediaListBean.getMediaId());
                                            mediaListBeen.add(mediaListBeanTemp);
                                            List<com.renvaria.covedb.timeline.model.MediaListBean> mediaListBeans=new ArrayList<>(mediaListBeen);

                                            timeLineData.getCheckInData().setMediaListBeanList(mediaListBeans);
                                            TimeLineRepository.getInstance(mContext).insertTimeLineData(timeLineData);

                                            final TimeLineCheckInData timeLineCheckInData=FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(timeLineData);

                                            if(!AppUtils.isEmpty(timeLineData.getLogId())){
                                                 TimeLineManager.updateCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel>() {
                                                    @Override
                                                    public void onSuccess(UpdateTimeLineCheckInRes response) {

                                                    }

                                                    @Override
                                                    public void onError(CoveApiErrorModel errorException) {

                                                    }
                                                });
                                            }else if(!checkInLogging){
                                                // Media uploaded while the log request runs is sent in one update once the log id arrives.
                                                checkInLogging=true;
                                                // Same counting as in the place-photo branch: an
                                                // update follows the log only if more media arrived
                                                // while the log request was out.
                                                final int loggedMediaCount=mediaListBeen.size();

                                                TimeLineManager.logCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<TimeLineCheckInRes, CoveApiErrorModel>() {
                                                    @Override
                                                    public void onSuccess(TimeLineCheckInRes response) {
                                                        checkInLogging=false;
                                                        if (response != null) {
                                                            TimeLineCheckInData timeLineCheckInData = response.getTimeLineCheckInData();
                                                            if (timeLineCheckInData != null) {

                                                                // The row's insert above may still be pending; it then writes the log id too.
                                                                timeLineData.setLogId(timeLineCheckInData.getLogId());
                                                                TimeLineRepository.getInstance(mContext).updateLogIdFor(timeLineCheckInData.getTimeStamp(), timeLineCheckInData.getLogId());
                                                                if(mediaListBeen.size()>loggedMediaCount){
                                                                    updateCheckIn();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(CoveApiErrorModel errorException) {
                                                        checkInLogging=false;
                                                    }
                                                });
                                            }


                                        }

                                    }

                                }

                                // A failed upload adds nothing; in this branch check-in requests
                                // are sent only from upload successes, so if every photo fails or
                                // is skipped, no check-in request goes out for this entry.
                                @Override
                                public void onError(CoveApiErrorModel errorException) {

                                }

                            });
                        }

                    }

                } else {
                    //Log check in without any photoes and Location data.
                    timeLineData.getCheckInData().setMediaListBeanList(null);
                    // The media list was set to null just above, so the converted data carries no
                    // media.
                    TimeLineCheckInData timeLineCheckInData=FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(timeLineData);

                    // This branch checks the converted data's log id, where the upload branches
                    // check timeLineData's own.
                    if(!AppUtils.isEmpty(timeLineCheckInData.getLogId())){
                        TimeLineManager.updateCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel>() {
                            @Override
                            public void onSuccess(UpdateTimeLineCheckInRes response) {

                            }

                            @Override
                            public void onError(CoveApiErrorModel errorException) {

                            }
                        });
                    }else {

                        TimeLineManager.logCheckInTimeLineEntry(new TimeLineCheckInReq(timeLineCheckInData), new CoveApiListener<TimeLineCheckInRes, CoveApiErrorModel>() {
                            @Override
                            public void onSuccess(TimeLineCheckInRes response) {
                                if (response != null) {
                                    TimeLineCheckInData timeLineCheckInData = response.getTimeLineCheckInData();
                                    if (timeLineCheckInData != null) {

                                        // Unlike the upload branches, timeLineData.setLogId is not
                                        // called here; only the repository row receives the log
                                        // id.
                                        TimeLineRepository.getInstance(mContext).updateLogIdFor(timeLineCheckInData.getTimeStamp(), timeLineCheckInData.getLogId());
                                    }
                                }
                            }

                            @Override
                            public void onError(CoveApiErrorModel errorException) {

                            }
                        });
                    }


                }
            }
            // Reached for the photo and no-photo cases; the value is the index found by the scan.
            return position+"";
        }

        /**
         * Rebuilds the request from timeLineData at send time, so it carries the media list and
         * log id that are current when the log response arrives.
         */
        private void updateCheckIn() {
            TimeLineManager.updateCheckInTimeLineEntry(new TimeLineCheckInReq(FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(timeLineData)), new CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel>() {
                @Override
                public void onSuccess(UpdateTimeLineCheckInRes response) {

                }

                @Override
                public void onError(CoveApiErrorModel errorException) {

                }
            });
        }

        /**
         * Writes image into a fixed folder under external storage with the given file name,
         * compressed at quality 30 as PNG or JPEG by the path's extension, and returns the full
         * path. Returns null without write-storage permission or when opening or writing fails.
         */
        private String storeImage(Bitmap image,String imageFileName) {

            boolean readPermissionGranted = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!readPermissionGranted) {
                return null;
            }

            String mPath= Environment.getExternalStorageDirectory().getAbsolutePath() + "/ReflexFastrack/media/photos/camera/";

            File imageFile = new File(mPath);

            // The result of mkdirs is ignored; if the folder can't be made, FileOutputStream
            // throws FileNotFoundException and null is returned.
            imageFile.mkdirs();
            try {
                String filePath=imageFile.toString()+"/"+imageFileName;

                File file=new File(filePath);

                // A file with the same name in that folder is deleted and replaced.
                if(file.exists()){
                    file.delete();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                try {
                    if(filePath.contains(".png") || filePath.contains(".PNG")) {
                        image.compress(Bitmap.CompressFormat.PNG, 30, bos);
                    }else {
                        image.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                    }
                    bos.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws; an
                    // IOException still reaches the catch below.
                    bos.close();
                }

                return filePath ;
            } catch (FileNotFoundException e) {
                Log.w("TAG", "Error saving image file: " + e.getMessage());
                return null;
            } catch (IOException e) {
                Log.w("TAG", "Error saving image file: " + e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            int pPosition=Integer.valueOf(s);

            // Runs on the main thread after doInBackground; it replaces the entry at the found
            // index with the processed entry and sends the whole list to the view again.
            timeLineDataListBean.set(pPosition,timeLineData);
            contractFastlaneHomeFragment.onFastlaneDataReceived(timeLineDataListBean);
        }
    }
}
