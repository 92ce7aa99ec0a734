/*
 * Groups the strings used as analytics event names, parameter keys and parameter values into
 * nested enums. Each entry holds its string in textValue and returns it from textValue(). The
 * outer enum has the single entry temp and serves as a namespace for the nested ones. Only
 * EventName's textValue() is public; the others are internal and readable only within this module.
 * What reaches analytics is the string, not the constant name, and the two can differ: SWIPE sends
 * "kh_swipe".
 */
package com.renvaria.android.onr.firebaseanalytics

enum class FirebaseEventParams {
    temp;

    /**
     * Event names. Each string is the name under which the event is recorded.
     */
    enum class EventName(internal var textValue: String) {
        KH_TAP("kh_tap"),
        KH_OPEN("kh_open"),

        KH_DEVICE_SESSION("kh_device_session"),
        KH_DEVICE_WRITE("kh_device_write"),

        SWIPE("kh_swipe"),
        KH_BAND_ACTION("kh_band_action");

        /**
         * Public, unlike the internal accessors of the other nested enums.
         */
        fun textValue(): String {
            return textValue
        }
    }

    /**
     * Parameter keys. Every entry passes its own string, so the "" default never applies to any
     * entry listed here.
     */
    enum class Key(internal var textValue: String = "") {
        /**
         * Keys are sent exactly as written, so editing a string records later values under a new
         * key, apart from the data already stored under the old one.
         */
        PREVIOUS_SCREEN_NAME("kh_previous_screen_name"),
        SCREEN_NAME("kh_screen_name"),
        UI_ELEMENT("kh_ui_element_name"),
        DESCRIPTION("kh_description_key"),
        FIT_GOAL_ACHIEVED("kh_fit_goal_acheived"),
        PARENT_SCREEN_NAME("kh_parent_screen_name"),
        CUSTOMER_ID("kh_customer_id"),
        MODEL_NUMBER("kh_model_number"),
        SERIAL_NUMBER("kh_serial_number"),
        KH_GRAPH_Y_AXIS_VALUE("kh_graph_y_axis_value"),

        /**
         * The constant lacks the KH_ prefix, but the string it sends still begins with "kh_".
         */
        H_SEDENTARY_ALERT_ACTIVE("kh_sedentary_alert_active"),
        KH_SEDENTARY_ALERT_START_TIME("kh_sedentary_alert_start_time"),
        KH_SEDENTARY_ALERT_END_TIME("kh_sedentary_alert_end_time"),
        KH_SEDENTARY_ALERT_INTERVAL("kh_sedentary_alert_interval"),
        KH_FORM_FIELD_CHANGED("kh_form_field_changed"),
        KH_ALARM_LABEL("kh_alarm_label"),
        KH_ALARM_TIME("kh_alarm_time"),
        KH_NEW_TARGET("kh_new_target"),
        KH_OLD_TARGET("kh_old_target"),

        KH_DEVICE_WEARING_ON("kh_device_wearing_on"),
        KH_NEW_CUSTOMER_ID("kh_new_customer_id"),
        KH_NEW_MODEL_NUMBER("kh_new_model_number"),
        KH_NEW_SERIAL_NUMBER("kh_new_serial_number"),
        /**
         * This repeats an EventName string. The enums are separate types, so the shared text
         * cannot be mixed up in code, only in the reports.
         */
        KH_DEVICE_SESSION("kh_device_session"),

        KH_COMMAND_NAME("kh_command_name"),
        KH_DEVICE_CONNECTION_STATUS("kh_device_connection_status"),
        KH_COMMAND_STATUS("kh_command_status"),
        KH_PHONE_BATTERY_LEVEL("kh_phone_battery_level"),
        KH_PHONE_CHARGING_STATE("kh_phone_charging_state"),
        KH_TIME_SPENT_MICROS("kh_time_spent_micros"),
        /**
         * This also repeats an EventName string, here "kh_band_action".
         */
        KH_BAND_ACTION("kh_band_action");


        /**
         * Internal, so code outside this module cannot read key strings through this accessor.
         */
        internal fun textValue(): String {
            return textValue
        }
    }

    /**
     * Screen-name values. They are meant as parameter values rather than keys, and each is paired
     * at call sites with a key such as SCREEN_NAME.
     */
    enum class ScreenName(internal var textValue: String) {
        NOTIFICATION_MENU_SCREEN("notification_menu_screen"),
        FIT_SOCIAL_BUDDY_MESSAGE("fit_social_buddy_message");


        internal fun textValue(): String {
            return textValue
        }
    }

    /**
     * Values for the DESCRIPTION key. Each names an action in snake_case.
     */
    enum class Description(internal var textValue: String) {
        OPEN_MAIN_HOME_DASHBOARD("open_main_home_dashboard"),
        OPEN_NOTIFICATION_DIALOG("open_notification_dialog");


        internal fun textValue(): String {
            return textValue
        }
    }

    /**
     * Values identifying the tapped UI element. The strings are snake_case and mostly mirror the
     * constant names.
     */
    enum class UiElementName(internal var textValue: String) {
        RETRY_BUTTON("retry_button"),
        REFRESH_BUTTON("refresh_button"),
        DEVICE_STATUS_BUTTON("device_status_button"),
        TOP_BACK_BUTTON("top_back_button"),
        MAIN_HOME_NAV_BUTTON("main_home_nav_button"),

        FIT_TODAY_PROGRESS_GRAPH("fit_today_progress_graph"),
        FIT_SOCIAL_MENU("fit_social_menu"),

        FIT_SLEEP_LOG_MENU("fit_sleep_log_menu"),

        SEDENTARY_ALERT_SETTING_MENU("sedentary_alert_setting_menu"),
        ALARM_SETTING_MENU("alarm_setting_menu"),
        SHARE_APP_OPTION("share_app_option"),

        USER_PROFILE_MENU("user_profile_menu"),
        GOAL_SETTING_MENU("goal_setting_menu"),
        DEVICE_SETTING_MENU("device_setting_menu"),
        UNPAIR_DEVICE_MENU("unpair_device_menu"),
        YES_BUTTON("yes_button"),
        NO_BUTTON("no_button"),
        BACK_DROP_OVERLAY("back_drop_overlay"),

        SWAP_DEVICE_MENU("swap_device_menu"),
        ABOUT_US_MENU("about_us_menu"),
        DATE_BUTTON("date_button"),
        /**
         * The string repeats the constant's spelling "calender", so the two stay in step.
         */
        CALENDER_BUTTON("calender_button"),
        DONE_BUTTON("done_button"),
        NEXT_BUTTON("next_button"),
        CANCEL_BUTTON("cancel_button"),
        GRAPH_BAR("graph_bar"),
        HISTORY_BUTTON("history_button"),
        DAYS_BUTTON("days_button"),
        WEEKS_BUTTON("weeks_button"),
        MONTHS_BUTTON("months_button"),
        FIT_SHARE_STAT_BUTTON("fit_share_stat_button"),

        OPEN_SEDENTARY_ALERT_SAVE_CHANGES_DIALOG("open_sedentary_alert_save_changes_dialog"),

        SAVE_BUTTON("save_button"),
        CHANGE_DP_BUTTON("change_dp_button"),
        TAKE_DP_OPTION("take_dp_option"),
        CHOOSE_FROM_GALLERY_OPTION("choose_from_gallery_option"),
        CANCEL_OPTION("cancel_option"),
        CANCEL_SELECT_DP("cancel_select_dp"),
        ADD_ALARM_BUTTON("add_alarm_button"),
        ALARM_ROW("alarm_row"),

        SKIP_BUTTON("skip_button"),
        /**
         * Here the string ("term_and_condition_link") differs from the constant name ("TERMS"), so
         * search by the string when matching reports.
         */
        TERMS_AND_CONDITION_LINK("term_and_condition_link"),

        SUBMIT_BUTTON("submit_button"),
        WALK_STEP_TARGET_ROW("walk_step_target_row"),
        UPDATE_BUTTON("update_button"),
        SLEEP_SETTING_MENU("sleep_setting_menu"),
        WRIST_MODE_ROW("wrist_mode_row"),
        WATCH_DISPLAY_SETTING_MENU("watch_display_setting_menu"),

        EULA_MENU("eula_menu"),
        PRIVACY_POLICY_MENU("privacy_policy_menu"),
        WARRANTY_MENU("warranty_menu"),
        USER_MANUAL_MENU("user_manual_menu"),
        FAQ_MENU("faq_menu"),
        WEBSITE_MENU("website_menu"),
        APP_MANUAL_MENU("app_manual_menu"),
        DEVICE_ROW("device_row"),
        TRY_AGAIN_BUTTON("try_again_button"),

        MY_ACHIEVEMENTS_MENU("my_achievements_menu"),
        LOCATION_BUTTON("location_button"),
        STEPS_BUTTON("steps_button"),
        RANK_BUTTON("rank_button"),
        VIEW_BADGES_BUTTON("view_badges_button"),
        MY_BADGE_INFORMATION_BUTTON("my_badge_information_button"),
        LEARN_ABOUT_BADGES("learn_about_badges"),

        SELECT_ADDRESS("select_address"),
        SELECT_LOCATION_BUTTON("select_location_button"),

        START_BUTTON("start_button"),
        FILTER_BUTTON("filter_button"),
        PERIOD_DROPDOWN_BUTTON("period_dropdown_button"),
        GRAPH_POINT_SELECTION_BUTTON("graph_point_selection_button"),
        APPLY_BUTTON("apply_button"),
        GRAPH_POINT("graph_point"),

        CLOSE_BUTTON("close_button"),

        TAP_BUTTON("tap_button"),
        SKIP_AND_USE_CURRENT_LOCATION("skip_and_use_current_location"),
        NOTIFICATION_MENU("notification_menu"),
        SHARE_BUTTON("share_button");


        /**
         * Internal, like the other value enums, so these strings are only read within this module.
         */
        internal fun textValue(): String {
            return textValue
        }
    }
}
