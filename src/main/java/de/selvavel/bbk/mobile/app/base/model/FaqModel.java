/*
 * Serializable holder for an array of FAQ entries, each a question with its answer.
 */
package de.selvavel.bbk.mobile.app.base.model;

import java.io.Serializable;

public class FaqModel implements Serializable {

    public FaqEntry[] FAQ;

    public static class FaqEntry implements Serializable {

        public String question;
        public String answer;
    }

}
