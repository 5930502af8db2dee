/*
 * Serializable holder for a system message's title and its plain and HTML text, all changeable
 * through setters; @Keep stops code shrinking from removing or renaming the class.
 */
package de.selvavel.bbk.app.news.system_message.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SystemMessage implements Serializable {

    private String title;
    private String message;
    private String messageHtml;

    /**
     * Leaves messageHtml null, so getMessageHtml returns null until setMessageHtml is called.
     */
    public SystemMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public SystemMessage(String title, String message, String messageHtml) {
        this.title = title;
        this.message = message;
        this.messageHtml = messageHtml;
    }

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public SystemMessage() {
    }

    public String getMessage() {
        return message;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "SystemMessage(title=" + this.getTitle() + ", message=" + this.getMessage() + ", messageHtml=" + this.getMessageHtml() + ")";
    }
}
