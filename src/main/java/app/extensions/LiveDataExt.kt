package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes values that may be null (an unset or cleared value included). */
fun <T> LiveData<T>.observeNullable(lifecycleOwner: LifecycleOwner, observerAction: (T?) -> Unit) =
        observe(lifecycleOwner, Observer<T> { observerAction(it) })

/** Observes every change while the owner is active; the same as observeNullable. */
fun <T> LiveData<T>.observeChanges(lifecycleOwner: LifecycleOwner, observerAction: (T?) -> Unit) =
        observeNullable(lifecycleOwner, observerAction)
