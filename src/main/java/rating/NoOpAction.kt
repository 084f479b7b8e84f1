/*
 * Action for when no reply has arrived yet: applying it leaves the fragment untouched.
 */
package rating

class NoOpAction : FragmentAction() {
}
