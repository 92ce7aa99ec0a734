/*
 * Shared base for screens that use a common toolbar layout. The helpers look up toolbar views by
 * id in the current content, so they must run after setContentView. The back icon's click and the
 * action bar Home item both end in onBackPressed. The lifecycle overrides only call through to
 * super.
 */
package com.renvaria.android.onr.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvaria.android.onr.R

abstract class BaseActivity : AppCompatActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {

        super.onStop()

    }


    /**
     * The body is empty, so calls have no effect.
     */
    fun logScreenName(screenName: String) {

    }

    /**
     * Resolves the string resource, then behaves like the String overload; a layout without
     * toolbar_title or toolbar_back_iv throws a NullPointerException.
     */
    fun setupToolBarText(stringId: Int) {
        var titleText = resources.getString(stringId)

        var tittleTV = findViewById<TextView>(R.id.toolbar_title)
        tittleTV.text = titleText

        var toolbarBackIV = findViewById<ImageView>(R.id.toolbar_back_iv)
        // setOnClickListener replaces any earlier listener, so repeated calls never stack
        // handlers.
        toolbarBackIV.setOnClickListener {
            onBackPressed()
        }
    }

    fun setupToolBarText(text: String) {

        var tittleTV = findViewById<TextView>(R.id.toolbar_title)
        tittleTV.text = text

        var toolbarBackIV = findViewById<ImageView>(R.id.toolbar_back_iv)
        toolbarBackIV.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * It is to show the divider on the toolbar
     */
    fun showToolBarDivider() {
        // The catch absorbs the NullPointerException raised when the layout has no
        // toolbar_divider.
        try {
            findViewById<View>(R.id.toolbar_divider).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun hideToolBarBackArrow() {
        var toolbarBackIV = findViewById<ImageView>(R.id.toolbar_menu_iv)
        findViewById<View>(R.id.toolbar_back_iv).visibility = View.GONE

    }

    fun showToolBarBackArrow() {
        var toolbarBackIV = findViewById<ImageView>(R.id.toolbar_back_iv)

        // Layouts may leave out hidden_view, so it is shown only when present.
        if (findViewById<View>(R.id.hidden_view) != null) {
            findViewById<View>(R.id.hidden_view).visibility = View.VISIBLE
        }

        toolbarBackIV.visibility = View.VISIBLE

        toolbarBackIV.setOnClickListener { onBackPressed() }
    }


    fun setupToolBar(mToolbar: Toolbar?) {
        setSupportActionBar(mToolbar)
        // The Up/Home arrow enabled here is what sends android.R.id.home to onOptionsItemSelected.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        mToolbar?.run {
            setSupportActionBar(mToolbar)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // Respond to the action bar's Up/Home
            android.R.id.home -> {
                onBackPressed()
                // This return leaves the function from inside when, giving super's result after
                // the back press.
                return super.onOptionsItemSelected(item)

            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
