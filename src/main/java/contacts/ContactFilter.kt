/*
 * Keeps the contacts that pass the predicate and whose name contains the query, ignoring accents;
 * a null query skips the name check.
 */
package contacts

import com.welmelio.guudjob.android.models.Contact
import app.extensions.containsIgnoreAccents

class ContactFilter {

    fun filterContacts(contacts: List<Contact>, query: String?, filter: (Contact) -> Boolean = { true }): List<Contact> =
        contacts.filter { filter(it) && (query == null || it.name.containsIgnoreAccents(query)) }
}
