/*
 * Fetches the available global products as soon as the view model is created, and loads user
 * details only when fetchUserDetails is called. The class is the listener for both requests, so
 * results arrive through its override methods rather than as return values. Each success handler
 * copies its payload into a LiveData holder.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.acknowledgement.UserDetailContract
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface

class AvailableProductsViewModel : ViewModel(), IGetAvailableGlobalproductsInterface,
    UserDetailContract.UserDetailListener {
    private val availableProducts = MutableLiveData<ArrayList<Int>>()
    val userResult = MutableLiveData<User>()
    private val productCount = MutableLiveData<Int>()
    private val userConfiguration = MutableLiveData<UserDetailConfiguration>()

    /**
     * Property initializers run in declaration order, so this is assigned before the init block
     * below uses it.
     */
    private val restServices: RestServices = RestServices.getInstance()

    /**
     * The product request starts at construction; moving this block above restServices would make
     * the call run against an uninitialized property.
     */
    init {
        fetchAvailableProducts()
    }

    private fun fetchAvailableProducts() {
        restServices.getAvailableGlobalProducts(this)
    }

    /**
     * Passes this object as the listener, so the result comes back through onUserDetails.
     */
    fun fetchUserDetails() {
        UserDetailContract().loadUserDetails(this)
    }

    /**
     * The configuration may be null and is stored as given; assigning value requires the main
     * thread.
     */
    override fun onUserDetails(user: User, configuration: UserDetailConfiguration?) {
        userResult.value = user
        userConfiguration.value = configuration
    }

    /**
     * Replaces the whole list rather than merging with an earlier result.
     */
    override fun onSuccess(products: ArrayList<Int>) {
        availableProducts.value = products
    }

    fun onEmpty() {
    }

    fun onError(failure: Exception?) {
    }

    override fun onNetworkFailure() {
    }

    override fun onForbiddenFailure() {
    }

    override fun onUnknownFailure(failure: Exception?) {
    }

    override fun onAuthenticationFailure() {
    }

    override fun onUserBanned() {
    }

    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
    }

    override fun onUserNoLongerExists() {
    }
}
