/*
 * Extends GenericRating with the rating user's details as flat fields: id, name, full name,
 * thumbnail, level and total rating count.
 */
package com.welmelio.guudjob.android.models;

public class OpenRating extends GenericRating {
    /**
     * The id, name and full name start empty, not null, while the thumbnail and level start null
     * and the count starts at 0.
     */
    private String ratingUserId = "";
    private String ratingUserName = "";
    /**
     * Separate from GenericRating's ratedUserFullName and from its ratingUser object; each setter
     * here changes only its own field.
     */
    private String ratingUserFullName = "";
    private String ratingUserThumbnailUrl;
    private String ratingUserLevel;
    private int ratingUserTotalRatingCount;

    public String getRatingUserId() { return ratingUserId; }
    public void setRatingUserId(String ratingUserId) { this.ratingUserId = ratingUserId; }
    public String getRatingUserName() { return ratingUserName; }
    public void setRatingUserName(String ratingUserName) { this.ratingUserName = ratingUserName; }
    public String getRatingUserFullName() { return ratingUserFullName; }
    public void setRatingUserFullName(String ratingUserFullName) { this.ratingUserFullName = ratingUserFullName; }
    public String getRatingUserThumbnailUrl() { return ratingUserThumbnailUrl; }
    public void setRatingUserThumbnailUrl(String url) { this.ratingUserThumbnailUrl = url; }
    public String getRatingUserLevel() { return ratingUserLevel; }
    public void setRatingUserLevel(String ratingUserLevel) { this.ratingUserLevel = ratingUserLevel; }
    public int getRatingUserTotalRatingCount() { return ratingUserTotalRatingCount; }
    public void setRatingUserTotalRatingCount(int count) { this.ratingUserTotalRatingCount = count; }
}
