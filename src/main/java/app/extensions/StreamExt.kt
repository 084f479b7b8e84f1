/*
 * Reads a whole stream into one string and drops line breaks between lines, so "a\nb" becomes
 * "ab".
 */
package app.extensions

import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun InputStream.readText(): String {
    val stringBuilder = StringBuilder()
    // use closes the reader, and with it the stream, even when reading throws.
    bufferedReader().use { reader ->
        var line = reader.readLine()
        while (line != null) {
            stringBuilder.append(line)
            line = reader.readLine()
        }
    }
    return stringBuilder.toString()
}
