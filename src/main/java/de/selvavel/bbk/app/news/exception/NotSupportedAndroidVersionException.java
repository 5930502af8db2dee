/*
 * Exception for an unsupported Android version; the message passes straight to BbkException.
 */
package de.selvavel.bbk.app.news.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

public class NotSupportedAndroidVersionException extends BbkException
{
    public NotSupportedAndroidVersionException(String message)
    {
        super(message);
    }
}
