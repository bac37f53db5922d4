/*
 * Carries one dua request between the Firebase database and the app's screens. The database client
 * maps it through the getter and setter pairs under the snake_case names from @PropertyName, and
 * toJson and fromJson carry it as a string through Gson, which reads the fields directly and
 * ignores those names. The count and target getters hide nulls, but opened and complainers do not.
 */
package com.privinia.prayertimes.db.firebasemodels;

import com.google.firebase.database.PropertyName;
import com.google.gson.Gson;
import com.alnolin.utilcommon.rxfirebase.FirebaseModel;

import java.util.Map;

/**
 * One dua request in the feed, as the Firebase database client maps it. Missing counters read
 * back as 0. timestamp is ServerValue.TIMESTAMP when written and the stored epoch millis when read.
 */
public class DuaaFeed extends FirebaseModel {

    private String title, desc, os, fullname, city, country;
    /**
     * The same key is repeated on both accessors below. A change to it has to be made in all three
     * places, or reads and writes would use different keys.
     */
    @PropertyName("user_id")
    private String userId;
    private Object timestamp;
    @PropertyName("interaction_count")
    private Long interactionCount;
    @PropertyName("comment_count")
    private Long commentCount;
    @PropertyName("read_count")
    private Long readCount;
    private Long target;
    private Boolean opened;
    /** Uids of the users who complained about this request. */
    private Map<String, Boolean> complainers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @PropertyName("user_id")
    public String getUserId() {
        return userId;
    }

    @PropertyName("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }

    @PropertyName("interaction_count")
    public Long getInteractionCount() {
        // The ternary unboxes the field only when it is not null and gives a long, which is boxed
        // again on return. The field itself stays null.
        return interactionCount == null ? 0 : interactionCount;
    }

    @PropertyName("interaction_count")
    public void setInteractionCount(Long interactionCount) {
        this.interactionCount = interactionCount;
    }

    @PropertyName("comment_count")
    public Long getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    @PropertyName("comment_count")
    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    @PropertyName("read_count")
    public Long getReadCount() {
        return readCount == null ? 0 : readCount;
    }

    @PropertyName("read_count")
    public void setReadCount(Long readCount) {
        this.readCount = readCount;
    }

    /**
     * Defaults to 0 when unset, in the same way as the three counters.
     */
    public Long getTarget() {
        return target == null ? 0 : target;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    /**
     * Has no default. This is null when the key is absent, so unboxing it directly would throw.
     */
    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    /**
     * Null, not an empty map, when the stored data has no complainers key.
     */
    public Map<String, Boolean> getComplainers() {
        return complainers;
    }

    public void setComplainers(Map<String, Boolean> complainers) {
        this.complainers = complainers;
    }

    /** The feed with its fbkey as JSON, for passing it between screens. */
    public String toJson() {
        // Gson ignores @PropertyName, so the JSON uses Java names such as userId and
        // interactionCount, and it leaves out fields that are null.
        return new Gson().toJson(this);
    }

    public static DuaaFeed fromJson(String json) {
        // Gson reads the Object-typed timestamp as a Double, not a Long. Counters missing from the
        // JSON come back null, and the getters still report them as 0.
        return new Gson().fromJson(json, DuaaFeed.class);
    }
}
