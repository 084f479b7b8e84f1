/*
 * Shows survey questions in a RecyclerView, and the list it holds is also where the answers live.
 * Each row's layout id doubles as its view type, which onCreateViewHolder maps back to a holder
 * class. Holders write answers into each question's response, and isValid checks those responses.
 * A single-choice answer may ask the listener for a follow-up, which the caller adds with
 * insertQuestionAfterParent; removeFollowUpQuestion drops it when the answer changes.
 */
package app.questions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionType

/**
 * This is the main block question adapter, which is used to wrap all of the different block question types
 * that exist. Use [getItemViewType] to be able to load the corresponding view holder when a view should be created.
 *
 */
class BlockQuestionAdapter(private val questions: MutableList<BlockQuestion>,
                           private val listener: Listener? = null) : RecyclerView.Adapter<BlockQuestionViewHolder>() {

    interface Listener {

        /**
         * Called by single-choice rows after the answer is stored, and only for options flagged as
         * having a follow-up question.
         */
        fun onSubQuestionRequested(questionId: String, optionId: String)

    }

    fun insertQuestionAfterParent(blockQuestion: BlockQuestion) {
        val indexToInsert = questions.indexOfFirst { it.id == blockQuestion.parentQuestionId } + 1
        questions.add(indexToInsert, blockQuestion)
        notifyItemInserted(indexToInsert)
        // Rows from the insert point to the end are rebound because their positions shifted.
        // Example: with 4 rows after inserting at index 2, rows 2 and 3 are refreshed.
        notifyItemRangeChanged(indexToInsert, questions.size - indexToInsert)
    }

    override fun onBindViewHolder(holder: BlockQuestionViewHolder, position: Int) {
        val question = questions[position]

        holder.bind(question)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockQuestionViewHolder {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        val layout = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_open_question -> {
                QuestionViewHolder(layout)
            }
            R.layout.item_closed_question -> {
                RatingQuestionViewHolder(layout)
            }
            R.layout.item_closed_custom_question -> {
                SingleChoiceViewHolder(layout, listener, this)
            }
            R.layout.item_closed_custom_multiple_question -> {
                MultipleChoiceViewHolder(layout, listener, this)
            }
            else -> {
                throw RuntimeException("No view holder specified for this layout")
            }
        }
    }

    fun removeFollowUpQuestion(question: BlockQuestion) {
        // Only the row right after the question can be removed, and only when it has a parent id,
        // so at most one follow-up goes per call.
        val indexToRemove = questions.indexOf(question) + 1
        val questionToRemove = questions.getOrNull(indexToRemove)
        if (questionToRemove?.parentQuestionId != null) {
            questions.removeAt(indexToRemove)
            notifyItemRemoved(indexToRemove)
            notifyItemRangeChanged(indexToRemove, questions.size - indexToRemove)
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun getItemViewType(position: Int): Int {
        val question = questions[position]

        // Throws if questionType is null. Both plain closed types share the rating layout, and
        // custom closed types split on multiple into the checkbox or radio layout.
        return when (question.questionType!!) {
            BlockQuestionType.TYPE_OPEN -> {
                R.layout.item_open_question
            }
            BlockQuestionType.TYPE_CLOSED, BlockQuestionType.TYPE_CLOSED_WITH_VALUE -> {
                R.layout.item_closed_question
            }
            BlockQuestionType.TYPE_CLOSED_CUSTOM -> {
                if (question.multiple) {
                    R.layout.item_closed_custom_multiple_question
                } else {
                    R.layout.item_closed_custom_question
                }
            }
        }
    }

    /**
     * Returns false at the first required question without a valid response, or at the first
     * multi-choice question whose selection count lies outside min..max; an empty list is valid.
     * Example: min 2 with one box ticked fails even when the question is not required.
     */
    fun isValid(): Boolean {
        for (question in questions) {
            if (question.required && !question.questionResponse.valid()) {
                return false
            }
            if (question.multiple) {
                if (question.minChoices != null && question.questionResponse.contentMultiple.size < question.minChoices) {
                    return false
                }
                if (question.maxChoices != null && question.questionResponse.contentMultiple.size > question.maxChoices) {
                    return false
                }
            }

        }
        return true
    }

}
