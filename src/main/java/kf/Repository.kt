/*
 * Forwards the search configuration request to ApiDataSource and returns its LiveData unchanged;
 * nothing is cached here.
 */
package kf

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource

/** The global search's configuration. */
class Repository(private val api: ApiDataSource = ApiDataSource()) {

    fun getConfiguration(): LiveData<Resource> = api.getSearchConfiguration()
}
