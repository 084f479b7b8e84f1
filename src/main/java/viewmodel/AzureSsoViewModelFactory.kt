/*
 * Returns an AzureSsoViewModel whatever class is asked for. Because the cast is unchecked, a
 * different modelClass fails only where the result is used.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.ApiDataSource

class AzureSsoViewModelFactory(private val api: ApiDataSource = ApiDataSource()) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AzureSsoViewModel(api) as T
}
