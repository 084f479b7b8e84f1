/*
 * Asks the presenter to run its pending action whenever a scroll leaves the linear list at its
 * end.
 */
package ratings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.isAtEnd
import java.lang.ref.WeakReference

class RatingsScrollListener(presenter: RatingsPresenter) : RecyclerView.OnScrollListener() {

    /**
     * Held weakly so the listener does not keep the presenter alive; once it is collected,
     * scrolling does nothing.
     */
    private val presenterRef = WeakReference<RatingsPresenter>(presenter)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.isAtEnd()) {
            presenterRef.get()?.runPendingAction()
        }
    }
}
