/*
 * Shows one block of an internal survey: it loads the block through SurveyBlockViewModel, fills in
 * a header and a question list, and reports the button text and loading state to the host activity
 * through Listener. The survey, block and profile ids come from the fragment arguments, along with
 * any answers given earlier. Those earlier answers are copied into the questions only when a block
 * object arrives for the first time. The activity calls validate and buildAnswers after a Success
 * has set questionsAdapter and surveyBlock. A Failure closes the activity.
 */
package app.questions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import dialogs.MessageDialog
import kotlinx.android.synthetic.main.fragment_internal_survey_block.*
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

class InternalSurveyBlockFragment : Fragment() {

    interface Listener {
        fun setButtonText(@StringRes textId: Int)
        fun setLoading(loading: Boolean)
    }

    companion object {
        private const val ARG_SURVEY_ID = "surveyId"
        private const val ARG_BLOCK_ID = "blockId"
        private const val ARG_PROFILE_ID = "profileId"
        private const val ARG_PREVIOUS_ANSWERS = "previousAnswers"

        /**
         * previousAnswers may be null. It goes into the Bundle with putSerializable, so
         * InternalSurveyBlockAnswers has to be Serializable.
         */
        fun newInstance(surveyId: String, blockId: String, profileId: String,
                        previousAnswers: InternalSurveyBlockAnswers?) =
                InternalSurveyBlockFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_SURVEY_ID, surveyId)
                        putString(ARG_BLOCK_ID, blockId)
                        putString(ARG_PROFILE_ID, profileId)
                        putSerializable(ARG_PREVIOUS_ANSWERS, previousAnswers)
                    }
                }
    }

    /**
     * The arguments are read on first use. The !! throws if the fragment was built without
     * newInstance and an argument is missing.
     */
    private val surveyId by lazy { requireArguments().getString(ARG_SURVEY_ID)!! }
    private val blockId by lazy { requireArguments().getString(ARG_BLOCK_ID)!! }
    private val profileId by lazy { requireArguments().getString(ARG_PROFILE_ID)!! }
    private val previousAnswers by lazy { requireArguments().getSerializable(ARG_PREVIOUS_ANSWERS) as InternalSurveyBlockAnswers? }

    private lateinit var questionsAdapter: BlockQuestionAdapter

    private lateinit var listener: Listener

    /**
     * The view model is stored against this fragment, so the same SurveyBlockViewModel, including
     * its surveyBlock field, is handed back when the view is rebuilt.
     */
    private val viewModel: SurveyBlockViewModel by lazy {
        ViewModelProviders.of(this, SurveyBlockViewModelFactory(surveyId, blockId, profileId, null))
                .get(SurveyBlockViewModel::class.java)
    }

    /**
     * Each question is matched to the first answer whose questionId equals its id. For example,
     * with answers for q1 and q3 and questions q1 and q2, only q1's response content is replaced
     * and q2 keeps its own.
     */
    private fun applyPreviousAnswers(questions: List<BlockQuestion>) {
        previousAnswers?.let { answers ->
            questions.forEach { question ->
                answers.answers.firstOrNull { it.questionId == question.id }?.let {
                    question.questionResponse.content = it.content
                }
            }
        }
    }

    /**
     * Reads surveyBlock, which handleState assigns just before calling this.
     */
    private fun showBlockHeader() {
        blockName.text = viewModel.surveyBlock!!.name
        blockDescription.text = viewModel.surveyBlock!!.description
    }

    private fun setupQuestions(questions: List<BlockQuestion>) {
        // The cast makes no copy, so the adapter works on the same question objects that belong to
        // the SurveyBlock.
        questionsAdapter = BlockQuestionAdapter(questions as MutableList<BlockQuestion>)
        questionsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        questionsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        questionsList.isNestedScrollingEnabled = false
        questionsList.adapter = questionsAdapter
    }

    private fun handleState(state: Resource) {
        when (state) {
            is Success -> {
                // This compares by reference. When the view is rebuilt, LiveData replays the block
                // object that is already stored, so firstDelivery is false and earlier answers are
                // not written over edits the user has made since.
                val firstDelivery = viewModel.surveyBlock !== state.data
                viewModel.surveyBlock = state.data as SurveyBlock
                showBlockHeader()
                if (firstDelivery) applyPreviousAnswers((state.data as SurveyBlock).questions!!)
                setupQuestions((state.data as SurveyBlock).questions!!)
                // A null nextBlockId marks the last block, so the button shows the send-and-finish
                // label instead of next.
                listener.setButtonText(if (viewModel.surveyBlock!!.nextBlockId == null)
                    R.string.common_send_mail_and_finish
                else R.string.common_next)
                listener.setLoading(false)
            }
            is Loading -> listener.setLoading(true)
            is Failure -> {
                state.error.printStackTrace()
                // Only these two exception types show a toast. Any other error closes the activity
                // without a message.
                when (state.error) {
                    is ConnectionException -> showToast(R.string.popup_text_network_error)
                    is UnknownDataException -> showToast(R.string.popup_text_generic_error)
                }
                requireActivity().finish()
            }
        }
    }

    /**
     * Needs a loaded block, because every read uses !!. It packs the block id, the current
     * question responses and the block name.
     */
    internal fun buildAnswers(): InternalSurveyBlockAnswers
            = InternalSurveyBlockAnswers(viewModel.surveyBlock!!.id,
            viewModel.surveyBlock!!.questionResponses(), viewModel.surveyBlock!!.name)

    internal fun getNextBlockId(): String? = viewModel.surveyBlock?.nextBlockId

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement Listener.
        listener = activity as Listener
    }

    /**
     * Returns the adapter's verdict and shows an error dialog only when it is false. It needs
     * setupQuestions to have run first, because questionsAdapter is lateinit.
     */
    internal fun validate() = questionsAdapter.isValid().also {
        if (!it) {
            val dialog = MessageDialog(requireContext())
            dialog.title(R.string.common_error)
            dialog.message(R.string.create_internal_survey_validation_message)
            dialog.positiveButton(R.string.popup_main_share_close)
            dialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment instance is kept across configuration changes, so its lazy argument fields
        // are not read again.
        retainInstance = true
        val view =  inflater.inflate(R.layout.fragment_internal_survey_block, container, false)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Null
        // values are ignored.
        viewModel.blockResult.observe(viewLifecycleOwner) { it?.let { handleState(it) } }
        return view
    }
}
