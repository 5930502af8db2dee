/*
 * Final class with no members, so it cannot be subclassed.
 */
package de.selvavel.bbk.mobile.app.ui;

public final class UiHolder
{
}
