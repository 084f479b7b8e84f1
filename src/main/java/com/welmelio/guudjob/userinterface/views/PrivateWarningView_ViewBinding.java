/*
 * Binding for PrivateWarningView: it finds the required icon view, sends its taps to onIconClick
 * through a debouncing listener, and unbinds once by clearing the listener and both references.
 */
package com.welmelio.guudjob.userinterface.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.multioptica.R;

public class PrivateWarningView_ViewBinding implements Unbinder {
  private PrivateWarningView target;

  private View iconView;

  public PrivateWarningView_ViewBinding(final PrivateWarningView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the icon id is missing from the
    // source view.
    iconView = view = Utils.findRequiredView(source, R.id.private_warning_icon, "method 'onIconClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    iconView.setOnClickListener(null);
    iconView = null;
  }
}
