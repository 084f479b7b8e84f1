/*
 * Shows the answers collected by InternalSurveyActivity in an
 * InternalSurveyQuestionsSummaryFragment and reports confirmation back. Starter.launch packs the
 * answer set into an array extra together with the user id. The lazy properties read both back and
 * hand them to the fragment, with the answers as a set again. When the fragment calls onSubmit,
 * the activity finishes with RESULT_OK, which the caller treats as confirmation.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_performance_questions_summary.*
import app.questions.InternalSurveyQuestionsSummaryFragment

class InternalSurveySummaryActivity : AppCompatActivity(),
    InternalSurveyQuestionsSummaryFragment.Listener {

    private val blockAnswers: Array<InternalSurveyBlockAnswers> by lazy {
        // Unchecked cast of the array that Starter.launch writes under the same key.
        intent.getSerializableExtra("answers_list") as Array<InternalSurveyBlockAnswers>
    }

    private val userId: String by lazy {
        intent.getStringExtra("user_id")!!
    }

    private val summaryFragment: InternalSurveyQuestionsSummaryFragment by lazy {
        InternalSurveyQuestionsSummaryFragment.newInstance(
            blockAnswers.toSet(),
            userId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_questions_summary)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.user_detail_header_survey))

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would put a second copy in mainContainer.
        if (savedInstanceState == null) {
            showSummaryFragment()
        }
    }

    private fun showSummaryFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContainer, summaryFragment)
            .commit()
    }

    override fun onSubmit() {
        // RESULT_OK is set only here; leaving by Back or Up returns the default cancelled result,
        // which the caller ignores.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object Starter {
        fun launch(
            activity: AppCompatActivity,
            requestCode: Int,
            answers: Set<InternalSurveyBlockAnswers>,
            userId: String
        ) {
            val intent = Intent(activity, InternalSurveySummaryActivity::class.java)
            // The set is sent as a typed array under answers_list, the key blockAnswers reads.
            intent.putExtra("answers_list", answers.toTypedArray() as Serializable)
            intent.putExtra("user_id", userId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
