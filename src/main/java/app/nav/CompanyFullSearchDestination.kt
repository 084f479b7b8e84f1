/*
 * Navigation target for the full company search screen. It carries no arguments, so parcelling
 * relies on Destination alone, and the private parcel constructor just calls the no-argument one.
 */
package app.nav

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity

class CompanyFullSearchDestination() : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyFullSearchDestination> = object : Parcelable.Creator<CompanyFullSearchDestination> {
            override fun createFromParcel(parcel: Parcel): CompanyFullSearchDestination {
                return CompanyFullSearchDestination(parcel)
            }

            override fun newArray(size: Int): Array<CompanyFullSearchDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this()

    /**
     * Intent construction is left to CompanyFullSearchActivity, so any extras it needs are set
     * there.
     */
    override fun createIntent(context: Context) = CompanyFullSearchActivity.createIntent(context)
}
