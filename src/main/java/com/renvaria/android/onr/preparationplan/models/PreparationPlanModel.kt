/*
 * Holds the plan JSON as a tree read by Gson: status and message wrap a data object holding the
 * user's current plan and the template list. Each template has a schedule of weeks, each week has
 * days, and each day has activities. Fields start null, and numbers start at 0, so a key missing
 * from the JSON keeps that default. Callers must therefore check every level before reading it.
 */
package com.renvaria.android.onr.preparationplan.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every nested class also implements Serializable, because Java serialization needs every object
 * it reaches to be Serializable before the tree can go into a Bundle.
 */
class PreparationPlanModel : Serializable {

    @SerializedName("data")
    var data: DataBean? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("status")
    var status: String? = null

    class DataBean : Serializable {

        /**
         * Dates and ids stay as raw strings; nothing here parses them.
         */
        @SerializedName("currentPlan")
        var currentPlan: CurrentPlanBean? = null
        @SerializedName("planTemplates")
        var planTemplates: List<PlanTemplatesBean>? = null

        class CurrentPlanBean : Serializable {

            @SerializedName("activationDate")
            var activationDate: String? = null
            @SerializedName("createdDate")
            var createdDate: String? = null
            @SerializedName("planTemplateId")
            var planTemplateId: String? = null
            @SerializedName("userPlanId")
            var userPlanId: String? = null
        }

        class PlanTemplatesBean : Serializable {

            @SerializedName("fullTitle")
            var fullTitle: String? = null
            @SerializedName("images")
            var images: ImagesBean? = null
            @SerializedName("planTemplateId")
            var planTemplateId: String? = null
            @SerializedName("schedule")
            var schedule: ScheduleBean? = null
            @SerializedName("shortDesc")
            var shortDesc: String? = null
            @SerializedName("shortTitle")
            var shortTitle: String? = null
            /**
             * This is 0 when absent, and it does not reorder planTemplates, which stays in JSON
             * order.
             */
            @SerializedName("sortIndex")
            var sortIndex: Int = 0
            @SerializedName("subTitle")
            var subTitle: String? = null
            @SerializedName("introText")
            var introText: List<String>? = null

            class ImagesBean : Serializable {

                @SerializedName("background1")
                var background1: String? = null
            }

            class ScheduleBean : Serializable {
                @SerializedName("overview")
                var overview: List<String>? = null
                @SerializedName("weeks")
                var weeks: List<WeeksBean>? = null

                class WeeksBean : Serializable {

                    @SerializedName("introText")
                    var introText: List<String>? = null
                    @SerializedName("name")
                    var name: String? = null
                    @SerializedName("shortDesc")
                    var shortDesc: String? = null
                    /**
                     * This is read from the JSON, so it need not equal the week's index in the
                     * list.
                     */
                    @SerializedName("weekNumber")
                    var weekNumber: Int = 0
                    @SerializedName("days")
                    var days: List<DaysBean>? = null

                    class DaysBean : Serializable {

                        @SerializedName("date")
                        var date: String? = null
                        @SerializedName("dayNumber")
                        var dayNumber: Int = 0
                        @SerializedName("activities")
                        var activities: List<ActivitiesBean>? = null

                        /**
                         * Target values stay as strings, so any numeric comparison needs parsing
                         * by the caller.
                         */
                        class ActivitiesBean : Serializable {

                            @SerializedName("activityBaseUnit")
                            var activityBaseUnit: String? = null
                            @SerializedName("activityType")
                            var activityType: String? = null
                            @SerializedName("target")
                            var target: String? = null
                            @SerializedName("targetAchieved")
                            var targetAchieved: String? = null
                        }
                    }
                }
            }
        }
    }

}
