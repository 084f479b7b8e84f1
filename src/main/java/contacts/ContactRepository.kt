/*
 * Loads email contacts from the device and narrows them by name. The ContactsLoader is created
 * lazily on the first load, and every call queries the provider again instead of caching results.
 */
package contacts

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Contact
import java.io.IOException

class ContactRepository(context: Context = Guudjob.getInstance()) {

    private val contactFilter = ContactFilter()
    private val loader = lazy {
        ContactsLoader(context)
    }

    private fun getLoader() = loader.value

    @Throws(IOException::class)
    fun loadContacts(filter: String? = null): List<Contact> =
        contactFilter.filterContacts(
            contacts = getLoader().loadEmailContacts(),
            query = filter
        )
}
