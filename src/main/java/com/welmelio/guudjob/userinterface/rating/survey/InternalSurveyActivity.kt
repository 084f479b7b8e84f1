/*
 * Runs an internal survey for one profile: it watches the survey list from
 * InternalSurveyViewModel, takes the only survey or lets the user choose one, then shows the
 * survey's blocks one InternalSurveyBlockFragment at a time in lytFragmentContainer. Each Next
 * press validates the current block and stores its answers in the shared surveyViewModel.answers
 * set. It then either moves to the next block or opens InternalSurveySummaryActivity with request
 * code 1. When that screen returns RESULT_OK, answersViewModel is built from a snapshot of those
 * answers, and its blocks LiveData drives progress, error and success handling. The page
 * indicator's selection tracks back stack depth, because the first block is shown without a back
 * stack entry.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException
import kotlinx.android.synthetic.main.activity_internal_survey.*
import app.logging.CrashLogger
import com.afollestad.materialdialogs.MaterialDialog
import app.questions.InternalSurveyBlockFragment
import app.questions.InternalSurveyBlockViewModel
import app.questions.InternalSurveyBlockViewModelFactory
import app.questions.InternalSurveyViewModel
import app.questions.InternalSurveyViewModelFactory
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import com.afollestad.materialdialogs.list.listItems

class InternalSurveyActivity : AppCompatActivity(),
    InternalSurveyBlockFragment.Listener,
    FragmentManager.OnBackStackChangedListener {

    private val logger: CrashLogger by lazy { CrashLogger }

    /**
     * Block fragment that Next acts on; a recreated activity starts with null here, so it is
     * re-read from the container on resume and on every back stack change.
     */
    private var currentFragment: InternalSurveyBlockFragment? = null

    /**
     * Both extras are set by Starter.launch; a missing one throws on first access because of the
     * !!.
     */
    private val profileId: String by lazy {
        intent.getStringExtra("profileId")!!
    }

    private val userId: String by lazy {
        intent.getStringExtra("userId")!!
    }

    private val surveyViewModel: InternalSurveyViewModel by lazy {
        ViewModelProviders.of(
            this,
            InternalSurveyViewModelFactory(profileId)
        ).get(
            InternalSurveyViewModel::class.java
        )
    }

    /**
     * Created on first access, which is in observeSubmitResult, so surveyViewModel.survey must be
     * set by then; toList copies the answers as they are at that moment, and answers saved later
     * are not in this copy.
     */
    private val answersViewModel: InternalSurveyBlockViewModel by lazy {
        ViewModelProviders.of(
            this,
            InternalSurveyBlockViewModelFactory(
                profileId,
                surveyViewModel.survey!!.id,
                surveyViewModel.answers.toList()
            )
        ).get(
            InternalSurveyBlockViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // LiveData hands the latest state to a new observer, so after recreation the last survey
        // list can arrive again; handleSurveyState checks for that case.
        surveyViewModel.surveyLiveData.observe(this) { state ->
            if (state != null) handleSurveyState(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // Click handlers and the back stack listener exist only between onResume and onPause, so a
        // paused activity gets no clicks or back stack callbacks.
        btnNext.setOnClickListener { onNextClicked() }
        btnClose.setOnClickListener { showExitConfirmation() }
        supportFragmentManager.addOnBackStackChangedListener(this)
        restoreCurrentFragment()
    }

    override fun onPause() {
        super.onPause()
        btnNext.setOnClickListener(null)
        btnClose.setOnClickListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun setLoading(loading: Boolean) {
        // Next stays disabled while loading, so onNextClicked cannot run until loading ends.
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        btnNext.isEnabled = !loading
    }

    override fun setButtonText(textRes: Int) {
        btnNext.text = getString(textRes)
    }

    override fun onBackStackChanged() {
        restoreCurrentFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the summary screen; OK means the answers were confirmed
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            observeSubmitResult()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The first block has no back stack entry and each Next adds one, so the entry count is
        // the zero-based page: two entries mean the third block.
        pageIndicator.selection = supportFragmentManager.backStackEntryCount
        if (surveyViewModel.survey != null) updatePageCountText()
    }

    override fun onBackPressed() {
        // The indicator steps back before super pops the fragment; at 0 the first block is
        // showing, and super leaves the activity instead.
        if (pageIndicator.selection > 0) {
            pageIndicator.selection -= 1
        }
        if (surveyViewModel.survey != null) updatePageCountText()
        super.onBackPressed()
    }

    private fun showExitConfirmation() {
        val dialog = MaterialDialog(this)
        dialog.message(R.string.create_internal_survey_exit_confirmation)
        // Only the positive button closes the screen, leaving without submitting; the negative
        // button just dismisses the dialog.
        dialog.positiveButton(R.string.popup_main_exit, null) { finish() }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    private fun handleSurveyState(state: Resource) {
        when (state) {
            is Loading -> setLoading(true)
            is Failure -> {
                // Every failure ends the screen, but only ConnectionException and
                // UnknownDataException show a toast first; other DataException types finish
                // without one.
                state.error.printStackTrace()
                when (state.error) {
                    is ConnectionException -> {
                        Toast.makeText(
                            this, R.string.popup_text_network_error, Toast.LENGTH_LONG
                        ).show()
                    }

                    is UnknownDataException -> {
                        Toast.makeText(
                            this, R.string.popup_text_generic_error, Toast.LENGTH_LONG
                        ).show()
                    }
                }
                finish()
            }

            is Success -> {
                if (state.data != null && (state.data as List<Survey>).isNotEmpty()) {
                    // A survey that is already chosen, as after recreation when the last state is
                    // delivered again, keeps the current block instead of restarting at the first
                    // one.
                    if (surveyViewModel.survey != null) return
                    val surveysList = state.data as List<Survey>
                    // One survey opens directly, while two or more go through the chooser; a null
                    // or empty list falls to the not-available dialog.
                    if (surveysList.size == 1) {
                        surveyViewModel.survey = surveysList.first()
                        showSurvey()
                    } else {
                        showSurveyChooser(surveysList)
                    }
                } else {
                    showNotAvailableDialog()
                }
            }
        }
    }

    private fun showSurveyChooser(surveys: List<Survey>) {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.create_internal_survey_choose)
        val options = surveys.map { it.name }
        // Options are mapped from surveys in order, so the tapped position indexes the same
        // survey.
        dialog.listItems(null, options) { _, position, _ ->
            surveyViewModel.survey = surveys[position]
            showSurvey()
        }
        // Cancelling the chooser leaves the screen, since no survey was set.
        dialog.onCancel { finish() }
        dialog.show()
    }

    private fun onNextClicked() {
        // Only an explicit false stops here; with no current fragment, validate yields null,
        // nothing is saved, getNextBlockId is null, and the summary opens.
        if (currentFragment?.validate() == false) return
        saveCurrentAnswers()

        val nextBlockId = currentFragment?.getNextBlockId()
        if (nextBlockId != null) {
            showBlockFragment(nextBlockId, true)
            // Each forward step adds exactly one back stack entry, keeping selection equal to the
            // depth that onRestoreInstanceState reads.
            pageIndicator.selection += 1
            updatePageCountText()
        } else {
            openSummary()
        }
    }

    private fun handleSubmitState(state: Resource) {
        // Maps the submit states from answersViewModel.blocks to the loading indicator, an error
        // toast, or a success toast followed by finish.
        when (state) {
            is Loading -> showProgress()
            is Failure -> showSubmitError(state.error)
            is Success -> onSuccess()
        }
    }

    private fun showProgress() = setLoading(true)

    private fun showSubmitError(e: DataException) {
        // Connection errors only show a toast, while every other DataException is also logged to
        // CrashLogger; both paths end loading so Next is enabled again.
        when (e) {
            is ConnectionException -> {
                Toast.makeText(
                    this, R.string.popup_text_network_error, Toast.LENGTH_LONG
                ).show()
            }

            else -> {
                logger.logError("Internal survey answers submit error", e)
                Toast.makeText(
                    this, R.string.popup_text_generic_error, Toast.LENGTH_LONG
                ).show()
            }
        }
        setLoading(false)
    }

    private fun onSuccess() {
        Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun saveCurrentAnswers() {
        // Answers equal by block id: the block's earlier answers go first, so an edit replaces them.
        currentFragment?.let { it.buildAnswers().let { answers ->
            surveyViewModel.answers.remove(answers)
            surveyViewModel.answers.add(answers)
        } }
    }

    private fun showSurvey() {
        // A survey without blocks is handled like an empty list and ends with the not-available
        // dialog.
        if (surveyViewModel.survey!!.blocks.isNotEmpty()) {
            bindSurveyHeader()
            // The first block is not put on the back stack, so Back from it leaves the activity.
            showBlockFragment(surveyViewModel.survey!!.blocks.first().id, false)
            setLoading(false)
        } else {
            showNotAvailableDialog()
        }
    }

    private fun showNotAvailableDialog() {
        val dialog = MaterialDialog(this)
        dialog.message(R.string.create_internal_survey_not_available)
        dialog.positiveButton(R.string.popup_main_share_close)
        // Any way of dismissing the dialog, not only its button, finishes the activity.
        dialog.onDismiss { finish() }
        dialog.show()
    }

    private fun bindSurveyHeader() {
        titleTextView.text = surveyViewModel.survey!!.name
        pageIndicator.count = surveyViewModel.survey!!.blocks.size
        pageIndicator.visibility = View.VISIBLE
        pageIndicator.selection = 0
        updatePageCountText()
    }

    private fun updatePageCountText() {
        // Page numbers are one-based: selection 0 in a 4-block survey reads as page 1 of 4.
        txtPageCount.text = getString(
            R.string.common_page_count,
            pageIndicator.selection + 1,
            surveyViewModel.survey!!.blocks.size
        )
    }

    private fun showBlockFragment(blockId: String, addToBackStack: Boolean) {
        // Fragments are tagged with their block id, so a block still held by the fragment manager
        // is reused; a new one is seeded with the answers saved earlier for that block, if there
        // are any.
        var fragment = supportFragmentManager.findFragmentByTag(blockId) as InternalSurveyBlockFragment?
        if (fragment == null) {
            fragment = InternalSurveyBlockFragment.newInstance(
                surveyViewModel.survey!!.id,
                blockId,
                profileId,
                surveyViewModel.answers.find { it.blockId == blockId }
            )
        }
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.lytFragmentContainer, fragment, blockId)
        // Popping this entry reverses the replace and shows the previous block again.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
        // This is set without waiting for the commit to run; restoreCurrentFragment later re-reads
        // the fragment from the container.
        currentFragment = fragment
    }

    private fun restoreCurrentFragment() {
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as InternalSurveyBlockFragment?
    }

    private fun openSummary() {
        // Request code 1 is the value onActivityResult checks for; the whole answers set is passed
        // along.
        InternalSurveySummaryActivity.launch(
            this,
            1,
            surveyViewModel.answers,
            userId
        )
    }

    private fun observeSubmitResult() {
        // This runs only after the summary returns OK; handleSubmitState turns each non-null state
        // into progress, an error or success.
        answersViewModel.blocks.observe(this) { state ->
            if (state != null) handleSubmitState(state)
        }
    }

    companion object Starter {
        /**
         * The fragment starts the activity, so the result goes to that fragment's onActivityResult
         * with the given requestCode.
         */
        fun launch(fragment: Fragment, profileId: String, userId: String, requestCode: Int) {
            val intent = Intent(fragment.context, InternalSurveyActivity::class.java)
            intent.putExtra("profileId", profileId)
            intent.putExtra("userId", userId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
