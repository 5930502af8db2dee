/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package de.selvavel.bbk.mobile.app;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "de.selvavel.bbk.mobile.app.permission.C2D_MESSAGE";
	}
}
