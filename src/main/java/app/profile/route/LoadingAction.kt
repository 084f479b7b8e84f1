/*
 * Action that passes the loading state on to the fragment's callback.
 */
package app.profile.route

class LoadingAction : FragmentAction() {

    override fun apply(fragment: ProfileFragment) {
        super.apply(fragment)

        fragment.notifyLoading()
    }

}
