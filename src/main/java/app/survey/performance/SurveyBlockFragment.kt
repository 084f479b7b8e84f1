/*
 * Shows one survey block as a list of questions, filled in from saved draft answers and earlier
 * answers, and hands the result to the host activity. The view model loads the block, and
 * handleBlockUpdate reacts to success by storing the block in viewModel.surveyBlock, binding the
 * header, prefilling answers, building the adapter and choosing the button label, in that order.
 * The host activity must implement Listener, since onAttach casts to it, and it receives loading
 * state and the label. Choosing an option can request a sub-question, which is inserted under its
 * parent. validateAnswers and buildPerformanceAnswers only work after the block has loaded.
 */
package app.survey.performance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.questions.BlockQuestionAdapter
import app.questions.SurveyBlockViewModel
import app.questions.SurveyBlockViewModelFactory
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnknownDataException

class SurveyBlockFragment : Fragment(), BlockQuestionAdapter.Listener {

    /**
     * These keys must match the ones written in newInstance; a missing string makes the !! throw
     * on first access.
     */
    private val surveyId: String by lazy { requireArguments().getString("surveyId")!! }
    private val blockId: String by lazy { requireArguments().getString("blockId")!! }
    private val profileId: String by lazy { requireArguments().getString("profileId")!! }
    /**
     * Nullable because newInstance accepts a null period, and a null is stored under this key.
     */
    private val periodId: String? by lazy { arguments?.getString("periodId") }

    private val sendEmailToEmployees: Boolean by lazy { requireArguments().getBoolean("sendEmailToEmployees") }
    private val previousAnswers: PerformanceSurveyBlockAnswers? by lazy { requireArguments().getSerializable("previousAnswers") as PerformanceSurveyBlockAnswers? }
    /**
     * newInstance always wraps the drafts in an ArrayList, so this cast reads back the same
     * Serializable type that was stored.
     */
    private val savedDraftAnswers: ArrayList<SurveyAnswer>? by lazy { requireArguments().getSerializable("SavedDraftAnswers") as ArrayList<SurveyAnswer>? }

    private val pushSurvey: Boolean by lazy { requireArguments().getBoolean("pushSurvey") }

    /**
     * Scoped to this fragment through the factory, so the loaded block in viewModel.surveyBlock
     * lives past view recreation; the first access is in onCreateView, after the arguments are
     * set.
     */
    private val viewModel: SurveyBlockViewModel by lazy {
        ViewModelProvider(
            this,
            SurveyBlockViewModelFactory(surveyId, blockId, profileId, periodId)
        ).get(SurveyBlockViewModel::class.java)
    }

    /**
     * Null until the block has loaded, and also null on the last block, which is the case
     * updateNextButtonLabel treats as finishing.
     */
    public val nextBlockId: String?
        get() = viewModel.surveyBlock?.nextBlockId

    /**
     * Assigned only in setupQuestionList, so calling validateAnswers before the block loads throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionsAdapter: BlockQuestionAdapter
    private lateinit var listener: Listener
    /**
     * Remembers which question asked for a sub-question, so that handleQuestionUpdate can attach
     * the returned question to its parent.
     */
    private var selectedQuestionId: String? = null

    companion object {
        fun newInstance(
            surveyId: String,
            blockId: String,
            profileId: String,
            periodId: String?,
            sendEmailToEmployees: Boolean,
            pushSurvey: Boolean,
            previousAnswers: PerformanceSurveyBlockAnswers?,
            savedDraftAnswers: List<SurveyAnswer>
        ): SurveyBlockFragment {
            val fragment = SurveyBlockFragment()
            fragment.arguments = Bundle().apply {
                putString("surveyId", surveyId)
                putString("blockId", blockId)
                putString("profileId", profileId)
                putString("periodId", periodId)
                putSerializable("previousAnswers", previousAnswers)
                putBoolean("sendEmailToEmployees", sendEmailToEmployees)
                putBoolean("pushSurvey", pushSurvey)
                // Bundle.putSerializable needs a Serializable value, so the List is copied into an
                // ArrayList.
                putSerializable("SavedDraftAnswers", ArrayList<SurveyAnswer>(savedDraftAnswers))
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement Listener.
        listener = activity as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps this fragment instance across configuration changes, so the lazily read arguments
        // and the adapter survive.
        retainInstance = true

        val view = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

        // Uses viewLifecycleOwner, so the observer is removed when the view is destroyed, and null
        // values are ignored.
        viewModel.blockResult.observe(viewLifecycleOwner, Observer { it?.let { handleBlockUpdate(it) } })

        return view
    }

    override fun onSubQuestionRequested(questionId: String, optionId: String) {
        selectedQuestionId = questionId
        viewModel.submitAnswer(questionId,optionId)

        // Observed only after submitAnswer, because answerResult is nullable and is read once the
        // request has been made.
        viewModel.answerResult?.observe(viewLifecycleOwner, Observer { it?.let { handleQuestionUpdate(it) } })
    }

    /**
     * On success, the returned BlockQuestion is linked to selectedQuestionId and placed after it
     * in the adapter; on failure the error is only logged and the loading state cleared.
     */
    private fun handleQuestionUpdate(resource: Resource) {
        when (resource) {
            is Success -> {

                val question = resource.data as BlockQuestion
                question.parentQuestionId = selectedQuestionId
                questionsAdapter.insertQuestionAfterParent(question)

                listener.setLoading(false)
            }

            is Loading -> {
                listener.setLoading(true)
            }

            is Failure -> {
                listener.setLoading(false)
                resource.error.printStackTrace()
            }
        }
    }

    /**
     * The order of steps matters: bindBlockHeader and updateNextButtonLabel read
     * viewModel.surveyBlock with !!, and prefillAnswers must change the question objects before
     * the adapter is built over them.
     */
    private fun handleBlockUpdate(resource: Resource) {
        when (resource) {
            is Success -> {
                viewModel.surveyBlock = resource.data as SurveyBlock
                bindBlockHeader()
                prefillAnswers((resource.data as SurveyBlock).questions!!)
                setupQuestionList((resource.data as SurveyBlock).questions)
                updateNextButtonLabel(viewModel.surveyBlock!!)

                listener.setLoading(false)
            }

            is Loading -> {
                listener.setLoading(true)
            }

            is Failure -> {
                resource.error.printStackTrace()

                // Each known exception type gets its own message; any other error shows no toast,
                // but the activity is still finished below.
                when (resource.error) {
                    is SurveyAlreadyAnsweredException -> showToast(R.string.survey_already_answered_error)
                    is PushSurveyAlreadyAnsweredException -> showToast(R.string.survey_already_answered_error)
                    is ConnectionException -> showToast(R.string.popup_text_network_error)
                    is UnknownDataException -> showToast(R.string.popup_text_generic_error)
                }

                requireActivity().finish()
            }
        }
    }

    /**
     * For example, a null nextBlockId with sendEmailToEmployees true gives
     * common_send_mail_and_finish, while any non-null nextBlockId gives common_next.
     */
    private fun updateNextButtonLabel(surveyBlock: SurveyBlock) {
        val buttonLabel = if (surveyBlock.nextBlockId == null) {
            if (sendEmailToEmployees) {
                R.string.common_send_mail_and_finish
            } else {
                R.string.common_finish
            }
        } else {
            R.string.common_next
        }

        listener.setButtonLabel(buttonLabel)
    }

    /**
     * Drafts are applied first and previous answers second, so when both hold an answer for the
     * same question id, the previous answer wins; only the first match per question is used.
     */
    private fun prefillAnswers(questions: List<BlockQuestion>) {

        // For draft
        savedDraftAnswers?.let { answers ->

            questions.forEach { q ->

                answers.firstOrNull { it.questionId == q.id }?.let { answer ->
                    q.questionResponse.content = answer.content

                    // Pre-fill the question content if found.
                    q.questionResponse.questionContent = when (q.questionType) {
                        // An open question stores its text directly; for other types the content
                        // is an option id that is mapped to that option's text, which is null if
                        // no option has that id.
                        BlockQuestionType.TYPE_OPEN -> answer.content
                        else -> q.options.firstOrNull { it.id == answer.content }?.content
                    }
                }
            }
        }

        previousAnswers?.let { answers ->

            questions.forEach { question ->

                answers.answers.firstOrNull { it.questionId == question.id }?.let { answer ->
                    question.questionResponse.content = answer.content

                    // Pre-fill the question content if found.
                    question.questionResponse.questionContent = answer.questionContent
                }
            }
        }
    }

    /**
     * The description view is hidden only when the description is empty, and the header, hidden
     * until now, is made visible once data exists.
     */
    private fun bindBlockHeader() {
        val surveyBlock = viewModel.surveyBlock!!

        if (surveyBlock.description.isEmpty()) {
            requireView().findViewById<TextView>(R.id.blockDescription).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.blockHeader).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.blockName).text = viewModel.surveyBlock!!.name
        requireView().findViewById<TextView>(R.id.blockDescription).text = viewModel.surveyBlock!!.description
    }

    private fun setupQuestionList(questions: List<BlockQuestion>?) {
        // The cast to MutableList lets the adapter insert sub-questions into the same list that
        // the block holds.
        questionsAdapter = BlockQuestionAdapter(questions as MutableList<BlockQuestion>, this)

        requireView().findViewById<RecyclerView>(R.id.questionsList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.questionsList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.questionsList).addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.questionsList).adapter = questionsAdapter
    }

    /**
     * Delegates the check to the adapter and shows an error dialog on failure; the caller should
     * only move on when this returns true.
     */
    fun validateAnswers(): Boolean {
        val answersIsValid = questionsAdapter.isValid()

        if (!answersIsValid) {
            MaterialDialog(requireContext()).apply {
                title(R.string.common_error)
                message(R.string.create_internal_survey_validation_message)
                positiveButton(R.string.popup_main_share_close)
            }.show()
        }

        return answersIsValid
    }

    /**
     * Packs the block id, its question responses and its name; the !! throws if the block has not
     * loaded yet.
     */
    fun buildPerformanceAnswers(): PerformanceSurveyBlockAnswers {
        return PerformanceSurveyBlockAnswers(
            viewModel.surveyBlock!!.id,
            viewModel.surveyBlock!!.questionResponses(),
            viewModel.surveyBlock!!.name
        )
    }

    /**
     * Implemented by the host activity: setLoading is driven by every Loading, Success and Failure
     * result, and setButtonLabel receives a string resource id.
     */
    interface Listener {
        fun setLoading(value: Boolean)
        fun setButtonLabel(@StringRes resId: Int)
    }
}
