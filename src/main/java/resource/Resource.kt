/*
 * Only three states exist. Failure carries a typed DataException, while Success holds an untyped
 * payload that an observer must cast itself.
 */
package resource

import com.welmelio.guudjob.data.repository.DataException

/** State of one data-layer request, as the LiveData of a repository hands it to a screen. */
sealed class Resource

class Loading : Resource()

class Success(val data: Any?) : Resource()

class Failure(val error: DataException) : Resource()
