/*
 * Shows a web page, passed in by intent extras, inside a WebView under the app toolbar. The title
 * extra replaces the default toolbar text. The "isPdf" flag decides whether the address is wrapped
 * in the Google Docs viewer. A modal progress dialog stays up until the WebViewClient reports that
 * the page has finished.
 */
package com.renvaria.android.onr.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity

import kotlinx.android.synthetic.main.activity_about_us_url.*

class AboutUsURLActivity : BaseActivity() {

    private var progressBar: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us_url)
        setupToolBarText(R.string.about_us)

        val shareIv = findViewById<ImageView>(R.id.share_iv)
        shareIv.visibility = View.GONE

        findViewById<View>(R.id.settings_toolbar).setBackgroundColor(resources.getColor(R.color.white))

        // Despite its name, this holds the toolbar title sent as "titleString". When it is absent,
        // the about_us title set above stays.
        val urlString = intent.getStringExtra("titleString")
        val isPdf = intent.getBooleanExtra("isPdf", false)
        val url = intent.getStringExtra("Url")

        if (urlString != null) {
            setupToolBarText(urlString)
        }

        webview.clearCache(true)
        webview.settings.javaScriptEnabled = true

        if (isPdf) {
            // This url shadows the outer one and holds the viewer address, which carries the
            // document URL as its url parameter.
            val url = "https://docs.google.com/gview?embedded=true&url=" + url
            Log.i("", url)
            webview.loadUrl(url)
        } else {
            webview.loadUrl(url)
        }


        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        progressBar = ProgressDialog.show(this, "", "Loading...")

        webview.webViewClient = object : WebViewClient() {
            // Loading the link in this same view and returning true keeps navigation inside the
            // screen rather than handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.i("", "Processing webview url click...")
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Dismisses the dialog only if it still exists and is showing, so repeated finish
                // callbacks for the same or later pages do nothing.
                if (progressBar != null && progressBar!!.isShowing) {
                    progressBar!!.dismiss()
                }
            }

            // A load error is logged and reported in a short toast with the WebView's description.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Log.e("", "Error: $description")
                Toast.makeText(this@AboutUsURLActivity, "Error: $description", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        if (progressBar != null && progressBar!!.isShowing) {
            progressBar!!.dismiss()
        }
        progressBar = null
        super.onDestroy()
    }
}
