/*
 * Republishes R.array.menu_items under this package as a non-final static int.
 */
package appres;

import de.selvavel.bbk.mobile.app.R;

public final class ArrayRes {

    public static int menu_items = R.array.menu_items;
}
