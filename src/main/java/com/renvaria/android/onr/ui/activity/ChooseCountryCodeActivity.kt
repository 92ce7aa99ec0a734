/*
 * Shows a searchable list of countries and returns the chosen one's ISO code to the caller.
 * onCreate loads the full list from PhoneValidUtils, copies it into mFilteredCountries, which the
 * adapter displays, and connects the search view to filter. filter rebuilds mFilteredCountries in
 * place and notifies the adapter, so the position passed to onCountryClick indexes the filtered
 * list. A pick finishes the activity with result code 200 and the extra "extra_country_selected".
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar

import com.renvaria.android.onr.R
import com.renvaria.android.onr.choosecountrycode.PhoneValidUtils
import com.renvaria.android.onr.choosecountrycode.models.CountryCodeModel
import com.renvaria.android.onr.ui.adapter.CountryAdapter
import com.renvaria.android.onr.ui.fragments.EnterPhoneNumber

import java.util.Locale

class ChooseCountryCodeActivity : AppCompatActivity(), CountryAdapter.OnCountryClick{

    private lateinit var countryList: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing this same instance.
     */
    private val mFilteredCountries = ArrayList<CountryCodeModel>()
    /**
     * Full unfiltered list, read by filter as its source on every call.
     */
    private var countryCodeModelArrayList: ArrayList<CountryCodeModel>? = null
    internal var countryAdapter: CountryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_country_code)

        countryList = findViewById(R.id.countryList)
        layoutManager = LinearLayoutManager(this)
        countryList.layoutManager = layoutManager

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        countryCodeModelArrayList = PhoneValidUtils.getCodeModelArrayList(this)

        // Every country is visible before any query is typed.
        mFilteredCountries.addAll(countryCodeModelArrayList!!)
        Color.parseColor("#B0B0B0")
        countryAdapter =  CountryAdapter(this,mFilteredCountries,this)
        countryList.adapter = countryAdapter!!

        val searchCountries = findViewById<SearchView>(R.id.search_countries)
        searchCountries.setIconifiedByDefault(false)
        searchCountries.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {

                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (countryAdapter != null)
                    filter(newText.toLowerCase(Locale.getDefault()))
                return false
            }
        })

        // Closing the search clears the filter and restores the full list; returning false keeps
        // the SearchView's default close behaviour.
        searchCountries.setOnCloseListener {
            filter(null)
            false
        }
    }



    fun filter(filterText: String?) {

        // Null or empty text restores every country; otherwise countries are matched by display
        // name in the default locale, e.g. "ind" keeps India and Indonesia.
        if (filterText != null && filterText.length > 0) {

            val charText = filterText.toLowerCase(Locale.getDefault())
            mFilteredCountries.clear()
            for (countryCodeModel in countryCodeModelArrayList!!) {

                // A Locale built from an empty language and the model's country code makes
                // displayCountry give the country name, so the search matches names, not dialling
                // codes.
                val language = Locale("", countryCodeModel?.countryCode!!)
                if (language.displayCountry.toLowerCase(Locale.getDefault()).contains(charText)) {

                    mFilteredCountries.add(countryCodeModel)
                }
            }
        } else {
            mFilteredCountries.clear()
            mFilteredCountries.addAll(countryCodeModelArrayList!!)
        }
        // Runs after either branch so the list shows the new contents.
        countryAdapter!!.notifyDataSetChanged()
    }

    override fun onCountryClick(position: Int) {
        // Position is relative to the filtered list, which is what the adapter shows.
        val countryModel = mFilteredCountries.get(position)

        val result = Intent()
        result.putExtra(EnterPhoneNumber.EXTRA_COUNTRY_SELECTED, countryModel.isoCode)
        // Callers must check for result code 200, not RESULT_OK, to read the ISO code extra.
        setResult(EnterPhoneNumber.COUNTRY_CODE_RESULT, result)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }


}
