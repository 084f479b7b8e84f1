/*
 * Loads acknowledgements for one profile from the repository, passing a RatingListPresenter that
 * wraps this presenter to receive the results.
 */
package acknowledgement

import app.acknowledgement.AcknowledgementRepository
import app.rating.summary.RatingListBasePresenter
import app.rating.summary.RatingListPresenter

class AcknowledgementsPresenter(private val profileId: String) : RatingListBasePresenter() {

    init {
        init()
    }

    override fun loadData() {
        AcknowledgementRepository().fetchAcknowledgements(
            profileId,
            1,
            true,
            RatingListPresenter(this)
        )
    }
}
