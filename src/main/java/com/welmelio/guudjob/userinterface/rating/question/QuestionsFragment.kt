/*
 * Shows the rating's questions and collects the answers, keyed by question id. Questions come from
 * the arguments; when there are none, the loader is built lazily with this fragment as its
 * callback and is asked once the view exists. Tapping a row opens OpenQuestionFragment with any
 * earlier answer filled in, and onAnswered stores the answer, dismisses the dialog and refreshes
 * the list. Done passes the whole answers map to the host activity if it implements Listener.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.OpenQuestion
import com.welmelio.guudjob.android.models.Question

/**
 * Lists the questions about a rating (from the "questions" argument, or loaded when there are none);
 * a tap opens the question to answer it. Done tells the host [Listener].
 */
abstract class QuestionsFragment : Fragment(), BaseRatingQuestionsLoader.Callback, OpenQuestionFragment.OpenQuestionListener {

    interface Listener {
        fun onQuestionsAnswered(answers: Map<String, String>)
    }

    protected abstract fun createLoader(): BaseRatingQuestionsLoader

    /**
     * Built only on first use, so a fragment given questions in its arguments never creates a
     * loader; the callback is set before any load can start.
     */
    private val loader by lazy { createLoader().also { it.callback = this } }

    private var questions: List<Question> = emptyList()
    /**
     * A question answered twice keeps its latest answer.
     */
    private val answers = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questions = arguments?.getParcelableArrayList<Question>("questions") ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rating_questions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.questionsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = QuestionAdapter()
        }
        view.findViewById<Button>(R.id.questionsDoneButton).setOnClickListener {
            (activity as? Listener)?.onQuestionsAnswered(answers)
        }
        // Every new view made while the list is still empty starts another load.
        if (questions.isEmpty()) {
            view.findViewById<View>(R.id.progress).visibility = View.VISIBLE
            loader.loadQuestions()
        }
    }

    override fun onQuestionsLoaded(questions: List<Question>) {
        this.questions = questions
        view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
        // The adapter reads questions on each bind, so replacing the list and notifying is enough
        // to redraw it.
        view?.findViewById<RecyclerView>(R.id.questionsList)?.adapter?.notifyDataSetChanged()
    }

    override fun onQuestionsFailed() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
        // context is null once the fragment is detached, and then no toast is shown.
        context?.let { Toast.makeText(it, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show() }
    }

    private fun openQuestion(question: Question) {
        OpenQuestionFragment.newInstance(OpenQuestion().apply {
            id = question.id
            content = question.content
            // Fills the dialog with any earlier answer stored for this id.
            answer = answers[question.id]
        }).also { it.listener = this }.show(childFragmentManager, TAG_QUESTION)
    }

    override fun onAnswered(question: OpenQuestion) {
        // A question without an id is not stored, and a null answer is stored as an empty string.
        question.id?.let { answers[it] = question.answer ?: "" }
        (childFragmentManager.findFragmentByTag(TAG_QUESTION) as? OpenQuestionFragment)?.dismiss()
        view?.findViewById<RecyclerView>(R.id.questionsList)?.adapter?.notifyDataSetChanged()
    }

    private inner class QuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = questions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val question = questions[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = question.content
            // Questions without an answer show an empty second line.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = answers[question.id] ?: ""
            holder.itemView.setOnClickListener { openQuestion(question) }
        }
    }

    private companion object {
        const val TAG_QUESTION = "question"
    }
}
