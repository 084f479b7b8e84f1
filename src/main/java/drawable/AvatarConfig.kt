/*
 * Builder records only the border width and passes it, with the text and fill color, to the
 * private constructor. draw sizes everything from the current bounds, so one instance can be drawn
 * at any size.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A round placeholder with one letter, for avatars without a picture (the shape of the
 * TextDrawable builder the app calls: builder().beginConfig().borderWidth(w).endConfig().build(text, color)).
 */
class AvatarConfig private constructor(private val text: String, color: Int, private val border: Int) : Drawable() {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val letter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = android.graphics.Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        // Example: 100x80 bounds with border 4 give radius 40 - 4 = 36. The border only shrinks
        // the circle; nothing is painted in it.
        val radius = minOf(r.width(), r.height()) / 2f - border
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, fill)
        letter.textSize = radius
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs are centered vertically.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (letter.descent() + letter.ascent()) / 2, letter)
    }

    /**
     * Alpha and the color filter reach only the circle; the letter always stays opaque white.
     */
    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * beginConfig and endConfig return the same builder, so the chain only records borderWidth.
     */
    class Builder {
        private var border = 0
        fun beginConfig() = this
        fun borderWidth(width: Int) = apply { border = width }
        fun endConfig() = this
        fun build(text: String, color: Int): AvatarConfig = AvatarConfig(text, color, border)
    }

    companion object {
        fun builder() = Builder()
    }
}
