/*
 * Saves the chosen kind through a freshly created UserDetailContract and keeps no state of its
 * own.
 */
package userkind

import app.acknowledgement.UserDetailContract
import com.welmelio.guudjob.android.models.UserKind
import presentation.base.Presenter
import presentation.base.PresenterView

class UserKindPresenter : Presenter() {

    fun selectKind(kind: UserKind) {
        UserDetailContract().saveKind(kind)
    }

}
