/*
 * Shows one profile's company, job and description, fed by a ProfileViewModel built from the
 * profile id argument. newInstance stores the id in the arguments bundle, and the lazy viewModel
 * reads it through ProfileViewModelFactory on first access. Once the activity is created, the
 * fragment observes the model's LiveData. Each Resource either shows the loading overlay, fills
 * the views and hides the overlay, or shows a toast and finishes the host activity on failure.
 */
package userdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.extensions.showToast
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView

class ProfileInfoFragment : Fragment() {

    /**
     * This is read lazily so the arguments set by newInstance are present; a fragment created
     * without them throws on first use.
     */
    private val profileId: String by lazy { arguments?.getString(ARG_PROFILE_ID)
            ?: throw RuntimeException("Missing profile id") }
    private val viewModel : ProfileViewModel by lazy {
        // ViewModelProviders keeps one model per fragment scope, so the factory builds a model
        // with this id only when none exists yet.
        ViewModelProviders.of(this, ProfileViewModelFactory(profileId)).get(ProfileViewModel::class.java)
    }

    private fun onResourceChanged(resource: Resource?) {
        // A null emission is ignored and leaves the views as they are.
        resource?.apply { handleResource(this) }
    }

    private fun handleResource(resource: Resource) {
        when(resource) {
            is Success -> {
                showProfile(resource.data as Profile)
                showLoading(false)
            }
            is Loading -> showLoading(true)
            is Failure -> {
                resource.error.printStackTrace()
                showToast(R.string.popup_text_network_error)
                activity!!.finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showProfile(profile: Profile) {
        // The avatar is set only when the company has an avatar; a missing name or URL becomes an
        // empty string.
        profile.company?.avatar?.apply {
            requireView().findViewById<AvatarView>(R.id.companyAvatar)
                    .item = AvatarItem(profile.company!!.name ?: "", mediumUrl ?: "")
        }
        profile.job?.name?.apply { requireView().findViewById<TextView>(R.id.jobName).text = this }
        profile.company?.name?.apply { requireView().findViewById<TextView>(R.id.companyName).text = this }
        profile.company?.address?.apply { requireView().findViewById<TextView>(R.id.companyAddress)
                .text = "$city, $country" }
        // Null and empty descriptions both hide the whole description group.
        if (profile.description==null || profile.description?.isEmpty() == true) {
            requireView().findViewById<Group>(R.id.descriptionGroup).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.profileDescription).text = profile.description
            requireView().findViewById<Group>(R.id.descriptionGroup).visibility = View.VISIBLE
        }
    }

    private fun showLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.loadingContainer).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so the
        // requireView calls in the handlers find a view.
        viewModel.data.observe(viewLifecycleOwner, Observer { onResourceChanged(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_single_info, container, false)
    }

    companion object Factory {
        private const val ARG_PROFILE_ID = "arg_profile_id"

        fun newInstance(id: String): ProfileInfoFragment {
            return ProfileInfoFragment().apply {
                arguments = Bundle().apply { putString(ARG_PROFILE_ID, id) }
            }
        }
    }

}
