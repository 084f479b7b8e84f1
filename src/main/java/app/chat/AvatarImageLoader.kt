/*
 * Supplies chat avatars through Picasso: an empty url shows a bundled drawable, otherwise the
 * image at the url is resized to the circular_image dimension on both sides and center-cropped
 * into the view.
 */
package app.chat

import android.text.TextUtils
import android.widget.ImageView
import com.stfalcon.chatkit.commons.ImageLoader
import com.guudjob.multioptica.R
import com.squareup.picasso.Picasso

class AvatarImageLoader : ImageLoader {
    override fun loadImage(imageView: ImageView, url: String) {
        if (TextUtils.isEmpty(url))
            Picasso
                .get()
                .load(R.drawable.ic_guudjob)
                .into(imageView)
        else
            Picasso
                .get()
                .load(url)
                .resizeDimen(R.dimen.circular_image, R.dimen.circular_image)
                .centerCrop()
                .into(imageView)
    }
}
