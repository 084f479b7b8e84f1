// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.commons.models;

/**
 * A chat participant: its id tells own messages from others, its avatar url is shown next to
 * incoming messages.
 */
public interface IUser {
    String getId();

    String getAvatar();
}
