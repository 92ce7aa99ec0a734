/*
 * Mirrors the fitness plan answer as nested static beans: DataBean holds the optional current plan
 * and the list of plan templates. Each template holds titles, texts, images and a ScheduleBean,
 * whose weeks hold days, whose days hold activities. Every class in that chain implements
 * Serializable, because Java serialization writes the whole object graph and throws
 * NotSerializableException on any member type that does not. Fields are read through getters only
 * and have no setters.
 */
package com.renvaria.coveaccess.model.server;

import java.io.Serializable;
import java.util.List;

/**
 * The plan templates (weeks of days, each day's activities with their targets; a day without
 * activities is a rest day) and the user's active plan, if any. The screens pass it on whole
 * between them, so it is Serializable.
 */
public class SGetFitnessPlanResponse implements Serializable {

    /**
     * status and message have no getters; only data is read from outside.
     */
    private String status;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it holds no hidden reference to the outer object and serializes on its
     * own.
     */
    public static class DataBean implements Serializable {

        /** Null when the user has no active plan. */
        private CurrentPlanBean currentPlan;
        private List<PlanTemplatesBean> planTemplates;

        public CurrentPlanBean getCurrentPlan() {
            return currentPlan;
        }

        public List<PlanTemplatesBean> getPlanTemplates() {
            return planTemplates;
        }

        public static class CurrentPlanBean implements Serializable {

            /**
             * Names the template the active plan was started from; compare it with
             * PlanTemplatesBean.getPlanTemplateId to find that template in planTemplates.
             */
            private String planTemplateId;
            /** The id of the user's activation of the template; deactivation takes it. */
            private String userPlanId;

            public String getPlanTemplateId() {
                return planTemplateId;
            }

            public String getUserPlanId() {
                return userPlanId;
            }
        }

        public static class PlanTemplatesBean implements Serializable {

            private String planTemplateId;
            /**
             * If nothing sets it, it stays 0, Java's default for an int.
             */
            private int sortIndex;
            private String shortTitle;
            private String fullTitle;
            private String subTitle;
            private String shortDesc;
            /**
             * The strings are kept in list order; joining or showing them is left to the caller.
             */
            private List<String> introText;
            private ImagesBean images;
            private ScheduleBean schedule;

            public String getPlanTemplateId() {
                return planTemplateId;
            }

            public int getSortIndex() {
                return sortIndex;
            }

            public String getShortTitle() {
                return shortTitle;
            }

            public String getFullTitle() {
                return fullTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getShortDesc() {
                return shortDesc;
            }

            public List<String> getIntroText() {
                return introText;
            }

            public ImagesBean getImages() {
                return images;
            }

            public ScheduleBean getSchedule() {
                return schedule;
            }

            public static class ImagesBean implements Serializable {

                private String background1;

                public String getBackground1() {
                    return background1;
                }
            }

            public static class ScheduleBean implements Serializable {

                /**
                 * overview and weeks are separate lists, and nothing here ties an overview line to
                 * a week.
                 */
                private List<String> overview;
                private List<WeeksBean> weeks;

                public List<String> getOverview() {
                    return overview;
                }

                public List<WeeksBean> getWeeks() {
                    return weeks;
                }

                public static class WeeksBean implements Serializable {

                    /**
                     * weekNumber is taken as given; nothing checks it against the week's place in
                     * the list.
                     */
                    private int weekNumber;
                    private String name;
                    private String shortDesc;
                    private List<String> introText;
                    /** Seven days a week. */
                    private List<DaysBean> days;

                    public int getWeekNumber() {
                        return weekNumber;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getShortDesc() {
                        return shortDesc;
                    }

                    public List<String> getIntroText() {
                        return introText;
                    }

                    public List<DaysBean> getDays() {
                        return days;
                    }

                    public static class DaysBean implements Serializable {

                        /**
                         * dayNumber is likewise taken as given, not derived from the day's
                         * position in the list.
                         */
                        private int dayNumber;
                        /** Empty on a rest day. */
                        private List<ActivitiesBean> activities;

                        public int getDayNumber() {
                            return dayNumber;
                        }

                        public List<ActivitiesBean> getActivities() {
                            // A rest day gives an empty list, so loops over it do nothing; check
                            // for null separately if the key may be missing.
                            return activities;
                        }

                        public static class ActivitiesBean implements Serializable {

                            /** e.g. "RUN". */
                            private String activityType;
                            /** The unit of target, e.g. "METERS". */
                            private String activityBaseUnit;
                            /** A whole number, as text. */
                            private String target;

                            public String getActivityType() {
                                return activityType;
                            }

                            public String getActivityBaseUnit() {
                                return activityBaseUnit;
                            }

                            /**
                             * Text, so callers parse it. For example, Integer.parseInt("5000")
                             * gives 5000, which with activityBaseUnit "METERS" is a 5000-metre
                             * target; parseInt throws NumberFormatException on null or on
                             * non-digits.
                             */
                            public String getTarget() {
                                return target;
                            }
                        }
                    }
                }
            }
        }
    }
}
