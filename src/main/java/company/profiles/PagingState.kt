/*
 * Tells the list whether further pages can still be loaded.
 */
package company.profiles

enum class PagingState { MORE_PAGES, NO_MORE_PAGES }
