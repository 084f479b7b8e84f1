/*
 * Declares one callback per notification target. Most take the target's id as a string, while
 * onEditUser, onSendEmail and onUserDetail take none.
 */
package listeners;

/**
 * What a tapped notification row opens. Each row calls the one method for its target; the
 * notification list implements them all.
 */
public interface NotificationListener {

    void onIdea(String id);

    void onTraining(String id);

    void onAcknowledgement(String id);

    void onEditUser();

    void onSendEmail();

    void onRoom(String id);

    void onViewUrl(String url);

    void onLink(String link);

    void onChatOpen(String chatId);

    void onOpenRating(String ratingId);

    void onRegularRating(String ratingId);

    void onInternalRating(String ratingId);

    /**
     * A survey notification names its target with four ids, plus the block number and whether the
     * survey is mandatory.
     */
    void onPerformanceSurvey(String surveyId, String slideId, String periodId, String blockId, int blockNumber, boolean isMandatory);

    void onAgileFeedback(String id, String type);

    void onSurvey(String id);

    void onUserDetail();

    void onCompany(String companyId);
}
