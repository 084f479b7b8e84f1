/*
 * Lets one adapter hold rows of different kinds in a single list.
 */
package app.item

/** A row of a mixed list; the adapter picks the row layout by viewType. */
interface Item {
    val viewType: Int
}
