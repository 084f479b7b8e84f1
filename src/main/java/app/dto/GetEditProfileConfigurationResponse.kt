/*
 * Holds the profile's job, company and description plus flags for which edits, leaving and
 * deleting are allowed.
 */
package app.dto

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Job

data class GetEditProfileConfigurationResponse(val job:Job,val company: Company, val description:String?, val canChangeJob:Boolean, val canChangeCompany:Boolean,val canChangeDescription:Boolean,val canLeaveCompany:Boolean,val canDeleteProfile:Boolean) {

}
