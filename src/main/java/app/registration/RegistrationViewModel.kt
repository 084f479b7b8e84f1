/*
 * Registers a user through a lazily created ConsentStore and exposes the resulting LiveData. It
 * also sends GDPR acceptance after a successful registration.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.ConsentStore
import resource.Resource
import resource.Success

class RegistrationViewModel : ViewModel() {

    /**
     * The ConsentStore is built from the shared factory only when register first reads the
     * repository.
     */
    private val repositoryProvider = lazy(RepositoryFactory.instance)

    private val repository: ConsentStore by repositoryProvider

    var registrationResult: LiveData<Resource>? = null
        private set

    fun register(data: RegistrationData): LiveData<Resource> {
        // Transformations.map runs this lambda only while the returned LiveData is observed, so
        // with no observer acceptGDPR is never sent.
        val result = Transformations.map(repository.register(
            data.name,
            data.surname,
            data.email,
            data.password
        )) {
            // The accepted terms are sent once the account, and so its session, exists.
            if (it is Success && data.GDPRAccepted) repository.acceptGDPR()
            it
        }
        // Each register call replaces the previously stored result.
        registrationResult = result
        return result
    }

    private class RepositoryFactory : () -> ConsentStore {
        companion object {
            val instance = RepositoryFactory()
        }

        override fun invoke(): ConsentStore {
            return ConsentStore()
        }
    }

}
