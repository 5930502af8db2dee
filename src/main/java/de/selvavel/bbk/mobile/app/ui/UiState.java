/*
 * Holds one static, process-wide flag, which stays false until code sets it.
 */
package de.selvavel.bbk.mobile.app.ui;

public abstract class UiState
{
	public static boolean active = false;
}
