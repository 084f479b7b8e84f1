package events

/**
 * Posted on the EventBus when a chat gets a new message; an open conversation with this id reloads.
 */
class ChatEvent(val chatId: String?)
