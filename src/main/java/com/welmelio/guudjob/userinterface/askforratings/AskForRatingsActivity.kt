/*
 * Drives the ratings request. The intro fragment calls back through Listener, onRateNow secures
 * READ_CONTACTS first, and askContacts gathers contact e-mails and hands them to a mail app. The
 * screen finishes after launching the chooser, or on maybe later.
 */
package com.welmelio.guudjob.userinterface.askforratings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.guudjob.multioptica.R
import contacts.ContactRepository

/**
 * Asks the user's contacts for ratings: after the intro, an e-mail to every
 * contact with an address, in blind copy. "Maybe later" closes the screen.
 */
class AskForRatingsActivity : AppCompatActivity(), AskForRatingsFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_for_ratings)
        // Only the first creation adds the intro; after recreation the fragment manager restores
        // it under TAG, which findIntro relies on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, AskForRatingsFragment.newInstance(), TAG)
                .commit()
        }
    }

    private fun findIntro() = supportFragmentManager.findFragmentByTag(TAG) as? AskForRatingsFragment

    override fun onResume() {
        super.onResume()
        findIntro()?.listener = this
    }

    override fun onPause() {
        super.onPause()
        findIntro()?.listener = null
    }

    override fun onMaybeLater() = finish()

    override fun onRateNow() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            askContacts()
        } else {
            // The answer arrives in onRequestPermissionsResult, which continues only when the
            // permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request gives an empty grantResults, so firstOrNull is null and, like a
        // denial, leaves the screen open.
        if (requestCode == REQUEST_CONTACTS && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) askContacts()
    }

    private fun askContacts() {
        // distinct drops repeated addresses, so two contacts sharing one e-mail appear once in the
        // blind copy list.
        val emails = ContactRepository(this).loadContacts().map { it.email }.distinct()
        if (emails.isEmpty()) {
            Toast.makeText(this, R.string.ask_for_ratings_no_contacts, Toast.LENGTH_LONG).show()
            return
        }
        // SENDTO with a bare mailto URI limits the chooser to apps that handle mailto; recipients
        // go only in BCC, so contacts don't see each other.
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_BCC, emails.toTypedArray())
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ask_for_ratings_email_subject))
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.ask_for_ratings_email_text))
        startActivity(Intent.createChooser(email, null))
        finish()
    }

    companion object {
        private const val TAG = "askForRatingsIntro"
        private const val REQUEST_CONTACTS = 51
    }
}
