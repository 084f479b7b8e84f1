/*
 * Starting action that leaves the fragment untouched until a result arrives.
 */
package app.profile.route

class IdleAction : FragmentAction()
