package com.renvaria.coveaccess.model.server;

import java.util.List;

/**
 * The user's active plan: the template it was started from, its activation date (day 1 of week 1)
 * and its weeks of days, each day with its date and its activities' targets and what the user's
 * runs achieved of them. The app keeps it as JSON (UserDataManager) and reads it back.
 */
public class SCurrentPreparationPlanRes {

    private String status;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userPlanId;
        private String planTemplateId;
        /** yyyy-MM-dd. */
        private String activationDate;
        private String createdDate;
        private ScheduleBean schedule;

        public String getUserPlanId() {
            return userPlanId;
        }

        public String getPlanTemplateId() {
            return planTemplateId;
        }

        public String getActivationDate() {
            return activationDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public static class ScheduleBean {

            private List<WeeksBean> weeks;

            public List<WeeksBean> getWeeks() {
                return weeks;
            }

            public static class WeeksBean {

                /** Seven days a week, from the activation date on. */
                private List<DaysBean> days;

                public List<DaysBean> getDays() {
                    return days;
                }

                public static class DaysBean {

                    private int dayNumber;
                    /** yyyy-MM-dd. */
                    private String date;
                    /** Empty on a rest day. */
                    private List<ActivitiesBean> activities;

                    public int getDayNumber() {
                        return dayNumber;
                    }

                    public String getDate() {
                        return date;
                    }

                    public List<ActivitiesBean> getActivities() {
                        return activities;
                    }

                    public static class ActivitiesBean {

                        private String activityType;
                        private String activityBaseUnit;
                        /** A whole number, as text. */
                        private String target;
                        /** What the user's runs of that day achieved, as text; null before. */
                        private String targetAchieved;

                        public String getActivityType() {
                            return activityType;
                        }

                        public String getActivityBaseUnit() {
                            return activityBaseUnit;
                        }

                        public String getTarget() {
                            return target;
                        }

                        public String getTargetAchieved() {
                            return targetAchieved;
                        }
                    }
                }
            }
        }
    }
}
