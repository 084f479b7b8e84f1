/*
 * A holder with nothing to bind: bindContent is empty, so the row keeps whatever its view already
 * shows.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

class EmptyViewHolder extends BaseNotificationHolder {

    EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    protected void bindContent() {}
}
