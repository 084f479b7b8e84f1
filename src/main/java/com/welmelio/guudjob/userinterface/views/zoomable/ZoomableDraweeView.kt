// Written for this build in place of the "zoomable" DraweeView of Fresco's samples, which is no
// published artifact: a DraweeView the user can pinch-zoom (1x to 4x) and pan while zoomed; a
// double tap zooms back out.
package com.welmelio.guudjob.userinterface.views.zoomable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView

class ZoomableDraweeView(context: Context, attrs: AttributeSet?) : DraweeView<GenericDraweeHierarchy>(context, attrs) {

    /**
     * The only zoom and pan state: gestures change it, onDraw applies it, and a double tap resets
     * it.
     */
    private val transform = Matrix()
    private val bounds = RectF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Turns the gesture's factor into one that keeps the total scale within 1 to
            // MAX_SCALE. At scale 3.5 with a factor of 1.5, the wanted 5.25 is cut to 4, so the
            // step is 4 / 3.5, about 1.14.
            val factor = (currentScale() * detector.scaleFactor).coerceIn(1f, MAX_SCALE) / currentScale()
            transform.postScale(factor, factor, detector.focusX, detector.focusY)
            limitAndRedraw()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // The scroll distances run from the new point to the old, so they are negated for the
            // picture to follow the finger. At scale 1, limitAndRedraw undoes any shift.
            transform.postTranslate(-distanceX, -distanceY)
            limitAndRedraw()
            return true
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            transform.reset()
            limitAndRedraw()
            return true
        }
    })

    /**
     * Only uniform scales and translations are applied, so the x scale entry is the zoom.
     */
    fun currentScale(): Float = FloatArray(9).also { transform.getValues(it) }[Matrix.MSCALE_X]

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Always true, so the view keeps receiving the whole gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val count = canvas.save()
        canvas.concat(transform)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    /** Keeps the zoomed picture over the whole view: no edge may move inside it. */
    private fun limitAndRedraw() {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        transform.mapRect(bounds)
        // For example, a 100-wide view at scale 2 whose mapped left edge lies at 20 is moved by
        // -20. A gap on the right is closed the same way.
        val dx = if (bounds.left > 0) -bounds.left else if (bounds.right < width) width - bounds.right else 0f
        val dy = if (bounds.top > 0) -bounds.top else if (bounds.bottom < height) height - bounds.bottom else 0f
        transform.postTranslate(dx, dy)
        invalidate()
    }

    private companion object {
        const val MAX_SCALE = 4f
    }
}
