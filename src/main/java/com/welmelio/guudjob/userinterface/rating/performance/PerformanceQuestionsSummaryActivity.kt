/*
 * Shows a summary of performance-survey answers and tells its caller whether they were submitted.
 * launch() stores the answer set as an array extra and the user id as a string extra, then starts
 * the activity for a result. onCreate installs the toolbar and adds a PerformanceQuestionsFragment
 * built from both extras. When the fragment reports submission, the activity returns RESULT_OK and
 * closes. Leaving by back or up returns the default canceled result.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import app.text.ResourceIds
import survey.PerformanceQuestionsFragment

class PerformanceQuestionsSummaryActivity : AppCompatActivity(), PerformanceQuestionsFragment.OnSubmitResultListener {

    private val answers by lazy {
        // The cast expects the array type written by launch(). It is turned back into a set only
        // when the fragment is created.
        intent.getSerializableExtra("answers_list") as Array<PerformanceSurveyBlockAnswers>
    }
    private val userId by lazy {
        // Throws if the extra is absent, so the activity needs launch() or another starter that
        // sets "user_id".
        intent.getStringExtra("user_id")!!
    }

    private val summaryFragment by lazy {
        PerformanceQuestionsFragment.create(answers = answers.toSet(), userId = userId)
    }

    private fun showSummaryFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.mainContainer, summaryFragment)
            .commit()
    }

    /**
     * This is called back by the fragment. The result must be set before finish() so that it
     * reaches the caller's onActivityResult.
     */
    override fun onSubmitResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_questions_summary)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        // This must come after setSupportActionBar, because supportActionBar is null until a
        // toolbar is installed.
        supportActionBar?.title = getString(R.string.performance_survey)

        // On recreation the fragment manager restores the fragment already added. Adding it again
        // would stack a second copy in mainContainer.
        if (savedInstanceState == null) {
            showSummaryFragment()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like back and closes the activity without setting RESULT_OK.
        onBackPressed()
        return true
    }

    companion object PerformanceQuestionsSummaryLauncher {

        fun launch(activity: AppCompatActivity, requestCode: Int, answers: Set<PerformanceSurveyBlockAnswers>, userId: String) {
            val intent = Intent(activity, PerformanceQuestionsSummaryActivity::class.java)
            intent.putExtra("answers_list", answers.toTypedArray())
            intent.putExtra("user_id", userId)
            activity.startActivityForResult(intent, requestCode)
        }

    }

}
