/*
 * Action that reports a network failure to the attached profile fragment.
 */
package app.profile.route

class NetworkErrorAction : FragmentAction() {

    override fun apply(fragment: ProfileFragment) {
        super.apply(fragment)

        fragment.notifyNetworkFailure()
    }

}
