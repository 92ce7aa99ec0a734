/*
 * Shows countries in a RecyclerView, one country_list_item row each with a code, a localized
 * country name and a flag, and reports taps as row positions. Count and binding both read
 * countryList directly, so changes to that list appear only after the adapter is notified.
 */
package com.renvaria.android.onr.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.choosecountrycode.PhoneValidUtils
import com.renvaria.android.onr.choosecountrycode.models.CountryCodeModel

import java.util.ArrayList
import java.util.Locale

class CountryAdapter(context: Context, val countryList: ArrayList<CountryCodeModel>, val onCountryClick: OnCountryClick) :
    RecyclerView.Adapter<CountryAdapter.CountryHolder>() {

    /**
     * Passing the parent with attachToRoot false applies its layout params while leaving
     * attachment to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.country_list_item, parent, false)
        return CountryHolder(v)
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    override fun onBindViewHolder(holder: CountryHolder, position: Int) {
        val countryCodeModel = countryList[position]
        holder.bindItems(countryCodeModel, onCountryClick, position)
    }

    class CountryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(
            countryCodeModel: CountryCodeModel,
            onCountryClick: OnCountryClick,
            position: Int
        ) {
            // An empty language with the model's country code gives a region-only Locale, so
            // displayName is just the country name in the device's default locale, e.g. "FR" shows
            // as "France" on an English device.
            val locale = Locale("", countryCodeModel?.countryCode)

            val countryCode = itemView.findViewById<TextView>(R.id.countryCode)
            countryCode.text = countryCodeModel.isoCode
            val countryName = itemView.findViewById<TextView>(R.id.countryName)
            countryName.text = "${locale.displayName}"
            // The flag is looked up by the lowercased country code, e.g. "fr"; the !! throws if
            // the model has no country code.
            val drawable = PhoneValidUtils.retriveCountryFlag(
                itemView.context,
                countryCodeModel.countryCode!!.toLowerCase()
            )
            itemView.findViewById<ImageView>(R.id.flag).setImageDrawable(drawable)
            // Each bind replaces the row's listener, so a recycled row reports only the position
            // it was last bound at.
            itemView.setOnClickListener {
                onCountryClick.onCountryClick(position)
            }

        }

    }

    interface OnCountryClick {
        fun onCountryClick(position: Int)
    }
}
