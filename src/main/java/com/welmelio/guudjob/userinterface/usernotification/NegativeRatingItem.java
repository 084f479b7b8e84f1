/*
 * Row for a negative rating given to an employee: a fixed title, a description filled with the
 * rated user's name and then the company name, and an action that opens the rating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;
import android.text.TextUtils;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;

import listeners.NotificationListener;

class NegativeRatingItem extends NotificationListItem {

    NegativeRatingItem(NegativeRatingToEmployeeNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        // Unlike the sibling items, this guards against a null listener and a notification of
        // another type, doing nothing in either case.
        if (listener != null && notification instanceof NegativeRatingToEmployeeNotification) {
            String ratingId = ((NegativeRatingToEmployeeNotification) notification).getRatingId();
            // An empty or null rating id also leads to no call, so onOpenRating never receives one
            // from this row.
            if (!TextUtils.isEmpty(ratingId)) {
                listener.onOpenRating(ratingId);
            }
        }
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_negative_rating_to_employee, ((NegativeRatingToEmployeeNotification) notification).getRatedUserName(), ((NegativeRatingToEmployeeNotification) notification).getCompanyName());
    }

    @Override
    String getTitle(Context context) {
        return context.getString(R.string.notification_title_negative_rating_to_employee);
    }
}
