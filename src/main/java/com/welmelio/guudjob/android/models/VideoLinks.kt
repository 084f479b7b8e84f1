/*
 * Extracts video ids from links with two regexes, returning null for a null URL or a link that
 * neither pattern matches.
 */
package com.welmelio.guudjob.android.models

/** Ids of the YouTube and Vimeo videos a link points to ("watch?v=ID", "youtu.be/ID", "embed/ID", "vimeo.com/ID"). */
internal object VideoLinks {
    /**
     * find scans the whole URL, so any scheme or host prefix and other query parameters before v=
     * are allowed; the id stops at the first character other than a letter, digit, _ or -, so
     * "watch?x=1&v=ab_9&t=5" gives "ab_9".
     */
    private val youtube = Regex("(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/)|youtu\\.be/)([\\w-]+)")
    /**
     * Only digits count as a Vimeo id, so "vimeo.com/video/123" and "vimeo.com/123" both give
     * "123".
     */
    private val vimeo = Regex("vimeo\\.com/(?:video/)?(\\d+)")

    fun youtubeId(url: String?): String? = url?.let { youtube.find(it)?.groupValues?.get(1) }

    fun vimeoId(url: String?): String? = url?.let { vimeo.find(it)?.groupValues?.get(1) }
}
