/*
 * Robolectric tests of the profile editing screens. Each test opens a screen, fills fields and
 * presses the accept menu item, then waits with waitFor for the server work to finish. It checks
 * what was stored by reading the user back through RestServices, not by trusting the screen.
 * Helpers answer the place search with a result intent, follow started activities by building them
 * from the recorded intent, and treat a screen as done once it is finishing with RESULT_OK.
 * Several tests build on server state made earlier in the same test, such as a freelance profile
 * created first and then edited.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import callbacks.ErrorCallback
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.CreateFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.CreateEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.StandIn
import java.io.File

/** Editing the user, the picture, new and moved professions and becoming an employee of a place against the API stand-in, signed in as Ana (u1, employee profile p1). */
@RunWith(RobolectricTestRunner::class)
class EditUserJobsTest {

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Delegates to StandIn.waitFor so the tests can call it unqualified.
     */
    private fun waitFor(condition: () -> Boolean) = StandIn.waitFor(condition)

    /**
     * Waits for the form to be visible and the first name filled, that is, for the user to have
     * loaded.
     */
    private fun openEditUser(): EditUserActivity = Robolectric.buildActivity(EditUserActivity::class.java).setup().get().also {
        waitFor { it.findViewById<View>(R.id.scroll_user_info).visibility == View.VISIBLE && it.text(R.id.et_first_name).isNotEmpty() }
    }

    private fun Activity.text(id: Int) = findViewById<EditText>(id).text.toString()

    /**
     * Takes the recorded intent off the queue, checks its class, and builds that activity through
     * its full startup.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the place search of the screen and answers it with this place. */
    private fun pickPlace(activity: Activity, name: String, address: String) {
        // Clicking the company selector starts the place search for result; its intent is taken
        // next.
        activity.findViewById<View>(R.id.companySelector).performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        // Answers with the extras the screen reads: the place name, address, latitude and
        // longitude.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("place_name", name).putExtra("place_address", address).putExtra("place_latitude", 40.4).putExtra("place_longitude", -3.7))
    }

    /**
     * Both conditions are needed: a screen that finished after cancelling or failing does not
     * count.
     */
    private fun finishedOk(activity: Activity) = activity.isFinishing && shadowOf(activity).resultCode == Activity.RESULT_OK

    /** The direct stand-in calls below wait for their success; failures leave the wait to time out. */
    private val ignoredFailures = ErrorCallback(null)

    /**
     * Asserted non-null; a user without a profiles list would throw here.
     */
    private fun anaProfiles(): List<ProfileEntity> = ana().profiles!!

    private fun ana(): UserEntity {
        var ana: UserEntity? = null
        // Only onSuccess is written; the error callbacks come from ignoredFailures through
        // delegation.
        RestServices.getInstance().getUser("u1", object : IUserInterface, IRestInterface by ignoredFailures {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfigurationEntity?) { ana = user }
        })
        waitFor { ana != null }
        return ana!!
    }

    @Test
    fun editedNameAndPhoneAreStoredAndAnEmptyNameIsRefused() {
        val activity = openEditUser()
        assertEquals("Ana", activity.text(R.id.et_first_name))
        activity.findViewById<EditText>(R.id.et_first_name).setText("")
        // With an empty first name the accept is refused, and the error appears on the field's
        // layout.
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        assertEquals(activity.getString(R.string.missing_field_error), activity.findViewById<TextInputLayout>(R.id.ilt_first_name).error)

        activity.findViewById<EditText>(R.id.et_first_name).setText("Anabel")
        activity.findViewById<EditText>(R.id.et_surname).setText("")
        activity.findViewById<EditText>(R.id.et_phone).setText("611222333")
        // An empty surname is accepted; a started activity afterwards is the sign that the save
        // finished.
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // A new screen reloads from the server, so these values prove the save was stored.
        val reopened = openEditUser()
        assertEquals("Anabel", reopened.text(R.id.et_first_name))
        assertEquals("", reopened.text(R.id.et_surname))
        assertEquals("611222333", reopened.text(R.id.et_phone))
    }

    @Test
    fun aNameSentWithAProfileDeleteAndThenEditedBackIsSentAgain() {
        val activity = openEditUser()
        activity.findViewById<EditText>(R.id.et_first_name).setText("Anabel")
        activity.findViewById<View>(R.id.btn_delete_profile).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete button becomes INVISIBLE once no profile is left.
        waitFor { activity.findViewById<View>(R.id.btn_delete_profile).visibility == View.INVISIBLE }
        // The server then holds the new name and no profiles.
        assertEquals("Anabel" to emptyList<ProfileEntity>(), ana().name to anaProfiles())

        activity.findViewById<EditText>(R.id.et_first_name).setText("Ana")
        // Editing the name back and accepting sends it again; the screen may either finish or
        // start another activity.
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        waitFor { activity.isFinishing || shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("Ana", ana().name)
    }

    @Test
    fun aPickedPictureBecomesTheUsersPicture() {
        // The avatar is compared as text before and after the pick.
        val before = ana().avatar.toString()
        pickPicture(openEditUser())
        assertNotEquals(before, ana().avatar.toString())
    }

    /** Picks a file on the edit screen's picture screen, which uploads it. */
    private fun pickPicture(editUser: Activity) {
        editUser.findViewById<View>(R.id.btn_edit_picture).performClick()
        val picture = started(editUser, com.welmelio.guudjob.userinterface.user.edit.picture.EditPictureActivity::class.java)
        // A small temporary file stands in for the chosen image and is picked through its file
        // URI.
        val file = File.createTempFile("picture", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pick = shadowOf(picture).nextStartedActivityForResult
        // The picture screen asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(picture).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The picture screen finishes with OK once the upload is done.
        waitFor { finishedOk(picture) }
    }

    @Test
    fun newFreelanceAndEmployeeProfessionsAreSaved() {
        val editUser = openEditUser()
        editUser.findViewById<View>(R.id.btn_add_freelance_profile).performClick()
        waitFor { shadowOf(editUser).peekNextStartedActivity() != null }
        val freelance = started(editUser, CreateFreelanceProfessionActivity::class.java)
        // The job spinner gets an adapter only once the jobs have loaded, and the form is used
        // after that.
        waitFor { freelance.findViewById<android.widget.Spinner>(R.id.jobSpinner).adapter != null }
        // For a freelance profession the place name is the address itself.
        pickPlace(freelance, "Calle Luna 3, Madrid", "Calle Luna 3, Madrid")
        freelance.findViewById<EditText>(R.id.descriptionEditText).setText("Optometrista a domicilio")
        shadowOf(freelance).clickMenuItem(R.id.action_accept)
        waitFor { finishedOk(freelance) }

        editUser.findViewById<View>(R.id.btn_add_employee_profile).performClick()
        waitFor { shadowOf(editUser).peekNextStartedActivity() != null }
        val employee = started(editUser, CreateEmployeeProfessionActivity::class.java)
        waitFor { employee.findViewById<android.widget.Spinner>(R.id.jobSpinner).adapter != null }
        shadowOf(employee).clickMenuItem(R.id.action_accept)
        // Accepting without a company is refused with the missing-field error on the company
        // layout.
        assertEquals(employee.getString(R.string.missing_field_error), employee.findViewById<TextInputLayout>(R.id.companyInputLayout).error)
        pickPlace(employee, "Libreria Sol", "Puerta del Sol 5, Madrid")
        shadowOf(employee).clickMenuItem(R.id.action_accept)
        waitFor { finishedOk(employee) }

        val profiles = anaProfiles()
        // Three profiles: the existing p1 plus the new freelance and employee ones.
        assertEquals(3, profiles.size)
        // The freelance profile is the only one with no company; its city and country are derived
        // from the raw address.
        assertEquals("Calle Luna 3, Madrid", profiles.single { it.company == null }.address?.rawAddress)
        assertEquals("Madrid" to "Spain", profiles.single { it.company == null }.address?.let { it.city to it.country })
        assertEquals("Optometrista a domicilio", profiles.single { it.company == null }.description)
        assertEquals(1, profiles.count { it.company?.name == "Libreria Sol" })
        // each saved profession reaches the analytics tracker.
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").count { it.msg == "profession_saved" })
    }

    @Test
    fun aFirstFreelanceProfessionAtATypedAddressGetsTheCityItNames() {
        // Gema (u7) has no profession; the device geocoder finds nothing, so the place search offers the typed text alone.
        // She needs a picture before a profession.
        StandIn.signIn("gema@example.test", "gema12345")
        // A picture is uploaded first; the edit screen is then opened afresh.
        pickPicture(openEditUser())
        val editUser = openEditUser()
        editUser.findViewById<View>(R.id.btn_add_freelance_profile).performClick()
        waitFor { shadowOf(editUser).peekNextStartedActivity() != null }
        // Taken with its request code, so the result can be delivered back to the edit screen
        // afterwards.
        val request = shadowOf(editUser).nextStartedActivityForResult
        val freelance = Robolectric.buildActivity(CreateFreelanceProfessionActivity::class.java, request.intent).setup().get()
        waitFor { freelance.findViewById<android.widget.Spinner>(R.id.jobSpinner).adapter != null }
        freelance.findViewById<View>(R.id.companySelector).performClick()
        val searchRequest = shadowOf(freelance).nextStartedActivityForResult
        // The place search activity itself is built, so its own layout is driven.
        val search = Robolectric.buildActivity(PlaceAutocompleteActivity::class.java, searchRequest.intent).setup().get()
        // The layout is reached by child index: the first child is the text field and the second
        // is the suggestions list.
        val content = search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(0) as EditText).setText("Calle Huertas 8, Madrid")
        val suggestions = content.getChildAt(1) as ListView
        // The first suggestion is picked, which is the typed text since the geocoder finds
        // nothing.
        suggestions.performItemClick(null, 0, 0)
        // The search's real result code and intent are handed to the freelance screen.
        shadowOf(freelance).receiveResult(searchRequest.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(freelance).clickMenuItem(R.id.action_accept)
        waitFor { finishedOk(freelance) }
        // Returning OK to the edit screen makes it show the new profession in its title.
        shadowOf(editUser).receiveResult(request.intent, Activity.RESULT_OK, null)

        // The title combines the job with the city taken from the typed address.
        waitFor { editUser.findViewById<TextView>(R.id.lbl_title).text.toString() == "Optometrista at Madrid" }
        assertEquals("Optometrista at Madrid", editUser.findViewById<TextView>(R.id.lbl_title).text.toString())
        val detail = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java).putExtra("userId", "u7")).setup().get()
        // her profile tab's job ranking is for the country of the address
        val header = { detail.findViewById<View?>(R.id.peldaNexHeader)?.findViewById<TextView>(R.id.titleLabel)?.text?.toString() }
        // The job ranking header uses the country taken from the address.
        waitFor { header() == "Optometrista in Spain" }
        assertEquals("Optometrista in Spain", header())
    }

    @Test
    fun aFreelanceProfessionMovesAndThenBecomesAnEmployeeOne() {
        var created = false
        // The profession is created directly through RestServices, without a screen, so only its
        // id is needed later.
        RestServices.getInstance().createFreelanceProfession("j2", 40.4, -3.7, "Calle Luna 3, Madrid", null,
            object : ISuccessInterface, IRestInterface by ignoredFailures {
                override fun onSuccess() { created = true }
            })
        waitFor { created }
        // The new profile is the only one without a company.
        val profileId = anaProfiles().single { it.company == null }.id!!
        val intent = Intent(RuntimeEnvironment.getApplication(), EditFreelanceProfessionActivity::class.java)
            .putExtra("profession", FreelanceProfession(null, Job("j2", "Encargado de tienda"), null, profileId))

        val edit = Robolectric.buildActivity(EditFreelanceProfessionActivity::class.java, intent).setup().get()
        pickPlace(edit, "Calle Sol 1, Madrid", "Calle Sol 1, Madrid")
        shadowOf(edit).clickMenuItem(R.id.action_accept)
        waitFor { finishedOk(edit) }
        assertEquals("Calle Sol 1, Madrid", anaProfiles().single { it.id == profileId }.address?.rawAddress)

        // A second screen is opened on the same intent before the profession changes, so it still
        // shows it as freelance.
        val again = Robolectric.buildActivity(EditFreelanceProfessionActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.toEmployeeButton).performClick()
        val toEmployee = started(again, ToEmployeeProfessionActivity::class.java)
        pickPlace(toEmployee, "Libreria Sol", "Puerta del Sol 5, Madrid")
        // Picking a place fills its name into the company field.
        assertEquals("Libreria Sol", toEmployee.text(R.id.companyEditText))
        shadowOf(toEmployee).clickMenuItem(R.id.action_accept)
        waitFor { finishedOk(toEmployee) }

        // The same profile id now belongs to the chosen company.
        assertEquals("Libreria Sol", anaProfiles().single { it.id == profileId }.company?.name)

        // the freelance screen still open: the server refuses its save, and the screen says so
        pickPlace(again, "Calle Mayor 2, Madrid", "Calle Mayor 2, Madrid")
        // The earlier freelance screen saves for a profile that is now an employee one.
        shadowOf(again).clickMenuItem(R.id.action_accept)
        StandIn.assertEventually { ShadowToast.getTextOfLatestToast() == again.getString(R.string.popup_text_generic_error) }
        // After the failure the progress view is hidden again (GONE).
        assertEquals(View.GONE, again.findViewById<View>(R.id.progressView).visibility)
    }
}
