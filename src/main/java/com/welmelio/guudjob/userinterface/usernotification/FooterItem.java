/*
 * The list footer reports view type 1, unlike the 0 of every NotificationListItem, and its action
 * does nothing.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import listeners.NotificationListener;

class FooterItem extends NotificationItem {

    @Override
    int getViewType() {
        return 1;
    }

    @Override
    void setActionListener(NotificationListener listener) {

    }
}
