/*
 * onCreate builds the list before requesting the company by id, so the success callback has an
 * adapter to fill; success also sets the title from the mapped company. FailureToast is an open
 * base that request callbacks extend to gain their failure reactions.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper
import org.jetbrains.anko.startActivity

/** A company's departments (extra "companyId"); a tap opens the department's subsections. */
class DepartmentListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val adapter = departmentList(findViewById<RecyclerView>(R.id.departmentList)) {
            // A tap starts SubsectionListActivity with the department id under departmentIdKey.
            startActivity<SubsectionListActivity>(SubsectionListActivity.departmentIdKey to it.id)
        }
        // Without the extra, a RuntimeException is thrown before any request is made.
        val companyId = intent.getStringExtra("companyId") ?: throw RuntimeException("Missing company id")
        // Only onSuccess is written here; the failure methods come from FailureToast, built around
        // this activity.
        RestServices.getInstance().getDepartmentsForCompany(companyId, object : IDepartmentsInterface, FailureToast(this) {
            override fun onSuccess(company: CompanyEntity) {
                supportActionBar?.title = CompanyMapper().transform(company).name
                // Null sections fill the list as empty instead of failing.
                adapter.setItems(DepartmentMapper().transform(company.sections ?: emptyList()))
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts as back.
        onBackPressed()
        return true
    }
}

/** Any failure of a list request: a toast, then the screen closes. */
internal open class FailureToast(private val activity: android.app.Activity) {
    private fun fail(message: Int) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        activity.finish()
    }
    open fun onNetworkFailure() = fail(R.string.popup_text_network_error)
    /**
     * Authentication, ban, mail confirmation, missing user and unknown failures all show the
     * generic message, and every reaction finishes the activity after its toast.
     */
    open fun onAuthenticationFailure() = fail(R.string.popup_text_generic_error)
    open fun onForbiddenFailure() = fail(R.string.error_permission_denied_to_view_resource)
    open fun onUserBanned() = fail(R.string.popup_text_generic_error)
    /**
     * The user id, e-mail and tokens are ignored.
     */
    open fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
        fail(R.string.popup_text_generic_error)
    open fun onUserNoLongerExists() = fail(R.string.popup_text_generic_error)
    open fun onUnknownFailure(ex: Exception?) = fail(R.string.popup_text_generic_error)
}
