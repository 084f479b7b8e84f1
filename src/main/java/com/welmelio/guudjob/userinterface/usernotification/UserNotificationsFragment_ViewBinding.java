/*
 * Binds UserNotificationsFragment's refresh layout, recycler and empty view after the base class
 * binds its own fields. unbind clears these three and then lets the base class clear its part.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class UserNotificationsFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private UserNotificationsFragment target;

  public UserNotificationsFragment_ViewBinding(UserNotificationsFragment target, View source) {
    // super runs first, so the base class's bound fields are set before these lookups.
    super(target, source);

    this.target = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.notification_swipe_to_refresh, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noResultsView = Utils.findRequiredView(source, R.id.notifications_no_results, "field 'noResultsView'");
  }

  @Override
  public void unbind() {
    UserNotificationsFragment target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.recyclerView = null;
    target.noResultsView = null;

    super.unbind();
  }
}
