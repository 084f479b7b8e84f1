/*
 * Turns the loaded UserNotification models into list items for the notifications adapter.
 * createItem picks the item class by testing the model's runtime type in a fixed order, and throws
 * for anything it does not recognise. createItems applies it to each model, logs and drops
 * failures, and keeps the rest in input order; createItemsWithFooter adds a FooterItem at the end.
 * Every item built from a model is a NotificationListItem, so the adapter sees view type 0 for
 * each of them and view type 1 only for the footer.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification;
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification;
import com.welmelio.guudjob.android.models.notification.AckLikedNotification;
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification;
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification;
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification;
import com.welmelio.guudjob.android.models.notification.AlmostNextLevelNotification;
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.CompanyRepliedToRatingNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification;
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification;
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateReRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification;
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification;
import com.welmelio.guudjob.android.models.notification.NewRoomNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification;
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.ReplyToRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification;
import com.welmelio.guudjob.android.models.notification.UpdateRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification;

import app.logging.CrashLogger;

import java.util.ArrayList;
import java.util.List;

class NotificationItemFactory {

    /**
     * Tag passed with each failure that createItems logs.
     */
    private static final String TAG = "g";

    /**
     * The first matching instanceof test wins, so a subtype must be tested before its parent type.
     * A null model matches no test and falls through to the exception.
     */
    private static NotificationItem createItem(UserNotification notification) throws Exception {
        // Typed as NotificationListItem, so each class constructed below has to extend it for its
        // assignment to compile.
        NotificationListItem item;
        // Almost-next-level is tested first; its item's action never reads the model, and its text
        // comes only from resources.
        if (notification instanceof AlmostNextLevelNotification) {
            item = new AlmostNextLevelItem((AlmostNextLevelNotification) notification);
        } else if (notification instanceof InternalPrivateReRatingNotification) {
            item = new InternalPrivateReRatingItem((InternalPrivateReRatingNotification) notification);
        } else if (notification instanceof InternalPrivateRatingNotification) {
            item = new InternalPrivateRatingItem((InternalPrivateRatingNotification) notification);
        } else if (notification instanceof InternalReRatingNotification) {
            item = new InternalReRatingItem((InternalReRatingNotification) notification);
        } else if (notification instanceof InternalRatingNotification) {
            item = new InternalRatingItem((InternalRatingNotification) notification);
        } else if (notification instanceof NewChatUserNotification) {
            item = new NewChatNotificationItem((NewChatUserNotification) notification);
        } else if (notification instanceof RegularRatingUserNotification) {
            item = new RegularRatingItem((RegularRatingUserNotification) notification);
        } else if (notification instanceof ReplyToRatingUserNotification) {
            item = new ReplyToRatingItem((ReplyToRatingUserNotification) notification);
        } else if (notification instanceof UpdateRatingUserNotification) {
            item = new UpdateRatingItem((UpdateRatingUserNotification) notification);
        } else if (notification instanceof NegativeRatingToEmployeeNotification) {
            item = new NegativeRatingItem((NegativeRatingToEmployeeNotification) notification);
        } else if (notification instanceof CompanyRepliedToRatingNotification) {
            item = new CompanyRepliedToRatingItem((CompanyRepliedToRatingNotification) notification);
        } else if (notification instanceof WeeklySummaryNotification) {
            item = new WeeklySummaryNotificationItem((WeeklySummaryNotification) notification);
        } else if (notification instanceof RegularRatingLikedNotification) {
            item = new RegularRatingLikedNotificationItem((RegularRatingLikedNotification) notification);
        } else if (notification instanceof OpenRatingLikedNotification) {
            item = new OpenRatingLikedNotificationItem((OpenRatingLikedNotification) notification);
        } else if (notification instanceof InternalRatingLikedNotification) {
            item = new InternalRatingLikedNotificationItem((InternalRatingLikedNotification) notification);
        } else if (notification instanceof InternalInvitationReceivedNotification) {
            item = new InternalInvitationReceivedNotificationItem((InternalInvitationReceivedNotification) notification);
        } else if (notification instanceof AcknowledgementReceivedNotification) {
            item = new AcknowledgementReceivedItem((AcknowledgementReceivedNotification) notification);
        } else if (notification instanceof AckLikedNotification) {
            item = new AckLikedNotificationItem((AckLikedNotification) notification);
        } else if (notification instanceof AckRepliedNotification) {
            item = new AckRepliedNotificationItem((AckRepliedNotification) notification);
        } else if (notification instanceof OpenRatingSentNotification) {
            item = new OpenRatingSentNotificationUi((OpenRatingSentNotification) notification);
        } else if (notification instanceof AckLeftFirstNotification) {
            item = new AckLeftFirstNotificationItem((AckLeftFirstNotification) notification);
        } else if (notification instanceof AckLeftSecondNotification) {
            item = new AckLeftSecondNotificationItem((AckLeftSecondNotification) notification);
        } else if (notification instanceof PerformanceSurveyAboutYouNotification) {
            item = new PerformanceSurveyAboutYouItem((PerformanceSurveyAboutYouNotification) notification);
        } else if (notification instanceof PerformanceSurveyAvailableNotification) {
            item = new PerformanceSurveyAvailableItem((PerformanceSurveyAvailableNotification) notification);
        } else if (notification instanceof PeerReceivedInternalRecognitionNotification) {
            item = new PeerRecognitionNotificationItem((PeerReceivedInternalRecognitionNotification) notification);
        } else if (notification instanceof PerformanceSurveyNewPeriodNotification) {
            item = new PerformanceSurveyNewPeriodItem((PerformanceSurveyNewPeriodNotification) notification);
        } else if (notification instanceof PerformanceSurvey15DaysLeftNotification) {
            item = new PerformanceSurvey15DaysLeftItem((PerformanceSurvey15DaysLeftNotification) notification);
        } else if (notification instanceof SomeoneCompletedSelfEvaluationNotification) {
            item = new SomeoneCompletedSelfEvaluationNotificationItem((SomeoneCompletedSelfEvaluationNotification) notification);
        } else if (notification instanceof ReceivedPushSurveyNotification) {
            item = new ReceivedPushSurveyNotificationItem((ReceivedPushSurveyNotification) notification);
        } else if (notification instanceof VotedOnIdeaNotification) {
            item = new VotedOnIdeaNotificationItem((VotedOnIdeaNotification) notification);
        } else if (notification instanceof CommentedOnIdeaNotification) {
            item = new CommentedOnIdeaNotificationItem((CommentedOnIdeaNotification) notification);
        } else if (notification instanceof AdminSubmittedIdeaNotification) {
            item = new AdminSubmittedIdeaItem((AdminSubmittedIdeaNotification) notification);
        } else if (notification instanceof NewRoomNotification) {
            item = new NewRoomNotificationItem((NewRoomNotification) notification);
        } else if (notification instanceof EvaluationResultsReadyNotification) {
            item = new EvaluationResultsReadyNotificationItem((EvaluationResultsReadyNotification) notification);
        } else if (notification instanceof EmployeeWasEvaluatedNotification) {
            item = new EmployeeWasEvaluatedNotificationItem((EmployeeWasEvaluatedNotification) notification);
        } else if (notification instanceof EmployeeTrainingAvailableNotification) {
            item = new EmployeeTrainingAvailableNotificationItem((EmployeeTrainingAvailableNotification) notification);
        } else if (notification instanceof NewIdeaCreatedNotification) {
            item = new NewIdeaCreatedNotificationItem((NewIdeaCreatedNotification) notification);
        } else if (notification instanceof PerformanceSurveyCreatedWithLinkNotification) {
            item = new PerformanceSurveyCreatedWithLinkItem((PerformanceSurveyCreatedWithLinkNotification) notification);
        } else if (notification instanceof PerformanceSurveyStartPeriodWithLinkNotification) {
            item = new PerformanceSurveyStartPeriodWithLinkItem((PerformanceSurveyStartPeriodWithLinkNotification) notification);
        } else if (notification instanceof PerformanceSurveyEndPeriodWithLinkNotification) {
            item = new PerformanceSurveyEndPeriodWithLinkItem((PerformanceSurveyEndPeriodWithLinkNotification) notification);
        } else {
            throw new Exception("unknown notification");
        }
        // item is assigned on every path that reaches this line, because the only other path
        // throws.
        return item;
    }

    /**
     * Never throws for an unknown model: each failure is logged and skipped, so the result can be
     * shorter than the input. For example, five models with one unrecognised give four items, in
     * the order of the other four. A null list throws NullPointerException at
     * notifications.size().
     */
    static List<NotificationItem> createItems(List<UserNotification> notifications) {
        // The capacity is the input size, which is the most items this method can return.
        List<NotificationItem> items = new ArrayList<>(notifications.size());
        for (UserNotification notification : notifications) {
            try {
                NotificationItem item = createItem(notification);
                items.add(item);
            } catch (Exception e) {
                // Catching Exception also catches a runtime exception raised while building an
                // item, so one bad model does not stop the rest of the loop.
                CrashLogger.INSTANCE.logError(TAG, e);
            }
        }
        // An empty input, or one where every model fails, yields an empty but modifiable list.
        return items;
    }

    /**
     * The footer is appended even when no item was created, so the result always has at least one
     * entry and its last entry is the FooterItem.
     */
    static List<NotificationItem> createItemsWithFooter(List<UserNotification> notifications) {
        List<NotificationItem> items = createItems(notifications);
        // Adding works because createItems returns its own ArrayList rather than an unmodifiable
        // view.
        items.add(new FooterItem());
        return items;
    }
}
