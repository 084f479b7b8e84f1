/*
 * Connects a NotificationHolder to its row layout. The constructor looks up the four required
 * views by id, stores them in the holder's fields and wires clicks on the parent view to
 * onParentClick. unbind reverses all of this.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class NotificationHolder_ViewBinding implements Unbinder {
  private NotificationHolder target;

  private View parentClickView;

  public NotificationHolder_ViewBinding(final NotificationHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The parent view is also kept in
    // parentClickView so that unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.notification_parent, "field 'parentView' and method 'onParentClick'");
    target.parentView = view;
    parentClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onParentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'imageView'", AvatarView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.imageView = null;
    target.titleView = null;
    target.messageView = null;

    parentClickView.setOnClickListener(null);
    parentClickView = null;
  }
}
