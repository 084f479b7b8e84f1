/*
 * Shows one survey's to-do screen, with a header naming the survey and a profiles fragment for
 * that survey below it. start launches it from a fragment's activity with the survey id and name
 * as extras. onCreate first sets the header text and then attaches the profiles fragment under a
 * fixed tag, which the profilesFragment getter uses to find it again.
 */
package com.welmelio.guudjob.userinterface.agileFeedback

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import evaluate.AgileFeedbackProfilesFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import org.jetbrains.anko.startActivity

class AgileFeedbackToDoListActivity : AppCompatActivity() {
    companion object {
        /**
         * Does nothing when the fragment is not attached, because activity is then null.
         */
        fun start(fragment: Fragment, performanceSurveyId : String, surveyName: String) {
            fragment.activity?.apply {
                startActivity<AgileFeedbackToDoListActivity>(
                    "survey_id" to performanceSurveyId,
                    "survey_name" to surveyName
                )
            }
        }
    }

    /**
     * Both extras are required, and the !! throws on first access when the activity was started
     * without them. For the name, that access comes in onCreate through showHeader.
     */
    private val performanceSurveyId : String by lazy { intent.getStringExtra("survey_id")!! }
    private val surveyName: String by lazy { intent.getStringExtra("survey_name")!! }
    private val profilesFragment : AgileFeedbackProfilesFragment? get() = supportFragmentManager.findFragmentByTag("agile_feedback_profiles_fragment") as? AgileFeedbackProfilesFragment

    // region view management
    private fun loadProfilesFragment() {
        // After recreation the fragment manager restores the fragment under its tag, so this check
        // keeps a second instance from replacing the restored one.
        if (profilesFragment != null) return

        supportFragmentManager.beginTransaction().replace(
            R.id.agileFeedbackListContentFragment,
            AgileFeedbackProfilesFragment.newInstance(performanceSurveyId),
            "agile_feedback_profiles_fragment"
        ).commit()
    }

    private fun showHeader() {
        findViewById<TextView>(ResourceIds.listHeaderText).text = getString(R.string.agile_feedback_list_header, surveyName)
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agile_feedback_to_do_list)

        showHeader()
        loadProfilesFragment()
    }
}
