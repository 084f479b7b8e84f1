/*
 * Exposes an invitation input and a result that, through switchMap, sends each new invitation with
 * InvitationLoader and follows that send's Resource stream.
 */
package presentation.invitation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.TwitterInvitation
import domain.InvitationLoader
import resource.Loading
import resource.Resource

class TwitterInvitationViewModel : ViewModel() {

    private val useCase by lazy { InvitationLoader() }

    val invitation = MutableLiveData<TwitterInvitation>()

    val result: LiveData<Resource> = Transformations.switchMap(invitation) { useCase.sendTwitterInvitation(it) }

    /**
     * Also true while result holds no value yet.
     */
    fun isNotLoading() = result.value !is Loading

}
