/*
 * Serializable bean for an image: a full source, a thumbnail source, a title, alt text and a hash,
 * all plain strings with getters and setters.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Image implements Serializable {

    private String src;
    private String srcThumbnail;
    private String title;
    private String alt;
    private String hash;

    public Image() {
    }

    public String getAlt() {
        return alt;
    }

    public String getHash() {
        return hash;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcThumbnail() {
        return srcThumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrcThumbnail(String srcThumbnail) {
        this.srcThumbnail = srcThumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets all five fields; the no-arg constructor leaves each of them null.
     */
    public Image(String src, String srcThumbnail, String title, String alt, String hash) {
        this.src = src;
        this.srcThumbnail = srcThumbnail;
        this.title = title;
        this.alt = alt;
        this.hash = hash;
    }
}
