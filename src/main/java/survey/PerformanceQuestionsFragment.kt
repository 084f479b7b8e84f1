/*
 * Shows a read-only summary of a performance survey before it is submitted. create packs the
 * answer set, as an array, and the user id into the arguments, and the lazy fields unpack them on
 * first use. onViewCreated fills the list from the answers and wires the button to the host's
 * OnSubmitResultListener. It also requests the user, whose name and avatar go into the header only
 * if the reply arrives while the view still exists. The host activity must implement the listener,
 * because onAttach casts to it.
 */
package survey

import android.content.Context
import callbacks.ErrorCallback
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import performance.PerformanceBlocksAdapter
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * The answers of a performance survey, block by block, under a header naming the evaluated user;
 * the button hands the submission to the host activity.
 */
class PerformanceQuestionsFragment : Fragment() {

    /**
     * The host activity must implement this; otherwise the cast in onAttach throws when the
     * fragment attaches.
     */
    interface OnSubmitResultListener {
        fun onSubmitResult()
    }

    companion object {
        private const val ARG_ANSWERS = "answers_list"
        private const val ARG_USER_ID = "user_id"

        fun create(answers: Set<PerformanceSurveyBlockAnswers>, userId: String) = PerformanceQuestionsFragment().apply {
            arguments = Bundle().apply {
                // The array keeps the set's iteration order, which is the order the blocks list
                // shows.
                putSerializable(ARG_ANSWERS, answers.toTypedArray())
                putString(ARG_USER_ID, userId)
            }
        }
    }

    /**
     * Read lazily because arguments exist only after create; the unchecked cast relies on create
     * having stored exactly this array type.
     */
    @Suppress("UNCHECKED_CAST")
    private val answers by lazy { requireArguments().getSerializable(ARG_ANSWERS) as Array<PerformanceSurveyBlockAnswers> }
    /**
     * A fragment not built through create has no user id, so the first access throws.
     */
    private val userId by lazy { requireArguments().getString(ARG_USER_ID)!! }

    private lateinit var listener: OnSubmitResultListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on every attach, so the button always reports to the activity the fragment is
        // attached to at that moment.
        listener = activity as OnSubmitResultListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_internal_survey_questions_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.blocksRv).apply {
            layoutManager = LinearLayoutManager(activity)
            // Turns off the list's nested scrolling with its parent.
            isNestedScrollingEnabled = false
            adapter = PerformanceBlocksAdapter(answers)
        }
        view.findViewById<Button>(R.id.button).setOnClickListener { listener.onSubmitResult() }
        // No error listener is passed, and only the success path touches the header, so it stays
        // empty if the lookup fails.
        RestServices.getInstance().getUser(userId, object : ErrorCallback(null), IUserInterface {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfigurationEntity?) {
                // The reply can arrive after the view is destroyed; without this check,
                // requireView in showUser would throw.
                if (this@PerformanceQuestionsFragment.view != null) showUser(UserMapper.transform(user))
            }
        })
    }

    /** The header names the evaluated user; without the user it stays empty. */
    private fun showUser(user: User) {
        val text = SpannableString(getString(R.string.performance_survey_summary_header, user.fullName))
        // Bolds the last fullName.length characters, which assumes the formatted string ends with
        // the name. For example, with 17 characters of text and a 5-character name, characters 12
        // to 16 are bold.
        text.setSpan(StyleSpan(Typeface.BOLD), text.length - user.fullName.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.header).text = text
        requireView().findViewById<AvatarView>(R.id.userAvatar).item = AvatarItem(user.fullName, user.thumbnailUrl)
    }
}
