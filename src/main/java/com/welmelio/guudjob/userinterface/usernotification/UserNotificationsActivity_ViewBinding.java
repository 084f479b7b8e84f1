/*
 * Binds UserNotificationsActivity's toolbar field to the required toolbar view in source, and
 * unbind clears it. A second unbind throws because target is already null.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.multioptica.R;

public class UserNotificationsActivity_ViewBinding implements Unbinder {
  private UserNotificationsActivity target;

  public UserNotificationsActivity_ViewBinding(UserNotificationsActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not a Toolbar.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.user_notifications_toolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UserNotificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
