package com.renvaria.fastlane.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.renvaria.android.runtracking.EventBusManager;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.TimeLineRepository;
import com.renvaria.covedb.timeline.model.CheckIn;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.model.UserCheckIn;
import com.squareup.otto.Subscribe;

/**
 * The timeline's background service: while it runs, each check-in the user asks for (a
 * UserCheckIn on the event bus) becomes a check-in card at that point, with its locality and
 * address.
 */
public class TimeLineService extends Service {

    /** A photo belongs to a check-in when it was taken closer than this, in metres. */
    public static final int CHECKIN_DISTANCE = 200;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.Companion.getInstance().getEventBus().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBusManager.Companion.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onUserCheckIn(final UserCheckIn userCheckIn) {
        // The address lookup goes over the network, so the card is made off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String[] localityAndAddress = FastLaneUtils.getCompleteAddressString(userCheckIn.getLatitude(),
                        userCheckIn.getLongitude(), TimeLineService.this);
                CheckIn checkIn = new CheckIn();
                checkIn.setLatitude(userCheckIn.getLatitude());
                checkIn.setLongitude(userCheckIn.getLongitude());
                checkIn.setLocality(localityAndAddress[0]);
                checkIn.setAddress(localityAndAddress[1]);
                TimeLineData timeLineData = new TimeLineData(userCheckIn.getTimeStamp(), userCheckIn.getDate(),
                        TimeLineDataType.CHECKIN.toString());
                timeLineData.setCheckInData(checkIn);
                TimeLineRepository.getInstance(TimeLineService.this).insertTimeLineData(timeLineData);
            }
        });
    }
}
