/*
 * Covers the ideas screens with Retrofit answering on the main thread, signed in as Ana. Screens
 * are built with Robolectric and polled with waitFor. Results are checked both in the views and
 * through roomIdeas, which asks RoomRepository directly and so shows what the server kept after a
 * UI action. Covered are the room timeline, comments, votes, deleting, publishing with a video or
 * a picture, editing, sharing into a new idea, and the title check.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.surveys.IdeasTimelineFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.common.FullPictureActivity
import com.welmelio.guudjob.userinterface.views.zoomable.ZoomableDraweeView
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.welmelio.guudjob.userinterface.login.SignInTest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import resource.Success
import rooms.RoomRepository
import java.io.File
import testing.StandIn.waitFor
import testing.StandIn

/** Ideas, rooms and sharing into ideas against the API stand-in, signed in as Ana (u1): i1 (feed room, admin, Ana's vote +1 and comment), i2 (Ana's, public room). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class IdeasJobsTest {

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * The idea id travels in the "idea_id_extra" extra.
     */
    private fun openIdea(id: String) =
        Robolectric.buildActivity(IdeaActivity::class.java, Intent().putExtra("idea_id_extra", id)).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Counts adapter items rather than laid-out rows, so no layout pass is needed; it throws if
     * the adapter is not set yet.
     */
    private fun Activity.comments() = findViewById<RecyclerView>(R.id.rv_comments).adapter!!.itemCount

    /**
     * Idles first so the confirmation dialog is showing, then presses its positive button.
     */
    private fun confirmDialog() {
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    /**
     * Reads only page 1 of the room. An error yields an empty list so waitFor ends instead of
     * timing out.
     */
    private fun roomIdeas(roomId: String): List<Idea> {
        var ideas: List<Idea>? = null
        RoomRepository().loadRoomIdeas(roomId, 1, object : GetRoomIdeasCallback {
            override fun onSuccess(room: Room) { ideas = room.ideasPaginated!!.ideas }
            override fun onError() { ideas = emptyList() }
        })
        // The callback may arrive later, so the method blocks until it has stored a list.
        waitFor { ideas != null }
        return ideas!!
    }

    private fun roomIdeaTitles(roomId: String) = roomIdeas(roomId).map { it.title }

    @Test
    fun theTimelineShowsTheRoomsAndTheIdeasOfTheChosenRoom() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // create(null) is hosted in the activity's content view; commitNow makes its lists exist
        // before they are looked up.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, IdeasTimelineFragment.create(null)).commitNow()
        val rooms = { host.findViewById<RecyclerView>(R.id.feedFragment_roomsList) }
        val ideas = { host.findViewById<RecyclerView>(R.id.feedFragment_feedList) }
        val firstTitle = { ideas().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtIdeaTitle)?.text?.toString() }
        // Waits for both the three rooms and the first idea row to be bound, since they load
        // separately.
        waitFor { rooms().adapter!!.itemCount == 3 && firstTitle() != null }
        assertEquals(3, rooms().adapter!!.itemCount)
        // The room shown first holds only i1.
        assertEquals(1, ideas().adapter!!.itemCount)
        assertEquals("Nuevo horario", firstTitle())

        // The public room "Ideas de tienda" (second in the strip) holds Ana's idea.
        rooms().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { firstTitle() == "Escaparate" }
        assertEquals("Escaparate", firstTitle())
        // The tapped room becomes the selected item in the strip.
        assertTrue(rooms().findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
    }

    @Test
    fun anIdeaShowsItsCommentsAndASentCommentJoinsThem() {
        val activity = openIdea("i1")
        waitFor { activity.text(R.id.txtIdeaTitle) == "Nuevo horario" && activity.comments() == 1 }
        assertEquals("Nuevo horario", activity.text(R.id.txtIdeaTitle))
        assertEquals(1, activity.comments())

        activity.findViewById<EditText>(R.id.et_comment).setText("Buena idea")
        // Sends the comment typed above; the count rises once the server's answer returns.
        activity.findViewById<Button>(R.id.btn_add_comment).performClick()
        waitFor { activity.comments() == 2 }
        assertEquals(2, activity.comments())
        // Opening i1 again loads it from the server, which shows the comment was stored there and
        // not only added locally.
        assertEquals(2, openIdea("i1").let { again -> waitFor { again.comments() == 2 }; again.comments() })
    }

    @Test
    fun votingChangesTheCounts() {
        val activity = openIdea("i1")
        waitFor { activity.text(R.id.txtIdeaTitle) == "Nuevo horario" }
        // Ana's seeded like shows as the like count, not the comment count.
        assertEquals("1" to "0", activity.text(R.id.txtLikeCount) to activity.text(R.id.txtDislikeCount))
        // The seeded vote is shown as a checked like toggle.
        assertTrue(activity.findViewById<ToggleButton>(R.id.toggleLike).isChecked)

        // Disliking replaces the like: the counts move from 1/0 to 0/1 and the like toggle is
        // cleared.
        activity.findViewById<ToggleButton>(R.id.toggleDislike).performClick()
        waitFor { activity.text(R.id.txtDislikeCount) == "1" }
        assertEquals("0" to "1", activity.text(R.id.txtLikeCount) to activity.text(R.id.txtDislikeCount))
        assertEquals(false, activity.findViewById<ToggleButton>(R.id.toggleLike).isChecked)

        // A second tap on dislike withdraws the vote, leaving 0/0.
        activity.findViewById<ToggleButton>(R.id.toggleDislike).performClick()
        waitFor { activity.text(R.id.txtDislikeCount) == "0" }
        assertEquals("0" to "0", activity.text(R.id.txtLikeCount) to activity.text(R.id.txtDislikeCount))
    }

    @Test
    fun myCommentAndMyIdeaCanBeDeleted() {
        val activity = openIdea("i1")
        waitFor { activity.comments() == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_comments)
        // Ana's own comment shows a delete button; the deletion waits for the dialog to be
        // confirmed.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btnDelete).performClick()
        confirmDialog()
        waitFor { activity.comments() == 0 }
        assertEquals(0, activity.comments())

        val mine = openIdea("i2")
        waitFor { mine.text(R.id.txtIdeaTitle) == "Escaparate" }
        // Deleting the idea goes through the menu and the same confirmation, and then the screen
        // finishes with result 99.
        shadowOf(mine).clickMenuItem(R.id.action_delete_idea)
        confirmDialog()
        waitFor { mine.isFinishing }
        assertEquals(99, shadowOf(mine).resultCode)
        // The room ro2 is now empty on the server.
        assertEquals(emptyList<String>(), roomIdeaTitles("ro2"))
    }

    @Test
    fun aNewIdeaWithAVideoIsPublishedAndReported() {
        // The new idea is created in room ro2, passed as "room_id".
        val activity = Robolectric.buildActivity(SubmitIdeaActivity::class.java, Intent().putExtra("room_id", "ro2")).setup().get()
        activity.findViewById<EditText>(R.id.txtTitle).setText("Musica en tienda")
        activity.findViewById<EditText>(R.id.txtContent).setText("Poner musica suave")
        // A 16-byte temporary file; only its path is handed to the screen.
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(16)) }
        activity.findViewById<Button>(R.id.btnAddImage).performClick()
        // Answers the picker the add button started, giving the file through
        // "video_absolute_path".
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("video_absolute_path", video.absolutePath))
        activity.findViewById<Button>(R.id.btnSubmit).performClick()
        // With a video the screen shows a dialog instead of finishing, so the test waits for that
        // dialog.
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }

        // With a video the screen waits for the dialog, but the list is told to refresh.
        assertEquals(99, shadowOf(activity).resultCode)
        // The new idea is listed ahead of the existing "Escaparate".
        assertEquals(listOf("Musica en tienda", "Escaparate"), roomIdeaTitles("ro2"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPictureIsPreviewedPublishedAndOpensZoomable() {
        val activity = Robolectric.buildActivity(SubmitIdeaActivity::class.java, Intent().putExtra("room_id", "ro2")).setup().get()
        activity.findViewById<EditText>(R.id.txtTitle).setText("Carteles")
        // Writes a real 8x8 PNG so the preview can decode it; NATIVE graphics mode gives real
        // bitmaps.
        val picture = File.createTempFile("pic", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        activity.findViewById<Button>(R.id.btnAddImage).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("picture_absolute_path", picture.absolutePath))
        val preview = activity.findViewById<ImageView>(R.id.imgPreview)
        assertTrue(preview.visibility == View.VISIBLE && preview.drawable != null)

        activity.findViewById<Button>(R.id.btnSubmit).performClick()
        // With a picture and no video the screen finishes itself after publishing.
        waitFor { activity.isFinishing }
        // The new idea's id is found by its title in ro2, then the idea is opened.
        val idea = openIdea(roomIdeas("ro2").first { it.title == "Carteles" }.id)
        waitFor { idea.text(R.id.txtIdeaTitle) == "Carteles" }
        idea.findViewById<View>(R.id.iv_idea).performClick()
        // Tapping the image started FullPictureActivity; that intent is used to build it and check
        // its zoomable view.
        val zoom = Robolectric.buildActivity(FullPictureActivity::class.java, shadowOf(idea).nextStartedActivity).setup().get()
        assertTrue(zoom.findViewById<View>(R.id.simple_picture) is ZoomableDraweeView)
    }

    @Test
    fun editingAnIdeaStartsFromItsTitleAndContent() {
        // Loads i2 through ApiDataSource and waits for Success, so the edit starts from the
        // server's copy.
        val idea = ApiDataSource().getIdea("i2").also { data -> waitFor { data.value is Success } }.value.let { (it as Success).data as Idea }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Request code 1; the edit screen is built from the intent the host started.
        SubmitIdeaActivity.startEditIdea(host, idea, 1)
        val edit = Robolectric.buildActivity(SubmitIdeaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Escaparate", edit.findViewById<EditText>(R.id.txtTitle).text.toString())
        assertEquals("Renovar el escaparate cada mes", edit.findViewById<EditText>(R.id.txtContent).text.toString())

        edit.findViewById<EditText>(R.id.txtTitle).setText("Escaparate nuevo")
        edit.findViewById<Button>(R.id.btnSubmit).performClick()
        waitFor { edit.isFinishing }
        // A finished edit also returns 99, and ro2 then lists the edited title once.
        assertEquals(99, shadowOf(edit).resultCode)
        assertEquals(listOf("Escaparate nuevo"), roomIdeaTitles("ro2"))
    }

    @Test
    fun sharedTextGoesToANewIdeaInAPublicRoomAndASharedFileOpensTheScreenToo() {
        // Builds an ACTION_SEND text/plain intent with the given extras, waits until the room
        // spinner has an adapter (rooms loaded), submits, and returns the intent that was started.
        fun share(extra: Intent.() -> Intent): Intent {
            val screen = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java,
                Intent(Intent.ACTION_SEND).setType("text/plain").extra()).setup().get()
            waitFor { screen.findViewById<AppCompatSpinner>(R.id.roomSpinner).adapter != null }
            screen.findViewById<Button>(R.id.submitButton).performClick()
            return shadowOf(screen).nextStartedActivity
        }
        val text = share { putExtra(Intent.EXTRA_TEXT, "Carteles nuevos") }
        assertEquals(SubmitIdeaActivity::class.java.name, text.component!!.className)
        assertEquals("ro2", text.getStringExtra("room_id"))
        // The shared text is passed on as "shared_text", with room ro2 selected.
        assertEquals("Carteles nuevos", text.getStringExtra("shared_text"))

        // a text file comes without EXTRA_TEXT
        val file = share { putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/notas.txt")) }
        // A shared stream still opens the submit screen in the same room, just without any shared
        // text.
        assertEquals("ro2", file.getStringExtra("room_id"))
        assertEquals(null, file.getStringExtra("shared_text"))
    }

    @Test
    fun anIdeaNeedsATitle() {
        // An empty title throws MissingTitleException. The second call, which has a title, must
        // return without throwing, or the test fails.
        val error = runCatching { Validator(org.robolectric.RuntimeEnvironment.getApplication()).validate("", null) }.exceptionOrNull()
        assertTrue(error is Validator.MissingTitleException)
        Validator(org.robolectric.RuntimeEnvironment.getApplication()).validate("Titulo", null)
    }
}
