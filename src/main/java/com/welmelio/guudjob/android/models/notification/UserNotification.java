/*
 * The abstract base of every notification kind, so only subclasses are ever created, and all of
 * them share its sender, image and read state.
 */
package com.welmelio.guudjob.android.models.notification;

/** One entry of the notification list: who it comes from, their picture, and whether it was read. */
public abstract class UserNotification {
    private String senderName;
    private String imageUrl;
    /**
     * Starts false until setRead is called; senderName and imageUrl start null.
     */
    private boolean read;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
