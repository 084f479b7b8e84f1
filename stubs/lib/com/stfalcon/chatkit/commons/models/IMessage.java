// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getText();

    IUser getUser();

    Date getCreatedAt();
}
