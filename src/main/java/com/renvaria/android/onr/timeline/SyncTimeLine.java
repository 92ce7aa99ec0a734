/*
 * Turns daily walk totals into fitness cards in the local timeline store, then a minute later
 * sends cards without a server log id to the server and saves the ids it returns.
 * syncAndCreateTimeLineEnteries chooses a first-sync path, which covers every walk day, or an
 * incremental path keyed to the newest fitness card's date. Both paths use one-shot LiveData
 * observers bound to the held context, which must be a LifecycleOwner. insertWalkDataInTimeLine
 * stamps past days at 23:59 and today at the current second. uploadCardsToServer picks an API call
 * by card type and writes log ids back by timestamp.
 */
package com.renvaria.android.onr.timeline;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.TimeLineManager;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInData;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInReq;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInRes;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepData;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepReq;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepRes;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsData;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsReq;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsRes;
import com.renvaria.covedb.ProviderDummyData;
import com.renvaria.covedb.sleep.DailySleepDataAlias;
import com.renvaria.covedb.sleep.repository.SleepRepository;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.TimeLineRepository;
import com.renvaria.covedb.timeline.model.Fitness;
import com.renvaria.covedb.timeline.model.Sleep;
import com.renvaria.covedb.walk.DailyWalkData;
import com.renvaria.covedb.walk.repository.WalkRepository;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.utils.utility.AppUtils;
import com.example.covepreferences.UserDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SyncTimeLine {
    private WalkRepository mWalkRepository;
    private TimeLineRepository mTimeLineRepository;
    private static SyncTimeLine syncTimeLine;
    private static String TAG = "SyncTimeLine";
    private Context mContext;
    /**
     * Bound to the main looper; it only carries the delayed upload runnable.
     */
    Handler handler;
    /**
     * Step threshold: days under it never get a card, and today gets another card only once steps
     * have risen by at least this much since the last one.
     */
    private static int STEPS_DELTA_FOR_CARD_CREATTION = 2000;
    private SleepRepository mSleepRepository;

    /**
     * Repositories are fetched through their getInstance calls. The handler uses the context's
     * main looper, so the delayed upload, and the LiveData observe it performs, run on the main
     * thread as LiveData requires.
     */
    public SyncTimeLine(Context context) {
        mContext = context;
        mTimeLineRepository = TimeLineRepository.getInstance(context);
        mWalkRepository = WalkRepository.getInstance(context);
        mSleepRepository = SleepRepository.getInstance(context);
        handler = new Handler(context.getMainLooper());

    }

    /**
     * Lazily created shared instance; the latest caller's context is kept, and both observers cast
     * it to LifecycleOwner, so it must be one.
     */
    public static SyncTimeLine getInstance(Context context) {
        if (syncTimeLine == null) {
            syncTimeLine = new SyncTimeLine(context);
        }
        syncTimeLine.mContext = context;
        return syncTimeLine;
    }

    /**
     * Date of the newest fitness card, parsed below as yyyy-MM-dd. When it is empty, the sync
     * takes the first-sync path.
     */
    public String getLastDateofTimeLineSync() {
        return mTimeLineRepository.getLastLoggedDateInTimeLineDataForFitness();
    }


    /**
     * Registers observers for the next walk-data delivery and schedules an upload; it returns
     * before any card is written or sent.
     */
    public synchronized void syncAndCreateTimeLineEnteries(Context context) {

        mSleepRepository.getCompleteSleepData(ProviderDummyData.macAddress);
        // Walk data for ProviderDummyData.macAddress, delivered asynchronously to whichever
        // observer below is attached.
        final LiveData<List<DailyWalkData>> listLiveData = mWalkRepository.getCompleteDailyWalkData(false, ProviderDummyData.macAddress);


        // With no fitness card stored yet, every walk day is offered a card: today's is stamped
        // now, earlier days at 23:59 of their own date.
        if (AppUtils.isEmpty(getLastDateofTimeLineSync())) {
            listLiveData.observe((LifecycleOwner) mContext, new Observer<List<DailyWalkData>>() {
                @Override
                public void onChanged(@Nullable List<DailyWalkData> dailyWalkData) {
                    if (!AppUtils.isEmpty(dailyWalkData)) {
                        for (int i = 0; i < dailyWalkData.size(); i++) {
                            // Dates are compared as yyyy-MM-dd strings, case-insensitively,
                            // against today formatted the same way.
                            if (dailyWalkData.get(i).getmDate().equalsIgnoreCase(AppUtils.formatDate(new Date(), "yyyy-MM-dd")))
                                insertWalkDataInTimeLine(dailyWalkData.get(i), false);
                            else
                                insertWalkDataInTimeLine(dailyWalkData.get(i), true);
                        }
                    }
                    // Detaches after the first delivery, so one call handles one snapshot; later
                    // changes to walk data need another sync call.
                    listLiveData.removeObserver(this);
                }
            });
        } else {
            // Parses both the last card date and each walk date to midnight of that day in the
            // default time zone, so they compare as longs.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            listLiveData.observe((LifecycleOwner) mContext, new Observer<List<DailyWalkData>>() {
                @Override
                public void onChanged(@Nullable List<DailyWalkData> dailyWalkData) {
                    if (!AppUtils.isEmpty(dailyWalkData)) {
                        for (int i = 0; i < dailyWalkData.size(); i++) {
                            try {
                                long timeLineSyncDate = sdf.parse(getLastDateofTimeLineSync()).getTime();
                                long walkDataStringDate = sdf.parse(dailyWalkData.get(i).getmDate()).getTime();

                                // If the newest card is for day D, rows for D and later pass, and
                                // earlier rows are ignored. D itself is revisited because its step
                                // count may have grown since its card.
                                if (timeLineSyncDate <= walkDataStringDate) {

                                    // Today's row, or any passing row once the last card is from
                                    // today, is checked against the latest card for its own date.
                                    // Other days after D get a single end-of-day card.
                                    if (getLastDateofTimeLineSync().equalsIgnoreCase(AppUtils.formatDate(new Date(), "yyyy-MM-dd")) ||
                                            dailyWalkData.get(i).getmDate().equalsIgnoreCase(AppUtils.formatDate(new Date(), "yyyy-MM-dd"))) {
                                        //Find the last walk timeline entry in the DB

                                        TimeLineData walkpojo = mTimeLineRepository.getLastWalkTimeLineDataFor(dailyWalkData.get(i).getmDate());
                                        // With a previous card, a new one is added when steps grew
                                        // by at least 2000. Example: 5200 now against 3100 before
                                        // is 2100, so a card is added; 4800 gives 1700, which
                                        // falls through to the goal check.
                                        if (walkpojo != null) {
                                            // Daily step goal from the user's settings, compared
                                            // below with the row's current steps.
                                            int goal = UserDataManager.getInstance(mContext).getGoalSttingsData().getSteps();
                                            int stepVaribality = dailyWalkData.get(i).getValue() - walkpojo.getFitnessData().getStepsValue();
                                            if (walkpojo.getFitnessData() != null && stepVaribality >= STEPS_DELTA_FOR_CARD_CREATTION) {
                                                insertWalkDataInTimeLine(dailyWalkData.get(i), false);
                                            } else {
                                                // Growth under 2000 still adds a card when steps now
                                                // exceed the goal while the last card sat below its
                                                // own stored target. Example: goal 8000, 8500 steps
                                                // now, last card 7000 of 8000 gives a card.
                                                if (walkpojo.getFitnessData() != null) {
                                                    //Goal crossed since the last card: insert another card
                                                    if (dailyWalkData.get(i).getValue() > goal && walkpojo.getFitnessData().getStepsValue() < walkpojo.getFitnessData().getStepstarget()) {
                                                        insertWalkDataInTimeLine(dailyWalkData.get(i), false);
                                                    }
                                                } else {
                                                    insertWalkDataInTimeLine(dailyWalkData.get(i), false);
                                                }

                                            }
                                        } else if (dailyWalkData.get(i).getValue() > STEPS_DELTA_FOR_CARD_CREATTION) {
                                            // With no card yet for this date, one is created once
                                            // the day's steps exceed 2000.
                                            insertWalkDataInTimeLine(dailyWalkData.get(i), false);
                                        }

                                    } else {
                                        // A day after the last card date that is not today gets
                                        // its end-of-day card.
                                        insertWalkDataInTimeLine(dailyWalkData.get(i), true);
                                    }
                                }
                            } catch (ParseException e) {
                                // An unparseable date skips only that row; the loop goes on with
                                // the next.
                                e.printStackTrace();
                            }

                        }
                    }
                    listLiveData.removeObserver(this);
                }
            });

        }

        // An upload already pending is kept, so further calls within its minute queue no second
        // one; the handler posts nothing else.
        if (!handler.hasMessages(0)) {
            // Runs after 1000 * 60 ms, one minute, on the main looper, where uploadCardsToServer
            // must register its observer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadCardsToServer();
                }
            }, 1000 * 60);
        }

    }


    /**
     * Writes one fitness card for a walk day, copying steps, target, distance and calories. The
     * threshold check here gates every caller's decision, whichever branch chose to insert.
     */
    private void insertWalkDataInTimeLine(DailyWalkData dailyWalkData, boolean isPastDay) {

        // Exactly 2000 steps passes; 1999 writes nothing.
        if (dailyWalkData.getValue() < STEPS_DELTA_FOR_CARD_CREATTION) {
            return;
        }
        long timeStamp;
        if (isPastDay) {

            SimpleDateFormat simpleDataformat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A past day is stamped at 23:59:00 local time on its own date, so the card's time
                // is the day's end rather than when the sync ran.
                long timeLogged = simpleDateformat.parse(dailyWalkData.getmDate() + " 23:59:00").getTime();
                TimeLineData timeLineData = new TimeLineData(timeLogged, dailyWalkData.getmDate(), TimeLineDataType.FITNESS.toString());
                Fitness mFitness = new Fitness();
                mFitness.setStepsValue(dailyWalkData.getValue());
                mFitness.setStepstarget(dailyWalkData.getStepsTarget());
                mFitness.setDistance(dailyWalkData.getMeters());
                mFitness.setCalories(dailyWalkData.getCalories());
                timeLineData.setFitnessData(mFitness);
                mTimeLineRepository.insertTimeLineData(timeLineData);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            long currentTimeStamp = System.currentTimeMillis();
            // Truncates to whole seconds, e.g. 1,700,000,000,567 ms becomes 1,700,000,000,000.
            // Uploads later match server replies to cards by this timestamp.
            timeStamp = currentTimeStamp - currentTimeStamp % 1000;
            TimeLineData timeLineData = new TimeLineData(timeStamp, dailyWalkData.getmDate(), TimeLineDataType.FITNESS.toString());
            Fitness mFitness = new Fitness();
            mFitness.setStepsValue(dailyWalkData.getValue());
            mFitness.setStepstarget(dailyWalkData.getStepsTarget());
            mFitness.setDistance(dailyWalkData.getMeters());
            mFitness.setCalories(dailyWalkData.getCalories());
            timeLineData.setFitnessData(mFitness);
            mTimeLineRepository.insertTimeLineData(timeLineData);
        }

    }

    /**
     * Writes one sleep card stamped 09:00:00 on the data's date, carrying target, awake, deep,
     * light and total sleep.
     */
    private void insertSleepDataInTimeLine(DailySleepDataAlias data, boolean isPastDay) {

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (isPastDay) {
            //Get the Epoch of Date
            SimpleDateFormat simpleDataformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // For date D the stamp is D 09:00:00 local time. A call at 08:30 on D returns
                // without writing, leaving the card to a later call.
                long timeLogged = simpleDateformat.parse(data.getDate() + " 09:00:00").getTime();
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp < timeLogged) {
                    return;
                }
                // A night with zero total sleep gets no card.
                if (data.getLastNightSleep() == 0) {
                    return;
                }
                TimeLineData timeLineData = new TimeLineData(timeLogged, data.getDate(), TimeLineDataType.SLEEP.toString());
                Sleep mSleep = new Sleep();
                mSleep.setSleeptarget(data.getTarget());
                mSleep.setAwake(data.getLastNightawake());
                mSleep.setDeepSleep(data.getLastNightDeepSleep());
                mSleep.setLightSleep(data.getLastNightLightSleep());
                mSleep.setSleepValue(data.getLastNightSleep());
                timeLineData.setSleepData(mSleep);
                mTimeLineRepository.insertTimeLineData(timeLineData);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Applies the same time and zero-sleep checks and fills the same fields as the
                // past-day branch, so isPastDay does not change what is stored.
                long timeLogged = simpleDateformat.parse(data.getDate() + " 09:00:00").getTime();
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp < timeLogged) {
                    return;
                }
                if (data.getLastNightSleep() == 0) {
                    return;
                }
                TimeLineData timeLineData = new TimeLineData(timeLogged, data.getDate(), TimeLineDataType.SLEEP.toString());
                Sleep mSleep = new Sleep();
                mSleep.setSleeptarget(data.getTarget());
                mSleep.setAwake(data.getLastNightawake());
                mSleep.setDeepSleep(data.getLastNightDeepSleep());
                mSleep.setLightSleep(data.getLastNightLightSleep());
                mSleep.setSleepValue(data.getLastNightSleep());
                timeLineData.setSleepData(mSleep);
                mTimeLineRepository.insertTimeLineData(timeLineData);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends every card that lacks a log id to the server. Each card's type string selects the
     * steps, sleep or check-in call; other types are not sent. A successful reply writes the
     * returned log id to the card with the returned timestamp.
     */
    public void uploadCardsToServer() {

        // This observer detaches after its first delivery, so each upload posts one snapshot of
        // the cards lacking a log id.
        final LiveData<List<TimeLineData>> noLogIdLiveData = TimeLineRepository.getInstance(mContext).getAllTimeLineEntriesNoLogId();
        // LiveData delivers only while mContext's lifecycle is at least started, so the upload
        // waits until then.
        noLogIdLiveData.observe((LifecycleOwner) mContext, new Observer<List<TimeLineData>>() {
            @Override
            public void onChanged(@Nullable List<TimeLineData> entities) {
                // Removed before the loop, so the log-id updates this pass triggers cannot deliver
                // again and send cards twice.
                noLogIdLiveData.removeObserver(this);
                if (!AppUtils.isEmpty(entities)) {
                    for (TimeLineData each : entities) {


                        // Types are matched case-insensitively against each enum constant's
                        // toString.
                        if (each.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.FITNESS.toString())) {
                            TimeLineStepsData moutStepsdata = FastLaneUtils.getTimeLineStepsDataFromTimeLinePojo(each);
                            TimeLineManager.logStepsTimeLineEntry(new TimeLineStepsReq(moutStepsdata), new CoveApiListener<TimeLineStepsRes, CoveApiErrorModel>() {
                                @Override
                                public void onSuccess(TimeLineStepsRes timeLineStepsRes) {
                                    if (timeLineStepsRes != null) {
                                        TimeLineStepsData data = timeLineStepsRes.getTimeLineStepsData();
                                        if (data != null) {
                                            Timber.d("Steps LogId" + data.getLogId());
                                            // The server's echoed timestamp must equal the stored
                                            // card's for the id to land. A card left without an id
                                            // stays in the no-log-id set and is sent again by the
                                            // next upload.
                                            TimeLineRepository.getInstance(mContext).updateLogIdFor(data.getTimeStamp(), data.getLogId());
                                        }


                                    }
                                }

                                // Errors change nothing locally; the card keeps no log id, so a
                                // later upload sends it again.
                                @Override
                                public void onError(CoveApiErrorModel coveApiErrorModel) {

                                }
                            });
                        } else if (each.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.SLEEP.toString())) {
                            TimeLineSleepData data = FastLaneUtils.getTimeLineSleepDataFromTimeLinePojo(each);
                            TimeLineManager.logSleepTimeLineEntry(new TimeLineSleepReq(data), new CoveApiListener<TimeLineSleepRes, CoveApiErrorModel>() {
                                @Override
                                public void onSuccess(TimeLineSleepRes timeLineSleepRes) {
                                    if (timeLineSleepRes != null) {
                                        TimeLineSleepData data = timeLineSleepRes.getTimeLineSleepData();
                                        if (data != null) {
                                            Timber.d("Sleep Card LogId " + data.getLogId());
                                            // Saves the sleep card's log id the same way as for
                                            // steps, keyed by the echoed timestamp.
                                            TimeLineRepository.getInstance(mContext).updateLogIdFor(data.getTimeStamp(), data.getLogId());

                                        }


                                    }

                                }

                                @Override
                                public void onError(CoveApiErrorModel coveApiErrorModel) {

                                }
                            });
                        } else if (each.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.CHECKIN.toString())) {
                            TimeLineCheckInData data = FastLaneUtils.getTimeLineCheckInDataFromTimeLinePojo(each);
                            TimeLineManager.logCheckInTimeLineEntry(new TimeLineCheckInReq(data), new CoveApiListener<TimeLineCheckInRes, CoveApiErrorModel>() {
                                @Override
                                public void onSuccess(TimeLineCheckInRes timeLineCheckInRes) {
                                    if (timeLineCheckInRes != null) {
                                        TimeLineCheckInData data = timeLineCheckInRes.getTimeLineCheckInData();
                                        if (data != null) {
                                            // Check-in replies save the log id the same way,
                                            // without a log line.
                                            TimeLineRepository.getInstance(mContext).updateLogIdFor(data.getTimeStamp(), data.getLogId());
                                        }
                                    }
                                }

                                @Override
                                public void onError(CoveApiErrorModel coveApiErrorModel) {

                                }
                            });
                        }


                    }
                }
            }
        });

    }

}
