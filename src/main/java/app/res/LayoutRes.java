package app.res;

/**
 * Each field name repeats its value, so a changed value needs a renamed field. The fields are
 * mutable statics and are not compile-time constants. Callers therefore read the current value at
 * runtime.
 */
public final class LayoutRes {
    public static int LAYOUT_2131558537 = 2131558537;
    public static int LAYOUT_2131558544 = 2131558544;
    public static int LAYOUT_2131558545 = 2131558545;
    public static int LAYOUT_2131558428 = 2131558428;
    public static int LAYOUT_2131558430 = 2131558430;
    public static int LAYOUT_2131558435 = 2131558435;
    public static int LAYOUT_2131558436 = 2131558436;
    public static int LAYOUT_2131558437 = 2131558437;
    public static int LAYOUT_2131558438 = 2131558438;
    public static int LAYOUT_2131558439 = 2131558439;
    public static int LAYOUT_2131558440 = 2131558440;
    public static int LAYOUT_2131558441 = 2131558441;
    public static int LAYOUT_2131558442 = 2131558442;
    public static int LAYOUT_2131558443 = 2131558443;
    public static int LAYOUT_2131558444 = 2131558444;
    public static int LAYOUT_2131558446 = 2131558446;
    public static int LAYOUT_2131558447 = 2131558447;
    public static int LAYOUT_2131558448 = 2131558448;
    public static int LAYOUT_2131558450 = 2131558450;
    public static int LAYOUT_2131558466 = 2131558466;
    public static int LAYOUT_2131558473 = 2131558473;
    public static int LAYOUT_2131558478 = 2131558478;
    public static int LAYOUT_2131558479 = 2131558479;
    public static int LAYOUT_2131558480 = 2131558480;
    public static int LAYOUT_2131558500 = 2131558500;
    public static int LAYOUT_2131558501 = 2131558501;
    public static int LAYOUT_2131558534 = 2131558534;
    public static int LAYOUT_2131558535 = 2131558535;
    public static int LAYOUT_2131558536 = 2131558536;
}
