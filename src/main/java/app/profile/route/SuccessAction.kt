package app.profile.route

/**
 * Passes the loaded user id, which may be null, to the fragment.
 */
class SuccessAction(private val userId: String?) : FragmentAction() {

    override fun apply(fragment: ProfileFragment) {
        super.apply(fragment)

        fragment.deliverUserId(userId)
    }

}
