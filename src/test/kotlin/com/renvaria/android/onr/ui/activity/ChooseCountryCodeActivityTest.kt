/*
 * Types "ind" into the country search, which leaves two matches. It checks that the second row
 * shows Indonesia, code 62 and a bitmap flag. Clicking that row must finish the activity with
 * result code 200 and "62" in "extra_country_selected". It runs with a plain Application, so the
 * app's own Application class is not started.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.widget.ImageView
import android.widget.TextView
import com.renvaria.android.onr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The country picker of the phone number screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseCountryCodeActivityTest {

    @Test fun searchedCountryIsPickedAndItsIsdCodeReturned() {
        val activity = Robolectric.buildActivity(ChooseCountryCodeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.countryList)
        // Passing false only changes the text without submitting, so the filter reacts to the
        // query text itself.
        activity.findViewById<SearchView>(R.id.search_countries).setQuery("ind", false)
        assertEquals(2, list.adapter!!.itemCount)
        // The list is measured and laid out by hand so that child views exist; getChildAt(1) reads
        // the second laid-out row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(1)
        assertEquals("Indonesia", row.findViewById<TextView>(R.id.countryName).text.toString())
        assertEquals("62", row.findViewById<TextView>(R.id.countryCode).text.toString())
        assertTrue(row.findViewById<ImageView>(R.id.flag).drawable is BitmapDrawable)
        row.performClick()

        // The code checks for 200, not Activity.RESULT_OK, which is -1.
        assertEquals(200, shadowOf(activity).resultCode)
        assertEquals("62", shadowOf(activity).resultIntent.getStringExtra("extra_country_selected"))
        assertTrue(activity.isFinishing)
    }
}
