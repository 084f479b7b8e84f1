/*
 * Displays one idea, picked by the id extra that Launcher puts on the intent, with its comments,
 * and lets the user comment, download attached documents, share, edit or delete it. The view
 * model's LiveData streams drive the screen: idea resources go to bindIdea, comment lists to the
 * adapter, pagination to the next-page button, and comment state to a spinner. A download takes
 * two steps: requestDownload stores the URL and asks for storage permission, and a GRANTED status
 * then calls startDownload, whose enqueued id DownloadCompleteReceiver checks. Result code 99
 * tells the caller the idea was edited or deleted, and request code 1 is used both to open this
 * screen and to start the editor.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.adapters.IdeaCommentAdapter

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.common.FullPictureActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

import app.extensions.observeNullable

import kotlinx.android.synthetic.main.activity_idea.*

import permissions.LocationPermissionRequest

import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

import app.viewmodel.IdeaCommentsViewModel as IdeaViewModel
import app.viewmodel.IdeaCommentsViewModelFactory as IdeaViewModelFactory

class IdeaActivity : AppCompatActivity(), IdeaCommentAdapter.CommentDestroyedListener {

    /**
     * This extra is required, and a missing id throws on first access, which already happens in
     * onCreate through the view model and the comment adapter.
     */
    private val ideaId by lazy {
        intent.getStringExtra("idea_id_extra")!!
    }

    /**
     * The factory hands the idea id to the view model, and ViewModelProviders keeps the same
     * instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, IdeaViewModelFactory(ideaId)).get(IdeaViewModel::class.java)
    }

    /**
     * This is lazy because ideaItemContainer only exists after setContentView.
     */
    private val itemHelper by lazy {
        IdeaItemHelper(ideaItemContainer)
    }

    /**
     * The comments LiveData must already hold a list, or value!! throws; the adapter is first
     * touched in setupCommentList during onCreate, and the activity is passed as the
     * CommentDestroyedListener.
     */
    private val commentAdapter by lazy {
        IdeaCommentAdapter(viewModel.comments.value!!, ideaId, this)
    }

    /**
     * It holds this activity so it can read downloadId when a completion broadcast arrives; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private val downloadReceiver by lazy {
        DownloadCompleteReceiver(this)
    }

    /**
     * Write access to external storage is requested because startDownload saves into the public
     * Downloads folder; the resulting status is observed in observePermission.
     */
    private val permissionRequest by lazy {
        LocationPermissionRequest(
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            getString(R.string.training_explanation_storage_permission)
        )
    }

    /**
     * This is set when the editor reports a change, so that finish returns result 99 to the
     * caller.
     */
    private var ideaChanged = false
    /**
     * It stays null until the first successful load, and the menu items, share, delete and the Up
     * navigation room extra all read it.
     */
    private var idea: Idea? = null
    /**
     * requestDownload sets this before the permission prompt, and it is read when the GRANTED
     * status arrives.
     */
    private lateinit var downloadUrl: String
    /**
     * This holds the id that DownloadManager.enqueue returned for the latest download; only that
     * id triggers the completion toast, so starting a second download replaces the first.
     */
    internal var downloadId: Long? = null

    /**
     * setupViews touches synthetic views, so it must follow setContentView; the permission
     * observer is set up before any idea data arrives, so it exists before setupDocuments can show
     * the download button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idea)
        setSupportActionBar(toolbar)
        setTitle(R.string.idea)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
        observePermission()

        // The receiver hears every finished download on the device and filters by downloadId
        // itself.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        viewModel.ideaLive.observe(this) { handleIdeaResource(it) }
        viewModel.comments.observe(this) { showComments(it) }
        viewModel.pagination.observe(this) { updateNextPageButton(it) }
        viewModel.status.observe(this) { handleCommentsState(it) }
    }

    /**
     * This runs again after bindIdea calls invalidateOptionsMenu; until the idea loads, all three
     * items stay hidden because idea is null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.idea_menu, menu)
        menu.findItem(R.id.action_share_idea).isVisible = idea?.urlToShare != null
        menu.findItem(R.id.action_delete_idea).isVisible = idea?.createdByCurrentUser ?: false
        menu.findItem(R.id.action_edit_idea).isVisible = idea?.createdByCurrentUser ?: false
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete_idea -> confirmDelete()
            R.id.action_edit_idea -> startEdit()
            R.id.action_share_idea -> shareIdea()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun finish() {
        // 99 tells the caller that the idea was changed or deleted
        if (ideaChanged) {
            setResult(99)
        }

        super.finish()
    }

    /**
     * When this is the only activity in its task, Back starts HomeActivity instead of leaving the
     * app, adding the idea's room id (if known) under ARG_DEFAULT_ROOM_ID inside a bundle extra;
     * only the other branch calls super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (isTaskRoot) {
            val homeIntent = Intent(this, HomeActivity::class.java)
            idea?.room?.id?.let { roomId ->
                homeIntent.putExtra("EXTRA_COMMUNICATION_BUNDLE", Bundle().apply {
                    putString("ARG_DEFAULT_ROOM_ID", roomId)
                })
            }
            startActivity(homeIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("SpreadOperator")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Request code 1 with result 99 means the editor saved a change, so the idea is
            // reloaded and the flag makes finish pass the change on.
            requestCode == 1 && resultCode == 99 -> {
                ideaChanged = true
                viewModel.loadIdea()
                viewModel.ideaLive.observe(this) { handleIdeaResource(it) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Grant results are forwarded so that permissionRequest can update the status observed in
     * observePermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The comment is removed in place from the view model's own list, dropping every entry with
     * that id, and the adapter is refreshed; a null list leaves the adapter empty.
     */
    override fun onCommentDestroyed(commentId: String) {
        val updatedComments = viewModel.comments.value ?: ArrayList()
        updatedComments.removeAll { it.id == commentId }
        commentAdapter.replaceComments(updatedComments)
    }

    /**
     * This does nothing and returns null before the idea loads; the menu item is hidden unless
     * urlToShare is set.
     */
    private fun shareIdea() =
        idea?.let {
            ShareCompat.IntentBuilder
                .from(this)
                .setType("text/plain")
                .setSubject(it.title)
                .setText(it.urlToShare)
                .startChooser()
        }

    /**
     * On confirm, it calls loadIdeaDetail and observes ideaDetail, whose resources go to
     * handleDeleteResult; if ideaDetail is null, nothing is observed.
     */
    private fun confirmDelete() {
        if (idea != null) {
            MaterialDialog(this).apply {
                title(R.string.idea_delete)
                message(R.string.idea_delete_are_you_sure)
                positiveButton(R.string.action_delete) {
                    viewModel.loadIdeaDetail()
                    viewModel.ideaDetail?.observe(this@IdeaActivity) { handleDeleteResult(it) }
                }
                negativeButton(R.string.popup_main_cancel)
                show()
            }
        }
    }

    /**
     * Request code 1 sends the editor's result back through onActivityResult; the menu item is
     * only visible to the creator once idea is set, and the !! relies on that.
     */
    private fun startEdit() = SubmitIdeaActivity.startEditIdea(this, idea!!, 1)

    private fun showComments(comments: ArrayList<IdeaComment>?) {
        if (comments != null) {
            commentAdapter.replaceComments(comments)
        }
    }

    /**
     * This only stores the URL and asks for permission; the download itself starts from the status
     * observer in observePermission.
     */
    private fun requestDownload(downloadUrl: String) {
        this.downloadUrl = downloadUrl
        permissionRequest.request()
    }

    /**
     * The name is guessed from the URL and its extension with no content disposition, so a URL
     * ending in /report.pdf gives report.pdf; the file goes into the public Downloads folder and
     * the notification stays after completion.
     */
    private fun startDownload(downloadUrl: String) {
        val fileName = URLUtil.guessFileName(
            downloadUrl,
            null,
            MimeTypeMap.getFileExtensionFromUrl(downloadUrl))
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .apply {
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }
        val reference = downloadManager.enqueue(request)
        // It is stored so DownloadCompleteReceiver can recognise this download's completion
        // broadcast.
        downloadId = reference
    }

    /**
     * The screen is updated without refetching: the new comment goes to the top of the view
     * model's list in place, and both count labels use the new size, so 3 loaded comments become
     * 4.
     */
    private fun addCommentLocally(comment: IdeaComment) {
        et_comment.setText("")
        val comments = viewModel.comments.value ?: ArrayList()
        comments.add(0, comment)
        tv_comments_title.text = getString(R.string.idea_title_comments_count, comments.size)
        tv_comments_title.visibility = View.VISIBLE
        tv_comments_count.text = comments.size.toString()
        commentAdapter.replaceComments(comments)
        pb_loading.visibility = View.GONE
    }

    /**
     * Success adds the posted comment; a failure shows a toast only for the two known error types
     * and then closes the screen in every case.
     */
    private fun handleCommentResult(resource: Resource) {
        when (resource) {
            is Success -> addCommentLocally(resource.data as IdeaComment)
            is Loading -> pb_loading.visibility = View.VISIBLE
            is Failure -> {
                val e = resource.error
                e.printStackTrace()
                when (e) {
                    is ConnectionException ->
                        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException ->
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
                finish()
            }
        }
    }

    private fun handleCommentsState(state: IdeaViewModel.CommentsState?) {
        // The spinner shows only while state is InProgress; any other state, including null, hides
        // it.
        pb_comments_loading.isGone = state != IdeaViewModel.CommentsState.InProgress
    }

    /**
     * Unlike a failed comment post, a failed idea load only shows a toast, and the screen stays
     * open.
     */
    private fun handleIdeaResource(resource: Resource) {
        when (resource) {
            is Success -> bindIdea(resource.data as Idea)
            is Loading -> pb_loading.visibility = View.VISIBLE
            is Failure -> {
                val e = resource.error
                e.printStackTrace()
                when (e) {
                    is ConnectionException ->
                        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException ->
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * After a successful delete, result 99 tells the caller the idea changed and the screen
     * closes; on failure it stays open.
     */
    private fun handleDeleteResult(resource: Resource) {
        when (resource) {
            is Success -> {
                Toast.makeText(this, R.string.idea_deleted, Toast.LENGTH_LONG).show()
                setResult(99)
                finish()
            }
            is Loading -> pb_loading.visibility = View.VISIBLE
            is Failure -> {
                val e = resource.error
                e.printStackTrace()
                when (e) {
                    is ConnectionException ->
                        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException ->
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * invalidateOptionsMenu rebuilds the menu now that idea is set; the image opens full size only
     * when the idea has one, and the comments title appears only for a count above zero, so 0
     * hides it.
     */
    private fun bindIdea(idea: Idea) {
        this.idea = idea
        invalidateOptionsMenu()
        itemHelper.bind(idea)
        idea.image?.let { image ->
            iv_idea.setOnClickListener { openFullPicture(image.bigUrl) }
        }
        if (idea.commentsCount > 0) {
            tv_comments_title.text = getString(R.string.idea_title_comments_count, idea.commentsCount)
            tv_comments_title.visibility = View.VISIBLE
        } else {
            tv_comments_title.visibility = View.GONE
        }
        g_comments.isVisible = idea.commentsAllowed
        setupDocuments(idea)
        pb_loading.visibility = View.GONE
    }

    /**
     * A null pagination leaves the button as it was; otherwise the button shows only while
     * nextPage is set.
     */
    private fun updateNextPageButton(pagination: Pagination?) {
        if (pagination == null) return

        btn_comments.isVisible = pagination.nextPage != null
    }

    /**
     * The list shows file names in the same order as files, so tapping entry i downloads files[i].
     */
    private fun showDocumentChooser(files: List<BackendFile>) {
        MaterialDialog(this).show {
            listItems(items = files.map { it.filename }) { _, index, _ ->
                requestDownload(files[index].url)
            }
        }
    }

    private fun openFullPicture(imageUrl: String) = FullPictureActivity.start(this, imageUrl)

    /**
     * Empty text gets a toast, but whitespace-only text is still posted because only isNotEmpty is
     * checked.
     */
    private fun submitComment() {
        val comment = et_comment.text.toString()
        if (comment.isNotEmpty()) {
            viewModel.postComment(comment)
            viewModel.postResult.observe(this) { handleCommentResult(it) }
        } else {
            Toast.makeText(this, R.string.idea_please_write_a_comment, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupViews() {
        setupCommentList()
        // Each tap loads another page, and the pagination observer hides this button once nextPage
        // is null.
        btn_comments.setOnClickListener { viewModel.loadComments() }
        btn_add_comment.setOnClickListener { submitComment() }
    }

    /**
     * documentUrl takes priority, so attached files are ignored when it is present; with neither,
     * the button keeps its layout visibility.
     */
    private fun setupDocuments(idea: Idea) {
        when {
            idea.documentUrl != null -> {
                btn_open_document.visibility = View.VISIBLE
                btn_open_document.setOnClickListener { requestDownload(idea.documentUrl) }
            }
            !idea.files.isNullOrEmpty() -> setupFiles(idea.files)
        }
    }

    /**
     * One file downloads at once, and several open the chooser; setupDocuments only passes a
     * non-empty list, so first() has an element.
     */
    private fun setupFiles(files: List<BackendFile>) {
        btn_open_document.visibility = View.VISIBLE
        btn_open_document.setOnClickListener {
            when {
                files.size > 1 -> showDocumentChooser(files)
                else -> requestDownload(files.first().url)
            }
        }
    }

    private fun setupCommentList() {
        rv_comments.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv_comments.layoutManager = LinearLayoutManager(this)
        rv_comments.adapter = commentAdapter
    }

    /**
     * A GRANTED status starts the download of the URL saved by requestDownload; any other status
     * does nothing.
     */
    private fun observePermission() {
        permissionRequest.status
            .observeNullable(this) { permissionStatus ->
                if (permissionStatus == LocationPermissionRequest.PermissionStatus.GRANTED) {
                    startDownload(downloadUrl)
                }
            }
        permissionRequest.attach(this)
    }

    /**
     * The screen is opened for result with request code 1, so the fragment can see result 99 when
     * the idea was changed or deleted.
     */
    companion object Launcher {
        fun start(fragment: Fragment, ideaId: String) {
            val intent = Intent(fragment.activity, IdeaActivity::class.java).apply {
                putExtra("idea_id_extra", ideaId)
            }
            fragment.startActivityForResult(intent, 1)
        }
    }
}
