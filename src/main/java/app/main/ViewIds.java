package app.main;

/**
 * These are non-final int statics. A value can be reassigned at run time, and the compiler does
 * not check that it matches the item it names.
 */
public final class ViewIds {

    /**
     * Values rise in name order with irregular gaps, for example ID_O = 2131362293 is followed by
     * ID_P = 2131362296. Keep the order when inserting.
     */
    public static int ID_a = 2131361886;
    public static int ID_b = 2131361895;
    public static int ID_c = 2131361903;
    public static int ID_d = 2131361904;
    public static int ID_e = 2131361906;
    public static int ID_f = 2131361907;
    public static int ID_g = 2131361908;
    public static int ID_h = 2131361939;
    public static int ID_i = 2131361953;
    public static int ID_j = 2131361954;
    public static int ID_k = 2131361955;
    public static int ID_l = 2131361991;
    public static int ID_m = 2131361995;
    public static int ID_n = 2131362021;
    public static int ID_o = 2131362103;
    public static int ID_p = 2131362104;
    public static int ID_q = 2131362105;
    public static int ID_r = 2131362182;
    public static int ID_s = 2131362201;
    public static int ID_t = 2131362203;
    public static int ID_u = 2131362272;
    public static int ID_v = 2131362273;
    public static int ID_w = 2131362274;
    public static int ID_x = 2131362275;
    public static int ID_y = 2131362277;
    public static int ID_z = 2131362278;
    public static int ID_A = 2131362279;
    public static int ID_B = 2131362280;
    public static int ID_C = 2131362281;
    public static int ID_D = 2131362282;
    public static int ID_E = 2131362283;
    public static int ID_F = 2131362284;
    public static int ID_G = 2131362285;
    public static int ID_H = 2131362286;
    public static int ID_I = 2131362287;
    public static int ID_J = 2131362288;
    public static int ID_K = 2131362289;
    public static int ID_L = 2131362290;
    public static int ID_M = 2131362291;
    public static int ID_N = 2131362292;
    public static int ID_O = 2131362293;
    public static int ID_P = 2131362296;
    public static int ID_Q = 2131362297;
    public static int ID_R = 2131362298;
    public static int ID_S = 2131362299;
    public static int ID_T = 2131362301;
    public static int ID_U = 2131362302;
    public static int ID_V = 2131362303;
    public static int ID_W = 2131362304;
    public static int ID_X = 2131362306;
    public static int ID_Y = 2131362307;
    public static int ID_Z = 2131362308;
    public static int ID_a0 = 2131362309;
    public static int ID_b0 = 2131362310;
    public static int ID_c0 = 2131362311;
    public static int ID_d0 = 2131362312;
    public static int ID_e0 = 2131362313;
    public static int ID_f0 = 2131362314;
    public static int ID_g0 = 2131362315;
    public static int ID_h0 = 2131362316;
    public static int ID_i0 = 2131362317;
    public static int ID_j0 = 2131362328;
    public static int ID_k0 = 2131362417;
    public static int ID_l0 = 2131362418;
    public static int ID_m0 = 2131362455;
    public static int ID_n0 = 2131362510;
    public static int ID_o0 = 2131362511;
    public static int ID_p0 = 2131362512;
    public static int ID_q0 = 2131362513;
    public static int ID_r0 = 2131362563;
    public static int ID_s0 = 2131362566;
    public static int ID_t0 = 2131362567;
    public static int ID_u0 = 2131362568;
    public static int ID_v0 = 2131362617;
    public static int ID_w0 = 2131362624;
    public static int ID_x0 = 2131362626;
    public static int ID_y0 = 2131362627;
}
