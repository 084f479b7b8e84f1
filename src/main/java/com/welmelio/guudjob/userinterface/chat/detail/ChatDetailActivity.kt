/*
 * Hosts a chat screen made of a toolbar and a chat detail fragment that does the chat work.
 * createIntent and the two start helpers open it by chat id or by user id. onCreate sets up the
 * toolbar and adds the fragment once, passing both extras. The fragment calls back through
 * forward, which sets the toolbar title to a user's full name, and dismiss, which closes the
 * screen. A tap on the toolbar opens the user detail screen for the id the fragment exposes.
 */
package com.welmelio.guudjob.userinterface.chat.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.chat.detail.ChatDetailFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class ChatDetailActivity : AppCompatActivity(), ChatDetailFragment.ChatDetailHost {
    companion object {
        /**
         * Only non-null ids are put in the intent, so a missing id reads back as null in the lazy
         * properties below. With neither id given, the fragment receives two nulls.
         */
        fun createIntent(context: Context, chatId: String? = null, userId: String? = null) =
            Intent(context, ChatDetailActivity::class.java).also {
                chatId?.let { id -> it.putExtra("chatId", id) }
                userId?.let { id -> it.putExtra("userId", id) }
            }

        /**
         * Both helpers do nothing when the fragment has no activity.
         */
        fun startWithChatId(fragment: Fragment, chatId: String?) {
            fragment.activity?.also {
                fragment.startActivity(createIntent(it, chatId = chatId))
            }
        }

        fun startWithUserId(fragment: Fragment, userId: String?) {
            fragment.activity?.also {
                fragment.startActivity(createIntent(it, userId = userId))
            }
        }
    }

    private val chatId by lazy { intent.getStringExtra("chatId") }
    private val userId by lazy { intent.getStringExtra("userId") }
    private val chatFragment: ChatDetailFragment? get() = supportFragmentManager.findFragmentByTag("chatDetailFragment") as? ChatDetailFragment
    /**
     * Reads currentUserId from the fragment, so it is null while the fragment is absent or has no
     * such id. In that case a toolbar tap opens nothing.
     */
    private val activeChatId: String? get() = chatFragment?.currentUserId

    // region toolbar-management
    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stays blank until the fragment reports the user through forward.
        supportActionBar?.title = ""
    }

    override fun forward(user: User) {
        supportActionBar?.title = user.fullName
    }

    /**
     * The up arrow enabled in setupToolbar acts like back, and other items fall through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }
    // endregion

    private fun onToolbarClicked(view: View) {
        activeChatId?.let {
            UserDetailActivity.start(this, it)
        }
    }

    // region view management
    private fun showChatFragment(chatId: String?, userId: String?) {
        // The fragment is restored under its tag after recreation, so it is only added when none
        // is found. Otherwise a new instance would replace the restored one.
        if (chatFragment != null) return

        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            ChatDetailFragment.newInstance(chatId, userId),
            "chatDetailFragment"
        ).commit()
    }

    override fun dismiss() {
        finish()
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_detail)
        setupToolbar()
        showChatFragment(chatId, userId)
    }

    override fun onResume() {
        super.onResume()
        // The host is wired only between onResume and onPause, so the fragment can't call
        // forward or dismiss on a paused activity.
        chatFragment?.setListener(this)
        findViewById<Toolbar>(ResourceIds.toolbar).setOnClickListener(this::onToolbarClicked)
    }

    override fun onPause() {
        super.onPause()
        chatFragment?.setListener(null)
        findViewById<Toolbar>(ResourceIds.toolbar).setOnClickListener(null)
    }
}
