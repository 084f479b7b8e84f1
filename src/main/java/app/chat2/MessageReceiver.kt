/*
 * Lets a view receive the text of a message once it has been sent.
 */
package app.chat2

interface MessageReceiver {

    fun onMessage(message: String)
}
