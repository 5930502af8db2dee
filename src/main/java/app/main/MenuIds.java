package app.main;

/**
 * These are mutable IDs in rising order. From ID_f to ID_n the steps are mostly 1, and elsewhere
 * the gaps vary.
 */
public final class MenuIds {

    public static int ID_a = 2131558434;
    public static int ID_b = 2131558449;
    public static int ID_c = 2131558467;
    public static int ID_d = 2131558469;
    public static int ID_e = 2131558470;
    public static int ID_f = 2131558546;
    public static int ID_g = 2131558554;
    public static int ID_h = 2131558555;
    public static int ID_i = 2131558556;
    public static int ID_j = 2131558557;
    public static int ID_k = 2131558558;
    public static int ID_l = 2131558559;
    public static int ID_m = 2131558560;
    public static int ID_n = 2131558561;
    public static int ID_o = 2131558566;
    public static int ID_p = 2131558567;
}
