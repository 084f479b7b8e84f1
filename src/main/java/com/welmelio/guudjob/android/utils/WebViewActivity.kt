/*
 * Shows one web page, given as an intent extra, in a JavaScript-enabled WebView under a toolbar
 * with an up arrow. Callers open it through start from a fragment, and the activity closes itself
 * when no URL was passed.
 */
package com.welmelio.guudjob.android.utils

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R

class WebViewActivity : AppCompatActivity() {

    /**
     * The lazy delays reading the intent until first use in onCreate, because an activity has no
     * intent while its fields are built.
     */
    private val urlLazy = lazy { intent.getStringExtra("extra_url") }
    private val url: String? by urlLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<WebView>(R.id.webView)!!.run {
            settings.javaScriptEnabled = true
            // A missing "extra_url" extra leaves url null, so the activity finishes instead of
            // showing a blank page.
            this@WebViewActivity.url?.let {
                loadUrl(it)
            } ?: finish()
        }
    }

    /**
     * Up closes this screen rather than navigating to a declared parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun start(fragment: Fragment, url: String) {
            fragment.startActivity(
                    Intent(fragment.context, WebViewActivity::class.java).apply {
                        // This key has to match the one urlLazy reads.
                        putExtra("extra_url", url)
                    }
            )
        }
    }
}
