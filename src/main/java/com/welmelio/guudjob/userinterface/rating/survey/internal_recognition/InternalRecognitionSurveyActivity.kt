/*
 * Walks the user through a survey one block at a time and then submits the collected answers. Each
 * block is shown in a BlockFragment, which is either reused by its block-id tag or newly created.
 * Every fragment shown is remembered so that its response can later be gathered and handed to
 * SurveyAnswersViewModelFactory, whose view model reports Loading, Success or Failure. The page
 * indicator's selection is shared page state: it moves forward in goToNextBlock, moves back in
 * onBackPressed and is reset to 0 after a state restore. Click and back-stack listeners are
 * attached in onResume and detached in onPause.
 */
package com.welmelio.guudjob.userinterface.rating.survey.internal_recognition

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import app.questions.SurveyAnswersViewModel
import app.questions.SurveyAnswersViewModelFactory
import blocks.BlockFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.rd.PageIndicatorView
import app.logging.CrashLogger
import org.jetbrains.anko.intentFor
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.text.ResourceIds

class InternalRecognitionSurveyActivity :
    AppCompatActivity(),
    BlockFragment.BlockFragmentListener,
    FragmentManager.OnBackStackChangedListener {
    private val logger by lazy { CrashLogger }

    /**
     * Holds every fragment shown so far, in insertion order, so collectResponses reads answers
     * from earlier blocks as well; showing the same fragment instance again adds nothing new.
     */
    private val addedFragments: MutableSet<BlockFragment> = mutableSetOf()

    /**
     * Read on first use; the !! throws if the launching intent lacks this extra.
     */
    private val profileId: String by lazy {
        intent.getStringExtra(EXTRA_PROFILE_ID)!!
    }

    private val internalRecognitionId: String by lazy {
        intent.getStringExtra(EXTRA_INTERNAL_RECOGNITION_ID)!!
    }

    /**
     * Defaults to true when the extra is absent, and is passed on as readOnly to the factory.
     */
    private val isInternalRecognitionSurvey: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_INTERNAL_RECOGNITION_SURVEY, true)
    }

    private var currentBlockFragment: BlockFragment? = null

    /**
     * Counts calls to submit; only the first one uses the lazily cached viewModel.
     */
    private var submitAttempt = 0

    private val survey by lazy { intent.getParcelableExtra<Survey>(EXTRA_SURVEY)!! }
    /**
     * The factory captures the answers collected at the moment of first access, so this model
     * carries whatever responses existed when submit first ran.
     */
    private val viewModel by lazy {
        answersViewModels()
            .get(SurveyAnswersViewModel::class.java)
    }

    /** View models that send the answers collected at the time of the call. */
    private fun answersViewModels() =
        ViewModelProviders.of(
            this,
            SurveyAnswersViewModelFactory(
                profileId = profileId,
                surveyId = survey.id,
                internalRecognitionId = internalRecognitionId,
                answers = collectResponses(),
                readOnly = isInternalRecognitionSurvey
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)

        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        startFlow()
    }

    private fun startFlow() {
        if (survey.blocks.isNotEmpty()) {
            setupPager()
            // The first block is kept off the back stack, so pressing back on it leaves the
            // activity instead of showing an empty container.
            showBlock(survey.blocks.first().id, false)

            // Enables the next button, which setLoading keeps disabled while loading.
            setLoading(false)
        } else {
            // A survey with no blocks only shows a dialog that finishes the activity when it is
            // dismissed.
            showNotAvailable()
        }
    }

    private fun setupPager() {
        findViewById<PageIndicatorView>(ResourceIds.pageIndicator).apply {
            count = survey.blocks.size
            visibility = View.VISIBLE
            selection = 0
        }
        updatePageText()
    }

    private fun showBlock(blockId: String, addToBackStack: Boolean) {
        with(supportFragmentManager) {
            // The block id serves as the fragment tag, so a block already in the manager keeps its
            // fragment and its answers rather than getting a fresh one.
            val fragment = findFragmentByTag(blockId) as BlockFragment?
                ?: BlockFragment.factory.create(survey.id, blockId, profileId)
            val transaction = beginTransaction()
                .replace(R.id.lytFragmentContainer, fragment, blockId)

            if (addToBackStack) transaction.addToBackStack(null)
            transaction.commit()

            addedFragments.add(fragment)
            currentBlockFragment = fragment
        }
    }

    /**
     * After a pop, the block in the container becomes current, so the next press of the button
     * continues from the block that is actually visible.
     */
    override fun onBackStackChanged() {
        currentBlockFragment =
            supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as BlockFragment?
    }

    /**
     * Called by BlockFragment through its listener interface to relabel the shared next button.
     */
    override fun setButtonText(textResId: Int) {
        findViewById<Button>(ResourceIds.btnNext).text = getString(textResId)
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.loadingIndicator).isVisible = loading
        findViewById<Button>(ResourceIds.btnNext).isEnabled = !loading
    }

    /**
     * Listeners are attached only while resumed, so clicks or back-stack changes arriving while
     * paused are not handled here.
     */
    override fun onPause() {
        super.onPause()
        findViewById<Button>(ResourceIds.btnNext).setOnClickListener(null)
        findViewById<ImageButton>(ResourceIds.btnClose).setOnClickListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        findViewById<Button>(ResourceIds.btnNext)
            .setOnClickListener { goToNextBlock() }
        findViewById<ImageButton>(ResourceIds.btnClose).setOnClickListener { showExitConfirmation() }
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun goToNextBlock() {
        // Stay on the current block while its answers are not valid
        if (currentBlockFragment?.isValid() == false) return

        // Example: with blocks [a, b, c] and b current, the index is 1 and c is shown next; with c
        // current, getOrNull(3) returns null and submit runs. An unmatched id gives -1, which
        // leads to the first block.
        val currentBlockIndex = survey.blocks
            .indexOfFirst { it.id == currentBlockFragment?.currentBlock()?.id }

        val nextBlockId = survey.blocks.getOrNull(currentBlockIndex + 1)?.id

        if (nextBlockId != null) {
            showBlock(nextBlockId, true)
            findViewById<PageIndicatorView>(ResourceIds.pageIndicator)
                .run {
                    // Advances the indicator by exactly one page, which matches the one block just
                    // pushed.
                    selection += 1
                }
            updatePageText()
        } else {
            submit()
        }
    }

    private fun updatePageText() {
        findViewById<TextView>(ResourceIds.txtPageCount).text = getString(
            R.string.common_page_count,
            findViewById<PageIndicatorView>(ResourceIds.pageIndicator).selection + 1,
            survey.blocks.size
        )
    }

    private fun submit() {
        // With no responses at all, nothing is sent and the flow finishes as though it had
        // succeeded.
        if (collectResponses().isEmpty()) {
            onSuccess()
        } else {
            // Results come from the view model. A Loading result disables the next button until
            // Success or Failure arrives.
            // A retry uses a new view model built from the current answers.
            val model = if (submitAttempt++ == 0) viewModel
            else answersViewModels().get("submit${System.nanoTime()}", SurveyAnswersViewModel::class.java)
            // Null emissions are ignored; the observer lives as long as this activity's lifecycle.
            model.results.observe(this) { result ->
                result?.let { handleResult(it) }
            }
        }
    }

    /**
     * Fragments whose questionResponse returns null add nothing to the list.
     */
    private fun collectResponses(): List<BlockQuestionResponse> =
        addedFragments
            .map { it.questionResponse() }
            .filterNotNull()

    private fun handleResult(result: Resource) {
        when (result) {
            is Success -> onSuccess()
            is Failure -> showSubmitError(result.error)
            is Loading -> showLoading()
        }
    }

    private fun onSuccess() {
        Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showLoading() {
        setLoading(true)
    }

    /**
     * Connection failures show only the network message; any other error is logged first. In both
     * cases the button is enabled again so the user can retry.
     */
    private fun showSubmitError(error: DataException) {
        when (error) {
            is ConnectionException ->
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()

            else -> {
                logger.logError("Internal survey answers submit error", error)
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }

        setLoading(false)
    }

    /**
     * Keeps the indicator in step with the back stack: from page 2, selection becomes 1; on page 0
     * it stays at 0 while super either pops a block or closes the activity.
     */
    override fun onBackPressed() {
        val currentPage = findViewById<PageIndicatorView>(ResourceIds.pageIndicator).selection
        if (currentPage > 0) {
            findViewById<PageIndicatorView>(ResourceIds.pageIndicator)
                .selection--
        }
        updatePageText()

        super.onBackPressed()
    }

    /**
     * The activity finishes only on the positive button; cancel just closes the dialog.
     */
    private fun showExitConfirmation() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_exit_confirmation)
            positiveButton(R.string.popup_main_exit) { finish() }
            negativeButton(R.string.popup_main_cancel)
        }.show()
    }

    private fun showNotAvailable() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close)
            onDismiss { finish() }
        }.show()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a restore the indicator shows the first page, whatever block the restored
        // fragments display.
        findViewById<PageIndicatorView>(ResourceIds.pageIndicator).selection = 0
    }

    companion object {
        private const val EXTRA_PROFILE_ID = "profileId"
        private const val EXTRA_INTERNAL_RECOGNITION_ID = "internalRecognitionId"
        private const val EXTRA_SURVEY = "survey"
        private const val EXTRA_IS_INTERNAL_RECOGNITION_SURVEY = "isInternalRecognitionSurvey"

        @JvmStatic
        fun launchSurvey(
            fragment: Fragment,
            surveyRequestCode: Int,
            profileId: String,
            internalRecognitionId: String,
            survey: Survey,
            isInternalRecognitionFlow: Boolean
        ) {
            // Each key matches what the lazy properties read back, so the survey must be passed as
            // a Parcelable to satisfy getParcelableExtra.
            val extras = arrayOf(
                EXTRA_PROFILE_ID to profileId,
                EXTRA_INTERNAL_RECOGNITION_ID to internalRecognitionId,
                EXTRA_SURVEY to survey,
                EXTRA_IS_INTERNAL_RECOGNITION_SURVEY to isInternalRecognitionFlow
            )
            fragment.startActivityForResult(
                fragment.context?.intentFor<InternalRecognitionSurveyActivity>(*extras),
                surveyRequestCode
            )
        }
    }
}
