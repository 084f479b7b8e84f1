/*
 * Shows one open question in a dialog. The question arrives as a parcelable argument, its content
 * becomes the input hint, and any earlier answer is prefilled. Pressing submit builds a new
 * OpenQuestion with the same id and content plus the typed text, and passes it to listener if one
 * is set. The submit handler is attached in onResume and removed in onPause, so taps only count
 * while the dialog is resumed.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.OpenQuestion

class OpenQuestionFragment : DialogFragment() {

    /**
     * Read on first use; throws if the fragment was not built by newInstance or the argument is
     * missing.
     */
    private val question by lazy { arguments!!.getParcelable<OpenQuestion>(ARG_QUESTION)!! }

    /**
     * A plain field, not kept in the arguments, so a recreated fragment starts with null until the
     * host sets it again.
     */
    var listener: OpenQuestionListener? = null

    interface OpenQuestionListener {

        fun onAnswered(question: OpenQuestion)
    }

    private fun submitAnswer() {
        val result = OpenQuestion().apply {
            id = question.id
            content = question.content
            // A missing view or text gives an empty answer, never null.
            answer = view?.findViewById<TextInputEditText>(R.id.textQuestion)?.text?.toString() ?: ""
        }
        listener?.onAnswered(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_answer_question, container, false)
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<Button>(R.id.submit).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<Button>(R.id.submit).setOnClickListener { submitAnswer() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextInputLayout>(R.id.layoutQuestion).hint = question.content
        // A null answer and an empty answer both leave the field blank.
        if (question.answer?.isNotEmpty() == true) {
            view.findViewById<TextInputEditText>(R.id.textQuestion).setText(question.answer)
        }
    }

    companion object {

        private const val ARG_QUESTION = "question"

        fun newInstance(question: OpenQuestion): OpenQuestionFragment {
            val args = Bundle().apply {
                putParcelable(ARG_QUESTION, question)
            }
            return OpenQuestionFragment().apply { arguments = args }
        }
    }
}
