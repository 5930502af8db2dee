/*
 * Integer constants: position is 1, while showIcon and showSubtitle reuse VALUE_a (2) and VALUE_b
 * (3).
 */
package app.main;

public class Constants {

    public static final int VALUE_a = 2;
    public static final int VALUE_b = 3;

    public static final int position = 1;
    public static final int showIcon = VALUE_a;
    public static final int showSubtitle = VALUE_b;
}
