/*
 * Builds MoreListModel rows, each with an icon, a title and a clickable layout, on top of
 * BaseAdapter. MoreViewHolder is an inner class so its click handler can call the adapter's
 * OnMoreItemClick with the row position.
 */
package com.renvaria.android.onr.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder
import com.renvaria.android.onr.callbacks.OnMoreItemClick
import com.renvaria.android.onr.models.MoreListModel

class MoreAdapter(context: Context, val onMoreItemClick: OnMoreItemClick) :
    BaseAdapter<MoreListModel, MoreAdapter.MoreViewHolder>(context) {


    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MoreViewHolder {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // attachment to the caller.
        return MoreViewHolder(inflater.inflate(R.layout.more_list_item, parent, false))
    }

    inner class MoreViewHolder(itemView: View) : BaseViewHolder<MoreListModel>(itemView) {
        var icon: ImageView
        var title: TextView
        var baseLayout: RelativeLayout


        init {
            // Each lookup is cast directly, so a missing view or a view of another type fails with
            // an exception when the holder is created.
            icon = itemView.findViewById<View>(R.id.icon) as ImageView
            // This id comes from com.renvaria.utils.R. If more_list_item has no view with it, the
            // cast throws.
            title = itemView.findViewById<View>(com.renvaria.utils.R.id.title) as TextView
            baseLayout = itemView.findViewById<View>(R.id.baseLayout) as RelativeLayout

        }

        override fun onBindView(context: Context, data: MoreListModel, position: Int) {
            // icon holds a drawable resource id; the !! throws if the model has none.
            icon.setImageResource(data.icon!!)
            title.text = data.getTitle()
            baseLayout.setOnClickListener {
                onMoreItemClick.onItemClick(position)
            }
        }
    }
}
