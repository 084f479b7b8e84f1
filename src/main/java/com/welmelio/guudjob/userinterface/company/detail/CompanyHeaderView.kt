/*
 * Draws a company header inside a ConstraintLayout that inflates its own layout. setCompany stores
 * the company and then rebinds the avatar, the optional sponsor logo, the name and the address.
 */
package com.welmelio.guudjob.userinterface.company.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import app.text.ResourceIds
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.SponsorItem

class CompanyHeaderView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    /**
     * Every bind method reads this field, so none of them may run before setCompany assigns it.
     */
    private lateinit var company: Company

    init {
        // Passing this as the root attaches the inflated children directly to this layout.
        ViewGroup.inflate(ctx, R.layout.view_company_header, this)
    }

    private fun bindAll() {
        bindAvatar()
        // bindSponsor is the only code here that changes the logo's visibility, and it runs only
        // when a sponsor exists.
        if (company.sponsor != null) {
            bindSponsor()
        }
        bindName()
        bindAddress()
    }

    private fun bindName() {
        findViewById<TextView>(ResourceIds.companyName).text = company.name
    }

    private fun bindAddress() {
        // A missing address or raw address sets the text to null.
        findViewById<TextView>(ResourceIds.companyAddress).text = company.address?.rawAddress
    }

    private fun bindAvatar() {
        findViewById<AvatarView>(ResourceIds.avatar).item = AvatarItem(
            company.name ?: "",
            company.avatar?.mediumUrl ?: ""
        )
    }

    private fun bindSponsor() {
        findViewById<SponsorView>(ResourceIds.logo).item = SponsorItem(company.sponsor?.avatar?.mediumUrl ?: "")
        findViewById<SponsorView>(ResourceIds.logo).visibility = View.VISIBLE
    }

    fun setCompany(company: Company) {
        this.company = company
        bindAll()
    }
}
