/*
 * Shows the about screen with a fixed version string and four links: website, license, privacy
 * policy and app manual. Each link checks the network first. When connected, it opens
 * AboutUsURLActivity with a title in "titleString" and an address from a string resource in "Url".
 * When offline, it only shows a short toast.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.utils.ONRUtils

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val shareIv = findViewById<ImageView>(R.id.share_iv)
        shareIv.visibility = View.GONE
        setupToolBarText(R.string.about_us)
        findViewById<View>(R.id.settings_toolbar).setBackgroundColor(resources.getColor(R.color.white))
        init()
    }

    /**
     * Sets each row's text and click handler. The four handlers differ only in the title, the URL
     * resource and whether "isPdf" is sent.
     */
    private fun init() {
        // The version shown is a fixed literal rather than a value read from the package, so it
        // changes only when this line is edited.
        findViewById<TextView>(R.id.build_version).text = "App Version 2.1.0"
        findViewById<TextView>(R.id.website_tv).text = "www.trailstride.example"
        // The website row sends no "isPdf" extra. AboutUsURLActivity reads that extra with a
        // default of false, so this row loads the same way as the others.
        findViewById<TextView>(R.id.website_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {

                // Without a connection, no activity is started and the user sees only the
                // check-your-internet toast.
                if (ONRUtils.isNetConnected(this@AboutActivity)) {
                    val intent = Intent(this@AboutActivity, AboutUsURLActivity::class.java)
                    intent.putExtra("titleString", "Trail Stride")
                    intent.putExtra("Url", getString(R.string.website_url))
                    startActivity(intent)
                } else {
                    ONRUtils.showShortToast(
                        this@AboutActivity,
                        getString(R.string.checkyourinternet)
                    )
                }

            }

        })

        findViewById<TextView>(R.id.license_tv).setText(R.string.license)
        findViewById<TextView>(R.id.license_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (ONRUtils.isNetConnected(this@AboutActivity)) {
                    val intent = Intent(this@AboutActivity, AboutUsURLActivity::class.java)
                    intent.putExtra("titleString", getString(R.string.license))
                    // With isPdf false, the receiving screen loads the URL directly in its WebView
                    // instead of through the document viewer.
                    intent.putExtra("isPdf", false)
                    intent.putExtra("Url", getString(R.string.licence_agreement_url))
                    startActivity(intent)
                } else {
                    ONRUtils.showShortToast(
                        this@AboutActivity,
                        getString(R.string.checkyourinternet)
                    )
                }

            }

        })
        findViewById<TextView>(R.id.policy_tv).text = getString(R.string.privacy_policy)
        findViewById<TextView>(R.id.policy_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (ONRUtils.isNetConnected(this@AboutActivity)) {
                    val intent = Intent(this@AboutActivity, AboutUsURLActivity::class.java)
                    intent.putExtra("titleString", getString(R.string.privacy_policy))
                    intent.putExtra("isPdf", false)
                    intent.putExtra("Url", getString(R.string.privacy_policy_url))
                    startActivity(intent)
                } else {
                    ONRUtils.showShortToast(
                        this@AboutActivity,
                        getString(R.string.checkyourinternet)
                    )
                }

            }

        })
        // Like the license and policy rows, the manual row uses one resource for both its text and
        // the next screen's title, so the label and the title match.
        findViewById<TextView>(R.id.app_manual_tv).text = getString(R.string.app_manual)
        findViewById<TextView>(R.id.app_manual_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (ONRUtils.isNetConnected(this@AboutActivity)) {
                    val intent = Intent(this@AboutActivity, AboutUsURLActivity::class.java)
                    intent.putExtra("titleString", getString(R.string.app_manual))
                    intent.putExtra("isPdf", false)
                    intent.putExtra("Url", getString(R.string.app_manual_url))
                    startActivity(intent)
                } else {
                    ONRUtils.showShortToast(
                        this@AboutActivity,
                        getString(R.string.checkyourinternet)
                    )
                }

            }

        })
    }
}
