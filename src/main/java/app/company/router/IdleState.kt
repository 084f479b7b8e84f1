/*
 * Starting state whose apply keeps the base no-op behaviour.
 */
package app.company.router

internal class IdleState: FragmentState() {

}
