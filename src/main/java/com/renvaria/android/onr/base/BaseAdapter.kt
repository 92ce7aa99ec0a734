/*
 * RecyclerView adapter base that keeps its items in mData and leaves view creation and binding to
 * subclasses through getViewHolder and BaseViewHolder.onBindView. None of the list mutators notify
 * the RecyclerView, so callers must call a notify method afterwards.
 */
package com.renvaria.android.onr.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Generic RecyclerAdapter extended from [RecyclerView.Adapter].
 */
abstract class BaseAdapter<T, V : BaseViewHolder<T>>(protected var mContext: Context) :
    RecyclerView.Adapter<V>() {

    /**
     * Starts empty; setData swaps in the caller's own list by reference, so later changes on
     * either side are shared.
     */
    protected var mData: MutableList<T>? = ArrayList()


    /**
     * Returns the custom ViewHolder class that inflates the ItemView of RecyclerView.
     *
     * @return The instance of ViewHolder.
     */
    abstract fun getViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): V


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V {
        val layoutInflater = LayoutInflater.from(mContext)
        return getViewHolder(layoutInflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: V, position: Int) {
        holder.onBindView(mContext, mData!![position], position)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }


    /**
     * Adds the list of elements to the [mData].
     */
    fun addData(data: Collection<T>) {
        mData!!.addAll(data)
    }


    /**
     * Adds an element to the [mData].
     */
    fun addElement(data: T) {
        mData!!.add(data)
    }

    /**
     * Clears the list of elements from the [mData].
     */
    fun clear() {
        mData!!.clear()
    }

    /**
     * Set the list of elements to the [mData].
     */
    fun setData(data: MutableList<T>) {
        mData = data
    }

    /**
     * The size check only skips an empty list; a position at or past the size still throws
     * IndexOutOfBoundsException.
     */
    fun removeItemAt(position: Int) {
        if (mData != null) {
            if (mData!!.size > 0) {
                mData!!.removeAt(position)
            }
        }
    }

    /**
     * Every branch leaves mData holding exactly data, e.g. 3 old items updated with 2 leaves 2.
     */
    fun update(data: List<T>) {
        if (mData != null) {
            if (mData!!.size > 0) {
                mData!!.clear()
                mData!!.addAll(data)
            } else
                mData!!.addAll(data)
        } else {
            mData!!.addAll(data)
        }
    }
}
