/*
 * Launches the open-rating screen for a place, passed under the extra key "place", and supplies
 * the base activity with the place's name, no sponsor, and a rating view model that holds the
 * place itself.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.company.PlaceRating
import com.welmelio.guudjob.android.models.Place
import navigation.ActivityNavigator

internal class CreatePlaceOpenRatingActivity: CreateOpenRatingActivity() {
	companion object {
		fun launchForResult(fragment: Fragment, requestCode: Int, place: Place) {
			fragment.startActivityForResult(
				fragment.context?.let {
					ActivityNavigator.createIntent(
						it,
						CreatePlaceOpenRatingActivity::class.java,
						"place" to place
					)
				},
				requestCode
			)
		}
	}

	private val placeLazy = lazy {
		intent.getParcelableExtra<Place>("place")!!
	}

	private val place by placeLazy

	override fun createUserName() = place.name

	override fun createSponsor() = null

	/**
	 * The view model is scoped to this activity, so it survives rotation, and the place is
	 * assigned to it again on every call.
	 */
	override fun createState(): PlaceRating {
		return ViewModelProviders.of(this).get(PlaceRating::class.java).apply {
			this.place = this@CreatePlaceOpenRatingActivity.place
		}
	}
}
