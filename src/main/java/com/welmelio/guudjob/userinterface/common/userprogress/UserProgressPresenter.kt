/*
 * Subclasses implement loadRanking and pass a Callback to their request; the callback caches the
 * progress on the presenter and shows it whenever a fragment is attached.
 */
package com.welmelio.guudjob.userinterface.common.userprogress

import android.content.Context
import com.welmelio.guudjob.android.models.UserProgress
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import failure.FailureType

/** Loads a user's points and level once and replays them to the attached fragment. */
abstract class UserProgressPresenter(context: Context, protected val userId: String) : BasePresenter(context) {

    private var progress: UserProgress? = null
    private var requested = false

    abstract fun loadRanking()

    override fun attachFragment(fragment: OldPresenterFragment?) {
        super.attachFragment(fragment)
        // requested lives with the presenter across configuration changes, so rotating never
        // reloads; a failure does not reset it, so nothing retries.
        if (!requested) {
            requested = true
            loadRanking()
        }
        progress?.let { show(it) }
    }

    private fun show(progress: UserProgress) {
        (fragment as? UserProgressFragment)?.showProgress(progress)
    }

    class Callback(private val presenter: UserProgressPresenter) {
        fun onProgress(progress: UserProgress) {
            // Cached first, so a result that arrives while detached is still shown at the next
            // attach.
            presenter.progress = progress
            presenter.show(progress)
        }

        fun onFailure(type: FailureType) = presenter.onFailure(type)
    }
}
