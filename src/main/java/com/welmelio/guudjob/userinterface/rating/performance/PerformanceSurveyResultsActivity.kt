/*
 * Displays one performance-survey result passed whole through the intent. It shows the profile
 * header, the score against its target, the comparison with colleagues and an optional list of
 * per-block results. launch() stores a PerformanceSurveyResponse under "extra_data". profile and
 * surveyResults are unpacked lazily from it, so the first view update triggers the read. onCreate
 * fills every view once and then wires the back and close buttons, both of which simply finish.
 * Nothing is saved in state, so recreation rebuilds the screen from the same extra.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyResponse
import com.welmelio.guudjob.userinterface.views.AvatarView
import performance.SurveysAdapter
import app.logging.ProgressUi
import app.text.ResourceIds
import java.util.Locale

class PerformanceSurveyResultsActivity : AppCompatActivity() {

    private val response by lazy {
        // The cast expects launch() to have written the extra. Any other starter lacking it fails
        // on first access.
        intent.getSerializableExtra("extra_data") as PerformanceSurveyResponse
    }

    private val profile by lazy { response.profile }
    private val surveyResults by lazy { response.surveyResults }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_survey_results)

        populateViews()

        bindClickListeners()
    }

    private fun populateViews() {
        showProfile()
        showSurveyStats()
        showCompanyName()
        showBlockResults()
    }

    private fun showProfile() {
        findViewById<AvatarView>(ResourceIds.avatarView).item = AvatarItem(
            name = profile.fullName,
            imageUrl = profile.avatar?.urlMedium.orEmpty()
        )

        // Uppercasing uses the device locale, so case mapping follows the user's language
        // settings.
        findViewById<TextView>(ResourceIds.fullNameText).text = profile.fullName.uppercase(Locale.getDefault())

        // The period is shown only when present. Otherwise the view keeps whatever visibility the
        // layout gives it.
        if (surveyResults.surveyPeriod != null) {
            findViewById<TextView>(ResourceIds.surveyPeriodText).also { textView ->
                textView.visibility = View.VISIBLE
                textView.text = surveyResults.surveyPeriod
            }
        }
    }

    private fun showSurveyStats() {
        // Percentage and target are asserted non-null, so a response missing either throws while
        // the screen is being built.
        findViewById<TextView>(ResourceIds.percentageText).text = ProgressUi.buildPercentText(
            surveyResults.surveyPercentage!!,
            surveyResults.surveyTarget!!
        )

        findViewById<TextView>(ResourceIds.colleaguesText).text = getString(
            R.string.your_colleagues_,
            surveyResults.surveyPercentageCoworkers!!
        )

        // run on ProgressUi lets its helpers be called unqualified. Inside the block, this is
        // ProgressUi, which is why the activity is passed explicitly.
        ProgressUi.run {
            val bar = findViewById<ProgressBar>(ResourceIds.progressTotal)
            updateProgressBarFromStrings(this@PerformanceSurveyResultsActivity, bar, surveyResults.surveyPercentage, surveyResults.surveyTarget)
            val icon = findViewById<ImageView>(ResourceIds.imgColleaguesBadge)
            setPerformanceIconFromStrings(icon, surveyResults.surveyPercentage, surveyResults.surveyPercentageCoworkers)
        }

        // When there are no block results, the whole group is hidden. showBlockResults then leaves
        // the list unconfigured.
        if (response.blocksResults == null) {
            findViewById<Group>(ResourceIds.blockResultsGroup).visibility = View.GONE
        }
    }

    private fun showCompanyName() {
        findViewById<TextView>(ResourceIds.companyNameText).text = profile.mainCompanyName.uppercase(Locale.getDefault())
    }

    private fun showBlockResults() {
        response.blocksResults?.let { blocks ->

            findViewById<RecyclerView>(ResourceIds.blockResultsList).run {
                layoutManager = LinearLayoutManager(this@PerformanceSurveyResultsActivity)
                // Nested scrolling is turned off so the list does not take scroll gestures from
                // its enclosing container.
                isNestedScrollingEnabled = false
                adapter = SurveysAdapter(blocks)
            }

        }

    }

    private fun bindClickListeners() {
        // Inside with(this), this is still the activity, and it is handed to each handler as its
        // context.
        with(this) {
            findViewById<ImageButton>(ResourceIds.backButton).setOnClickListener { onBackClicked(this, it) }
            findViewById<Button>(ResourceIds.closeButton).setOnClickListener { onCloseClicked(this, it) }
        }
    }

    /**
     * Both handlers ignore the clicked view and finish the given activity, returning to whatever
     * started it.
     */
    private fun onBackClicked(context: PerformanceSurveyResultsActivity, view: View) {
        context.finish()
    }

    private fun onCloseClicked(context: PerformanceSurveyResultsActivity, view: View) {
        context.finish()
    }

    companion object PerformanceSurveyResultsLauncher {

        fun launch(context: Context, data: PerformanceSurveyResponse) {
            // The response goes in as a Serializable and is read back with getSerializableExtra
            // under the same key.
            val intent = Intent(context, PerformanceSurveyResultsActivity::class.java)
            intent.putExtra("extra_data", data)
            context.startActivity(intent)
        }

    }
}
