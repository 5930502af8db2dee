package de.selvavel.bbk.mobile.app.base.model;

/**
 * Logo model - maps JSON to Java
 */
public class Logos {

    /**
     * Every field is a plain string and stays null until it is set.
     */
    public Logo[] logos;

    /**
     * Inner class for logos
     */
    public static class Logo {

        public String image;
        public String name;
        public String orientation;
        public String senderId;

    }

}
