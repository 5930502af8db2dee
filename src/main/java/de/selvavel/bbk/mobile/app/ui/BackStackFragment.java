/*
 * Lets the shown fragment consume a back press by returning true; NavigationHelper then does
 * nothing else.
 */
package de.selvavel.bbk.mobile.app.ui;

public interface BackStackFragment {

  boolean onBackPressed();
}
