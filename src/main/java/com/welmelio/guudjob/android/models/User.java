/*
 * Holds a person's names, phone, address, picture URLs, link and profiles, and travels between
 * screens as a Parcelable that is really its Serializable form. Every field is optional until a
 * setter fills it, and getFullName joins whichever name parts are set.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A person; built field by field by UserMapper and by screens that only know some of it. */
public class User implements Parcelable, Serializable {
    /**
     * writeToParcel writes every field through Java serialization, so each field type, Profile and
     * UserAddress included, must be Serializable or parceling fails.
     */
    private String id;
    private String name;
    private String surname;
    private String phone;
    private UserAddress address;
    /**
     * Starts empty rather than null, unlike the other picture URLs; setThumbnailUrl can still set
     * null.
     */
    private String thumbnailUrl = "";
    private String mediumPictureUrl;
    private String bigPictureUrl;
    private String coverUrl;
    private String link;
    /**
     * Starts as an empty list; setProfiles keeps the list it is given, not a copy, so later
     * changes by the caller show here, and null is stored as given.
     */
    private List<Profile> profiles = new ArrayList<>();
    private boolean askLocation;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSurname() { return surname; }
    public void setSurname(String surname) { this.surname = surname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public UserAddress getAddress() { return address; }
    public void setAddress(UserAddress address) { this.address = address; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getMediumPictureUrl() { return mediumPictureUrl; }
    public void setMediumPictureUrl(String mediumPictureUrl) { this.mediumPictureUrl = mediumPictureUrl; }
    public String getBigPictureUrl() { return bigPictureUrl; }
    public void setBigPictureUrl(String bigPictureUrl) { this.bigPictureUrl = bigPictureUrl; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public List<Profile> getProfiles() { return profiles; }
    public void setProfiles(List<Profile> profiles) { this.profiles = profiles; }
    public boolean isAskLocation() { return askLocation; }
    public void setAskLocation(boolean askLocation) { this.askLocation = askLocation; }

    /** Name and surname, whichever are known. */
    public String getFullName() {
        // Examples: name "A" and surname null give "A"; name null and surname "B" give "B"; both
        // set give "A B"; both null give "".
        if (name == null) return surname == null ? "" : surname;
        return surname == null ? name : name + " " + surname;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    /** Travels in Intents and Bundles as its Serializable form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph, profiles and address included, as one serialized value.
        dest.writeSerializable(this);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Casts whatever was serialized, so a parcel holding some other Serializable fails
            // here with ClassCastException.
            return (User) source.readSerializable();
        }

        @Override
        public User[] newArray(int size) {
            // Slots start null, as Parcelable array creators expect.
            return new User[size];
        }
    };
}
