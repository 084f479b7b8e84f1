/*
 * Action that tells the fragment its profile request was forbidden.
 */
package app.profile.route

class ForbiddenAction : FragmentAction() {

    override fun apply(fragment: ProfileFragment) {
        super.apply(fragment)

        fragment.notifyForbidden()
    }

}
