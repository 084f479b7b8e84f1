/*
 * Runs a multi-page survey in which each block is shown by a SurveyBlockFragment and the activity
 * moves between blocks by following each fragment's nextBlockId. There are two ways in. If the
 * intent carries a survey id and a first block id, the survey starts at once. Otherwise the
 * profile's surveys are loaded through SurveyViewModel and the user picks one; a "performance"
 * survey also needs a period and may resume from a draft. Before each page change, submit and
 * autosave, the answers from the visible fragment are copied into surveyViewModel.answers, and a
 * newly built SurveySubmitViewModel sends them. Every Resource stream goes to a handler: Loading
 * shows the spinner, Success moves to the next step, and Failure shows a toast and usually
 * finishes the activity.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException
import kotlinx.android.synthetic.main.activity_internal_survey.*
import app.logging.CrashLogger
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.survey.performance.SurveyBlockFragment
import app.survey.performance.SurveySubmitViewModel
import app.survey.performance.SurveySubmitViewModelFactory
import app.survey.performance.SurveyViewModel
import app.survey.performance.SurveyViewModelFactory

class PerformanceSurveyActivity : AppCompatActivity(),
    SurveyBlockFragment.Listener, FragmentManager.OnBackStackChangedListener {

    private val errorReporter by lazy { CrashLogger }
    /**
     * The launcher functions always supply profileId, and the `!!` throws when it is absent. The
     * other string extras are null when the activity is opened through startPerformance.
     */
    private val profileId by lazy { intent.getStringExtra("profileId")!! }
    private val surveyId by lazy { intent.getStringExtra("surveyId") }
    private val responseId by lazy { intent.getStringExtra("responseId") }
    private val periodId by lazy { intent.getStringExtra("periodId") }
    private val firstBlockId by lazy { intent.getStringExtra("firstBlockId") }
    /**
     * A value of 0 means the extra was not given, and updatePageLabel then falls back to the
     * survey's own block count.
     */
    private val blocksCount by lazy { intent.getIntExtra("blocksCount", 0) }
    private val surveyType by lazy { intent.getStringExtra("surveyType") }
    private val surveyTitle by lazy { intent.getStringExtra("surveyTitle") }
    private val anonymous by lazy {
        intent.getBooleanExtra(
            "anonymous",
            false
        )
    }

    /**
     * startWithAnswers stores the list as an ArrayList so that it can travel as a Serializable.
     * When the extra is missing, the cast yields null, which becomes an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private val surveyAnswers by lazy {
        (intent.getSerializableExtra("surveyAnswers") as List<SurveyAnswer>?) ?: emptyList()
    }

    /**
     * Obtained through ViewModelProviders for this activity, so the chosen survey, the period and
     * the collected answers outlive a configuration change.
     */
    private val surveyViewModel by lazy {
        ViewModelProviders.of(this, SurveyViewModelFactory(profileId))[SurveyViewModel::class.java]
    }

    /**
     * Built anew on every access from the survey, answers and period current at that moment, so
     * each draft, submit or retry sends the latest answers. Touching it before a survey is set,
     * or with no surveyType, throws.
     */
    private val submitViewModel: SurveySubmitViewModel
        get() = SurveySubmitViewModelFactory(
                profileId, surveyViewModel.survey!!.id, surveyViewModel.answers.toList(),
                surveyType!!, surveyViewModel.surveyPeriod?.id ?: periodId
            ).create(SurveySubmitViewModel::class.java)

    /**
     * True only for launches through start or startWithAnswers. Those skip the survey and period
     * loading and open firstBlockId directly.
     */
    private val surveyAndProfileReady by lazy { surveyId != null && firstBlockId != null }

    /**
     * Runs the periodic autosave on the main thread. Removing all callbacks with a null token is
     * how onPause, scheduleAutoRefresh and submitAnswers stop it.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Points to the block fragment whose answers are saved and validated. It is not kept across
     * recreation, so restoreCurrentFragment reads it back from the container.
     */
    private var currentFragment: SurveyBlockFragment? = null
    /**
     * Filled from answersState and passed to the summary screen. openSummary needs it to be set
     * before the last page is left.
     */
    private var submittedResponseId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observed on both entry paths, so a response id can arrive whichever way the survey was
        // opened.
        surveyViewModel.run {
            answersState.observe(this@PerformanceSurveyActivity) { result ->
                result?.let { handleResponseIdState(it) }
            }
        }

        // Builds a Survey holding only the first block. Later blocks are reached through each
        // fragment's nextBlockId, and the page total comes from blocksCount.
        if (surveyAndProfileReady) {
            surveyViewModel.survey = (
                Survey(
                    surveyId!!,
                    "Push Survey",
                    listOf(Identifiable(firstBlockId!!))
                )
            )
            showPageCount(blocksCount)
            showFragment(firstBlockId!!, false, surveyAnswers)

        } else {
            // Without direct ids, nothing is shown until the profile's survey list arrives and a
            // survey is picked.
            surveyViewModel.profileLoad.observe(this@PerformanceSurveyActivity) { result ->
                result?.let { handleSurveyListState(it) }
            }
        }

        // On the direct path this runs after showPageCount, so the extra title replaces the
        // placeholder name. On the loading path, showPageCount runs later and overwrites this
        // title with the chosen survey's name.
        if (surveyTitle != null) {
            titleTextView.text = surveyTitle
        }

        // Only performance surveys offer the button, which saves a draft rather than discarding.
        if (isPerformanceSurvey()) buttonDiscard.visibility = View.VISIBLE
    }

    /**
     * Detaches click handlers, pending autosaves and the back-stack listener while the activity is
     * not in front. onResume attaches them again, so the two must stay paired.
     */
    override fun onPause() {
        super.onPause()
        btnNext.setOnClickListener(null)
        btnClose.setOnClickListener(null)
        buttonDiscard.setOnClickListener(null)
        handler.removeCallbacksAndMessages(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Resets the indicator to the first dot after recreation, whatever page the restored
        // fragment shows.
        pageIndicator.selection = 0
    }

    override fun onResume() {
        super.onResume()
        btnNext.setOnClickListener { goToNextPage() }
        btnClose.setOnClickListener { showExitConfirmation() }
        buttonDiscard.setOnClickListener { saveDraft() }

        supportFragmentManager.addOnBackStackChangedListener(this)
        // Re-reads the visible fragment because currentFragment is lost when the activity is
        // recreated.
        restoreCurrentFragment()

        // Restarts the autosave that onPause cancelled.
        scheduleAutoRefresh()
    }

    override fun setButtonLabel(labelRes: Int) {
        btnNext.text = getString(labelRes)
    }

    /**
     * Next is disabled while loading so that a page change or submit cannot start during a
     * request.
     */
    override fun setLoading(state: Boolean) {
        loadingIndicator.visibility = if (state) View.VISIBLE else View.GONE
        btnNext.isEnabled = !state
    }

    /**
     * After a pop, the container holds the previous block, so the tracked fragment has to follow
     * it.
     */
    override fun onBackStackChanged() {
        restoreCurrentFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one openSummary uses. Confirming the summary with RESULT_OK sends
        // the answers.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            submitAnswers()
        }
    }

    override fun onBackPressed() {
        // Steps the indicator back but never below 0. For example, selection 2 ("3 of N") becomes
        // 1 ("2 of N"). The page being left is saved before super pops the back stack, or closes
        // the activity when the stack is empty.
        if (pageIndicator.selection > 0) pageIndicator.selection = pageIndicator.selection - 1
        updatePageLabel()
        saveCurrentAnswers()
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun goToNextPage() {
        // With no fragment the answers count as valid. A failed validation leaves the user on the
        // page, and nothing is saved.
        val isAnswersValid = currentFragment?.validateAnswers() ?: true
        if (!isAnswersValid) return
        saveCurrentAnswers()
        // If another block follows, it is pushed onto the back stack so that Back returns here.
        // Otherwise this is the last block: push and training surveys are submitted directly, and
        // every other type goes through the summary, which comes back via onActivityResult.
        currentFragment?.nextBlockId?.let {
            showFragment(it, true, null)
            pageIndicator.setSelection(pageIndicator.selection + 1)
            updatePageLabel()
        } ?: if (isPushSurvey() || isTrainingSurvey()) {
            submitAnswers()
        } else {
            openSummary()
        }
    }

    private fun showPageCount(pageCount: Int) {
        // The answers count view is shown only for anonymous surveys.
        answersCountTextView.visibility = if (anonymous) View.VISIBLE else View.GONE
        titleTextView.text = surveyViewModel.survey!!.name
        pageIndicator.count = pageCount
        pageIndicator.visibility = View.VISIBLE
        pageIndicator.selection = 0
        updatePageLabel()
    }

    /**
     * For example, selection 0 with blocksCount 0 and a survey of 4 blocks shows page 1 of 4. With
     * blocksCount 5 on the direct path, the one-block survey still shows page 1 of 5.
     */
    private fun updatePageLabel() {
        surveyViewModel.survey?.let { survey ->
            val count = if (blocksCount == 0) survey.blocks.size else blocksCount
            txtPageCount.text = getString(
                R.string.common_page_count, pageIndicator.selection + 1,
                count
            )
        }
    }

    private fun loadPeriodSurvey() {
        // Requires a period chosen in showPeriodChooser. A period with no blocks ends in a dialog
        // that closes the activity.
        if (surveyViewModel.surveyPeriod!!.blocks.isNotEmpty()) {
            if (surveyViewModel.surveyPeriod!!.surveyResponseDraftId != null) {
                // When a draft exists, the first block waits for the draft answers, which
                // handleAnswersState passes to openFirstBlock.
                surveyViewModel.loadDraft()
                surveyViewModel.draftState!!.observe(this) { result ->
                    handleAnswersState(result)
                }
            } else {
                openFirstBlock()
            }
        } else {
            showPeriodUnavailableDialog()
        }
    }

    private fun openFirstBlock(surveyAnswers: List<SurveyAnswer>? = null) {
        // The page total and the first block come from the period, not from the survey.
        showPageCount(surveyViewModel.surveyPeriod!!.blocks.size)
        showFragment(surveyViewModel.surveyPeriod!!.blocks.first().id, false, surveyAnswers)
        setLoading(false)
    }

    private fun showSurveyBlocks() {
        // Used for non-performance surveys chosen from the list. An empty block list shows the
        // unavailable dialog, which finishes the activity.
        if (surveyViewModel.survey!!.blocks.isNotEmpty()) {
            showPageCount(surveyViewModel.survey!!.blocks.size)
            showFragment(surveyViewModel.survey!!.blocks.first().id, false, null)
            setLoading(false)
        } else {
            showSurveyUnavailableDialog()
        }
    }

    private fun showFragment(id: String, addToBackstack: Boolean, surveyAnswers: List<SurveyAnswer>?) {
        // The block id doubles as the fragment tag, so a fragment still held by the manager is
        // reused instead of rebuilt. A new one receives a period id only for performance surveys,
        // any answer already saved for this block, and the preset answers.
        var fragment = supportFragmentManager.findFragmentByTag(id) as SurveyBlockFragment?
        if (fragment == null) {
            fragment = SurveyBlockFragment.newInstance(
                surveyViewModel.survey!!.id,
                id, profileId,
                if (isPerformanceSurvey()) surveyViewModel.surveyPeriod?.id ?: periodId else null,
                surveyViewModel.survey!!.sendEmailToEmployee,
                isPushSurvey(),
                surveyViewModel.answers.firstOrNull { it.blockId == id },
                surveyAnswers ?: emptyList()
            )
        }

        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.lytFragmentContainer, fragment, id)
        // The first block is added without a back-stack entry, so Back from it leaves the
        // activity.
        if (addToBackstack) transaction.addToBackStack(null)
        transaction.commit()

        // Set straight away even though the commit runs later, so the next save or validate
        // targets the new block.
        currentFragment = fragment
    }

    private fun saveCurrentAnswers() {
        // Removes whatever entry equals the answer the fragment builds, then adds a newly built
        // one. This runs before every page change, submit, draft save and autosave, so the view
        // model holds the latest input.
        currentFragment?.let {
            surveyViewModel.answers.remove(it.buildPerformanceAnswers())
            surveyViewModel.answers.add(it.buildPerformanceAnswers())
        }
    }

    private fun restoreCurrentFragment() {
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as SurveyBlockFragment?
    }

    /**
     * Only performance surveys autosave. Clearing first keeps repeated onResume calls from
     * stacking timers.
     */
    private fun scheduleAutoRefresh() {
        if (!isPerformanceSurvey()) return
        handler.removeCallbacksAndMessages(null)
        // Saves the current answers every three minutes
        val runnable = object : Runnable {
            // Skips saving until a survey has been chosen, then reposts itself. The result of
            // submitSurvey is not observed here, so autosave failures are silent.
            override fun run() {
                if (surveyViewModel.survey != null) {
                    saveCurrentAnswers()
                    submitViewModel.submitSurvey()
                }
                handler.postDelayed(this, 180000L)
            }
        }
        handler.postDelayed(runnable, 180000L)
    }

    private fun submitAnswers() {
        // Stops the autosave so that a timed save does not run alongside the final submit.
        handler.removeCallbacksAndMessages(null)
        // Subscribing to surveyData starts the submit. The outcome goes to handleSubmitState.
        submitViewModel.surveyData.observe(this) {
            it?.let { handleSubmitState(it) }
        }
    }

    private fun openSummary() {
        PerformanceQuestionsSummaryActivity.launch(
            this,
            1,
            surveyViewModel.answers,
            submittedResponseId!!
        )
    }

    /**
     * Sends the current answers through the same submit path as the autosave, but observes the
     * result. On success only a toast is shown and the survey stays open.
     */
    private fun saveDraft() {
        saveCurrentAnswers()
        submitViewModel.submitSurvey().observe(this) {
            it?.let { handleSaveDraftState(it) }
        }
    }

    private fun handleSaveDraftState(resource: Resource) {
        when {
            resource is Success -> {
                Toast.makeText(
                    this,
                    R.string.create_performance_survey_save_draft,
                    Toast.LENGTH_LONG
                ).show()
            }

            // Failures share the submit error handling, which also clears the spinner.
            resource is Failure -> handleSubmitError(resource.error)
        }
    }

    private fun handleSubmitState(resource: Resource) {
        when {
            // Success finishes the activity through onSurveyCreated. Loading only shows the
            // spinner.
            resource is Success -> onSurveyCreated(resource.data as CreatePerformanceSurveyAnswersResponse)
            resource is Failure -> handleSubmitError(resource.error)
            resource is Loading -> showLoading()
        }
    }

    private fun handleAnswersState(resource: Resource) {
        when {
            resource is Success -> {
                // Opens the period's first block filled with the draft answers.
                openFirstBlock(resource.data as List<SurveyAnswer>?)
            }
            resource is Loading -> setLoading(true)
            resource is Failure -> {
                setLoading(false)
                Toast.makeText(
                    this,
                    if (resource.error is ConnectionException) R.string.popup_text_network_error
                    else R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                // Any failure to load the draft closes the survey after the toast.
                finish()
            }
        }
    }

    private fun handleSurveyListState(resource: Resource) {
        when {
            resource is Success -> {
                if (resource.data != null && (resource.data as List<Survey>).isNotEmpty()) {
                    // Ignores further list emissions once a survey is set, so a re-delivered list
                    // does not reopen the chooser.
                    if (surveyViewModel.survey != null) return
                    val surveys = resource.data as List<Survey>
                    // A single survey is taken without asking, and several open the chooser.
                    if (surveys.size == 1) {
                        surveyViewModel.survey = surveys.first()
                        loadSurveyData()
                    } else {
                        showSurveyChooser(surveys)
                    }
                } else {
                    showSurveyUnavailableDialog()
                }
            }
            resource is Loading -> setLoading(true)
            resource is Failure -> {
                resource.error.printStackTrace()
                // Only connection and unknown-data errors show a toast. Every failure still
                // finishes the activity.
                when (resource.error) {
                    is ConnectionException -> Toast.makeText(
                        this,
                        R.string.popup_text_network_error,
                        Toast.LENGTH_LONG
                    ).show()
                    is UnknownDataException -> Toast.makeText(
                        this,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
                finish()
            }
        }
    }

    private fun handleResponseIdState(resource: Resource) {
        when {
            // A Success carrying null data keeps the previously stored id.
            resource is Success -> if (resource.data != null) submittedResponseId =
                resource.data as String
            resource is Loading -> setLoading(true)
            resource is Failure -> {
                resource.error.printStackTrace()
                when (resource.error) {
                    is ConnectionException -> Toast.makeText(
                        this,
                        R.string.popup_text_network_error,
                        Toast.LENGTH_LONG
                    ).show()
                    is UnknownDataException -> Toast.makeText(
                        this,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
                finish()
            }
        }
    }

    private fun handlePeriodsState(resource: Resource) {
        when {
            resource is Success -> {
                // An empty or null period list shows the unavailable dialog instead of the
                // chooser.
                if (resource.data != null && (resource.data as List<SurveyPeriod>).isNotEmpty()) {
                    showPeriodChooser(resource.data as List<SurveyPeriod>)
                } else {
                    showPeriodUnavailableDialog()
                }
            }
            resource is Loading -> setLoading(true)
            resource is Failure -> {
                resource.error.printStackTrace()
                when (resource.error) {
                    is ConnectionException -> Toast.makeText(
                        this,
                        R.string.popup_text_network_error,
                        Toast.LENGTH_LONG
                    ).show()
                    is UnknownDataException -> Toast.makeText(
                        this,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
                finish()
            }
        }
    }

    private fun handleSubmitError(error: DataException) {
        // Connection errors only show a toast. Every other DataException is also sent to the crash
        // logger. The spinner is cleared in both cases.
        when (error) {
            is ConnectionException -> Toast.makeText(
                this,
                R.string.popup_text_network_error,
                Toast.LENGTH_LONG
            ).show()
            else -> {
                errorReporter.logError("Performance survey answers submit error", error)
                Toast.makeText(
                    this,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        setLoading(false)
    }

    private fun onSurveyCreated(response: CreatePerformanceSurveyAnswersResponse) {
        Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
        // RESULT_OK tells the caller that answers were created. The results screen opens only when
        // the response includes a survey response.
        setResult(Activity.RESULT_OK)
        finish()
        response.surveyResponse?.let {
            PerformanceSurveyResultsActivity.launch(this, it)
        }
    }

    private fun loadSurveyData() {
        // Performance surveys first load their periods, which lead to the period chooser. Other
        // types show their blocks at once.
        if (isPerformanceSurvey()) {
            surveyViewModel.loadSurvey()
            surveyViewModel.surveyState!!.observe(this) { result ->
                result?.let { handlePeriodsState(it) }
            }
        } else {
            showSurveyBlocks()
        }
    }

    private fun showLoading() {
        setLoading(true)
    }

    /**
     * A missing surveyType matches none of these three checks.
     */
    private fun isPerformanceSurvey() = surveyType == "performance"

    private fun isPushSurvey() = surveyType == "push"

    private fun isTrainingSurvey() = surveyType == "training"

    private fun showPeriodChooser(periods: List<SurveyPeriod>) {
        MaterialDialog(this).apply {
            title(R.string.create_internal_survey_period_choose)
            // Items are the periods' date ranges in list order, so `which` indexes the same
            // period.
            listItems(items = periods.map { it.dateRange(this@PerformanceSurveyActivity) }) { _, which, _ ->
                surveyViewModel.surveyPeriod = periods[which]
                loadPeriodSurvey()
            }
            // Cancelling the choice closes the activity, since no survey can be shown without a
            // period.
            onCancel { finish() }
            show()
        }
    }

    private fun showSurveyChooser(surveys: List<Survey>) {
        MaterialDialog(this).apply {
            title(R.string.create_internal_survey_choose)
            // Picking a survey re-enters loadSurveyData, which may still ask for a period.
            listItems(items = surveys.map { it.name }) { _, which, _ ->
                surveyViewModel.survey = surveys[which]
                loadSurveyData()
            }
            onCancel { finish() }
            show()
        }
    }

    private fun showSurveyUnavailableDialog() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close)
            // Dismissing by any means, not only the button, closes the activity.
            onDismiss { finish() }
            show()
        }
    }

    private fun showPeriodUnavailableDialog() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_period_not_available)
            positiveButton(R.string.popup_main_share_close)
            onDismiss { finish() }
            show()
        }
    }

    private fun showExitConfirmation() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_exit_confirmation)
            // Leaving drops unsaved answers except those already sent by an autosave or draft
            // save.
            positiveButton(R.string.popup_main_exit) { finish() }
            negativeButton(R.string.popup_main_cancel)
            show()
        }
    }

    companion object Launcher {

        /**
         * Puts no blocksCount, so the page total falls back to the block count of the one-block
         * survey built in onCreate.
         */
        fun start(activity: Activity, profileId: String, surveyId: String, firstBlockId: String, surveyType: String, requestCode: Int, surveyTitle: String?) {
            activity.startActivityForResult(
                Intent(activity, PerformanceSurveyActivity::class.java)
                    .putExtra("profileId", profileId)
                    .putExtra("surveyId", surveyId)
                    .putExtra("firstBlockId", firstBlockId)
                    .putExtra("surveyType", surveyType)
                    .putExtra("surveyTitle", surveyTitle), requestCode
            )
        }

        /**
         * Supplies only profileId and the type, so the activity loads surveys and periods itself.
         */
        fun startPerformance(fragment: Fragment, profileId: String, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.context, PerformanceSurveyActivity::class.java)
                    .putExtra("profileId", profileId)
                    .putExtra("surveyType", "performance")
                , requestCode
            )
        }

        /**
         * Used to resume or prefill a survey. The answers are copied into an ArrayList so that the
         * intent can carry them as a Serializable.
         */
        fun startWithAnswers(
            fragment: Fragment, profileId: String, surveyId: String,
            firstBlockId: String, blocksCount: Int, surveyType: String,
            requestCode: Int, surveyTitle: String? = null, responseId: String? = null,
            periodId: String? = null, anonymous: Boolean? = false,
            surveyAnswers: List<SurveyAnswer> = emptyList()
        ) {
            fragment.startActivityForResult(
                Intent(fragment.context, PerformanceSurveyActivity::class.java)
                    .putExtra("profileId", profileId)
                    .putExtra("surveyId", surveyId)
                    .putExtra("firstBlockId", firstBlockId)
                    .putExtra("surveyType", surveyType)
                    .putExtra("surveyTitle", surveyTitle)
                    .putExtra("responseId", responseId)
                    .putExtra("periodId", periodId)
                    .putExtra("blocksCount", blocksCount)
                    .putExtra("surveyAnswers", ArrayList(surveyAnswers))
                    .putExtra("anonymous", anonymous)
                , requestCode
            )
        }
    }
}
