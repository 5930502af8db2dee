/*
 * Empty exception type derived from BbkException, with no message or fields.
 */
package de.selvavel.bbk.app.news.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

public class AlreadyShowedException extends BbkException
{

}
