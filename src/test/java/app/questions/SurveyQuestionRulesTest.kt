/*
 * Tests BlockQuestionAdapter's validation and the binding of its two view holders. The question
 * helper builds a BlockQuestion whose option ids join the question id and a letter, so question m
 * has ma, mb and mc. The inflate helper builds rows under a MaterialComponents theme without
 * attaching them. The first test moves a block from invalid to valid by changing the number of
 * answers. The second binds holders again and again, checking that each answer follows the
 * question bound rather than the reused view.
 */
package app.questions

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.guudjob.multioptica.R
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.android.models.BlockQuestionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The answer rules of a survey block and the rebinding of recycled question rows. */
@RunWith(RobolectricTestRunner::class)
class SurveyQuestionRulesTest {

    /**
     * Rows are inflated with this themed context, so the layouts are built under the
     * MaterialComponents light theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light)

    private fun question(id: String, type: BlockQuestionType, required: Boolean = true, multiple: Boolean = false,
                         min: Int? = null, max: Int? = null) =
        BlockQuestion(id, type, "T$id", "", required, null,
            listOf("a", "b", "c").map { BlockQuestionOption("$id$it", it, false) }, multiple, min, max)

    /**
     * The FrameLayout supplies layout params, while attachToRoot false keeps the row detached.
     */
    private fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun blockIsValidOnlyWithRequiredAnswersAndChoicesWithinBounds() {
        val areas = question("m", BlockQuestionType.TYPE_CLOSED_CUSTOM, multiple = true, min = 1, max = 2)
        val comment = question("o", BlockQuestionType.TYPE_OPEN, required = false)
        val adapter = BlockQuestionAdapter(mutableListOf(areas, comment))
        // The required multiple question has no choice yet, so the block is invalid.
        assertFalse(adapter.isValid())
        areas.questionResponse.contentMultiple.addAll(listOf("ma", "mb", "mc"))
        // Three choices exceed the max of 2.
        assertFalse(adapter.isValid())
        areas.questionResponse.contentMultiple.remove("mc")
        // Two choices fall within 1 to 2, and the optional open question may stay empty.
        assertTrue(adapter.isValid())
        val name = question("n", BlockQuestionType.TYPE_OPEN)
        // A blank string counts as no answer for a required open question.
        name.questionResponse.content = " "
        assertFalse(BlockQuestionAdapter(mutableListOf(name)).isValid())
    }

    @Test
    fun rebindingRowsKeepsEachQuestionsOwnAnswer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val multiple = question("m", BlockQuestionType.TYPE_CLOSED_CUSTOM, multiple = true)
        multiple.questionResponse.contentMultiple.add("mb")
        val adapter = BlockQuestionAdapter(mutableListOf(multiple))
        val choices = MultipleChoiceViewHolder(inflate(R.layout.item_closed_custom_multiple_question), null, adapter)
        choices.bind(multiple)
        // Binding twice must neither add the preselected mb again nor drop it.
        choices.bind(multiple)
        assertEquals(listOf("mb"), multiple.questionResponse.contentMultiple)
        (choices.itemView.findViewById<LinearLayout>(R.id.container).getChildAt(0) as CheckBox).isChecked = true
        // Checking the first box, option ma, appends it after mb, so the list keeps the order of
        // selection.
        assertEquals(listOf("mb", "ma"), multiple.questionResponse.contentMultiple)

        val first = question("x", BlockQuestionType.TYPE_OPEN)
        val second = question("y", BlockQuestionType.TYPE_OPEN)
        second.questionResponse.content = "kept"
        val open = QuestionViewHolder(inflate(R.layout.item_open_question))
        val field = open.itemView.findViewById<EditText>(R.id.edtOpenQuestionResponse)
        open.bind(first)
        field.setText("first")
        // Rebinds the same holder to the second question while the field still shows the first
        // question's text.
        open.bind(second)
        assertEquals("first", first.questionResponse.content)
        field.setText("second")
        // After the rebind, edits go only to the second question and the first keeps its text.
        assertEquals("first", first.questionResponse.content)
        assertEquals("second", second.questionResponse.content)
        // A fresh open question starts with null content, not an empty string.
        assertNull(question("z", BlockQuestionType.TYPE_OPEN).questionResponse.content)
    }
}
