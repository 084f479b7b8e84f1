/*
 * Builds the list row for a company's reply to a rating. The company name is both the title and
 * the argument of the description string, and the action opens the rating by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.CompanyRepliedToRatingNotification;

import listeners.NotificationListener;

class CompanyRepliedToRatingItem extends NotificationListItem {

    CompanyRepliedToRatingItem(CompanyRepliedToRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        // The cast holds because the constructor accepts only CompanyRepliedToRatingNotification.
        // The listener is called at once, with no null check.
        listener.onOpenRating(((CompanyRepliedToRatingNotification) notification).getRatingId());
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_company_replied_to_rating, ((CompanyRepliedToRatingNotification) notification).getCompanyName());
    }

    @Override
    String getTitle(Context context) {
        return ((CompanyRepliedToRatingNotification) notification).getCompanyName();
    }
}
