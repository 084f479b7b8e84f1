/*
 * Shows a sponsor logo by loading the assigned item's logo URL into an image view that sizes
 * itself to its content.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.SponsorItem
import app.text.ResourceIds

class SponsorView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {

    var item: SponsorItem = SponsorItem("")
        set(value) {
            field = value
            loadLogo()
        }

    init {
        View.inflate(context, R.layout.view_sponsor, this)
    }

    private fun loadLogo() {
        // A null logo URL skips loading, so any logo shown before stays in place.
        item.logoUrl?.let {
            findViewById<WrapContentDraweeView>(ResourceIds.sponsorImage).setImageURI(it)
        }
    }
}
