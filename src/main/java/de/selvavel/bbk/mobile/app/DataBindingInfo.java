/*
 * Declares no fields or methods, so it carries no state or behaviour.
 */
package de.selvavel.bbk.mobile.app;

public class DataBindingInfo {
}
