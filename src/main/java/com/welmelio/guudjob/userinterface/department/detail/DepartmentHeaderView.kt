/*
 * A compound header that inflates its own layout and fills its child views from a Department.
 * setDepartment stores the department and then runs every bind step: avatar, company name,
 * department name, address, and the sponsor only when the company has one. Missing company data
 * falls back to empty strings or null text. The bind methods are private and run only from
 * setDepartment, so the lateinit department is always set before they read it.
 */
package com.welmelio.guudjob.userinterface.department.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.SponsorItem

/**
 * The only constructor needs an AttributeSet, as layout inflation supplies.
 */
class DepartmentHeaderView constructor(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    init {
        ViewGroup.inflate(ctx, R.layout.view_department_header, this)
    }

    private lateinit var department: Department

    private fun bindSponsor() {
        // An empty URL is used when the sponsor has no avatar.
        findViewById<SponsorView>(R.id.sponsor_view).item = SponsorItem(department.company?.sponsor?.avatar?.mediumUrl ?: "")
        // Only this method sets the view visible, and bindAll calls it only when the company has a
        // sponsor.
        findViewById<SponsorView>(R.id.sponsor_view).visibility = View.VISIBLE
    }

    private fun bindAddress() {
        // A null address leaves the text view empty.
        findViewById<TextView>(R.id.address_text_view).text = department.company?.address?.rawAddress
    }

    private fun bindCompanyName() {
        findViewById<TextView>(R.id.title_text_view).text = department.company?.name ?: ""
    }

    private fun bindDepartmentName() {
        findViewById<TextView>(R.id.subtitle_text_view).text = department.name
    }

    private fun bindAll() {
        bindAvatar()
        department.company?.sponsor?.let { bindSponsor() }
        bindCompanyName()
        bindDepartmentName()
        bindAddress()
    }

    private fun bindAvatar() {
        // Uses the department name with the company avatar URL, or an empty URL when there is
        // none.
        findViewById<AvatarView>(R.id.avatar_view).item =
            AvatarItem(department.name, department.company?.avatar?.mediumUrl ?: "")
    }

    fun setDepartment(department: Department) {
        this.department = department
        bindAll()
    }
}
