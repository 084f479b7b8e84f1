package app.logging

import pn.b_2

class MetadataFetcher {
    /**
     * Each meta tag is read separately, so a missing one does not discard the others. The outer
     * catch covers loading the page and falls back to UrlMetadata().
     */
    suspend fun fetchMetadata(url: String?): UrlMetadata {
        return try {
            var image = ""
            val document = b_2.a(url).get()
            val title: String = try {
                // The selector name*='title' matches any meta name containing "title". Only the
                // first match in document order is used.
                document.I0("meta[name*='title']")[0].e("content")
            } catch (e: java.lang.Exception) {
                // Fails again when the exception carries no message
                e.message!!
                ""
            }
            val description: String = try {
                document.I0("meta[name*='description']")[0].e("content")
            } catch (e: java.lang.Exception) {
                e.message!!
                ""
            }
            try {
                image = document.I0("meta[name*='image']")[0].e("content")
            } catch (e: java.lang.Exception) {
                e.message!!
            }
            UrlMetadata(title, description, image)
        } catch (e: java.lang.Exception) {
            e.message!!
            UrlMetadata()
        }
    }
}
