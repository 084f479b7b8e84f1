/*
 * Fills one training row with the training's name, a cover image loaded from its bigUrl and a
 * click handler. It also sets up a completion area whose look depends on the training's state
 * code.
 */
package app.training

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Training

class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val thumbnail: SimpleDraweeView = itemView.findViewById(R.id.imgTraining)
    private val nameText: TextView = itemView.findViewById(R.id.txtTrainingName)
    private val percentageText: TextView = itemView.findViewById(R.id.txtCompletePercentage)
    private val completeIcon: ImageView = itemView.findViewById(R.id.imgComplete)
    private val completionLayout: ViewGroup = itemView.findViewById(R.id.lytCompletion)

    /**
     * Binds a training to the view.
     *
     * @param training the training to bind
     */
    @SuppressLint("SetTextI18n")
    fun bind(training: Training, onItemClickListener: (Training) -> Unit) {
        nameText.text = training.name

        training.coverImage?.let {
            thumbnail.setImageURI(Uri.parse(it.bigUrl), this)
        }

        itemView.setOnClickListener {
            onItemClickListener.invoke(training)
        }

        // Codes 2 and 4 show the completion area with the icon and empty text. Code 3 shows it
        // without the icon and with the test result as a percentage. Any other code, or a null
        // state, hides the area.
        when (training.state?.code) {
            2, 4 -> {
                completionLayout.visibility = View.VISIBLE
                completeIcon.visibility = View.VISIBLE
                percentageText.text = ""
            }
            3 -> {
                completionLayout.visibility = View.VISIBLE
                completeIcon.visibility = View.GONE
                training.state!!.testResult?.let {
                    // The value is truncated, not rounded: 87.6 is shown as "87%".
                    val percentage = it.toFloat()
                    percentageText.text = "${percentage.toInt()}%"
                }
            }
            else -> completionLayout.visibility = View.GONE
        }
    }

}
