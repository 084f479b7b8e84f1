/*
 * Callback for a tapped recognition row; it receives the InternalRecognition bound to that row.
 */
package feedback

import com.welmelio.guudjob.android.models.InternalRecognition

interface InternalRecognitionListener {

    fun onRecognitionClicked(recognition: InternalRecognition)
}
