/*
 * Row holder for a Company that shows only its name; the name view is found lazily on first bind
 * and reused for later binds.
 */
package company

import android.view.View
import android.widget.TextView
import app.adapter.BaseViewHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company

class CompanyViewHolder(itemView: View) : BaseViewHolder<Company>(itemView) {

	private val nameView by lazy {
		itemView.findViewById(R.id.simpleCompanyName) as TextView
	}


	private fun bindName(item: Company) {
		nameView.text = item.name
	}

	override fun bind(item: Company) {
		bindName(item)
	}
}
