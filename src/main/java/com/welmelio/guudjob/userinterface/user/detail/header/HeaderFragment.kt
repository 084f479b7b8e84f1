/*
 * Renders a user's profile header (cover, avatar, name, address) plus one button that offers the
 * actions the viewer may take on that user. The host pushes data in through setUser and
 * setConfiguration. Both write straight into the view through view!!, so they must only be called
 * once the view exists. The configuration decides whether the button shows and what it says, and
 * builds matching lists of labels and action ids. A tap either runs the single action directly or
 * opens a dialog; the chosen action is logged to Analytics and forwarded to listener.
 */
package com.welmelio.guudjob.userinterface.user.detail.header

import analytics.Analytics
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.common.PictureDetailActivity
import app.logging.AddressFormatter
import kotlinx.android.synthetic.main.fragment_user_detail_header.view.*

class HeaderFragment : Fragment() {

    // Set by the host. While it is null, chosen actions are still tracked but go nowhere else.
    var listener: HeaderActionListener? = null

    private var user: User? = null
    private var configuration: UserDetailConfiguration? = null
    // actionLabels and actionIds are parallel lists: the label at index i belongs to the id at
    // index i. buildActions replaces both together, and both stay empty until a configuration
    // arrives.
    private var actionLabels: List<String> = emptyList()

    private var actionIds: List<Int> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_user_detail_header, container, false)
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until a configuration that allows at least one action makes it visible.
        view.usage_information.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        view!!.usage_information.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Click handlers are attached on every resume; the button's handler is removed again in
        // onPause, so it ignores taps while the fragment is paused.
        view!!.avatar.setOnClickListener { openBigPicture() }
        view!!.usage_information.setOnClickListener { showActionChooser() }
    }

    // A null user leaves the previously bound views untouched. The stored user is also read later
    // by openBigPicture.
    fun setUser(data: User?) {
        this.user = data
        if (data != null) {
            bindUser(data)
        }
    }

    fun setConfiguration(configuration: UserDetailConfiguration?) {
        this.configuration = configuration
        if (configuration != null) {
            bindConfiguration(configuration)
        }
    }

    private fun openBigPicture() {
        val avatarUrl = user?.bigPictureUrl
        // isEmpty is true for both null and "", so the !! below only runs on a non-empty URL.
        if(!TextUtils.isEmpty(avatarUrl)) {
            PictureDetailActivity.start(this, view!!.avatar, avatarUrl!!)
        }
    }

    private fun bindUser(data: User) {
        bindCover(data)
        bindAvatar(data)
        bindName(data)
        bindAddress(data)
    }

    private fun bindCover(data: User) {
        view!!.cover.setImageURI(data.coverUrl)
    }

    private fun bindAvatar(data: User) {
        view!!.avatar.item = AvatarItem(data.fullName, data.thumbnailUrl)
    }

    private fun bindName(data: User) {
        view!!.user_name.text = data.fullName
    }

    private fun bindAddress(data: User) {
        val address = data.address
        // Without an address the row is collapsed instead of showing stale or blank text.
        if (address == null) {
            view!!.user_address.visibility = View.GONE
        } else {
            view!!.user_address.text = AddressFormatter.format(address)
            view!!.user_address.visibility = View.VISIBLE
        }
    }

    private fun bindConfiguration(data: UserDetailConfiguration) {
        view!!.usage_information.visibility = if (data.canPerformAny())
            View.VISIBLE
        else
            View.GONE

        // The button text is overridden only when exactly one thing is possible. That is a single
        // available action, or asking for ratings alone, or inviting alone. Any other mix keeps
        // the layout's existing text; for example, two available actions leave it unchanged.
        if (data.availableActions.size == 1 && !data.canAskForRatings && !data.canInvite) {
            view!!.usage_information.text = data.availableActions.single().localized(context!!)
        } else if (data.availableActions.isEmpty() && data.canAskForRatings && !data.canInvite) {
            view!!.usage_information.text = getString(R.string.user_detail_header_ask_for_ratings)
        } else if (data.availableActions.isEmpty() && !data.canAskForRatings && data.canInvite) {
            view!!.usage_information.text = getString(R.string.user_detail_header_invite)
        }
        // The chooser list is built from the individual can* flags, not from availableActions.
        buildActions(data)
    }

    // Entries are added in a fixed order, which is the order of the dialog's items. For example,
    // with only internal rating and invite allowed, labels become [internal rate, invite] and
    // actionIds become [1, 4].
    private fun buildActions(data: UserDetailConfiguration) {
        val labels = mutableListOf<String>()
        val identifiers = mutableListOf<Int>()


        if (data.canPerformRegularRating) {
            val label = getString(R.string.user_detail_header_rate)
            labels.add(label)
            identifiers.add(ACTION_REGULAR_RATE)
        }

        if (data.canPerformInternalRating) {
            val label = getString(R.string.user_detail_header_internal_rate)
            labels.add(label)
            identifiers.add(ACTION_INTERNAL_RATE)
        }

        if (data.canPerformAcknowledgement) {
            val label = getString(R.string.user_detail_header_acknowledge)
            labels.add(label)
            identifiers.add(ACTION_ACKNOWLEDGE)
        }

        if (data.canAskForRatings) {
            val label = getString(R.string.user_detail_header_ask_for_ratings)
            labels.add(label)
            identifiers.add(ACTION_REQUEST_RATING)
        }

        if (data.canInvite) {
            val label = getString(R.string.user_detail_header_invite)
            labels.add(label)
            identifiers.add(ACTION_INVITE)
        }

        if (data.canPerformInternalSurvey) {
            val label = getString(R.string.user_detail_header_survey)
            labels.add(label)
            identifiers.add(ACTION_SURVEY)
        }

        if (data.canPerformPerformance) {
            val label = getString(R.string.user_detail_header_performance)
            labels.add(label)
            identifiers.add(ACTION_PERFORMANCE)
        }

        this.actionLabels = labels
        this.actionIds = identifiers
    }

    // Each action logs its analytics event before notifying the listener. An id that matches no
    // branch does nothing.
    private fun performAction(action: Int) {
        when (action) {
            ACTION_ACKNOWLEDGE -> {
                Analytics.get().trackAcknowledgement()
                listener?.onAcknowledge()
            }
            ACTION_INTERNAL_RATE -> {
                Analytics.get().trackInternalRating()
                listener?.onInternalRating()
            }
            ACTION_REGULAR_RATE -> {
                Analytics.get().trackRegularRating()
                listener?.onRegularRating()
            }
            ACTION_REQUEST_RATING -> {
                Analytics.get().trackAskForRatings()
                listener?.onAskForRatings()
            }
            ACTION_INVITE -> {
                Analytics.get().trackInvite()
                listener?.onInvite()
            }
            ACTION_SURVEY -> {
                Analytics.get().trackSurvey()
                listener?.onSurvey()
            }
            ACTION_PERFORMANCE -> {
                Analytics.get().trackPerformance()
                listener?.onPerformance()
            }
        }
    }

    fun showActionChooser() {
        // With exactly one action the dialog is skipped. With zero actions the else branch opens a
        // dialog that has no items.
        if (actionIds.size == 1) {
            performAction(actionIds.single())
        } else {
            MaterialDialog(activity!!).show {
                title(R.string.user_detail_header_select_action)
                // The index of the tapped item is mapped back through the parallel actionIds; in
                // the example above, index 1 gives ACTION_INVITE.
                listItems(items = actionLabels) { _, index, _ ->
                    performAction(actionIds[index])
                }
            }
        }
    }


    // One callback per action, implemented by the host, which performs the real work.
    interface HeaderActionListener {
        fun onRegularRating()

        fun onInternalRating()
        fun onAcknowledge()
        fun onInvite()

        fun onSurvey()

        fun onPerformance()

        fun onAskForRatings()
    }

    companion object {
        /**
         * These values are stored in actionIds and matched in performAction; they only need to be
         * distinct.
         */
        const val ACTION_REGULAR_RATE = 0
        const val ACTION_INTERNAL_RATE = 1
        const val ACTION_ACKNOWLEDGE = 2
        const val ACTION_REQUEST_RATING = 3
        const val ACTION_INVITE = 4
        const val ACTION_SURVEY = 5
        const val ACTION_PERFORMANCE = 6
    }
}
