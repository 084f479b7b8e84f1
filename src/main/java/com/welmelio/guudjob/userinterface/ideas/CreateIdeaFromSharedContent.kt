/*
 * Receives shared text or an image and lets a logged-in user choose a room to create an idea in.
 * onCreate checks the login first, then observes the rooms view model. The list of public rooms
 * fills a spinner, and status changes either toggle a loading overlay or close the screen with a
 * toast. The shared content is held in two fields and passed, together with the chosen room's id,
 * to SubmitIdeaActivity when submit is tapped.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import app.text.ResourceIds
import app.ui.adapters.RoomSpinnerAdapter
import app.viewmodel.RoomsViewModel
import consent.ConsentManager
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Room

class CreateIdeaFromSharedContent : AppCompatActivity() {

    /**
     * The value is lazy, so the provider is first asked only after the activity exists. The model
     * is scoped to this activity, so it survives a configuration change such as rotation.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[RoomsViewModel::class.java]
    }

    /**
     * handleSharedIntent sets at most one of these fields, and both may stay null. They are passed
     * on unchanged when submit is tapped.
     */
    private var sharedText: String? = null
    private var sharedStream: Uri? = null

    private fun readSharedStream(intent: Intent) {
        // Only a Uri in EXTRA_STREAM is kept. Any other Parcelable, or a missing extra, leaves
        // sharedStream unchanged.
        val extraStream = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        extraStream?.let {
            sharedStream = it
        }
    }

    private fun readSharedText(text: String) {
        sharedText = text
    }

    private fun handleSharedIntent() {
        // Only ACTION_SEND shares are read. Any other action, or another type such as video/mp4,
        // leaves both fields null.
        if (intent?.action == Intent.ACTION_SEND) {
            when {
                "text/plain" == intent.type -> {
                    // A text/plain share without EXTRA_TEXT (a shared file) gives no text.
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { readSharedText(it) }
                }
                intent.type?.startsWith("image/") == true -> {
                    readSharedStream(intent)
                }
            }
        }
    }

    /**
     * Forbidden and Error each show a toast and close the screen. Idle, InProgress and Success
     * only show or hide the overlay, and any other state does nothing.
     */
    private fun handleState(state: RoomsViewModel.RoomsState) {
        when (state) {
            RoomsViewModel.RoomsState.Idle -> setLoading(false)
            RoomsViewModel.RoomsState.InProgress -> setLoading(true)
            RoomsViewModel.RoomsState.Success -> setLoading(false)
            RoomsViewModel.RoomsState.Forbidden -> {
                Toast.makeText(this, R.string.not_allowed_to_perform_action, Toast.LENGTH_LONG).show()
                finish()
            }
            RoomsViewModel.RoomsState.Error -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                finish()
            }
            else -> {

            }
        }
    }

    private fun setupSubmitButton() {
        findViewById<Button>(ResourceIds.submitButton).setOnClickListener {
            // Reads the room currently selected in the spinner and passes its id along with
            // whatever text or stream was shared.
            val room = findViewById<AppCompatSpinner>(ResourceIds.roomSpinner).selectedItem as Room
            SubmitIdeaActivity.startShareIdea(this, room.id, sharedText, sharedStream)
        }
    }

    private fun showRooms(rooms: List<Room>) {
        // With no rooms, the spinner gets no adapter and a toast is shown, but the screen stays
        // open.
        if (rooms.isEmpty()) {
            Toast.makeText(this, R.string.no_room_available_to_share, Toast.LENGTH_LONG).show()
        } else {
            findViewById<AppCompatSpinner>(ResourceIds.roomSpinner).apply {
                adapter = RoomSpinnerAdapter(this@CreateIdeaFromSharedContent, rooms)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The submit button follows the spinner: it is enabled once any room is
                        // selected and disabled when the selection is cleared.
                        this@CreateIdeaFromSharedContent.findViewById<Button>(ResourceIds.submitButton).isEnabled = true
                    }
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        this@CreateIdeaFromSharedContent.findViewById<Button>(ResourceIds.submitButton).isEnabled = false
                    }
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        findViewById<FrameLayout>(ResourceIds.loadingOverlay).visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is requested before setContentView, because window features must be set before any
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // A logged-out user gets a toast and the screen closes without reading the share or
        // touching the view model.
        if (ConsentManager.getInstance().isLoggedIn(this)) {
            setContentView(R.layout.activity_create_idea_from_shared_content)

            // Both observers are tied to this activity's lifecycle, so updates reach the UI only
            // while the activity is started.
            viewModel.publicRooms.observe(this) { rooms ->
                showRooms(rooms)
            }
            viewModel.status.observe(this) { state ->
                handleState(state)
            }
            // Reading the share does not wait for the rooms result, since the fields are only read
            // when submit is tapped.
            handleSharedIntent()
            setupSubmitButton()
        } else {
            Toast.makeText(this, R.string.not_logged_in_to_share_content, Toast.LENGTH_LONG).show()
            finish()
        }
    }

}
