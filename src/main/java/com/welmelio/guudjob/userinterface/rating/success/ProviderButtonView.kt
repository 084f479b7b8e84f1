/*
 * A constraint-layout view that inflates its own child layout and shows an external rating
 * provider's icon and title once a provider is assigned. Its only constructor takes an
 * AttributeSet, so it is built from XML layouts.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.squareup.picasso.Picasso
import app.text.ResourceIds

class ProviderButtonView(context: Context, attributes: AttributeSet) : ConstraintLayout(context, attributes) {

    init {
        // Attaches the inflated children to this view, so the find calls in bindProvider resolve
        // inside it.
        ViewGroup.inflate(context, R.layout.layout_external_provider_button, this)
    }

    var provider: ExternalRatingProvider? = null
        set(value) {
            field = value
            // Null is stored, but the previously bound icon and title stay on screen.
            if (value != null) {
                bindProvider(value)
            }
        }

    private fun bindProvider(provider: ExternalRatingProvider) {
        Picasso.get()
            .load(provider.actionIconUrl)
            .into(findViewById<ImageView>(ResourceIds.externalProviderIconImage))
        findViewById<TextView>(ResourceIds.externalProviderTitleText).text = provider.actionTitle
    }
}
