package app.main;

/**
 * Unlike the other ID classes, these values are not in name order: ID_c = 2132017272 comes before
 * ID_e = 2132017167. Do not rely on sorted values here.
 */
public final class ThemeIds {

    public static int ID_a = 2132017155;
    public static int ID_b = 2132017156;
    public static int ID_c = 2132017272;
    public static int ID_d = 2132017273;
    public static int ID_e = 2132017167;
    public static int ID_f = 2132017168;
    public static int ID_g = 2132017269;
    public static int ID_h = 2132017271;
    public static int ID_i = 2132017591;
}
