/*
 * Loads the search configuration each time a new location is posted. switchMap swaps to the
 * repository's newest LiveData and stops following the previous one.
 */
package search3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import kf.Repository
import resource.Resource

class SearchViewModel : ViewModel() {

    /** Null when the user refused location or the device knows none: the search runs without distances. */
    val location = MutableLiveData<Pair<Double?, Double?>?>()

    /**
     * The load runs only while configuration has an active observer, once per location value.
     */
    val configuration =
        Transformations.switchMap(location) {
            loadConfiguration(it)
        }

    private fun loadConfiguration (coordinates: Pair<Double?, Double?>?): LiveData<Resource> {
        return repository.getConfiguration()
    }

    /**
     * The repository is created on first use, which is the first configuration load.
     */
    private val repository: Repository by lazy(
        object : () -> Repository {
            override fun invoke(): Repository {
                return Repository()
            }
        }
    )
}
