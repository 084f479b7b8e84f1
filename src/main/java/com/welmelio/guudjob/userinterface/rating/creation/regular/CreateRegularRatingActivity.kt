/*
 * Drives a regular rating from its form through the follow-up screens. When the form fragment
 * reports a created rating, the activity stores it with its survey and points. advance() then asks
 * RegularRatingStateMachine for the next state whenever a step ends: a fragment callback, a
 * RewardViewModel ACCEPT or an activity result for REQUEST_STEP. Each state maps to starting an
 * activity for result, swapping a points fragment into the container, or finishing. The step,
 * rating, survey and points are carried across configuration changes as a four-element list, so a
 * recreated instance resumes at the same step.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.location.LocationServices
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import permissions.LocationPermissionRequest
import rating.success.RatingSuccessWithLocationFragment
import rating.success.RatingSuccessWithoutLocationFragment
import rating.success.RewardViewModel

/**
 * Rates a person (extra "profileId"): the form, then the steps RegularRatingStateMachine gives after
 * the rating is created (survey, points, external provider, create-profile prompt). RESULT_OK once
 * a rating was made.
 */
class CreateRegularRatingActivity : AppCompatActivity(), CreateRegularRatingFragment.Listener {

    /**
     * Read lazily and asserted non-null, so a missing extra throws on first use: either the
     * first-time fragment creation in onCreate or the survey launch.
     */
    private val profileId by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }

    private val machine = RegularRatingStateMachine()
    /**
     * Each nextState call takes this as input and replaces it with its result, so it has to
     * survive recreation along with the rating.
     */
    private var step: RatingCreationState = RatingCreationState.InitialState()
    /**
     * Null until onRatingCreated; while null, advance() returns at once, so an ACCEPT or activity
     * result that arrives before a rating exists moves nothing.
     */
    private var rating: RegularRating? = null
    private var survey: Survey? = null
    private var points = 0

    /**
     * Lazy because getString needs the activity's resources, which are not available while fields
     * are initialised at construction.
     */
    private val locationRequest by lazy {
        LocationPermissionRequest(listOf(Manifest.permission.ACCESS_FINE_LOCATION), getString(R.string.explanation_location_permission))
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.regularRatingContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_regular_rating)
        // A rating made before a configuration change keeps its step, and the OK result.
        (lastCustomNonConfigurationInstance as List<*>?)?.let { (step, rating, survey, points) ->
            this.step = step as RatingCreationState
            // These casts depend on the element order built in
            // onRetainCustomNonConfigurationInstance; changing one list without the other throws
            // ClassCastException here.
            this.rating = rating as RegularRating?
            this.survey = survey as Survey?
            this.points = points as Int
            if (rating != null) setResult(Activity.RESULT_OK)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores whatever fragment was in the container,
        // so the form is added only when the container is empty; otherwise a second form would
        // cover the points screen.
        if (currentFragment() == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.regularRatingContainer, CreateRegularRatingFragment.newInstance(profileId)).commitNow()
        }
        ViewModelProviders.of(this).get(RewardViewModel::class.java).getAction().observe(this) {
            when (it) {
                // ACCEPT from a points screen moves to the next state; ENABLE_LOCATION only asks
                // for the permission, and the screen changes later through the result observer.
                RewardViewModel.PromptAction.ACCEPT -> advance()
                RewardViewModel.PromptAction.ENABLE_LOCATION -> locationRequest.request()
                null -> {}
            }
        }
        // Only GRANTED swaps in the location version of the points screen; any other status leaves
        // the current fragment in place.
        locationRequest.result.observe(this) { status ->
            if (status == LocationPermissionRequest.PermissionStatus.GRANTED) showPointsWithLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attached on every resume so the request always refers to the live activity, including
        // after recreation.
        locationRequest.attach(this)
    }

    override fun onRetainCustomNonConfigurationInstance(): Any = listOf(step, rating, survey, points)

    /**
     * The result is set before advance(), so the caller sees RESULT_OK even when the first state
     * finishes the activity right away.
     */
    override fun onRatingCreated(rating: RegularRating, survey: Survey?, points: Int) {
        this.rating = rating
        this.survey = survey
        this.points = points
        setResult(Activity.RESULT_OK)
        advance()
    }

    override fun onClosed() = finish()

    override fun onStepFinished(requestCode: Int) = advance()

    /**
     * May recurse. NeedsValidationState always calls itself again, and WithSurveyState does too
     * when the form fragment is no longer in the container. Each call feeds the newly stored step
     * back into nextState.
     */
    private fun advance() {
        val rating = rating ?: return
        step = machine.nextState(step, rating, survey)
        when (val current = step) {
            // No validation screen is known: the flow goes on to the survey.
            is RatingCreationState.NeedsValidationState -> advance()
            is RatingCreationState.WithSurveyState -> (currentFragment() as? CreateRegularRatingFragment)?.let {
                // Launched through the form fragment, so the survey needs that fragment still in
                // the container.
                InternalRecognitionSurveyActivity.launchSurvey(it, REQUEST_STEP, profileId, current.rating.id, current.survey, false)
            } ?: advance()
            is RatingCreationState.DefaultState -> showFragment(RatingSuccessWithoutLocationFragment.newInstance(points))
            is RatingCreationState.ExternalProviderState ->
                RatingSuccessWithProviderActivity.startFromActivity(this, points, rating.externalRatingProvider!!, REQUEST_STEP)
            is RatingCreationState.CreateProfileState -> CreateProfileAfterRatingActivity.startFromActivity(this, REQUEST_STEP)
            else -> finish()
        }
    }

    /**
     * Lint's permission check is suppressed; the only caller is the GRANTED branch of the
     * permission observer.
     */
    @SuppressLint("MissingPermission")
    private fun showPointsWithLocation() {
        // lastLocation can succeed with a null location; in that case nothing is shown and the
        // current screen stays.
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
            location?.let { showFragment(RatingSuccessWithLocationFragment.newInstance(it, points)) }
        }
    }

    private fun showFragment(fragment: Fragment) {
        // commit() is asynchronous, so the new fragment's views exist only after the transaction
        // runs.
        supportFragmentManager.beginTransaction().replace(R.id.regularRatingContainer, fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code advances, so cancelling a survey, provider or profile screen still moves
        // the flow on.
        if (requestCode == REQUEST_STEP) advance()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the permission request can publish its status to the observer registered in
        // onCreate.
        locationRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The same key is read in profileId and put on the intent by callers such as the router
         * the tests use.
         */
        private const val EXTRA_PROFILE_ID = "profileId"
        private const val REQUEST_STEP = 1
    }
}
