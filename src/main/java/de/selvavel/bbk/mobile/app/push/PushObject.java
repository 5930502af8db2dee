/*
 * Holds the fields of a received push message, read once from string extras of the message intent
 * in the constructor. A missing extra leaves its field null, and only the id can be changed
 * afterwards.
 */
package de.selvavel.bbk.mobile.app.push;

import android.content.Intent;

/**
 * Daten einer empfangenen Pushnachricht.
 */
public class PushObject {

    private String id;
    private final String headline;
    private final String bucket;
    private final String areasInSilentPush;

    public PushObject(Intent messageIntent) {
        // The extra keys differ from the field names: id is read from tmpKeyReceived and bucket
        // from folderReceived.
        this.id = messageIntent.getStringExtra("tmpKeyReceived");
        this.headline = messageIntent.getStringExtra("headlineReceived");
        this.bucket = messageIntent.getStringExtra("folderReceived");
        this.areasInSilentPush = messageIntent.getStringExtra("areasInSilentPush");
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "PushObject{" +
                "id='" + id + '\'' +
                ", headline='" + headline + '\'' +
                ", bucket='" + bucket + '\'' +
                ", areasInSilentPush='" + areasInSilentPush + '\'' +
                '}';
    }

    public String getBucket() {
        return bucket;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAreasInSilentPush() {
        return areasInSilentPush;
    }

    public void setId(String id) {
        this.id = id;
    }
}
