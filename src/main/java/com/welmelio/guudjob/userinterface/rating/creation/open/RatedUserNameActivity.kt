/*
 * Asks for a name to be typed while showing the business name passed in under "businessName", and
 * returns the typed text as the "name" extra with RESULT_OK. Click listeners are attached in
 * onResume and removed in onPause, so taps are handled only while the screen is in the foreground.
 * A blank entry sets an error on the input layout and keeps the screen open.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import app.text.ResourceIds
import analytics.Analytics
import navigation.ActivityNavigator

internal class RatedUserNameActivity: AppCompatActivity() {
	companion object {
		fun launch(activity: AppCompatActivity, requestCode: Int, businessName: String) {
			ActivityNavigator.startForResult(
				activity,
				RatedUserNameActivity::class.java,
				requestCode,
				"businessName" to businessName
			)
		}
	}

	private val businessNameLazy = lazy {
		intent.getStringExtra("businessName")!!
	}

	private val businessName by businessNameLazy

	private val preferences = Analytics.getInstance()

	private fun submitName() {
		val name = findViewById<TextInputEditText>(ResourceIds.nameInput).text.toString()
		// Whitespace-only input counts as blank, so "  " is rejected just like an empty field.
		if (name.isBlank()) {
			findViewById<TextInputLayout>(ResourceIds.nameInputLayout).error =
				getString(R.string.missing_field_error)
			return
		}
		setResult(Activity.RESULT_OK, Intent().putExtra("name", name))
		finish()
	}

	private fun showBusinessName() {
		findViewById<TextView>(ResourceIds.businessNameText).text = businessName
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_rated_user_name)
		// A null bundle means a fresh start, so recreating the activity after rotation does not
		// log the screen view a second time.
		if (savedInstanceState == null) {
			preferences.trackScreenView()
		}
		showBusinessName()
	}

	override fun onPause() {
		super.onPause()
		findViewById<ImageView>(ResourceIds.backButton).setOnClickListener(null)
		findViewById<Button>(ResourceIds.submitButton).setOnClickListener(null)
	}

	override fun onResume() {
		super.onResume()
		findViewById<ImageView>(ResourceIds.backButton).setOnClickListener { onBackPressed() }
		findViewById<Button>(ResourceIds.submitButton).setOnClickListener { submitName() }
	}
}
