/*
 * Declares one method, handleBack, which returns a boolean to its caller.
 */
package de.selvavel.bbk.mobile.app.ui;

public interface BackHandler
{
	boolean handleBack();
}
