/*
 * Builds CompanySearchResult row holders for the base item adapter; each inflates the company item
 * layout against the parent for its layout params and leaves attaching to the list.
 */
package company

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanySearchResult

class CompanySearchAdapter : BaseItemAdapter<CompanySearchResult>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): CompanySearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_company,
            parent,
            false
        )
        return CompanySearchViewHolder(view)
    }

}
