package com.example.covepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.covepreferences.data.GoalSettingsData;
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes;
import com.google.gson.Gson;

/**
 * Keeps the user's plan and goal data as JSON in the "USERDATA_MANAGER" preferences, which are
 * wiped when the session expires.
 */
public class UserDataManager {

    private static final String PREF_NAME = "USERDATA_MANAGER";
    private static final String KEY_CURRENT_PREPARATION_PLAN = "current_preparation_plan";
    private static final String KEY_ALL_PREPARATION_PLAN = "all_preparation_plan";
    private static final String KEY_ACTIVATED_PLAN = "activated_plan";
    private static final String KEY_GOAL_SETTINGS = "goal_settings";

    private static UserDataManager INSTANCE;

    private final SharedPreferences pref;

    private UserDataManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates one shared instance over the first caller's context.
     */
    public static UserDataManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new UserDataManager(context);
        }
        return INSTANCE;
    }

    public void saveCurrentPreparationPlan(String planJson) {
        pref.edit().putString(KEY_CURRENT_PREPARATION_PLAN, planJson).commit();
    }

    /**
     * Null when no plan has been stored.
     */
    public SCurrentPreparationPlanRes getCurrentPreparationPlan() {
        return new Gson().fromJson(pref.getString(KEY_CURRENT_PREPARATION_PLAN, null),
                SCurrentPreparationPlanRes.class);
    }

    public void saveAllPreparationPlan(String plansJson) {
        pref.edit().putString(KEY_ALL_PREPARATION_PLAN, plansJson).commit();
    }

    public void saveActivatedPlan(String activatedPlanJson) {
        pref.edit().putString(KEY_ACTIVATED_PLAN, activatedPlanJson).commit();
    }

    /**
     * The stored goals, or the default goals when none are stored.
     */
    public GoalSettingsData getGoalSttingsData() {
        GoalSettingsData goals = new Gson().fromJson(pref.getString(KEY_GOAL_SETTINGS, null),
                GoalSettingsData.class);
        return goals != null ? goals : new GoalSettingsData();
    }
}
