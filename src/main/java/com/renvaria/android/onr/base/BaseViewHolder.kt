/*
 * Holder base for one item of type T; BaseAdapter.onBindViewHolder calls onBindView with the
 * adapter's context, the item and its position.
 */
package com.renvaria.android.onr.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Generic ViewHolder extended from {@see [RecyclerView.ViewHolder]}.
 */
abstract class BaseViewHolder<T> : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView) {

    }

    abstract fun onBindView(context: Context, data: T, position: Int)


}
