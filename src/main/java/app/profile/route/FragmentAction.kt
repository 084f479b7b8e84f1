/*
 * Base step applied to a ProfileFragment; the default does nothing.
 */
package app.profile.route

abstract class FragmentAction {

    open fun apply(fragment: ProfileFragment) {

    }

}
