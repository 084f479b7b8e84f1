/*
 * List presenter whose page requests are simply repository.getPage for the requested page number.
 */
package app.list

import app.acknowledgement.AcknowledgementRepository
import app.ratings.list.ListPresenter

class ListLoader : ListPresenter() {

    override fun createRequest(repository: AcknowledgementRepository, page: Int): AcknowledgementRepository.PageRequest {
        return repository.getPage(page)
    }
}
