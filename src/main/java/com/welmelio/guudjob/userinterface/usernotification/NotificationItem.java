/*
 * Base of list rows: each reports its adapter view type and accepts an action listener.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import listeners.NotificationListener;

abstract class NotificationItem {

    abstract int getViewType();

    abstract void setActionListener(NotificationListener listener);

}
