/*
 * A serializable value object for one message: a title, plain text and an optional HTML variant.
 * The no-argument constructor and setters let it be filled field by field; equals and hashCode
 * compare all three fields, null-safe through Objects.
 */
package de.selvavel.bbk.app.news.repository.system_message;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class SystemMessage implements Serializable {
    private String title;
    private String message;
    private String messageHtml;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SystemMessage() {
    }

    /**
     * Leaves messageHtml null, so the result equals one built with an explicit null HTML text.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SystemMessage.
        if (o == null || getClass() != o.getClass()) return false;
        SystemMessage that = (SystemMessage) o;
        return Objects.equals(title, that.title) &&
          Objects.equals(message, that.message) &&
          Objects.equals(messageHtml, that.messageHtml);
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

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal messages give equal hash codes.
        return Objects.hash(title, message, messageHtml);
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

    @Override
    public String toString() {
        return "SystemMessage{" +
          "title='" + title + '\'' +
          ", message='" + message + '\'' +
          ", messageHtml='" + messageHtml + '\'' +
          '}';
    }
}
