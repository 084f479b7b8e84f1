/*
 * Formats progress figures by comparing a local value against a remote target. It builds a percent
 * label, a red or green icon, and a progress bar tinted by the same comparison. The String
 * overloads convert through toFloatOrZero and delegate to the Float versions.
 */
package app.logging

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.ProgressBar
import app.extensions.toFloatOrZero
import com.guudjob.multioptica.R

abstract class ProgressUi {
    companion object {
        fun buildPercentText(n1: String, n2: String): SpannableString {
            val text = "$n1%/$n2%"
            val sp = SpannableString(text)
            // For n1 = "75" and n2 = "100", text is "75%/100%": the first % (2 until 3) is half
            // size, "/100%" (3 to 8) is quarter size, and 75 stays full size.
            val end = text.indexOf("%", 0, false) + 1
            sp.setSpan(RelativeSizeSpan(0.5f), text.indexOf("%", 0, false), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sp.setSpan(RelativeSizeSpan(0.25f), end, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return sp
        }

        fun setPerformanceIconFromStrings(imageView: ImageView, localValueStr: String?, remoteValueStr: String?) {
            setPerformanceIcon(imageView, localValueStr.toFloatOrZero(), remoteValueStr.toFloatOrZero())
        }

        fun updateProgressBarFromStrings(context: Context, pb: ProgressBar, localValueStr: String?, remoteValueStr: String?) {
            updateProgressBar(context, pb, localValueStr.toFloatOrZero(), remoteValueStr.toFloatOrZero())
        }

        fun setPerformanceIcon(imageView: ImageView, localValue: Float, remoteValue: Float) {
            // Equal values count as met and show the green check.
            if (localValue < remoteValue) {
                imageView.setImageResource(R.drawable.ic_performance_red_warning)
            } else {
                imageView.setImageResource(R.drawable.ic_performance_green_check)
            }
        }

        fun updateProgressBar(context: Context, pb: ProgressBar, localValue: Float, remoteValue: Float) {
            // Both values are truncated, so 80.9 of 100 shows as 80.
            pb.max = remoteValue.toInt()
            pb.progress = localValue.toInt()
            pb.progressDrawable =
                context.resources.getDrawable(if (localValue >= remoteValue) R.drawable.green_progress else R.drawable.red_progress)
        }
    }
}
