/*
 * Fills an idea's list row or detail screen from an Idea and handles the user's votes on it. bind
 * is the entry point: it writes the title, text and counts, then sets up the vote buttons, the
 * image or video thumbnail, the author line and, in FULL mode, an embedded WebView. The
 * DisplayMode given at construction picks the image view, the date format and whether web content
 * and selectable text are used. Vote clicks go through IdeaVoteApi callbacks that rewrite both
 * toggles and both counts, and the page in the WebView calls back into resize through a JavaScript
 * bridge named MyApp.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.userinterface.activities.FullScreenVideoActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaItemHelper.DisplayMode.FULL
import com.welmelio.guudjob.userinterface.ideas.IdeaItemHelper.DisplayMode.ITEM
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import votes.IdeaVoteApi
import app.extensions.dpToPx
import org.jetbrains.anko.runOnUiThread
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

/**
 * Keeps references to the child views of one itemView. Each bind call resets visibilities and
 * click listeners, so a single helper can be bound again to another Idea.
 */
class IdeaItemHelper(itemView: View, private val displayAs: DisplayMode = FULL) {
    private val thumbnailSize by lazy { context.dpToPx(100f) }
    private val context = itemView.context

    private val titleView: TextView = itemView.findViewById(R.id.txtIdeaTitle)
    private val contentView: TextView = itemView.findViewById(R.id.txtIdeaContent)
    private val userDataView: TextView = itemView.findViewById(R.id.txtUserData)
    private val likeCountView: TextView = itemView.findViewById(R.id.txtLikeCount)
    private val dislikeCountView: TextView = itemView.findViewById(R.id.txtDislikeCount)
    private val commentsCountView: TextView = itemView.findViewById(R.id.txtCommentsCount)
    private val webView: WebView = itemView.findViewById(R.id.webview)
    private val avatarView: AvatarView = itemView.findViewById(R.id.picture)
    private val playButtonOverlay: FrameLayout = itemView.findViewById(R.id.playButtonOverlay)
    /**
     * The lookup is lazy, so only the image view for the current mode is fetched. ITEM uses
     * imageSmall and FULL uses imageBig.
     */
    private val imageViewLazy: SimpleDraweeView by lazy {
        when (displayAs) {
            ITEM -> itemView.findViewById<View>(R.id.imageSmall) as SimpleDraweeView
            FULL -> itemView.findViewById<View>(R.id.imageBig) as SimpleDraweeView
        }
    }

    private val dislikeToggle: ToggleButton = itemView.findViewById(R.id.toggleDislike)
    private val likeToggle: ToggleButton = itemView.findViewById(R.id.toggleLike)
    private val voteGroupView: Group = itemView.findViewById(R.id.voteGroup)

    private val voteApi = IdeaVoteApi()

    /**
     * Fields are set directly from the Idea, and the helpers below handle visibility and listeners
     * that depend on the mode and the idea's kind.
     */
    fun bind(idea: Idea) {
        titleView.text = idea.title
        bindContent(idea)
        likeCountView.text = idea.positiveCommentsCount.toString()
        dislikeCountView.text = idea.negativeCommentsCount.toString()
        // Any vote value other than 1 or -1 leaves both toggles unchecked.
        likeToggle.isChecked = idea.currentUserVote == 1
        dislikeToggle.isChecked = idea.currentUserVote == -1
        commentsCountView.text = idea.commentsCount.toString()

        bindVoteButtons(idea)
        bindImage(idea)
        bindUserData(idea)
        bindWebContent(idea)
    }

    private fun bindWebContent(idea: Idea) {
        // Web content is shown only in FULL mode, and only for ideas with an external video or
        // ideas created by an admin. In every other case the WebView is hidden and nothing is
        // loaded.
        if (displayAs != FULL || (!idea.hasExternalVideo && !idea.createdByAdmin)) {
            webView.visibility = View.GONE
            return
        }
        webView.visibility = View.VISIBLE
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            @Suppress("DEPRECATION")
            pluginState = WebSettings.PluginState.ON
        }
        // Both overloads of shouldOverrideUrlLoading route to handleUrl, so link taps are handled
        // the same way on every API level.
        val webViewClient = object : WebViewClient() {
            // Opens links outside of the WebView
            private fun handleUrl(uri: Uri?): Boolean {
                // For a null URL, returning false lets the WebView load the page itself.
                if (uri == null) return false
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link, so it is not opened.
                }
                // The result is true even when no app could open the link, so the WebView never
                // navigates away from the built page.
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Once the page has loaded, this script passes the body height in CSS pixels to
                // resize through the MyApp bridge.
                view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = handleUrl(request?.url)

            override fun shouldOverrideUrlLoading(view: WebView?, s: String?) = handleUrl(s?.toUri())
        }
        webView.webViewClient = webViewClient
        // Registers this helper under the name the page script uses, so only methods marked
        // @JavascriptInterface, here resize, can be called from the page.
        webView.addJavascriptInterface(this, "MyApp")

        // The page is built as one string: styles, then optional video iframes, then admin HTML,
        // then the closing tags.
        var htmlContent = "<html><head>" +
                "<style>body{background-color: #FAFAFA; overflow-wrap: break-word;}; img{display: inline;height: auto;max-width: 100%;} .content{padding: 8px;} iframe{margin-bottom: 14px;}</style>" +
                "</head><body style=\"margin: 0; padding: 0;\">"
        if (idea.isYoutubeVideo) {
            // The video id is URI-encoded so that it can only change the embed path and cannot
            // break out of the src attribute.
            htmlContent += "<iframe class=\"youtube-player\" type=\"text/html\" width=\"100%\" height=\"260\" " +
                    "src=\"https://www.youtube.com/embed/${Uri.encode(idea.youtubeVideoId)}\" frameborder=\"0\" allowfullscreen>" +
                    "</iframe>" +
                    "<br>"
        }
        if (idea.isVimeoVideo) {
            htmlContent += "<iframe src=\"https://player.vimeo.com/video/${Uri.encode(idea.vimeoVideoId?.toString())}\" " +
                    "style=\"background: #000000;\" width=\"100%\" height=\"260\" frameborder=\"0\" " +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>" +
                    "<br>"
        }
        // Admin-created ideas show their contentHtml here instead of in contentView, and it is
        // inserted as raw markup.
        if (displayAs == FULL && idea.createdByAdmin) htmlContent += idea.contentHtml
        htmlContent += "</body></html>"

        // java.util.Base64 exists only from API 26, where base64 data also avoids having to
        // percent-encode characters such as '#' in the HTML. Older versions pass the markup as
        // plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.loadData(Base64.getEncoder().encodeToString(htmlContent.toByteArray()), "text/html; charset=UTF-8", "base64")
        } else {
            webView.loadData(htmlContent, "text/html", "UTF-8")
        }
    }

    private fun bindContent(idea: Idea) {
        // In FULL mode, text is set only for user-created ideas, because admin content is rendered
        // in the WebView.
        if (displayAs == ITEM || idea.createdByUser) {
            contentView.text = idea.content
        }

        // List rows are limited to two lines ending in an ellipsis, while the detail screen makes
        // the text selectable.
        if (displayAs == ITEM) {
            contentView.maxLines = 2
            contentView.ellipsize = TextUtils.TruncateAt.END
        } else {
            contentView.setTextIsSelectable(true)
        }
    }

    private fun bindUserData(idea: Idea) {
        // The pattern comes from dateFormat, so list rows and the detail screen can use different
        // date strings.
        val date = SimpleDateFormat(dateFormat, Locale.getDefault()).format(idea.date)

        if (idea.createdByUser) {
            // A user-created idea must have both a user and a job, otherwise this throws.
            val user = idea.user!!
            val job = idea.job!!
            val text = context.getString(R.string.idea_user_data, user.fullName, job.name, date)

            val spannable = SpannableString(text).apply {
                // Color and bold cover the first fullName.length characters. This assumes the
                // formatted resource string starts with the name, so changing the resource order
                // would misplace the styling.
                val endIndex = user.fullName.length

                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gdj_material_grey_900)).let {
                    setSpan(it, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                StyleSpan(Typeface.BOLD).let {
                    setSpan(it, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            userDataView.text = spannable

            avatarView.item = AvatarItem(user.fullName, user.mediumPictureUrl)

        } else if (idea.createdByAdmin) {
            val company = idea.mainCompany!!
            val text = context.getString(R.string.idea_user_data_for_admin, company.name, date)

            val spannable = SpannableString(text).apply {
                // A null company name gives an end index of 0, so the span is empty and nothing is
                // bold.
                val endIndex = company.name?.length ?: 0

                StyleSpan(Typeface.BOLD).let {
                    setSpan(it, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            userDataView.text = spannable

            val avatar = company.avatar
            // Without a company avatar, avatarView keeps whatever item it already had.
            if (avatar != null) {
                avatarView.item = AvatarItem(company.name ?: "", avatar.mediumUrl)
            }
        }

        // Whenever the idea has a user, that user's avatar replaces any avatar set above.
        idea.user?.let {
            avatarView.item = AvatarItem(it.fullName, it.mediumPictureUrl)
        }
    }

    private fun bindImage(idea: Idea) {
        // Both views start hidden, so a recycled row does not keep the previous idea's image.
        imageViewLazy.visibility = View.GONE
        playButtonOverlay.visibility = View.GONE
        // Order matters: the first true branch wins. In FULL mode an external video returns early
        // because the WebView shows it. In ITEM mode an attached image wins over a video
        // thumbnail.
        when {
            displayAs == FULL && idea.hasExternalVideo -> return
            idea.hasInternalVideo && displayAs == FULL -> bindVideo(idea)
            idea.image != null -> {
                imageViewLazy.setImageURI(Uri.parse(idea.image.bigUrl), this)
                imageViewLazy.visibility = View.VISIBLE
            }
            idea.isYoutubeVideo -> loadVideoThumbnail("https://img.youtube.com/vi/${idea.youtubeVideoId}/hqdefault.jpg")
            // An internal video in ITEM mode gets only a thumbnail and no click handler.
            idea.hasInternalVideo && displayAs == ITEM -> loadVideoThumbnail(idea.videoUrl!!)
        }
    }

    private fun bindVideo(idea: Idea) {
        val videoUrl = idea.videoUrl!!
        loadVideoThumbnail(videoUrl)
        // Only FULL mode with an internal video makes the play overlay open the full-screen
        // player.
        playButtonOverlay.setOnClickListener { openFullScreenVideo(idea, it) }
    }

    private fun openFullScreenVideo(idea: Idea, it: View) {
        FullScreenVideoActivity.start(context, idea.videoUrl)
    }

    private fun loadVideoThumbnail(videoUrl: String) {
        val requestOptions = RequestOptions()
        // The image view and the play overlay are shown together, so every thumbnail loaded
        // through here shows the play overlay. Glide loads the URL center-cropped into the image
        // view.
        imageViewLazy.visibility = View.VISIBLE
        playButtonOverlay.visibility = View.VISIBLE
        Glide.with(context)
                .load(videoUrl)
                .centerCrop()
                .apply(requestOptions)
                .into(imageViewLazy)
    }

    private fun bindVoteButtons(idea: Idea) {
        // Toggle listeners are attached even when the vote group is hidden.
        voteGroupView.visibility = if (idea.votesAllowed) View.VISIBLE else View.GONE

        likeToggle.setOnClickListener { view -> onLikeClicked(idea, view) }
        dislikeToggle.setOnClickListener { view -> onDislikeClicked(idea, view) }
    }

    private fun onLikeClicked(idea: Idea, view: View) {
        // Both toggles stay disabled until the API callback returns, so a second vote cannot start
        // while one is pending.
        applyVoteButtonsEnabled(false)

        // A ToggleButton has already flipped isChecked when the click listener runs. Checked
        // therefore means the user is casting this vote, and unchecked means removing it.
        val toggle = view as ToggleButton
        if (toggle.isChecked) {
            castVote(likeToggle, idea, 1)
        } else {
            removeVote(likeToggle, idea)
        }
    }

    private fun onDislikeClicked(idea: Idea, view: View) {
        applyVoteButtonsEnabled(false)

        val toggle = view as ToggleButton
        if (toggle.isChecked) {
            castVote(dislikeToggle, idea, -1)
        } else {
            removeVote(dislikeToggle, idea)
        }
    }

    private fun castVote(toggle: ToggleButton, idea: Idea, value: Int) {
        // On success, the server's IdeaVote sets both counts and both toggles. For example,
        // casting 1 over an existing -1 checks like and unchecks dislike.
        voteApi.createIdeaVote(idea.id, value, object : CreateIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()
                likeToggle.isChecked = ideaVote.value == 1
                dislikeToggle.isChecked = ideaVote.value == -1

                applyVoteButtonsEnabled(true)
            }

            override fun onError() {
                // On failure, flipping the clicked toggle back undoes the click's local change.
                toggle.isChecked = !toggle.isChecked
                applyVoteButtonsEnabled(true)
            }
        })
    }

    private fun removeVote(toggle: ToggleButton, idea: Idea) {
        voteApi.destroyIdeaVote(idea.id, object : DestroyIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()
                // After a removal, both toggles are cleared no matter which one was clicked.
                likeToggle.isChecked = false
                dislikeToggle.isChecked = false

                applyVoteButtonsEnabled(true)
            }

            override fun onError() {
                toggle.isChecked = !toggle.isChecked
                applyVoteButtonsEnabled(true)
            }
        })
    }

    /**
     * Applies the same enabled state to both toggles, so they always lock and unlock together.
     */
    private fun applyVoteButtonsEnabled(value: Boolean) {
        likeToggle.isEnabled = value
        dislikeToggle.isEnabled = value
    }

    // Called from the page script to fit the WebView to the height of its content
    @Suppress("unused")
    @JavascriptInterface
    @Keep
    fun resize(height: Float) {
        // JavaScript bridge calls arrive off the main thread, so the layout change is posted to
        // the UI thread.
        context.runOnUiThread {
            val layoutParams = webView.layoutParams
            // CSS pixels are scaled by the screen density. For example, a height of 300 at density
            // 2.0 gives a height of 600 px.
            layoutParams.height = (height * context.resources.displayMetrics.density).toInt()
            webView.layoutParams = layoutParams

        }
    }

    /**
     * Read from resources on every access, using the list pattern for ITEM and the detail pattern
     * for FULL.
     */
    private val dateFormat: String
        get() = context.getString(
                if (displayAs == ITEM) R.string.idea_date_format_list
                else R.string.idea_date_format_detail
        )

    /**
     * ITEM is the compact mode: two-line text, small image, no WebView. FULL shows selectable
     * text, the big image and web content.
     */
    enum class DisplayMode { ITEM, FULL }

}
