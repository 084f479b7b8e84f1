/*
 * Downloads a page with Jsoup and reads title, description and image from the content attribute of
 * the first meta tag whose name contains each word. A missing tag leaves that field empty, and any
 * failure to fetch or parse returns an all-empty UrlMetadata.
 */
package app.logging

import org.jsoup.Jsoup

class MetadataFetcher {
    suspend fun fetchMetadata(url: String?): UrlMetadata {
        return try {
            var image = ""
            val document = Jsoup.connect(url).get()
            val title: String = try {
                // Indexing [0] throws when no tag matches, and the catch turns that into an empty
                // title.
                document.select("meta[name*='title']")[0].attr("content")
            } catch (e: java.lang.Exception) {
                e.message
                ""
            }
            val description: String = try {
                document.select("meta[name*='description']")[0].attr("content")
            } catch (e: java.lang.Exception) {
                e.message
                ""
            }
            try {
                image = document.select("meta[name*='image']")[0].attr("content")
            } catch (e: java.lang.Exception) {
                e.message
            }
            UrlMetadata(title, description, image)
        } catch (e: java.lang.Exception) {
            e.message
            UrlMetadata()
        }
    }
}
