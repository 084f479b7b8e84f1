/*
 * Launches the open-rating screen for a company, carried as a parcelable extra under the key
 * "company", and supplies the base activity with the company's name, sponsor and a rating view
 * model bound to the company's id.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.company.CompanyRating
import com.welmelio.guudjob.android.models.Company
import navigation.ActivityNavigator

internal class CreateCompanyOpenRatingActivity: CreateOpenRatingActivity() {
	companion object {
		fun launch(context: Context, company: Company) {
			ActivityNavigator.start(
				context,
				CreateCompanyOpenRatingActivity::class.java,
				"company" to company
			)
		}

		fun launchForResult(fragment: Fragment, requestCode: Int, company: Company) {
			fragment.startActivityForResult(
				fragment.context?.let {
					ActivityNavigator.createIntent(
						it,
						CreateCompanyOpenRatingActivity::class.java,
						"company" to company
					)
				},
				requestCode
			)
		}
	}

	/**
	 * Read on first use rather than at construction, because the activity has no intent until it
	 * is attached; it throws if the "company" extra is absent.
	 */
	private val companyLazy = lazy {
		intent.getParcelableExtra<Company>("company")!!
	}

	private val company by companyLazy

	override fun createUserName() = company.name!!

	override fun createSponsor() = company.sponsor

	override fun createState(): CompanyRating {
		return ViewModelProviders.of(this).get(CompanyRating::class.java).apply {
			companyId = company.id!!
		}
	}
}
