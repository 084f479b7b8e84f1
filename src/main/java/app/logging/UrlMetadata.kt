/*
 * Holds page metadata with value equality over title, description and imageUrl; the empty-string
 * defaults form the result MetadataFetcher returns on failure.
 */
package app.logging

class UrlMetadata(val title: String = "", val description: String = "", val imageUrl: String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlMetadata) return false
        return title == other.title && description == other.description && imageUrl == other.imageUrl
    }

    override fun hashCode(): Int {
        // Combines the three field hashes with multiplier 31, so objects that are equal under
        // equals share a hash.
        return (title.hashCode() * 31 + description.hashCode()) * 31 + imageUrl.hashCode()
    }

    override fun toString(): String {
        return "URLMetadata(title=$title, description=$description, imageUrl=$imageUrl)"
    }
}
