/*
 * Both methods end in onItemClick, so implementers override only that.
 */
package app.adapter

/** Receives the item of a tapped list row. */
interface ItemConsumer<T> {

    fun onItemClick(item: T)

    /** The form the row holders call. */
    fun accept(item: T) = onItemClick(item)
}
