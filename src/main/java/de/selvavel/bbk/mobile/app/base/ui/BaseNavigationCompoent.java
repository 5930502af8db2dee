/*
 * Lets an implementing component supply its BaseNavigationHelper to callers.
 */
package de.selvavel.bbk.mobile.app.base.ui;

public interface BaseNavigationCompoent {

    BaseNavigationHelper getBaseNavigationHelper();
}
