package com.example.covepreferences.data;

import java.util.List;

/**
 * The user's current preparation plan as the server sends it, read back from its stored JSON:
 * the activation date and the schedule of weeks, days and their activities.
 */
public class SCurrentPreparationPlanRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * yyyy-MM-dd; day 0 of the schedule.
         */
        private String activationDate;
        private ScheduleBean schedule;

        public String getActivationDate() {
            return activationDate;
        }

        public void setActivationDate(String activationDate) {
            this.activationDate = activationDate;
        }

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public void setSchedule(ScheduleBean schedule) {
            this.schedule = schedule;
        }

        public static class ScheduleBean {
            private List<WeeksBean> weeks;

            public List<WeeksBean> getWeeks() {
                return weeks;
            }

            public void setWeeks(List<WeeksBean> weeks) {
                this.weeks = weeks;
            }

            public static class WeeksBean {
                private List<DaysBean> days;

                public List<DaysBean> getDays() {
                    return days;
                }

                public void setDays(List<DaysBean> days) {
                    this.days = days;
                }

                public static class DaysBean {
                    /**
                     * Empty or absent on a rest day.
                     */
                    private List<ActivitiesBean> activities;

                    public List<ActivitiesBean> getActivities() {
                        return activities;
                    }

                    public void setActivities(List<ActivitiesBean> activities) {
                        this.activities = activities;
                    }

                    public static class ActivitiesBean {
                        private String activityType;
                        /**
                         * Distance in meters, as text.
                         */
                        private String target;

                        public String getActivityType() {
                            return activityType;
                        }

                        public void setActivityType(String activityType) {
                            this.activityType = activityType;
                        }

                        public String getTarget() {
                            return target;
                        }

                        public void setTarget(String target) {
                            this.target = target;
                        }
                    }
                }
            }
        }
    }
}
