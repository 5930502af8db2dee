package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

/**
 * Server folder that holds the warnings of one provider; the folder name is part of each warning
 * URL.
 */
@Keep
public enum Bucket {
    ralsavio("ralsavio"),
    biwapp("biwapp"),
    katwarn("katwarn"),
    dwd("dwd"),
    lhp("lhp"),
    police("police");

    private final String folder;

    Bucket(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    /**
     * The bucket whose folder is the given name; null when no bucket has it.
     */
    public static Bucket fromFolder(String folder) {
        for (Bucket bucket : values()) {
            if (bucket.folder.equals(folder)) {
                return bucket;
            }
        }
        return null;
    }
}
