/*
 * Shows every answered block for review before submitting. The answers set given to newInstance
 * becomes an array for PerformanceBlocksAdapter. A header names the user, filled in when
 * UserDetailPresenter, created with userId, calls showUser. All other UserDetailView callbacks do
 * nothing here. The button hands submission to the activity's onSubmit.
 */
package app.questions

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import kotlinx.android.synthetic.main.fragment_internal_survey_questions_summary.*
import performance.PerformanceBlocksAdapter
import presentation.base.Presenter
import presentation.base.PresenterFragment
import userdetail.UserDetailPresenter
import userdetail.UserDetailView
import androidx.recyclerview.widget.LinearLayoutManager

class InternalSurveyQuestionsSummaryFragment : PresenterFragment(), UserDetailView {

    companion object {
        private const val ARG_ANSWERS_LIST = "answers_list"
        private const val ARG_USER_ID = "user_id"

        fun newInstance(answers: Set<InternalSurveyBlockAnswers>,
                        userId: String): InternalSurveyQuestionsSummaryFragment {
            val bundle = Bundle()
            // A Set cannot go into the Bundle directly, so it is turned into an array, which is
            // Serializable. The array keeps the set's iteration order.
            bundle.putSerializable(ARG_ANSWERS_LIST, answers.toTypedArray())
            bundle.putString(ARG_USER_ID, userId)
            val fragment = InternalSurveyQuestionsSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    interface Listener {
        fun onSubmit()
    }

    /**
     * An unchecked cast back to the array type. The !! throws if the fragment was created without
     * arguments.
     */
    private val answersList by lazy { arguments!!.getSerializable(ARG_ANSWERS_LIST) as Array<InternalSurveyBlockAnswers> }
    private val userId by lazy { arguments!!.getString(ARG_USER_ID)!! }

    private val adapter by lazy { PerformanceBlocksAdapter(answersList) }

    private lateinit var listener: Listener

    private fun setupRecyclerView() {
        blocksRv.layoutManager = LinearLayoutManager(activity)
        blocksRv.isNestedScrollingEnabled = false
        blocksRv.adapter = adapter
    }

    private fun setupListeners() {
        button.setOnClickListener { listener.onSubmit() }
    }

    /*-- UserDetailView ------------------------------------------------------*/

    override fun showUser(user: User, userConfig: UserDetailConfiguration) {
        // The bold span covers the last fullName.length characters, so it depends on the formatted
        // header ending with the name. For example, a 20-character header with a 7-character name
        // gets bold on positions 13 to 20.
        val headerText = getString(R.string.performance_survey_summary_header, user.fullName)
        val spannable = SpannableString(headerText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), spannable.length - user.fullName.length,
                spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        header.text = spannable
        userAvatar.item = AvatarItem(user.fullName, user.thumbnailUrl)
    }

    /**
     * These actions have no meaning on the summary screen, so each one does nothing.
     */
    override fun showActionChooser() = Unit
    override fun openRegularRating() = Unit
    override fun openAcknowledgement() = Unit
    override fun openInternalRating() = Unit
    override fun openInternalSurvey() = Unit
    override fun performDefaultAction() = Unit
    override fun openPerformance() = Unit
    override fun openChat(messageId: String?) = Unit

    override fun createPresenter(): Presenter
            = UserDetailPresenter(userId)

    /**
     * The views are set up here, after onCreateView has inflated the layout, so the synthetic view
     * references resolve.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails early with a clear message if the host activity cannot receive onSubmit.
        listener = if (activity !is Listener)
            throw RuntimeException("must implement InternalSurveyQuestionsSummaryFragment.Listener")
        else activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_internal_survey_questions_summary, container, false)
}
