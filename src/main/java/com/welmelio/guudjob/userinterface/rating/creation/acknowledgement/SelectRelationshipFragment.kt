/*
 * Lets the user pick one of four relationships (peers, subordinate, manager, other) and reports it
 * as a Role. Each option view pairs by array index with a selected-mark view. A click hides all
 * marks, shows the mark for that option, stores the role and calls the listener if one is set.
 * Both arrays are filled in onActivityCreated, so hideSelectedMarks throws before then because the
 * lateinit fields are unset.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Role
import kotlinx.android.synthetic.main.fragment_select_relationship.*

class SelectRelationshipFragment : Fragment() {

    // Must keep the same order as optionViews (peers, subordinate, manager, other) and hold all
    // four marks so that hideSelectedMarks clears every one.
    private lateinit var selectedViews: Array<View>
    private lateinit var optionViews: Array<View>
    private var selectedRole: Role? = null

    // When this is null, clicks still move the mark but nothing is reported.
    var listener: RoleListener? = null

    interface RoleListener {
        fun onRoleSelected(role: Role)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_select_relationship, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        selectedViews = arrayOf<View>(
            relationPeersSelectedView,
            relationSubordinateSelectedView,
            relationManagerSelectedView,
            relationOtherSelectedView
        )

        optionViews = arrayOf<View>(
            createAcknowledgementRelationPeers,
            createAcknowledgementRelationSubordinate,
            createAcknowledgementRelationManager,
            createAcknowledgementRelationOther
        )

        bindOptionClicks()
    }

    private fun bindOptionClicks() {
        optionViews.forEach {
            // The outer it is the option view captured per listener, so each click passes its own
            // option and the clicked-view parameter is ignored.
            it.setOnClickListener { _ ->
                onOptionClicked(it)
            }
        }
    }

    private fun onOptionClicked(optionView: View) {
        // Clearing first keeps at most one mark visible; e.g. tapping manager after peers hides
        // the peers mark, shows relationManagerSelectedView and reports Role.SUPERIOR.
        hideSelectedMarks()

        when (optionView) {
            createAcknowledgementRelationPeers -> {
                relationPeersSelectedView.visibility = View.VISIBLE
                selectedRole = Role.SAME_LEVEL

                listener?.onRoleSelected(selectedRole!!)
            }
            createAcknowledgementRelationSubordinate -> {
                relationSubordinateSelectedView.visibility = View.VISIBLE
                selectedRole = Role.SUBORDINATE

                listener?.onRoleSelected(selectedRole!!)
            }
            createAcknowledgementRelationManager -> {
                relationManagerSelectedView.visibility = View.VISIBLE
                selectedRole = Role.SUPERIOR

                listener?.onRoleSelected(selectedRole!!)
            }
            createAcknowledgementRelationOther -> {
                relationOtherSelectedView.visibility = View.VISIBLE
                selectedRole = Role.OTHER

                listener?.onRoleSelected(selectedRole!!)
            }
        }
    }

    // INVISIBLE rather than GONE keeps each mark's space in the layout, so the options do not
    // shift when marks change.
    fun hideSelectedMarks() = selectedViews.forEach { it.visibility = View.INVISIBLE }

    fun setSubordinateNames(name: String) {
        // Formats the same name into two separate string resources; the text views exist only once
        // the view is created, so call this after onCreateView.
        subordinate_text.text = getString(R.string.create_acknowledgement_is_my_subordinate, name)
        manager_text.text = getString(R.string.create_acknowledgement_is_my_manager, name)
    }
}
