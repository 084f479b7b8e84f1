/*
 * Queries the Android contacts provider's email data table and turns each row into a Contact
 * holding the lookup key, display name, photo URI and email address. Because each row is an email
 * entry, a person with several addresses yields several Contacts. Columns are read by index, so
 * the order of EMAIL_PROJECTION must match the getString indexes below.
 */
package contacts

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import com.welmelio.guudjob.android.models.Contact
import java.io.IOException

class ContactsLoader(private val context: Context) {

    companion object {

        @SuppressLint("InlinedApi")
        private val EMAIL_PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.StructuredName.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Photo.PHOTO_URI,
            ContactsContract.CommonDataKinds.Email.ADDRESS
        )
    }

    @Throws(IOException::class)
    fun loadEmailContacts(): List<Contact> =
        context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, EMAIL_PROJECTION, null, null, null).use {
            // The list is sized from the cursor's row count, and use closes the cursor even if
            // reading throws.
            val contacts = ArrayList<Contact>(it!!.count)
            with(it) {
                moveToFirst()
                while (!isAfterLast) {
                    val lookupKey = getString(0)
                    val name = getString(1)
                    val photoUri = getString(2)
                    val email = getString(3)
                    contacts.add(Contact(lookupKey, name, photoUri, email))

                    moveToNext()
                }
            }
            contacts
        }
}
