/*
 * Creates a RatingsViewModel for any requested class and ignores modelClass, so asking it for
 * another type fails where the caller uses the result.
 */
package app.ratings4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.DataSource

class RatingsViewModelFactory(private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>): ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return RatingsViewModel(dataSourceFactory) as T
    }
}
