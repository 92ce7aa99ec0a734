/*
 * Starts the timeline's screen from an activity, and starts its background service from any
 * context only when the system lists no running instance of TimeLineService.
 */
package com.renvaria.fastlane;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renvaria.fastlane.dashboard.ActivityFastlaneHome;
import com.renvaria.fastlane.service.TimeLineService;

/**
 * Ways into the timeline: its screen, and its service.
 */
public class FastlaneNavigator {

    public static void navigateToFastlaneHomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityFastlaneHome.class));
    }

    public static void startFastlaneServiceIfNotRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report, so no count
        // limit cuts the match short.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (TimeLineService.class.getName().equals(service.service.getClassName())) {
                return;
            }
        }
        context.startService(new Intent(context, TimeLineService.class));
    }
}
