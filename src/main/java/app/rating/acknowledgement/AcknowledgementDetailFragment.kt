/*
 * Detail screen for one acknowledgement, built on the shared rating detail screen. It supplies an
 * acknowledgement presenter, a like section and a reply section, all for the same rating id. It
 * hides the report menu item and writes the action label from the acknowledgement's reason.
 */
package app.rating.acknowledgement

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import app.extensions.bold
import app.extensions.colorize
import app.extensions.fromHtmlSpanned
import app.logging.ResourceUtils
import app.rating.AckLikeFragment
import app.rating.LikeFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import rating.reply.ReplyAckFragment

class AcknowledgementDetailFragment : RatingDetailFragment() {

  /**
   * Asserted non-null: newInstance always stores the id, so a fragment built another way fails on
   * first access.
   */
  private val ratingId: String by lazy { arguments!!.getString(ARG_RATING_ID)!! }

  private val childPresenter: AcknowledgementDetailPresenter
    get() = presenter as AcknowledgementDetailPresenter

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    menu.findItem(R.id.action_report)?.isVisible = false
  }

  override fun createPresenter(): AcknowledgementDetailPresenter {
    return AcknowledgementDetailPresenter(context!!, ratingId)
  }

  override fun createDetailModel(presenter: RatingDetailPresenter): LikeFragment {
    return AckLikeFragment.newInstance(childPresenter.ratingId, childPresenter.likeCount, childPresenter.likeState)
  }

  override fun createRatingPresenter(): ReplyAckFragment {
    return ReplyAckFragment.newInstance(ratingId)
  }

  /**
   * The reason name is uppercased, colored and bolded, then put into the template and parsed as
   * HTML. If the acknowledgement, its reason or the name is missing, an empty string fills the
   * template.
   */
  override fun updateActionLabel() {
    actionLabelView?.let {
      val coloredName = childPresenter.acknowledgement?.reason?.name?.toUpperCase()
          ?.colorize(ResourceUtils.getColor(R.color.main_app_color))?.bold() ?: ""

      it.text = getString(R.string.acknowledgement_detail_rating_message_template,
          coloredName).fromHtmlSpanned()
    }
  }

  companion object {

    private const val ARG_RATING_ID = "ratingId"

    fun newInstance(ackId: String): AcknowledgementDetailFragment {
      val fragment = AcknowledgementDetailFragment()

      val arguments = Bundle()
      arguments.putString(ARG_RATING_ID, ackId)
      fragment.arguments = arguments

      return fragment
    }

  }

}
