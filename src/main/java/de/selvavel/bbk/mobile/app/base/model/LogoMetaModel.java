/*
 * Holds an array of sender logos, each an immutable sender id, name and image string.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

@Keep
public class LogoMetaModel {
    @Keep
    public static class Logo {
        /**
         * The fields are public and final, so a Logo cannot change after it is constructed.
         */
        public final String senderId;
        public final String name;
        public final String image;

        public Logo(String senderId, String name, String image) {
            this.senderId = senderId;
            this.name = name;
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getSenderId() {
            return senderId;
        }
    }

    /**
     * Null until setLogos is called, since nothing here initialises it.
     */
    private Logo[] logos;

    public LogoMetaModel() {
    }

    public Logo[] getLogos() {
        return logos;
    }

    public void setLogos(Logo[] logos) {
        this.logos = logos;
    }
}
