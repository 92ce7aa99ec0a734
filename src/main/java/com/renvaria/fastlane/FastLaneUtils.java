/*
 * Static, stateless helpers for the timeline cards. The text helpers turn stored strings into
 * display text, and the geocoder lookup turns a point into a locality and an address line. Three
 * converters each copy one kind of stored card (check-in, sleep or fitness) into the matching
 * server object, writing the long timestamp as decimal text. getTimeLinePojoFrom goes the other
 * way: it picks the kind by which part of the server card is set and parses that text back into a
 * long.
 */
package com.renvaria.fastlane;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.renvaria.coveaccess.timeline.model.TimeLineCheckInData;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepData;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsData;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.model.CheckIn;
import com.renvaria.covedb.timeline.model.Fitness;
import com.renvaria.covedb.timeline.model.Sleep;
import com.renvaria.utils.utility.AppUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the timeline: the text of card times and sleep durations, the address of a point,
 * and the conversions between the stored cards and the server's.
 */
public class FastLaneUtils {

    /**
     * The time of a card: a timestamp in milliseconds gives e.g. "Mar 05, 02:30 PM", a yyyy-MM-dd
     * date gives e.g. "Mar 05"; other text is returned as it is.
     */
    public static String getTimeLineDateFormatFrom(String timeOrDate) {
        // Long.parseLong accepts only an optional sign and decimal digits, so yyyy-MM-dd text
        // fails at its first hyphen and falls to the date branch, while text such as "-5" is still
        // read as a timestamp.
        try {
            return AppUtils.formatDate(new Date(Long.parseLong(timeOrDate)), "MMM dd',' hh:mm a");
        } catch (NumberFormatException notATimestamp) {
            try {
                return AppUtils.formatDate(AppUtils.parseDate(timeOrDate, "yyyy-MM-dd"), "MMM dd");
            } catch (ParseException notADate) {
                // Anything that is neither a number nor a yyyy-MM-dd date, including text that is
                // already formatted, comes back as given instead of throwing.
                return timeOrDate;
            }
        }
    }

    /** Minutes as hours and minutes: "95" gives "1h 35m". */
    public static String getSleepInHoursAndMinuteFormate(String minutes) {
        // Integer.parseInt is not wrapped in a try, so empty or non-numeric text throws
        // NumberFormatException to the caller; index 0 of the array is read as hours and index 1
        // as minutes.
        int[] hoursAndMinutes = AppUtils.covertMinutesToHours(Integer.parseInt(minutes));
        return hoursAndMinutes[0] + "h " + hoursAndMinutes[1] + "m";
    }

    /**
     * The locality ("sub-locality, locality" where both are known) and the full address of a
     * point, either null when the geocoder knows nothing there. Blocks; call it off the main thread.
     */
    public static String[] getCompleteAddressString(double latitude, double longitude, Context context) {
        // Both slots start null and are filled only when the geocoder returns a result, so an
        // empty list or a caught IOException leaves two nulls rather than an exception.
        String[] localityAndAddress = new String[2];
        try {
            // At most one result is requested, so only the first match is ever read.
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (!AppUtils.isEmpty(addresses)) {
                Address address = addresses.get(0);
                if (address.getSubLocality() != null && address.getLocality() != null) {
                    localityAndAddress[0] = address.getSubLocality() + ", " + address.getLocality();
                } else {
                    // With only one of the two names known, the locality is preferred; with
                    // neither, this slot stays null.
                    localityAndAddress[0] = address.getLocality() != null ? address.getLocality() : address.getSubLocality();
                }
                localityAndAddress[1] = address.getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localityAndAddress;
    }

    /**
     * The card's check-in part is read without a null check, so it must be set; the timestamp goes
     * out as decimal text that getTimeLinePojoFrom later parses back with Long.parseLong.
     */
    public static TimeLineCheckInData getTimeLineCheckInDataFromTimeLinePojo(TimeLineData timeLineData) {
        CheckIn checkIn = timeLineData.getCheckInData();
        TimeLineCheckInData data = new TimeLineCheckInData();
        data.setLogId(timeLineData.getLogId());
        data.setTimeStamp(String.valueOf(timeLineData.getTimestamp()));
        data.setDate(timeLineData.getDate());
        data.setLatitude(checkIn.getLatitude());
        data.setLongitude(checkIn.getLongitude());
        data.setLocality(checkIn.getLocality());
        data.setAddress(checkIn.getAddress());
        data.setPlaceId(checkIn.getPlace_id());
        data.setPlaceName(checkIn.getPlaceName());
        data.setPlaceVicinity(checkIn.getPlaceVicivity());
        data.setPlaceSelectedTime(checkIn.getPlaceSelectedTime());
        data.setMediaList(checkIn.getMediaListBeanList());
        return data;
    }

    /**
     * The sleep part must be set; log id, timestamp text and date come from the card itself, not
     * from the sleep part.
     */
    public static TimeLineSleepData getTimeLineSleepDataFromTimeLinePojo(TimeLineData timeLineData) {
        Sleep sleep = timeLineData.getSleepData();
        TimeLineSleepData data = new TimeLineSleepData();
        data.setLogId(timeLineData.getLogId());
        data.setTimeStamp(String.valueOf(timeLineData.getTimestamp()));
        data.setDate(timeLineData.getDate());
        data.setSleepValue(sleep.getSleepValue());
        data.setSleepTarget(sleep.getSleeptarget());
        data.setDeepSleep(sleep.getDeepSleep());
        data.setLightSleep(sleep.getLightSleep());
        data.setAwake(sleep.getAwake());
        return data;
    }

    /**
     * The fitness part must be set; as with the other kinds, the shared fields come from the card
     * and the step figures from the fitness part.
     */
    public static TimeLineStepsData getTimeLineStepsDataFromTimeLinePojo(TimeLineData timeLineData) {
        Fitness fitness = timeLineData.getFitnessData();
        TimeLineStepsData data = new TimeLineStepsData();
        data.setLogId(timeLineData.getLogId());
        data.setTimeStamp(String.valueOf(timeLineData.getTimestamp()));
        data.setDate(timeLineData.getDate());
        data.setSteps(fitness.getStepsValue());
        data.setStepsTarget(fitness.getStepstarget());
        data.setDistance(fitness.getDistance());
        data.setCalories(fitness.getCalories());
        return data;
    }

    /** The stored card of a card from the server, with the server's log id. */
    public static TimeLineData getTimeLinePojoFrom(com.renvaria.coveaccess.timeline.model.TimeLineData timeLinePojo) {
        // The parts are tested in the order check-in, sleep, steps, so a server card carrying
        // several parts becomes a check-in card, and one carrying none reaches the steps branch
        // with null data and throws NullPointerException on getTimeStamp.
        TimeLineData timeLineData;
        if (timeLinePojo.getCheckInData() != null) {
            TimeLineCheckInData data = timeLinePojo.getCheckInData();
            // The timestamp text must be plain decimal digits, as the converters above write it,
            // or Long.parseLong throws NumberFormatException; the kind is stored as the enum
            // constant's toString text.
            timeLineData = new TimeLineData(Long.parseLong(data.getTimeStamp()), data.getDate(), TimeLineDataType.CHECKIN.toString());
            CheckIn checkIn = new CheckIn();
            checkIn.setLatitude(data.getLatitude());
            checkIn.setLongitude(data.getLongitude());
            checkIn.setLocality(data.getLocality());
            checkIn.setAddress(data.getAddress());
            checkIn.setPlace_id(data.getPlaceId());
            checkIn.setPlaceName(data.getPlaceName());
            checkIn.setPlaceVicivity(data.getPlaceVicinity());
            checkIn.setPlaceSelectedTime(data.getPlaceSelectedTime());
            checkIn.setMediaListBeanList(data.getMediaList());
            timeLineData.setCheckInData(checkIn);
            // The log id is copied from the server part after construction, since the constructor
            // takes only the timestamp, date and kind.
            timeLineData.setLogId(data.getLogId());
        } else if (timeLinePojo.getSleepData() != null) {
            TimeLineSleepData data = timeLinePojo.getSleepData();
            timeLineData = new TimeLineData(Long.parseLong(data.getTimeStamp()), data.getDate(), TimeLineDataType.SLEEP.toString());
            Sleep sleep = new Sleep();
            sleep.setSleepValue(data.getSleepValue());
            sleep.setSleeptarget(data.getSleepTarget());
            sleep.setDeepSleep(data.getDeepSleep());
            sleep.setLightSleep(data.getLightSleep());
            sleep.setAwake(data.getAwake());
            timeLineData.setSleepData(sleep);
            timeLineData.setLogId(data.getLogId());
        } else {
            TimeLineStepsData data = timeLinePojo.getStepsData();
            timeLineData = new TimeLineData(Long.parseLong(data.getTimeStamp()), data.getDate(), TimeLineDataType.FITNESS.toString());
            Fitness fitness = new Fitness();
            fitness.setStepsValue(data.getSteps());
            fitness.setStepstarget(data.getStepsTarget());
            fitness.setDistance(data.getDistance());
            fitness.setCalories(data.getCalories());
            timeLineData.setFitnessData(fitness);
            timeLineData.setLogId(data.getLogId());
        }
        return timeLineData;
    }
}
