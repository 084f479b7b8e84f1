/*
 * Re-rating variant of the private internal rating row: it keeps the parent's app-name title and
 * onUserDetail action, and swaps only the description string.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.InternalPrivateReRatingNotification;

class InternalPrivateReRatingItem extends InternalPrivateRatingItem {

    InternalPrivateReRatingItem(InternalPrivateReRatingNotification notification) {
        super(notification);
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_private_re_rating);
    }
}
