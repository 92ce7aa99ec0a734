/*
 * Shows a list of plan templates as rows, each with a short title, a short description, a check
 * mark when the template's id matches the current plan's id, a background chosen by position and
 * an image loaded with Glide. The base adapter calls getViewHolder to inflate a row and onBindView
 * to fill it. A tap on a row's details button sends that row's position back through the callback
 * passed in at construction.
 */
package com.renvaria.android.onr.preparationplan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.callbacks.OnPreparationPlanDetailsClick
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse.DataBean.PlanTemplatesBean
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder

/**
 * currentPlanBean holds the id of the plan already chosen, and each row compares it with its own
 * planTemplateId ignoring case.
 */
class PreparationPlanAdapter(
    context: Context,
    var onPreparationPlanDetailsClick: OnPreparationPlanDetailsClick,
    val currentPlanBean: String
) : BaseAdapter<PlanTemplatesBean?, PreparationPlanAdapter.PreparationPlanViewHolder>(
    context
) {
    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): PreparationPlanViewHolder {
        return if (inflater != null) {
            val view = inflater.inflate(R.layout.preparation_plan_list_item, parent, false)
            PreparationPlanViewHolder(view)
        } else {
            throw NullPointerException()
        }
    }

    inner class PreparationPlanViewHolder(itemView: View) :
        BaseViewHolder<PlanTemplatesBean?>(itemView) {
        var planLevel: TextView = itemView.findViewById(R.id.planLevel)
        var planDescription: TextView = itemView.findViewById(R.id.planLevelDescription)
        var baseLayout: LinearLayout = itemView.findViewById(R.id.planBaseLayout)
        var detailsButton: TextView = itemView.findViewById(R.id.detailsButton)
        var bgImg: ImageView = itemView.findViewById(R.id.bg)
        var checkMark: ImageView = itemView.findViewById(R.id.checkMark)
        /**
         * data must not be null, because the !! throws a NullPointerException for a null entry.
         */
        override fun onBindView(context: Context, data: PlanTemplatesBean?, position: Int) {
            planLevel.text = data!!.shortTitle
            planDescription.text = data.shortDesc
            if (currentPlanBean != null) {
                // For example "abc" matches "ABC", so that row shows the check mark, and every
                // other row sets it INVISIBLE so a reused view does not keep an earlier mark.
                if (currentPlanBean.equals(
                        data.planTemplateId,
                        ignoreCase = true
                    )
                ) checkMark.visibility = View.VISIBLE else checkMark.visibility =
                    View.INVISIBLE
            }
            // Only positions 0 and 1 get a background here, and rows from position 2 on keep the
            // background already on the view.
            if (position == 0) {
                baseLayout.setBackgroundResource(R.drawable.five_k_bg)
            } else if (position == 1) {
                baseLayout.setBackgroundResource(R.drawable.ten_k_bg)
            }
            // images.background1 is loaded as a bitmap, and Glide.with(view) ties the request to
            // that view's lifecycle.
            Glide.with(bgImg).asBitmap().load(data.images.background1).into(bgImg)
            // The callback receives the bound position, so it must look up the template by that
            // index in the same list.
            detailsButton.setOnClickListener {
                onPreparationPlanDetailsClick.onPreparationPlanDetailsClick(position)
            }
        }
    }
}
