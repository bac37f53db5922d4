/*
 * Maps one halaka node of Firebase Realtime Database onto a bean with text fields, an opened flag,
 * a target and two counters. The snake_case keys read_count and online_user_count are bound
 * through @PropertyName on the field, getter and setter. The numeric getters turn a missing value
 * into 0.
 */
package com.privinia.prayertimes.db.firebasemodels;

import com.google.firebase.database.PropertyName;
import com.alnolin.utilcommon.rxfirebase.FirebaseModel;

public class Halaka extends FirebaseModel {

    public static final String TABLE_NAME = "zikirler";

    private String title, desc;
    private Boolean opened;
    private Long target;
    /**
     * Annotated here and on both accessors, so reading and writing agree on the key read_count.
     */
    @PropertyName("read_count")
    private Long readCount;
    @PropertyName("online_user_count")
    private Long onlineUserCount;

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

    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    @PropertyName("read_count")
    public Long getReadCount() {
        // A node with no read_count reads as 0 instead of null, so callers can add to it directly.
        return readCount == null ? 0 : readCount;
    }

    @PropertyName("read_count")
    public void setReadCount(Long readCount) {
        this.readCount = readCount;
    }

    public Long getTarget() {
        return target == null ? 0 : target;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    @PropertyName("online_user_count")
    public Long getOnlineUserCount() {
        return onlineUserCount == null ? 0 : onlineUserCount;
    }

    @PropertyName("online_user_count")
    public void setOnlineUserCount(Long onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }
}
