/*
 * Styleable attribute tables in pairs. Each int[] lists attribute ids, and the int fields that
 * follow it are positions into that array, counted from 0. Every index field shown falls within
 * the length of the array just before it. HEIGHT_IN_DP and lottiePullToRefreshLayoutAnimation are
 * indices copied from R.styleable, and HEIGHT_IN_DP_ATTRS and lottiePullToRefreshLayout are their
 * arrays.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class StyleableIds {

    public static int[] ID_a = {2130969274};
    public static int ID_b = 0;
    public static int[] ID_c = {2130968958, 2130968959, 2130969668, 2130969669, 2130969734, 2130969779};
    /**
     * ID_d through ID_i are indices 0 to 5 into the six entries of ID_c.
     */
    public static int ID_d = 0;
    public static int ID_e = 1;
    public static int ID_f = 2;
    public static int ID_g = 3;
    public static int ID_h = 4;
    public static int ID_i = 5;
    public static int[] ID_j = {2130969506};
    public static int ID_k = 0;
    public static int[] ID_l = {2130969380};
    public static int ID_m = 0;
    public static int[] ID_n = {2130969381, 2130969814};
    /**
     * ID_o and ID_p are indices 0 and 1 into the two-entry ID_n.
     */
    public static int ID_o = 0;
    public static int ID_p = 1;

    /**
     * Pass HEIGHT_IN_DP_ATTRS to obtainStyledAttributes, then read the resulting TypedArray at the
     * HEIGHT_IN_DP position. An index used with a different array would read the wrong attribute.
     */
    public static int HEIGHT_IN_DP = R.styleable.ModifiedScrollView_heightInDp;
    public static int[] HEIGHT_IN_DP_ATTRS = R.styleable.ModifiedScrollView;
    public static int[] lottiePullToRefreshLayout = R.styleable.LottiePullToRefreshLayout;
    public static int lottiePullToRefreshLayoutAnimation = R.styleable.LottiePullToRefreshLayout_pullAnimation;
}
