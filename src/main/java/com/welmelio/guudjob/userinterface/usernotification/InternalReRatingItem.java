/*
 * Re-rating variant of the internal rating row: the title and action come from InternalRatingItem,
 * and only the description switches to the re-rating string, still formatted with the rater's full
 * name.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;

class InternalReRatingItem extends InternalRatingItem {

    InternalReRatingItem(InternalReRatingNotification notification) {
        super(notification);
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_re_rating, ((InternalReRatingNotification) notification).getUserFullName());
    }
}
