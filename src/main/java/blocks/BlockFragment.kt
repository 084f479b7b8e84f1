/*
 * Shows one survey block inside a host activity that owns the action button. The fragment reads
 * the survey, block and profile ids from its arguments, builds a SurveyBlockViewModel for them and
 * observes blockResult. Loading and failure are reported to the host through
 * BlockFragmentListener, while a loaded block fills in the name, description and question list and
 * sets the button text. The host then calls isValid, currentBlock and questionResponse to decide
 * whether to move on.
 */
package blocks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.questions.BlockQuestionAdapter
import app.questions.SurveyBlockViewModel
import app.questions.SurveyBlockViewModelFactory
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.repository.ConnectionException
import resource.Failure
import resource.Loading
import resource.Success

/**
 * One block of the survey that follows a recognition or a rating: loads the block, shows its
 * questions and hands out the answer. Each such block asks one question.
 */
class BlockFragment : Fragment() {

    interface BlockFragmentListener {
        fun setButtonText(@StringRes textResId: Int)
        fun setLoading(loading: Boolean)
    }

    class Factory {
        /**
         * The keys written here must match the ones viewModel reads; a fragment created any other
         * way fails on the !! below.
         */
        fun create(surveyId: String, blockId: String, profileId: String) = BlockFragment().apply {
            arguments = bundleOf("surveyId" to surveyId, "blockId" to blockId, "profileId" to profileId)
        }
    }

    companion object {
        val factory = Factory()
    }

    /**
     * Created on first use in onViewCreated. ViewModelProvider hands back the same view model
     * after a configuration change, so the surveyBlock set in showBlock is kept across it.
     */
    private val viewModel by lazy {
        val args = requireArguments()
        ViewModelProvider(this, SurveyBlockViewModelFactory(args.getString("surveyId")!!,
            args.getString("blockId")!!, args.getString("profileId")!!, null)).get(SurveyBlockViewModel::class.java)
    }

    /**
     * Stays null until showBlock runs, which is what makes isValid return false before loading.
     */
    private var questionsAdapter: BlockQuestionAdapter? = null

    private lateinit var listener: BlockFragmentListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BlockFragmentListener; otherwise this cast throws when
        // the fragment attaches.
        listener = activity as BlockFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so states are delivered only while the view exists and
        // requireView in showBlock has a view.
        viewModel.blockResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Loading -> listener.setLoading(true)
                is Success -> showBlock(state.data as SurveyBlock)
                is Failure -> {
                    listener.setLoading(false)
                    // A ConnectionException gets the network message, and any other error gets the
                    // generic one.
                    showToast(if (state.error is ConnectionException) R.string.popup_text_network_error
                        else R.string.popup_text_generic_error)
                }
                else -> Unit
            }
        }
    }

    private fun showBlock(block: SurveyBlock) {
        // Kept in the view model so currentBlock and questionResponse can still answer after the
        // view is rebuilt.
        viewModel.surveyBlock = block
        requireView().findViewById<TextView>(R.id.blockName).text = block.name
        requireView().findViewById<TextView>(R.id.blockDescription).text = block.description
        questionsAdapter = BlockQuestionAdapter(block.questions as MutableList<BlockQuestion>)
        requireView().findViewById<RecyclerView>(R.id.questionsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = questionsAdapter
        }
        // A block with no nextBlockId is the last one, so the button sends and finishes; otherwise
        // it moves on to the next block.
        listener.setButtonText(if (block.nextBlockId == null) R.string.common_send_mail_and_finish else R.string.common_next)
        listener.setLoading(false)
    }

    /** False until the block has loaded. */
    fun isValid(): Boolean = questionsAdapter?.isValid() ?: false

    /**
     * Null until a block has loaded.
     */
    fun currentBlock(): SurveyBlock? = viewModel.surveyBlock

    /** The answer to the block's question; null before the block has loaded. */
    fun questionResponse(): BlockQuestionResponse? = viewModel.surveyBlock?.questions?.firstOrNull()?.questionResponse
}
