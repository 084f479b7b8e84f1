/*
 * Recycler adapter that lists internal recognitions and passes one shared listener to every row on
 * bind. It works on its own copy of the initial items. setRecognitions replaces the contents
 * wholesale and redraws with notifyDataSetChanged, so no per-item change animations run.
 */
package feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.InternalRecognition

class RecognitionAdapter(items: ArrayList<InternalRecognition>, private val listener: InternalRecognitionListener)
    : RecyclerView.Adapter<RecognitionViewHolder>() {

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not affect the
     * adapter.
     */
    private val recognitions = items.toMutableList()

    override fun onBindViewHolder(viewHolder: RecognitionViewHolder, position: Int) {
        viewHolder.bind(recognitions[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecognitionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_internal_recognition, parent, false)
        return RecognitionViewHolder(view)
    }

    fun setRecognitions(newItems: ArrayList<InternalRecognition>) {
        this.recognitions.clear()
        this.recognitions.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recognitions.size
}
