/*
 * Loads a ranking for userId lazily: the first read of ranking creates the holder in loading state
 * and starts the request. userId, and refreshPending if needed, must therefore be set before that
 * read. A success replaces the value through loadSuccess. A failure is passed, together with the
 * current value, to a RankingReducer that returns the next Resource.
 */
package app.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.acknowledgement.RankingService
import app.reducer.RankingReducer
import app.resource.Resource
import failure.FailureType as GeofenceStatus
import com.welmelio.guudjob.android.models.PeldaNex

class PeldaNexViewModel : ViewModel() {

    /**
     * Must be assigned before ranking is first read, or the request throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    /**
     * Read only when the request starts, so later changes do not trigger a new fetch.
     */
    var refreshPending = false

    /**
     * Later reads reuse this holder, so the request runs once per view model.
     */
    private val rankingResult: MutableLiveData<Resource<PeldaNex>> by lazy {
        val newResult = MutableLiveData<Resource<PeldaNex>>(Resource.Factory.loading())
        requestRanking()
        newResult
    }

    private val rankingService by lazy {
        RankingService()
    }

    private val rankingState: RankingReducer<PeldaNex> by lazy {
        RankingReducer()
    }

    val ranking: LiveData<Resource<PeldaNex>>
        get() = rankingResult

    private fun requestRanking() {
        // The !! in both handlers relies on the holder having been created with a loading value.
        rankingService.fetchRanking(userId, refreshPending)
            .onSuccess { result ->
                rankingResult.value =
                    rankingResult.value!!.loadSuccess(result)
            }
            .onFailure { geofenceStatus: GeofenceStatus ->
                rankingResult.value =
                    rankingState.reduce(rankingResult.value!!, geofenceStatus)
            }
            .execute()
    }
}
