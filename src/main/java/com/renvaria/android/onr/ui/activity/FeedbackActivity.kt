/*
 * Lets the user write feedback and send it by email (to the address feedback_email) through the
 * phone's email app. Opened from the more menu.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.utils.ONRUtils

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        setupToolBarText(R.string.feedback)
        findViewById<ImageView>(R.id.share_iv).visibility = View.GONE

        findViewById<Button>(R.id.send).setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
            intent.putExtra(Intent.EXTRA_TEXT, findViewById<EditText>(R.id.feedback_text).text.toString())
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                finish()
            } else {
                ONRUtils.showShortToast(this, getString(R.string.feedback_no_email_app))
            }
        }
    }
}
