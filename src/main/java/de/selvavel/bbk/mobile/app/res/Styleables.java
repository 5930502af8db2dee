/*
 * Exposes the CircleView attribute array and the index of its circle_color attribute as static
 * fields.
 */
package de.selvavel.bbk.mobile.app.res;

import de.selvavel.bbk.mobile.app.R;

public final class Styleables {

    public static int[] CircleView = R.styleable.CircleView;
    public static int CircleView_circle_color = R.styleable.CircleView_circle_color;
}
