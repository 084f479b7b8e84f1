/*
 * Runs the screen where a user rates someone and adds a comment. It also turns what the view model
 * reports into toasts, a loading overlay and follow-up screens. Subclasses supply the view model,
 * the starting name and an optional sponsor, and each is read lazily once. onCreate subscribes to
 * the view model's state, UI event and rating event streams, and on a fresh start it opens the
 * name screen. A confirmed name may trigger a location request and is written into the state.
 * Sending passes the comment to the view model, whose events open question, success or profile
 * screens, and their results are reported back through onNextStepFinished.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.location.LocationServices
import app.logging.KeyboardUtils
import app.logging.RatingMapper
import app.logging.ScreenNavigator

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.userinterface.rating.question.VoidRatingQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.views.SponsorView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView

import com.welmelio.guudjob.userinterface.views.SponsorItem
import analytics.Analytics
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorListener
import app.extensions.bold
import app.extensions.fromHtmlSpanned
import app.extensions.observeChanges
import navigation.ActivityNavigator
import rating.BannedEvent
import rating.CloseEvent
import rating.GenericErrorEvent
import rating.HideLoadingEvent
import rating.MaxRatingsEvent
import rating.NetworkErrorEvent
import rating.NotLoggedInEvent
import rating.OpenProfileEvent
import rating.OpenProviderSuccessEvent
import rating.OpenQuestionsEvent
import rating.OpenSuccessEvent
import rating.PermissionDeniedEvent
import rating.RatingEvent
import rating.RatingViewModel
import rating.ServerErrorEvent
import rating.ShowLoadingEvent
import rating.UiEvent
import app.ui.RatingItem
import permissions.LocationPermissionRequest

abstract class CreateOpenRatingActivity : AppCompatActivity(), RatingSelectorListener {

    /**
     * Called at most once, by the lazy state property on first access, which happens in the
     * observe calls of onCreate.
     */
    protected abstract fun createState(): RatingViewModel

    /**
     * Read lazily once; it is only handed to RatedUserNameActivity on a fresh start.
     */
    protected abstract fun createUserName(): String

    /**
     * Null leaves the sponsor view unbound; the lazy property caches the result, so this runs at
     * most once.
     */
    protected abstract fun createSponsor(): Sponsor?

    private val state: RatingViewModel by lazy {
        createState()
    }

    private val userName: String by lazy {
        createUserName()
    }

    private val sponsor: Sponsor? by lazy {
        createSponsor()

    }
    /**
     * The analytics singleton; used here only to log that the rated user's name was set.
     */
    private val draftStore: Analytics by lazy { Analytics.getInstance() }

    /**
     * Requests fine location only; it must be attached in onResume and receive permission results
     * for its status to reach handlePermissionResult.
     */
    private val locationHelper: LocationPermissionRequest by lazy {
        LocationPermissionRequest(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_open_rating)
        // The state stream rebinds the views, UI events drive loading and navigation, and rating
        // events report failures; each handler ignores null values.
        state.state.observe(this) { onStateChanged(it) }
        state.event.observe(this) { onUiEventChanged(it) }
        state.ratingEvent.observe(this) { it?.let { e -> handleRatingEvent(e) } }
        locationHelper.status.observeChanges(this) { handlePermissionResult(it) }
        setupToolbar()
        // A non-null bundle means the activity is being recreated, so the name screen is not
        // launched again.
        if (savedInstanceState == null) {
            RatedUserNameActivity.launch(this, RATED_USER_NAME_REQUEST, userName)
        }
    }

    /**
     * Any status other than GRANTED is ignored; the suppression covers lastLocation, which is
     * reached only after a grant.
     */
    @SuppressLint("MissingPermission")
    private fun handlePermissionResult(status: LocationPermissionRequest.PermissionStatus?) {
        when (status) {
            LocationPermissionRequest.PermissionStatus.GRANTED -> {
                // lastLocation can succeed with a null location, which onLocationReceived drops.
                LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener {
                    onLocationReceived(it)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Failure outcomes: most show a toast, a banned user also goes to login, a missing login goes
     * straight to login, and a server error opens the URL it carries.
     */
    private fun handleRatingEvent(event: RatingEvent) {
        when (event) {
            is NetworkErrorEvent -> showNetworkError()
            is MaxRatingsEvent -> showMaxRatingsExceeded()
            is BannedEvent -> showBannedMessage()
            is PermissionDeniedEvent -> showPermissionDenied()
            is NotLoggedInEvent -> openLoginScreen()
            is ServerErrorEvent -> openLink(event.url)
            is GenericErrorEvent -> showGenericError()
        }
    }

    private fun openLoginScreen() {
        ScreenNavigator.openLoginScreen(this)
    }

    private fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun showBannedMessage() {
        Toast.makeText(this, R.string.mail_login_user_banned, Toast.LENGTH_LONG).show()
        openLoginScreen()
    }

    private fun showMaxRatingsExceeded() {
        Toast.makeText(this, R.string.error_max_ratings_exceeded, Toast.LENGTH_LONG).show()
    }


    private fun onUiEventChanged(event: UiEvent?) {
        event?.let { handleUiEvent(it) }
    }

    private fun onStateChanged(ratingState: RatingViewModel.RatingState?) {
        ratingState?.let { bindState(it) }
    }

    /**
     * Loading events toggle the overlay; the rest navigate onward or finish with close.
     */
    private fun handleUiEvent(event: UiEvent) {
        when (event) {
            is HideLoadingEvent -> setLoadingVisible(false)
            is ShowLoadingEvent -> setLoadingVisible(true)
            is OpenQuestionsEvent -> openRatingQuestions(event.ratingId, event.questions)
            is OpenSuccessEvent -> openRatingSuccess(event.rating, event.name)
            is OpenProviderSuccessEvent -> openProviderSuccess(event.rating, event.provider)
            is OpenProfileEvent -> openProfileAfterRating()
            is CloseEvent -> close()
        }
    }

    /** After a rating was created the caller gets RESULT_OK and the company it was filed under. */
    private fun close() {
        // Without a created company id no result is set, so the caller sees the default
        // RESULT_CANCELED.
        state.createdCompanyId?.let { setResult(Activity.RESULT_OK, Intent().putExtra("createdCompanyId", it)) }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_open_rating, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // Hides send while the latest UI event is ShowLoadingEvent, to keep a second submission
        // from starting during loading.
        menu.findItem(R.id.action_send)?.isVisible = state.event.value !is ShowLoadingEvent
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
           R.id.action_send -> {
                submitRating()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openProfileAfterRating() {
        CreateProfileAfterRatingActivity.startFromActivity(this, REQUEST_LOGIN)
    }

    /**
     * orderId is passed under the key ratingId, and the questions are copied into an ArrayList for
     * the extras.
     */
    private fun openRatingQuestions(orderId: String, questions: List<Question>) {
        ActivityNavigator.startForResult(this, VoidRatingQuestionsActivity::class.java, REQUEST_ANSWER_RATING_QUESTIONS,
            "ratingId".to(
                orderId
            ), "questions".to(
                ArrayList(questions)
            )
        )
    }

    private fun openProviderSuccess(rating: Int, provider: ExternalRatingProvider) {
        // Both success screens share request code 3, so either result ends in onNextStepFinished.
        RatingSuccessWithProviderActivity.startFromActivity(this, rating, provider, REQUEST_CONFIRM_RATING_ON_PAYER_LOGIN)
    }

    private fun openRatingSuccess(rating: Int, name: String) {
        OpenRatingSuccessActivity.start(this, rating, name, REQUEST_CONFIRM_RATING_ON_PAYER_LOGIN)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the grant results lets the helper resolve the request it started.
        locationHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The listener and click handler are set here and cleared in onPause, so selections and
        // sends are not handled while paused.
        locationHelper.attach(this)
        findViewById<RatingSelectorWithTextView>(R.id.rating_selector).listener = this
        findViewById<Button>(R.id.button_send).setOnClickListener { onSendClicked(it) }
    }

    override fun onPause() {
        super.onPause()
        findViewById<RatingSelectorWithTextView>(R.id.rating_selector).listener = null
        findViewById<Button>(R.id.button_send).setOnClickListener(null)
    }

    private fun onSendClicked(it: View) {
        submitRating()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the name screen's result is examined; for every other request code, whatever the
        // result code, the view model simply advances via onNextStepFinished.
        if (requestCode == RATED_USER_NAME_REQUEST) {
            handleActivityResult(resultCode, data)
        } else {
            state.onNextStepFinished()
        }
    }

    private fun handleActivityResult(resultCode: Int, intent: Intent?) {
        // Cancelling the name screen ends the whole rating flow.
        if (resultCode != Activity.RESULT_OK) {
            finish()
            return
        }
        draftStore.logRatedUserNameSet()
        // The location permission is only asked for while no location is known yet.
        if (state.location == null) {
            locationHelper.request()
        }
        // Setting the copied state re-triggers the state observer, which rebinds the title and
        // description; if the state has no value yet, the name is not stored.
        intent?.getStringExtra("name")?.let {
            state.state.value = state.state.value?.copy(name = it)
        }
    }

    private fun onLocationReceived(location: Location?) {
        location?.let {
            // Stored as a latitude-longitude pair, for example 52.5 to 13.4.
            state.updateLocation(it.latitude to it.longitude)
        }
    }

    private fun bindState(ratingState: RatingViewModel.RatingState) {
        setTitleWithUser(ratingState.name)
        setRatedUserName(ratingState.name)
        setRatingValue(ratingState.rating)
        // Without a sponsor the sponsor view is left in its layout state.
        if (sponsor != null) {
            bindSponsor()
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.progress_bar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindSponsor() {
        if (sponsor != null) {
            with(sponsor) {
                // A sponsor without an avatar or medium URL gets an empty string as its URL.
                findViewById<SponsorView>(R.id.sponsor_view).item = SponsorItem(this?.avatar?.mediumUrl ?: "")
                findViewById<SponsorView>(R.id.sponsor_view).visibility = View.VISIBLE
            }
        }
    }

    private fun setRatingValue(rating: Int?) {
        rating?.let {
            // The listener is detached while the value is set, so this programmatic change is not
            // reported back through onRatingSelected as a user selection.
            findViewById<RatingSelectorWithTextView>(R.id.rating_selector).listener = null
            findViewById<RatingSelectorWithTextView>(R.id.rating_selector).value = RatingMapper.getRateItem(it)
            findViewById<RatingSelectorWithTextView>(R.id.rating_selector).listener = this
        }
    }

    private fun setRatedUserName(name: String?) {
        name?.let {
            // The name is bolded, inserted into the template and parsed from HTML into a styled
            // span.
            findViewById<TextView>(R.id.text_view_rated_user_description).text =
                getString(R.string.create_open_rating_rated_user_name_template, it.bold()).fromHtmlSpanned()
        }
    }

    private fun setTitleWithUser(name: String?) {
        name?.let {
            // The title starts empty from setupToolbar and takes the name once the state carries
            // one.
            supportActionBar?.title = getString(R.string.create_open_rating_action_bar_template, it)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun submitRating() {
        // The keyboard is hidden and any old comment error is cleared first; a missing rating then
        // shows a toast, and a too-short comment shows an error under the field.
        try {
            KeyboardUtils.hideKeyboard(this)
            clearCommentError()
            state.createRating(findViewById<TextInputEditText>(R.id.edit_text_comment).text.toString())
        } catch (e: Validator.MissingRatingException) {
            showMissingRatingError()
        } catch (e: Validator.TooShortCommentException) {
            showCommentTooShortError()
        }
    }

    private fun showCommentTooShortError() {
        // The same minimum selects the plural form and fills its placeholder, so 10 produces the
        // message's form for 10 with 10 inserted.
        val min = resources.getInteger(R.integer.min_length_comment)
        findViewById<TextInputLayout>(R.id.text_input_layout_comment).error = resources.getQuantityString(
            R.plurals.create_open_rating_comment_error,
            min,
            min
        )
    }

    private fun showMissingRatingError() {
        Toast.makeText(this, R.string.create_open_rating_no_rating_error, Toast.LENGTH_LONG).show()
    }

    private fun clearCommentError() {
        findViewById<TextInputLayout>(R.id.text_input_layout_comment).error = null
    }

    override fun onRatingSelected(value: RatingItem) {
        // A user choice is mapped to its numeric value and written into the state, and the state
        // observer then rebinds the views.
        state.state.value = state.state.value?.copy(rating = RatingMapper.getRateValue(value))
    }

    private fun openLink(url: String) {
        ScreenNavigator.openLink(this, url)
    }

    companion object {
        /**
         * Request code 1 goes to handleActivityResult; codes 2, 3 and 4 all lead to
         * onNextStepFinished.
         */
        private const val REQUEST_LOGIN = 4
        private const val REQUEST_CONFIRM_RATING_ON_PAYER_LOGIN = 3
        private const val REQUEST_ANSWER_RATING_QUESTIONS = 2
        private const val RATED_USER_NAME_REQUEST = 1
    }
}
