/*
 * Shows one preparation plan template, picked by index, and lets the user view it, activate it or
 * follow its progress. The fragment takes the index from its arguments, reads the full plan list
 * as JSON from the shared preference, and fills the titles, background image and button states
 * from the template at that index. While the view is being set up, it fetches the user's current
 * preparation plan, stores the raw response, and merges it with the stored templates into a
 * PreparationPlanModel that is saved as prepared plan JSON. The start button's label decides what
 * a tap does: it opens the progress screen when this template is the current plan, and otherwise
 * it activates the plan, stores the result, refreshes the current plan and closes the activity.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.models.PreparationPlanModel
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SActivatePlanResponse
import com.renvaria.coveaccess.model.server.SCurrentFitnessPlanResponse
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq
import com.example.covepreferences.UserDataManager
import com.google.gson.Gson
import java.net.HttpURLConnection

/**
 * Argument key under which a serialized SGetFitnessPlanResponse may be passed in.
 */
private const val DATA = "data"

/**
 * A simple [Fragment] subclass.
 */
class PreparationPlanDetailskFragment : Fragment() {
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Holds the plan list that every view lookup and callback reads. The callbacks reach it
     * through this@PreparationPlanDetailskFragment, because their own parameters are also named
     * data.
     */
    private var data: SGetFitnessPlanResponse? = null
    /**
     * Index into data.data.planTemplates for the template shown here. It is 0 when the arguments
     * carry no "position" entry, because that is getInt's default.
     */
    private var position = 0

    /** The support library's Fragment has no requireView; the view is there from onViewCreated on. */
    private fun requireView(): View = view!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            // This value only lasts until onViewCreated, which replaces data with the copy parsed
            // from the preference.
            data = bundle.getSerializable(DATA) as SGetFitnessPlanResponse?
            position = bundle.getInt("position")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_preparation_plan_details, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The plan list comes from the stored allPreparationPlan JSON, not from the arguments. If
        // the stored JSON is null, Gson returns null and the whole view setup below is skipped.
        data = Gson().fromJson(
            preference.allPreparationPlan,
            SGetFitnessPlanResponse::class.java
        )
        if (null != data) {
            // Empty intro strings are dropped before the texts are given out, so the later texts
            // move up. For example, ["Run", "", "Fast"] becomes ["Run", "Fast"]: mainTitle gets
            // "Run", title gets "Fast", and subTitle and value are cleared.
            val introTexts: MutableList<String> = java.util.ArrayList()
            for (i in 0 until data!!.data.planTemplates[position].introText.size) {
                if (!data!!.data.planTemplates[position].introText[i].isEmpty())
                    introTexts.add(data!!.data.planTemplates[position].introText[i])
            }

            // Each of the four text views is cleared when there is no text for its slot, so no
            // text from an earlier binding stays on screen.
            if (introTexts.size > 0) {
                requireView().findViewById<TextView>(R.id.mainTitle).text = introTexts[0]
            } else {
                requireView().findViewById<TextView>(R.id.mainTitle).text = ""
            }

            if (introTexts.size > 1) {
                requireView().findViewById<TextView>(R.id.title).text = introTexts[1]
            } else {
                requireView().findViewById<TextView>(R.id.title).text = ""
            }

            if (introTexts.size > 2) {
                requireView().findViewById<TextView>(R.id.subTitle).text = introTexts[2]
            } else {
                requireView().findViewById<TextView>(R.id.subTitle).text = ""
            }

            if (introTexts.size > 3) {
                requireView().findViewById<TextView>(R.id.value).text = introTexts[3]
            } else {
                requireView().findViewById<TextView>(R.id.value).text = ""
            }


            // The value view ends up showing the template's short title, which replaces whatever
            // the fourth intro text put there.
            requireView().findViewById<TextView>(R.id.value).text =
                data!!.data.planTemplates[position].shortTitle

            // The background image is loaded from the template's URL into the plan view.
            val bitmapRequestBuilder = Glide.with(requireView().findViewById<ImageView>(R.id.planBg)).asBitmap()
            bitmapRequestBuilder.load(data!!.data.planTemplates[position].images.background1).into(requireView().findViewById<ImageView>(R.id.planBg))

            // With no current plan, every template offers "Start Preparation" together with a
            // visible view-plan button.
            if (null != data!!.data.currentPlan) {
                // Plan template ids are compared without regard to case. A match means this
                // template is the one being followed, so the view-plan button is hidden and the
                // start button switches to "See Progress".
                if (data!!.data.currentPlan.planTemplateId.equals(
                        data!!.data.planTemplates[position].planTemplateId,
                        true
                    )
                ) {
                    requireView().findViewById<TextView>(R.id.viewPlan).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.startPreparation).text =
                        "See Progress"
                } else {
                    requireView().findViewById<TextView>(R.id.viewPlan).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.startPreparation).text =
                        "Start Preparation"
                }
            } else {
                requireView().findViewById<TextView>(R.id.startPreparation).text =
                    "Start Preparation"
                requireView().findViewById<TextView>(R.id.viewPlan).visibility = View.VISIBLE
            }

        }

        //Current preparation plan api call.
        CovePreparationPlanApi.getCurrentPreparationPlan(object :
            CoveApiListener<SCurrentPreparationPlanRes, CoveApiErrorModel> {

            // The response parameter shadows the fragment's data field for the rest of this
            // callback.
            override fun onSuccess(data: SCurrentPreparationPlanRes?) {
                coveLogs.d(TAG, "Current preparation plan: " + Gson().toJson(data))
                // The same JSON copy goes to two places: UserDataManager, when an activity is
                // still attached, and the preference.
                val coveUserData: String? = Gson().toJson(data)

                // The user data copy is skipped if the fragment has detached before the response arrives.
                activity?.let { UserDataManager.getInstance(it).saveCurrentPreparationPlan(coveUserData) }

                // This has to be written before the check below, which reads
                // currentPreparationPlan back from the preference.
                preference.currentPreparationPlan = Gson().toJson(data)

                // Saving plan object from AllPreparationPlan and CurrentPreparationPlan..
                val allPreparationPlan: SGetFitnessPlanResponse? =
                    Gson().fromJson(preference.allPreparationPlan, SGetFitnessPlanResponse::class.java)
                // Assigned only when the stored values pass the checks below, and then it is
                // simply the response.
                val currentPreparationPlan: SCurrentPreparationPlanRes?

                var sortedStartDateMap: PreparationPlanModel = PreparationPlanModel()
                var dataBean: PreparationPlanModel.DataBean = PreparationPlanModel.DataBean()

                if (null != allPreparationPlan && null != preference.currentPreparationPlan && !preference.currentPreparationPlan.isNullOrEmpty()) {
                    currentPreparationPlan = data
                    // The template list is copied from the fragment's own data, while the plan
                    // dates, ids and day details come from the response.
                    if (null != allPreparationPlan.data && null != currentPreparationPlan) {
                        var currentPlanBean: PreparationPlanModel.DataBean.CurrentPlanBean = PreparationPlanModel.DataBean.CurrentPlanBean()
                        currentPlanBean.activationDate = currentPreparationPlan!!.data.activationDate
                        currentPlanBean.createdDate = currentPreparationPlan!!.data.createdDate
                        currentPlanBean.planTemplateId = currentPreparationPlan!!.data.planTemplateId
                        currentPlanBean.userPlanId = currentPreparationPlan!!.data.userPlanId

                        val planTempArray: MutableList<PreparationPlanModel.DataBean.PlanTemplatesBean> =
                            ArrayList()
                        // Here data is the response, which is known to be non-null from the check
                        // above. The let therefore gives back the size of the fragment's template
                        // list, so every template is copied.
                        for (j in 0 until data?.let { this@PreparationPlanDetailskFragment.data!!.data.planTemplates.size }!!) {
                            var bean: PreparationPlanModel.DataBean.PlanTemplatesBean =
                                PreparationPlanModel.DataBean.PlanTemplatesBean()
                            val allPlanTemp = this@PreparationPlanDetailskFragment.data!!.data.planTemplates[j]
                            bean.fullTitle = allPlanTemp.fullTitle
                            var imagesBean =
                                PreparationPlanModel.DataBean.PlanTemplatesBean.ImagesBean()
                            imagesBean.background1 =
                                this@PreparationPlanDetailskFragment.data!!.data.planTemplates[j].images.background1
                            // Only background1 is carried over into the copied images.
                            bean.images = imagesBean
                            bean.planTemplateId = allPlanTemp.planTemplateId
                            val introText: MutableList<String> = java.util.ArrayList()
                            for (k in 0 until allPlanTemp.introText.size) {
                                introText.add(allPlanTemp.introText[k])
                            }
                            bean.introText = introText
                            bean.shortDesc = allPlanTemp.shortDesc
                            bean.sortIndex = allPlanTemp.sortIndex
                            bean.subTitle = allPlanTemp.subTitle
                            bean.shortTitle = allPlanTemp.shortTitle
                            var scheduleBean: PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean =
                                PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean()
                            val weekArrayList: MutableList<PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean> =
                                ArrayList()
                            val weekObj = allPlanTemp.schedule
                            // Weeks and their order follow the template's schedule. The current
                            // plan supplies only the per-day details, matched by the same week and
                            // day positions.
                            for (i in 0 until weekObj.weeks.size) {
                                val weekModelBean: PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean =
                                    PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean()
                                val allWeekObj = weekObj.weeks[i]
                                weekModelBean.name = allWeekObj.name

                                val introTextArray: MutableList<String> = java.util.ArrayList()
                                for (k in 0 until allWeekObj.introText.size) {
                                    introTextArray.add(allWeekObj.introText[k])
                                }

                                weekModelBean.introText = introTextArray
                                weekModelBean.shortDesc = allWeekObj.shortDesc
                                weekModelBean.weekNumber = allWeekObj.weekNumber
                                var daysArrayList: MutableList<PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean> =
                                    ArrayList()

                                // This inner j shadows the template index j. From here on, j
                                // counts days within week i.
                                for (j in 0 until allWeekObj.days.size) {
                                    var daysBean: PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean =
                                        PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean()
                                    // Week i and day j of the current plan are read by the same
                                    // indexes as the template; a week or day the current plan
                                    // lacks is treated like a null day.
                                    var cWeekObj = currentPreparationPlan!!.data.schedule.weeks.getOrNull(i)

                                    if (null != cWeekObj && null != cWeekObj.days.getOrNull(j)) {
                                        // Day number, date and activities are taken from the
                                        // current plan. A day it lacks keeps the default values of
                                        // a new DaysBean.
                                        daysBean.dayNumber = cWeekObj.days[j].dayNumber
                                        daysBean.date = cWeekObj.days[j].date
                                        var activitiesBeanArrayList: MutableList<PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean.ActivitiesBean> =
                                            ArrayList()

                                        // Null activities leave an empty list on the day, not a
                                        // null one.
                                        if (null != cWeekObj.days[j].activities) {
                                            for (k in 0 until cWeekObj.days[j].activities.size) {
                                                var activitiesBean: PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean.ActivitiesBean =
                                                    PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean.ActivitiesBean()
                                                var cDayObj = cWeekObj.days[j]

                                                // Only base unit, type, target and target achieved
                                                // are copied for each activity.
                                                activitiesBean.activityBaseUnit =
                                                    cDayObj.activities[k].activityBaseUnit
                                                activitiesBean.activityType = cDayObj.activities[k].activityType
                                                activitiesBean.target = cDayObj.activities[k].target
                                                activitiesBean.targetAchieved =
                                                    cDayObj.activities[k].targetAchieved

                                                activitiesBeanArrayList.add(activitiesBean)
                                            }
                                        }

                                        daysBean.activities = activitiesBeanArrayList
                                    }
                                    // Every template day gets an entry, filled or not, so each
                                    // copied week has as many days as the template's week.
                                    daysArrayList.add(daysBean)
                                }

                                weekModelBean.days = daysArrayList

                                weekArrayList.add(weekModelBean)
                            }
                            scheduleBean.weeks = weekArrayList
                            scheduleBean.overview = weekObj.overview

                            bean.schedule = scheduleBean
                            planTempArray.add(bean)
                        }
                        dataBean.planTemplates = planTempArray
                        dataBean.currentPlan = currentPlanBean
                        sortedStartDateMap.data = dataBean
                        // The merged model is stored as JSON under preparedPlan and replaces any
                        // earlier value.
                        preference.preparedPlan = Gson().toJson(sortedStartDateMap)
                    }
                }
            }

            // A failed fetch leaves every stored plan value as it was.
            override fun onError(error: CoveApiErrorModel?) {
            }
        })


        CovePreparationPlanApi.getCurrentFitnessPlan(object :
            CoveApiListener<SCurrentFitnessPlanResponse, CoveApiErrorModel> {
            override fun onSuccess(data: SCurrentFitnessPlanResponse?) {
            }

            override fun onError(error: CoveApiErrorModel?) {}
        })

        requireView().findViewById<TextView>(R.id.viewPlan).setOnClickListener {
            // Opens the plan view for the same template index that is shown here.
            navigator.navigateToViewPlanActivity(activity!!, data!!, position)
        }
        requireView().findViewById<TextView>(R.id.startPreparation).setOnClickListener {

            // The label set during view setup decides the action. "See Progress", in any case,
            // opens the week plan, and any other label activates this template.
            if (requireView().findViewById<TextView>(R.id.startPreparation).text.toString().equals("See Progress", true)) {
                navigator.navigateToWeekPlanActivity(activity!!, data!!, position)
            } else {
                // Activation sends the id of the template at this fragment's position.
                CovePreparationPlanApi.activateFitnessPlan(
                    ActivateFitnessPlanReq(
                        data!!.data.planTemplates
                            .get(position).planTemplateId
                    )
                    ,
                    object : CoveApiListener<SActivatePlanResponse, CoveApiErrorModel> {
                        // The activation response is stored both in UserDataManager, when an
                        // activity is attached, and in the preference before the current plan is
                        // fetched again.
                        override fun onSuccess(data: SActivatePlanResponse?) {
                            activity?.let { UserDataManager.getInstance(it).saveActivatedPlan(Gson().toJson(data)) }
                            preference.activatedPreparationPlan = Gson().toJson(data)

                            CovePreparationPlanApi.getCurrentFitnessPlan(object :
                                CoveApiListener<SCurrentFitnessPlanResponse, CoveApiErrorModel> {
                                override fun onSuccess(data: SCurrentFitnessPlanResponse?) {
                                    // The refreshed current plan is saved only while a context
                                    // remains. The activity is finished only if the fragment is
                                    // still attached and visible, so a response that arrives late
                                    // does nothing.
                                    if (context != null) {
                                        UserDataManager.getInstance(context!!).saveCurrentPreparationPlan(
                                            Gson().toJson(data)
                                        )
                                    }

                                    if (activity != null && isVisible) {
                                        activity!!.finish()
                                    }
                                }

                                override fun onError(error: CoveApiErrorModel?) {}
                            })
                        }

                        // A conflict means a plan is followed already; any other failure shows
                        // its own message.
                        override fun onError(error: CoveApiErrorModel?) {
                            // Once the fragment is detached, no toast is shown. A null error or a
                            // null message gives an empty toast text.
                            val act = activity ?: return
                            ONRUtils.showShortToast(
                                act,
                                if (error?.code == HttpURLConnection.HTTP_CONFLICT) act.resources.getString(R.string.already_subscribed_msg) else error?.msg ?: ""
                            )
                        }
                    })


            }
        }

    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Tag for the log written when the current plan response arrives.
         */
        var TAG: String = PreparationPlanDetailskFragment::class.java.simpleName
    }

}
