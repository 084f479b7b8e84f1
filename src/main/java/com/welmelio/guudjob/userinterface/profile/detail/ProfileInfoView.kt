/*
 * Displays a profile's company avatar and name, department, job, address, private marker and
 * external rating. Nothing is drawn until both profile and configuration are set: whichever is
 * assigned second calls bindProfile, and every later non-null assignment rebinds all fields.
 * configuration.canView decides whether the private marker or the external rating is shown. Taps
 * on the company avatar and department name pass ids from the current profile to listener.
 */
package com.welmelio.guudjob.userinterface.profile.detail

import app.logging.AddressFormatter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView
import app.extensions.showMessage

class ProfileInfoView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    data class Configuration(val canView: Boolean)

    interface Listener {

        fun onCompanyClicked(companyId: String)
        fun onDepartmentClicked(departmentId: String)
    }

    var profile: Profile? = null
        set(value) {
            field = value

            // For example, setting profile while configuration is still null draws nothing; the
            // later configuration assignment does the binding. Assigning null leaves the last
            // bound values on screen.
            if (value != null && configuration != null) {
                bindProfile(value, configuration!!)
            }
        }

    var configuration: Configuration? = null
        set(value) {
            field = value

            if (value != null && profile != null) {
                bindProfile(profile!!, value)
            }
        }

    var listener: Listener? = null

    init {
        View.inflate(context, R.layout.view_profile_info, this);

        // Kept hidden until a configuration is bound, since bindPrivateIndicator is what decides
        // its visibility.
        findViewById<ImageView>(R.id.privateProfileIndicator).visibility = View.GONE
        findViewById<AvatarView>(R.id.companyAvatarAvatarView).setOnClickListener { onCompanyClick(it) }
        findViewById<TextView>(R.id.departmentNameTextView).setOnClickListener { onDepartmentClick(it) }
        findViewById<ImageView>(R.id.privateProfileIndicator).setOnClickListener { onPrivateIndicatorClick(it) }
    }

    private fun onCompanyClick(view: View) {
        // Does nothing when there is no profile or company; in the no-company case the avatar is
        // hidden anyway.
        val companyId = profile?.company?.id

        if (companyId != null) {
            listener?.onCompanyClicked(companyId)
        }
    }

    private fun onDepartmentClick(view: View) {
        val companyId = profile?.company?.id
        val departmentId = profile?.department?.id
        val departmentName = profile?.department?.name

        // Fires only when company id, department id and department name are all present, though
        // only the department id is passed on.
        if (companyId != null && departmentId != null && departmentName != null) {
            listener?.onDepartmentClicked(departmentId)
        }
    }

    private fun onPrivateIndicatorClick(view: View) {
        val indicatorView = findViewById<ImageView>(R.id.privateProfileIndicator)
        val message = resources.getString(R.string.private_profile_message)

        indicatorView.showMessage(message)
    }

    private fun bindCompany(profile: Profile) {
        val companyNameTextView = findViewById<TextView>(R.id.companyNameTextView)

        // A profile without a company, or with a company whose name is null, shows the freelance
        // text.
        companyNameTextView.text = profile.company?.name  ?: resources.getString(R.string.freelance)
    }

    private fun bindAvatar(profile: Profile) {
        val company = profile.company

        // With no company the avatar is removed from layout, which also removes its click target.
        if (company == null) {
            findViewById<AvatarView>(R.id.companyAvatarAvatarView).visibility = View.GONE
        } else {
            val avatarView = findViewById<AvatarView>(R.id.companyAvatarAvatarView)
            avatarView.visibility = View.VISIBLE
            avatarView.item = AvatarItem(
                name = company.name ?: "",
                imageUrl = company.avatar?.smallUrl ?: ""
            )
        }
    }

    private fun bindDepartment(profile: Profile) {
        val departmentNameTextView = findViewById<TextView>(R.id.departmentNameTextView)

        // The text is reset even when hidden, so a reused view never keeps a previous profile's
        // department.
        departmentNameTextView.visibility = if (profile.department == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        departmentNameTextView.text = profile.department?.name ?: ""
    }

    private fun bindJob(profile: Profile) {
        val jobLabel = findViewById<TextView>(R.id.jobNameTextView)

        jobLabel.text = profile.job?.name ?: ""
    }

    private fun bindAddress(profile: Profile) {
        val addressLabel = findViewById<TextView>(R.id.addressTextView)

        // The address is shown only through AddressFormatter; a missing address clears the label.
        addressLabel.text = profile.address?.let { AddressFormatter.format(it) } ?: ""
    }

    private fun bindPrivateIndicator(configuration: Configuration) {
        // canView true hides the marker; false shows it, and tapping it shows the private-profile
        // message.
        findViewById<ImageView>(R.id.privateProfileIndicator).visibility = if (configuration.canView) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun bindExternalRating(profile: Profile, configuration: Configuration) {
        val externalRating = profile.externalRating

        // Shown only with a rating that has count above zero and canView true; for example a
        // rating with count 0 stays hidden even when canView is true.
        if (externalRating == null ||
            externalRating.count <= 0 ||
            configuration.canView.not()
        ) {
            findViewById<ListRatingValueView>(R.id.externalRatingView).visibility = View.GONE
        } else {
            findViewById<ListRatingValueView>(R.id.externalRatingView).visibility = View.VISIBLE
            findViewById<ListRatingValueView>(R.id.externalRatingView).info = externalRating
        }
    }

    /**
     * Every field is rewritten on each call, so binding a different profile replaces all values
     * from the one before.
     */
    private fun bindProfile(profile: Profile, configuration: Configuration) {
        bindAvatar(profile)
        bindJob(profile)
        bindPrivateIndicator(configuration)
        bindCompany(profile)
        bindDepartment(profile)
        bindAddress(profile)
        bindExternalRating(profile, configuration)
    }
}
