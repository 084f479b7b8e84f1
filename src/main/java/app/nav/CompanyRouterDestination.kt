/*
 * Navigation target that routes to one company by id. The id is written after the base class data
 * and read back by the private constructor, whose !! throws if the string is missing; createIntent
 * hands the id to CompanyRouterActivity.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity

class CompanyRouterDestination(
    private val companyId: String
) : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyRouterDestination> = object : Parcelable.Creator<CompanyRouterDestination> {
            override fun createFromParcel(parcel: Parcel): CompanyRouterDestination {
                return CompanyRouterDestination(parcel)
            }

            override fun newArray(size: Int): Array<CompanyRouterDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun createIntent(context: Context): Intent {
        return CompanyRouterActivity.createIntent(context, companyId)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(companyId)
    }
}
