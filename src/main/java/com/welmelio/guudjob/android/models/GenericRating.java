/*
 * A mutable Java bean with a getter and setter for each field shared by the rating kinds: the
 * score, comment, time, private and received flags, the users involved, company, response, link
 * and like data. comment, ratingUser and ratedUserFullName start non-null, so reading them on an
 * unfilled rating does not give null. The remaining fields start as null, zero or false.
 */
package com.welmelio.guudjob.android.models;

import java.util.Date;

/** Base of every rating kind (regular, internal, acknowledgement, open); RatingMapper fills it. */
public class GenericRating {
    private String id;
    /**
     * A double, so fractional scores such as averages are kept as they are.
     */
    private double value;
    /**
     * Starts empty, so a rating without a comment still reads as a string; setComment can still
     * put null back.
     */
    private String comment = "";
    private Date time;
    private boolean isPrivate;
    private boolean received;
    private Profile profile;
    /**
     * A fresh User instead of null, so callers can read its fields before setRatingUser is called.
     */
    private User ratingUser = new User();
    private String ratedUserFullName = "";
    private String companyName;
    private String companyAddress;
    private String response;
    private String link;
    private String likeId;
    private int likeCount;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public double getValue() { return value; }
    public void setValue(double value) { this.value = value; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public boolean isPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public boolean isReceived() { return received; }
    public void setReceived(boolean received) { this.received = received; }
    public Profile getProfile() { return profile; }
    public void setProfile(Profile profile) { this.profile = profile; }
    public User getRatingUser() { return ratingUser; }
    public void setRatingUser(User ratingUser) { this.ratingUser = ratingUser; }
    public String getRatedUserFullName() { return ratedUserFullName; }
    public void setRatedUserFullName(String ratedUserFullName) { this.ratedUserFullName = ratedUserFullName; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCompanyAddress() { return companyAddress; }
    public void setCompanyAddress(String companyAddress) { this.companyAddress = companyAddress; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getLikeId() { return likeId; }
    public void setLikeId(String likeId) { this.likeId = likeId; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    /**
     * True only for a non-null, non-empty response; a response made only of spaces still counts.
     */
    public boolean hasResponse() {
        return response != null && !response.isEmpty();
    }
}
