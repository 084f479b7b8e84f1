/*
 * Lets the user whose id ConsentManager returns edit their name, surname, phone, picture and one
 * profession, which is either freelance or employee. Data flows from
 * EditUserInfoViewModel.resultLiveData into bindState, which sets the loading view, error dialogs
 * and field contents. Text watchers write each edit back into that same LiveData as a copied
 * EditUserInfo. Actions that leave the screen go through submitEdit, which stores a callback in
 * pendingCallback and asks the view model to submit; the callback runs only when the LiveData
 * later reports SEND_SUCCESS. Listeners are attached in onResume and removed in onPause, and a
 * RESULT_OK return from a picture or profession screen reloads through viewModel.retry().
 */
package com.welmelio.guudjob.userinterface.user.edit

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.legacy.widget.Space
import androidx.lifecycle.ViewModelProviders
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.architecture.viewModels.EditUserInfoViewModel
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.picture.EditPictureActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.CreateEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.EditEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.CreateFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity
import app.extensions.bold
import app.extensions.fromHtmlSpanned
import app.extensions.italic
import app.extensions.setTextIfChanged
import app.text.ResourceIds
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import app.resource.Resource
import app.resource.Status
import consent.ConsentManager
import resource.Success
import app.logging.ActivityLinkOpener
import app.logging.KeyboardUtils

class EditUserActivity : AppCompatActivity() {

    /**
     * Entry points for callers. startFromFragment launches nothing when the fragment has no
     * activity. intent only builds the Intent, for callers that launch it themselves.
     */
    companion object {
        fun start(activity: AppCompatActivity) = activity.startActivity<EditUserActivity>()
        fun startFromFragment(fragment: Fragment) {
            fragment.activity?.startActivity<EditUserActivity>()
        }
        fun intent(context: Context) = Intent(context, EditUserActivity::class.java)
    }

    /**
     * Read once per activity instance, on first use. It is passed to the view model and to
     * DeleteUserActivity.
     */
    private val userId by lazy {
        ConsentManager.getInstance().getUserId(this)
    }

    private val viewModel by lazy {
        // ViewModelProviders returns the same instance across configuration changes, so userId
        // is set again for each new activity instance. userId is read on first access to viewModel.
        ViewModelProviders
            .of(this)
            .get(EditUserInfoViewModel::class.java).apply {
                userId = this@EditUserActivity.userId
            }
    }

    /**
     * This is the Analytics singleton, not a data repository. It is used only to log the two
     * add-profession taps.
     */
    private val repository by lazy {
        Analytics.getInstance()
    }

    /**
     * Holds the action to run after the next SEND_SUCCESS. Each submitEdit call overwrites it, so
     * only the latest submission's action survives. handleLoadState resets it to a no-op after
     * running it, so a later success does not repeat the action.
     */
    private var pendingCallback: () -> Unit = {}

    /** Set once the account configuration allows it; the menu then offers deleting the account. */
    private var canDeleteAccount = false

    /**
     * Copies each first-name edit into the current EditUserInfo and posts it back as a success
     * resource. This new value reaches the observer in onCreate, which rebinds the screen. The
     * watcher does nothing while there is no value or no data, for example before the first load
     * finishes.
     */
    private val firstNameWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            viewModel.resultLiveData.value?.let { resource ->
                resource.data?.let {
                    viewModel.resultLiveData.value =
                        resource.loadSuccess(
                            it.copy(
                                firstName = text.toString()
                            )
                        )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            Unit
    }
    /**
     * Works the same way as firstNameWatcher, but for surname.
     */
    private val surnameWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            viewModel.resultLiveData.value?.let { resource ->
                resource.data?.let {
                    viewModel.resultLiveData.value =
                        resource.loadSuccess(
                            it.copy(
                                surname = text.toString()
                            )
                        )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            Unit
    }

    /**
     * Works the same way as firstNameWatcher, but for phone. The view model validates the raw text
     * only on submit, where it can throw PhoneFormatException.
     */
    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            viewModel.resultLiveData.value?.let { resource ->
                resource.data?.let {
                    viewModel.resultLiveData.value =
                        resource.loadSuccess(
                            it.copy(
                                phone = text.toString()
                            )
                        )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            Unit
    }

    /**
     * The layout must be set before any findViewById call. The read-only rules are applied before
     * the observers start binding data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_user)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        applyReadOnlyFields()

        viewModel.resultLiveData.observe(this) { resource ->
            onUserInfoChanged(resource)
        }
        // Only a Success result enables account deletion. Loading or failed results leave
        // canDeleteAccount false, so the delete item stays hidden. invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again with the new flag.
        ApiDataSource().getAccountConfiguration().observe(this) { resource ->
            if (resource is Success) {
                canDeleteAccount = (resource.data as AccountConfiguration).canDeleteAccount
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_user, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val editItem = menu.findItem(R.id.action_accept)
        // The accept item is hidden while a load or send is in flight. Before the first value
        // arrives the status is null, which is in neither list, so the item is shown.
        val isEditVisible = listOf(Status.SENDING, Status.LOADING).contains(viewModel.resultLiveData.value?.status).not()
        editItem?.isVisible = isEditVisible
        menu.findItem(R.id.action_delete_account)?.isVisible = canDeleteAccount

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Submits the edits and decides where to go once the send succeeds. If the job
            // changed, PostEditionActivity opens when a profileId exists, and this screen then
            // finishes. Otherwise the user detail screen is started together with its parent
            // stack, through TaskStackBuilder.
            R.id.action_accept -> {
                KeyboardUtils.hideKeyboard(this)
                submitEdit {
                    if (viewModel.hasJobChanged()) {
                        viewModel.resultLiveData.value?.let {
                            it.data?.let { user ->
                                user.profileId?.let { it1 ->
                                    PostEditionActivity.start(this, it1)
                                }
                            }
                        }
                        finish()
                    } else {
                        val intent =
                            UserDetailActivity.createIntentForCurrentUser(this)
                        androidx.core.app.TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).startActivities()
                    }
                }
                true
            }
            R.id.action_delete_account -> {
                // Asks for confirmation first. Only "yes" starts DeleteUserActivity; "no" just
                // closes the dialog.
                alert {
                    titleResource = R.string.edit_user_delete_account
                    messageResource = R.string.edit_user_delete_account_message
                    positiveButton(android.R.string.yes) {
                        DeleteUserActivity.start(this@EditUserActivity, userId)
                    }
                    negativeButton(android.R.string.no) {}
                }.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Mirrors onResume. addTextChangedListener adds another listener on every call, so without
     * this removal each pause and resume cycle would stack duplicate watchers and duplicate
     * LiveData writes.
     */
    override fun onPause() {
        super.onPause()
        findViewById<FloatingActionButton>(ResourceIds.btn_edit_picture).setOnClickListener(null)
        findViewById<TextInputEditText>(ResourceIds.et_first_name).removeTextChangedListener(firstNameWatcher)
        findViewById<TextInputEditText>(ResourceIds.et_surname).removeTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(ResourceIds.et_phone).removeTextChangedListener(phoneWatcher)
        findViewById<Button>(ResourceIds.btn_add_freelance_profile).setOnClickListener(null)
        findViewById<Button>(ResourceIds.btn_add_employee_profile).setOnClickListener(null)
        findViewById<Button>(ResourceIds.btn_edit_profession).setOnClickListener(null)
        findViewById<Button>(ResourceIds.btn_delete_profile).setOnClickListener(null)
    }

    /**
     * Reattaches each click listener and watcher that onPause removed. The number passed to each
     * start call is the request code checked in onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        findViewById<FloatingActionButton>(ResourceIds.btn_edit_picture).setOnClickListener { onPictureClick(it) }
        findViewById<TextInputEditText>(ResourceIds.et_first_name).addTextChangedListener(firstNameWatcher)
        findViewById<TextInputEditText>(ResourceIds.et_surname).addTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(ResourceIds.et_phone).addTextChangedListener(phoneWatcher)
        findViewById<Button>(ResourceIds.btn_add_freelance_profile).setOnClickListener { onAddFreelanceClick(it) }
        findViewById<Button>(ResourceIds.btn_add_employee_profile).setOnClickListener { onAddEmployeeClick(it) }
        findViewById<Button>(ResourceIds.btn_edit_profession).setOnClickListener { onEditProfessionClick(it) }
        findViewById<Button>(ResourceIds.btn_delete_profile).setOnClickListener { onDeleteProfileClick(it) }
    }

    private fun onUserInfoChanged(resource: Resource<EditUserInfo>?) {
        // A null value, such as before anything is posted, is ignored.
        resource?.let { bindState(it) }
    }

    private fun onPictureClick(viw: View) {
        EditPictureActivity.start(this, 1)
    }

    /**
     * Adding a profession needs a picture. If the user data or the picture is null, a toast is
     * shown and nothing is submitted. Otherwise the current edits are sent, and the creation
     * screen opens with request code 2 only after the send succeeds.
     */
    private fun onAddFreelanceClick(viw: View) {
        repository.logAddFreelance()
        val user = viewModel.resultLiveData.value?.data
        user?.picture?.let {
            submitEdit {
                CreateFreelanceProfessionActivity.start(this, 2)
            }
        } ?: showPictureError()
    }

    /**
     * Works the same way as onAddFreelanceClick, but opens the employee screen with request code
     * 3.
     */
    private fun onAddEmployeeClick(viw: View) {
        repository.logAddEmployee()
        val user = viewModel.resultLiveData.value?.data
        user?.picture?.let {
            submitEdit {
                CreateEmployeeProfessionActivity.start(this, 3)
            }
        } ?: showPictureError()
    }

    private fun onEditProfessionClick(viw: View) {
        val user = viewModel.resultLiveData.value?.data
        // Does nothing when no user data is loaded. When there is data, the edits are submitted
        // first, and the editor opens on success.
        user?.let {
            submitEdit {
                // A profile with no company is treated as freelance and opened with its
                // description, job, location and profileId copied in. Any company opens the
                // employee editor by profileId instead.
                if (it.company == null) {
                    EditFreelanceProfessionActivity.start(
                        this,
                        4,
                        FreelanceProfession(it.description, it.job, it.location, it.profileId)
                    )
                } else {
                    EditEmployeeProfessionActivity.start(
                        this,
                        5,
                        it.profileId!!
                    )
                }
            }
        }
    }

    private fun onDeleteProfileClick(viw: View) {
        // "Yes" submits with isDeletion set to true, and the profile deletion itself runs only
        // after that submission reports SEND_SUCCESS. The neutral button opens the help link
        // through ACTION_VIEW without touching the profile.
        alert {
            titleResource = R.string.edit_user_delete_profile_title
            messageResource = R.string.edit_user_delete_profile_message
            positiveButton(android.R.string.yes) {
                submitEdit(true) {
                    viewModel.deleteProfile2()
                }
            }
            negativeButton(android.R.string.no) {}
            neutralPressed(R.string.edit_user_delete_profile_know_more_button) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(getString(R.string.edit_user_delete_profile_know_more_link))
                })
            }
        }.show()
    }

    /**
     * In read-only mode, the profession edit button and its spacer are hidden and the name fields
     * cannot be typed into. The phone field stays editable. This runs once, from onCreate.
     */
    private fun applyReadOnlyFields() {
        if (ConsentManager.getInstance().isReadOnly(this)) {
            findViewById<Space>(ResourceIds.space_1).visibility = View.GONE
            findViewById<Button>(ResourceIds.btn_edit_profession).visibility = View.GONE
            findViewById<TextInputEditText>(ResourceIds.et_first_name).keyListener = null
            findViewById<TextInputEditText>(ResourceIds.et_first_name).isEnabled = false
            findViewById<TextInputEditText>(ResourceIds.et_surname).keyListener = null
            findViewById<TextInputEditText>(ResourceIds.et_surname).isEnabled = false
        }
    }

    private fun showNameError() {
        // The error stays only until the next bind, because bindUserInfo clears it. Any keystroke
        // makes the watcher post a new value, which rebinds the screen and removes the message.
        findViewById<TextInputLayout>(ResourceIds.ilt_first_name).error =
            getString(R.string.missing_field_error)
    }

    private fun showPictureError() {
        Toast.makeText(
            this,
            R.string.edit_user_missing_picture_error,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showPhoneError() {
        // bindUserInfo clears this error only when phone is non-null.
        findViewById<TextInputLayout>(ResourceIds.ilt_phone).error =
            getString(R.string.edit_user_phone_format_error)
    }

    private fun bindState(resource: Resource<EditUserInfo>) {
        // The status is handled first, so the loading view and dialogs update even when the
        // resource has no data. Data that is present is bound regardless of status.
        handleLoadState(resource.status)
        resource.data?.let { bindUserInfo(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(user: EditUserInfo) {
        // A null or blank picture is passed as an empty URI, not as null.
        findViewById<SimpleDraweeView>(ResourceIds.sdv_profile_picture).setImageURI(
            if (user.picture.isNullOrBlank()) "" else user.picture!!
        )
        findViewById<TextInputEditText>(ResourceIds.et_first_name).setTextIfChanged(
            user.firstName,
            firstNameWatcher
        )
        findViewById<TextInputLayout>(ResourceIds.ilt_first_name).error = null
        user.surname?.let {
            findViewById<TextInputEditText>(ResourceIds.et_surname).setTextIfChanged(
                it,
                surnameWatcher
            )
        }
        user.phone?.let {
            findViewById<TextInputEditText>(ResourceIds.et_phone).setTextIfChanged(
                it,
                phoneWatcher
            )
            findViewById<TextInputLayout>(ResourceIds.ilt_phone).error = null
        }
        // No company and no location means there is no profession, so the add buttons are shown.
        // Either one being set shows the summary. The title names the company when one exists and
        // otherwise the location's city.
        if (user.company == null && user.location == null) {
            findViewById<LinearLayout>(ResourceIds.btn_add_profession).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResourceIds.ll_profession_container).visibility =
                View.GONE
        } else {
            findViewById<LinearLayout>(ResourceIds.btn_add_profession).visibility = View.GONE
            findViewById<LinearLayout>(ResourceIds.ll_profession_container).visibility =
                View.VISIBLE

            findViewById<TextView>(ResourceIds.lbl_title).text =
                getString(
                    R.string.edit_user_profession_info_template,
                    user.job?.name?.bold(), user.company?.name ?: user.location?.city
                ).fromHtmlSpanned()

            // A blank description hides the subtitle. Otherwise the description is shown italic,
            // wrapped in literal quotes, after HTML parsing.
            if (user.description.isNullOrBlank()) {
                findViewById<TextView>(ResourceIds.lbl_subtitle).visibility = View.GONE
            } else {
                findViewById<TextView>(ResourceIds.lbl_subtitle).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.lbl_subtitle).text =
                    "\"${user.description!!.italic()}\""
                        .fromHtmlSpanned()
            }
            if (user.canDeleteProfile) {
                findViewById<Button>(ResourceIds.btn_delete_profile).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the button still takes up its space in the
                // layout.
                findViewById<Button>(ResourceIds.btn_delete_profile).visibility = View.INVISIBLE
            }
        }
        // Shown only when canEditProfile is true, whatever the profession branch above did.
        findViewById<LinearLayout>(ResourceIds.ll_read_only_container).visibility =
            if (user.canEditProfile) View.VISIBLE else View.GONE
    }

    private fun handleLoadState(status: Status) {
        // Refreshes the menu so the accept item follows the new status.
        invalidateOptionsMenu()
        // While loading or sending, the form and the picture button are hidden behind the
        // indicator. This also blocks edits during a submit.
        if (listOf(Status.LOADING, Status.SENDING).contains(status)) {
            findViewById<View>(ResourceIds.loading_indicator).visibility = View.VISIBLE
            findViewById<NestedScrollView>(ResourceIds.scroll_user_info).visibility = View.GONE
            findViewById<FloatingActionButton>(ResourceIds.btn_edit_picture).visibility = View.GONE
        } else {
            findViewById<View>(ResourceIds.loading_indicator).visibility = View.GONE
            findViewById<NestedScrollView>(ResourceIds.scroll_user_info).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(ResourceIds.btn_edit_picture).visibility = View.VISIBLE
        }
        // A failed load leaves nothing to edit, so closing the dialog by button or by cancelling
        // finishes the screen.
        if (status == Status.LOAD_FAILURE) {
            alert(
                R.string.popup_text_generic_error,
                R.string.popup_title_generic_error
            ) {
                onCancelled {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }
        if (status == Status.LOAD_CONNECTION_FAILURE) {
            alert(
                R.string.popup_text_network_error,
                R.string.popup_title_network_error
            ) {
                onCancelled {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }
        // Send failures keep the screen open so the user can try again. pendingCallback is left in
        // place until the next submitEdit replaces it.
        if (status == Status.SEND_FAILURE) {
            alert(
                R.string.popup_text_generic_error,
                R.string.popup_title_generic_error
            ).show()
        }
        if (status == Status.SEND_CONNECTION_FAILURE) {
            alert(
                R.string.popup_text_network_error,
                R.string.popup_title_network_error
            ).show()
        }
        if (status == Status.AUTHENTICATION_FAILURE) {
            ActivityLinkOpener.openAuthentication(this)
        }
        // Runs the callback that was queued by submitEdit, then clears it so a later success
        // cannot trigger it again.
        if (status == Status.SEND_SUCCESS) {
            pendingCallback()
            pendingCallback = {}
        }
    }

    /**
     * The callback is stored before submit is called, because the success status can come back
     * through the LiveData only after the call. Each validation exception maps to one on-screen
     * error; any other exception is not caught here.
     */
    private fun submitEdit(
        isDeletion: Boolean = false,
        callback: () -> Unit = {}
    ) {
        try {
            pendingCallback = callback
            viewModel.submit(isDeletion)
        } catch (e: EditUserInfoViewModel.MissingPictureException) {
            showPictureError()
        } catch (e: EditUserInfoViewModel.MissingNameException) {
            showNameError()
        } catch (e: EditUserInfoViewModel.PhoneFormatException) {
            showPhoneError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns leave the current data as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Reload after returning from any of the picture or profession screens
            if (listOf(2, 3, 4, 5, 1).contains(requestCode)) {
                viewModel.retry()
            }
        }
    }
}
