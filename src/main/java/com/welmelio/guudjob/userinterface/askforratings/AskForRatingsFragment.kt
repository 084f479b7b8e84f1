/*
 * Shows an ask-for-ratings screen with a button and a text, and reports the user's choice to
 * listener. Click handlers are set in onResume and cleared in onPause, so taps reach the listener
 * only while the fragment is resumed. The button maps to onMaybeLater and the text to onRateNow.
 */
package com.welmelio.guudjob.userinterface.askforratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.text.ResourceIds
import com.guudjob.multioptica.R

class AskForRatingsFragment : Fragment() {
    /**
     * Optional; while it is null, clicks are ignored.
     */
    var listener: Listener? = null

    companion object {
        fun newInstance() = AskForRatingsFragment()
    }

    interface Listener {
        fun onRateNow()
        fun onMaybeLater()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_intro_ask_for_ratings, container, false)

    /**
     * The elvis turns a null listener into Unit, so both handlers return Unit in every case.
     */
    private fun onRateNowClicked(view: View) = listener?.onRateNow() ?: Unit
    private fun onMaybeLaterClicked(view: View) = listener?.onMaybeLater() ?: Unit

    override fun onPause() {
        super.onPause()

        requireView().apply {
            findViewById<Button>(ResourceIds.askForRatingsButton).setOnClickListener(null)
            findViewById<TextView>(ResourceIds.askForRatingsText).setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()

        requireView().apply {
            findViewById<Button>(ResourceIds.askForRatingsButton).setOnClickListener(this@AskForRatingsFragment::onMaybeLaterClicked)
            findViewById<TextView>(ResourceIds.askForRatingsText).setOnClickListener(this@AskForRatingsFragment::onRateNowClicked)
        }
    }
}
