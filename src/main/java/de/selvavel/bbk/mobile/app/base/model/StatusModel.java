package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Status entry of a region: the provider bucket that holds current warnings for it and the ids
 * of the regions whose warning files are to be loaded from that bucket.
 */
@Keep
public class StatusModel {
    @SerializedName("bucketname")
    public String bucketname;
    @SerializedName("ref")
    public List<String> ref = new ArrayList<>();

    public String getBucketname() {
        return bucketname;
    }

    public List<String> getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "StatusModel{" +
                "bucketname='" + bucketname + '\'' +
                ", ref=" + ref +
                '}';
    }
}
