/*
 * Shows a user's avatar. Assigning item first sets a placeholder drawn from the first letter of
 * the name, with a border in the main app color. It then asks the Fresco view to load the item's
 * image URL over that placeholder.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import drawable.AvatarConfig
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.logging.KeyboardUtils
import app.text.ResourceIds

class AvatarView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {

    var item: AvatarItem = AvatarItem("", "")
        set(value) {
            field = value
            loadImage()
        }

    init {
        View.inflate(context, R.layout.view_avatar, this)
    }

    private val text: String
        get() = if (item.name.isEmpty()) "" else item.name.substring(0, 1)

    private fun buildAvatarConfig(): AvatarConfig = AvatarConfig.builder()
            .beginConfig().borderWidth(2 * resources.displayMetrics.density.toInt())
            .endConfig().build(text, KeyboardUtils.getColor(R.color.main_app_color))

    private fun loadImage() {
        // The placeholder is installed before the URI is set, so it is already in place while the
        // image loads.
        findViewById<SimpleDraweeView>(ResourceIds.avatarImage).hierarchy.setPlaceholderImage(buildAvatarConfig())
        // A null URL clears any previous image so the config set above shows.
        findViewById<SimpleDraweeView>(ResourceIds.avatarImage).setImageURI(item.imageUrl)
    }
}
