/*
 * Hosts the acknowledgement form for one profile and turns every user input into a call on the
 * presenter, which answers through the AcknowledgementView methods. The send button only asks the
 * presenter to validate. The replies then arrive in order: a reason, role or comment complaint, or
 * showCommentAccepted, which submits. showRatingSent then starts a chain of activities linked by
 * request codes.
 */
package acknowledgement2

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.role2.RoleMapper
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.userinterface.rating.creation.acknowledgement.SelectRelationshipFragment
import com.welmelio.guudjob.userinterface.rating.success.AckSuccessActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import failure.FailureType as GeofenceStatus
import feedback.AcknowledgementReasonAdapter
import feedback.AcknowledgementReasonViewHolder
import presentation.base.Presenter
import presentation.base.PresenterFragment

/**
 * The acknowledgement form driven by [AcknowledgementPresenter]: reason, relationship and comment.
 * After sending it opens the recognition survey (when there is one), then the success screen, and
 * then tells its listener it has finished.
 */
class AcknowledgementFragment : PresenterFragment(), AcknowledgementView,
    AcknowledgementReasonViewHolder.OnReasonSelectedListener, SelectRelationshipFragment.RoleListener {

    interface Listener {
        fun onFinished()
        fun openHome()
    }

    /**
     * Set by the host. While it is null, finishing is silently skipped.
     */
    var listener: Listener? = null

    /**
     * A fragment built without newInstance has no arguments, so the !! makes the first access
     * throw.
     */
    private val profileId by lazy { arguments!!.getString(ARG_PROFILE_ID)!! }

    /**
     * Relies on createPresenter having produced the presenter that the base class holds.
     */
    private val ackPresenter get() = presenter as AcknowledgementPresenter

    /**
     * Read from resources on every access, so the fragment must be attached whenever it is used.
     */
    private val maxCommentLength get() = resources.getInteger(R.integer.max_length_acknowledgement_comment)

    /**
     * The base class calls this, and it needs both the arguments and the resources to be ready at
     * that point.
     */
    override fun createPresenter(): Presenter =
        AcknowledgementPresenter(profileId, maxCommentLength, Analytics.getInstance())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_acknowledgement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment may already be in place, so one is added only when
        // none exists. commitNow makes it findable on the next line.
        if (childFragmentManager.findFragmentById(R.id.ackRoleContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.ackRoleContainer, SelectRelationshipFragment()).commitNow()
        }
        // Runs for both new and existing child fragments, so the role callback always points at
        // this instance.
        roleFragment()?.listener = this
        view.findViewById<RecyclerView>(R.id.ackReasonsList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<EditText>(R.id.ackCommentInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit pushes the whole text to the presenter, and a null Editable becomes an
            // empty string.
            override fun afterTextChanged(s: Editable?) {
                ackPresenter.setComment2(s?.toString() ?: "")
            }
        })
        // Sending does not submit directly; submission only follows showCommentAccepted.
        view.findViewById<Button>(R.id.ackSendButton).setOnClickListener { ackPresenter.validate() }
    }

    private fun roleFragment() = childFragmentManager.findFragmentById(R.id.ackRoleContainer) as? SelectRelationshipFragment

    /**
     * Falls back to an empty name when the configuration, the profile or its user is still
     * missing.
     */
    private fun profileName() = ackPresenter.configuration?.profile?.user?.fullName ?: ""

    /**
     * Silently does nothing until both the configuration and the view exist.
     */
    override fun showEmpty() {
        val configuration = ackPresenter.configuration ?: return
        val root = view ?: return
        root.findViewById<View>(R.id.ackContent).visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.ackTitleText).text = getString(R.string.create_acknowledgement_title, profileName())
        // The names are only passed once the child's view exists. Otherwise the call is skipped.
        roleFragment()?.takeIf { it.view != null }?.setSubordinateNames(profileName())
        val reasons = root.findViewById<RecyclerView>(R.id.ackReasonsList)
        // The adapter is created only once, so repeated showEmpty calls keep the list and the
        // current selection.
        if (reasons.adapter == null) {
            reasons.adapter = AcknowledgementReasonAdapter(requireActivity(), configuration.reasons).apply {
                selectionListener = this@AcknowledgementFragment
            }
        }
    }

    override fun showType(type: GeofenceStatus) {
        // Without a configuration there is no form to show: report the failure and close.
        presenter.onFailure(type)
        listener?.onFinished()
    }

    override fun showReasonRequired() {
        Toast.makeText(context, R.string.create_acknowledgement_reason_required, Toast.LENGTH_LONG).show()
    }

    override fun showRoleRequired() {
        Toast.makeText(context, R.string.create_acknowledgement_role_required, Toast.LENGTH_LONG).show()
    }

    override fun showCommentRequired() {
        view?.findViewById<TextInputLayout>(R.id.ackCommentLayout)?.error =
            getString(R.string.create_acknowledgement_comment_error, maxCommentLength)
    }

    override fun showCommentAccepted() {
        view?.findViewById<TextInputLayout>(R.id.ackCommentLayout)?.error = null
        // This is the only place that submits, so a rating is sent only after validation has
        // accepted the comment.
        ackPresenter.submit()
    }

    override fun showRatingSent(ratingId: String, survey: Survey?) {
        // The sent state is replayed on every resume, so it is consumed here.
        ackPresenter.showReady()
        // A survey with no blocks counts as no survey and goes straight to the success screen.
        if (survey != null && survey.blocks.isNotEmpty()) {
            InternalRecognitionSurveyActivity.launchSurvey(this, REQUEST_SURVEY, profileId, ratingId, survey, true)
        } else {
            openSuccess()
        }
    }

    private fun openSuccess() {
        // Position and main company id come from the presenter's current state.
        AckSuccessActivity.start(this, REQUEST_SUCCESS, ackPresenter.position, ackPresenter.mainCompanyId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored. For example, a cancelled survey (REQUEST_SURVEY,
        // RESULT_CANCELED) still opens the success screen, and any return from that screen
        // finishes the form.
        when (requestCode) {
            REQUEST_SURVEY -> openSuccess()
            REQUEST_SUCCESS -> listener?.onFinished()
        }
    }

    override fun onReasonSelected(reason: AcknowledgementReason?) {
        ackPresenter.setReason2(reason)
    }

    override fun onRoleSelected(role: Role) {
        // The role is converted together with the profile name before it reaches the presenter.
        ackPresenter.setRole2(RoleMapper().toRoleModel(resources, role, profileName()))
    }

    companion object {
        private const val ARG_PROFILE_ID = "profileId"
        /**
         * These two codes tell onActivityResult which screen returned.
         */
        private const val REQUEST_SURVEY = 1
        private const val REQUEST_SUCCESS = 2

        /**
         * The only builder that supplies the profile id that profileId reads.
         */
        fun newInstance(profileId: String) = AcknowledgementFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROFILE_ID, profileId) }
        }
    }
}
