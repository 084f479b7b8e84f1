// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.commons.models;

/**
 * One row of a dialogs list: a conversation with its picture, name, last message and unread count.
 */
public interface IDialog<MESSAGE extends IMessage> {
    String getDialogPhoto();

    String getDialogName();

    MESSAGE getLastMessage();

    int getUnreadCount();
}
