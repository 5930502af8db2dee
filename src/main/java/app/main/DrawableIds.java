package app.main;

/**
 * These are non-final statics, read at run time rather than inlined. Any code can reassign them,
 * and every reader sees the change.
 */
public final class DrawableIds {

    /**
     * Names run a..z, A..Z, then a0..f1 with a numeric suffix. Values rise in that order but skip
     * numbers, for example ID_S0 = 2131231039 is followed by ID_T0 = 2131231100.
     */
    public static int ID_a = 2131230851;
    public static int ID_b = 2131230862;
    public static int ID_c = 2131230893;
    public static int ID_d = 2131230895;
    public static int ID_e = 2131230902;
    public static int ID_f = 2131230910;
    public static int ID_g = 2131230911;
    public static int ID_h = 2131230912;
    public static int ID_i = 2131230913;
    public static int ID_j = 2131230914;
    public static int ID_k = 2131230915;
    public static int ID_l = 2131230916;
    public static int ID_m = 2131230924;
    public static int ID_n = 2131230931;
    public static int ID_o = 2131230932;
    public static int ID_p = 2131230933;
    public static int ID_q = 2131230934;
    public static int ID_r = 2131230935;
    public static int ID_s = 2131230936;
    public static int ID_t = 2131230937;
    public static int ID_u = 2131230938;
    public static int ID_v = 2131230939;
    public static int ID_w = 2131230940;
    public static int ID_x = 2131230941;
    public static int ID_y = 2131230942;
    public static int ID_z = 2131230943;
    public static int ID_A = 2131230945;
    public static int ID_B = 2131230946;
    public static int ID_C = 2131230949;
    public static int ID_D = 2131230951;
    public static int ID_E = 2131230952;
    public static int ID_F = 2131230953;
    public static int ID_G = 2131230954;
    public static int ID_H = 2131230959;
    public static int ID_I = 2131230960;
    public static int ID_J = 2131230962;
    public static int ID_K = 2131230963;
    public static int ID_L = 2131230964;
    public static int ID_M = 2131230969;
    public static int ID_N = 2131230970;
    public static int ID_O = 2131230972;
    public static int ID_P = 2131230973;
    public static int ID_Q = 2131230974;
    public static int ID_R = 2131230975;
    public static int ID_S = 2131230976;
    public static int ID_T = 2131230977;
    public static int ID_U = 2131230979;
    public static int ID_V = 2131230980;
    public static int ID_W = 2131230981;
    public static int ID_X = 2131230982;
    public static int ID_Y = 2131230984;
    public static int ID_Z = 2131230985;
    public static int ID_a0 = 2131230986;
    public static int ID_b0 = 2131230987;
    public static int ID_c0 = 2131230988;
    public static int ID_d0 = 2131230989;
    public static int ID_e0 = 2131230991;
    public static int ID_f0 = 2131230992;
    public static int ID_g0 = 2131230996;
    public static int ID_h0 = 2131230998;
    public static int ID_i0 = 2131230999;
    public static int ID_j0 = 2131231000;
    public static int ID_k0 = 2131231001;
    public static int ID_l0 = 2131231002;
    public static int ID_m0 = 2131231003;
    public static int ID_n0 = 2131231004;
    public static int ID_o0 = 2131231005;
    public static int ID_p0 = 2131231006;
    public static int ID_q0 = 2131231007;
    public static int ID_r0 = 2131231008;
    public static int ID_s0 = 2131231009;
    public static int ID_t0 = 2131231010;
    public static int ID_u0 = 2131231011;
    public static int ID_v0 = 2131231013;
    public static int ID_w0 = 2131231014;
    public static int ID_x0 = 2131231015;
    public static int ID_y0 = 2131231016;
    public static int ID_z0 = 2131231017;
    public static int ID_A0 = 2131231018;
    public static int ID_B0 = 2131231022;
    public static int ID_C0 = 2131231023;
    public static int ID_D0 = 2131231024;
    public static int ID_E0 = 2131231025;
    public static int ID_F0 = 2131231026;
    public static int ID_G0 = 2131231027;
    public static int ID_H0 = 2131231028;
    public static int ID_I0 = 2131231029;
    public static int ID_J0 = 2131231030;
    public static int ID_K0 = 2131231031;
    public static int ID_L0 = 2131231032;
    public static int ID_M0 = 2131231033;
    public static int ID_N0 = 2131231034;
    public static int ID_O0 = 2131231035;
    public static int ID_P0 = 2131231036;
    public static int ID_Q0 = 2131231037;
    public static int ID_R0 = 2131231038;
    public static int ID_S0 = 2131231039;
    /**
     * Here the gap is 61, not 1, so neighbouring names are not neighbouring values.
     */
    public static int ID_T0 = 2131231100;
    public static int ID_U0 = 2131231102;
    public static int ID_V0 = 2131231103;
    public static int ID_W0 = 2131231104;
    public static int ID_X0 = 2131231117;
    public static int ID_Y0 = 2131231118;
    public static int ID_Z0 = 2131231119;
    public static int ID_a1 = 2131231120;
    public static int ID_b1 = 2131231121;
    public static int ID_c1 = 2131231123;
    public static int ID_d1 = 2131231124;
    public static int ID_e1 = 2131231125;
    public static int ID_f1 = 2131231130;
}
