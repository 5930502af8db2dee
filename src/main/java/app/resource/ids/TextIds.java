package app.resource.ids;

/**
 * Static, non-final fields: any code can reassign them, and every later reader sees the new value.
 * Since they are not compile-time constants, they cannot serve as switch case labels. The values
 * ascend with the numeric suffix, so new entries keep that order only if they are placed by value.
 */
public final class TextIds {

    public static int textId01 = 2131951669;
    public static int textId02 = 2131951670;
    public static int textId03 = 2131951712;
    public static int textId04 = 2131951720;
    public static int textId05 = 2131951721;
    public static int textId06 = 2131951722;
    public static int textId07 = 2131951758;
    public static int textId08 = 2131951759;
    public static int textId09 = 2131951760;
    public static int textId10 = 2131952008;
    public static int textId11 = 2131952009;
    public static int textId12 = 2131952010;
    public static int textId13 = 2131952011;
    public static int textId14 = 2131952012;
    public static int textId15 = 2131952013;
    public static int textId16 = 2131952014;
    public static int textId17 = 2131952015;
    public static int textId18 = 2131952016;
    public static int textId19 = 2131952017;
    public static int textId20 = 2131952018;
    public static int textId21 = 2131952191;
    public static int textId22 = 2131952192;
    public static int textId23 = 2131952193;
    public static int textId24 = 2131952194;
    public static int textId25 = 2131952235;
    public static int textId26 = 2131952236;
    public static int textId27 = 2131952237;
    public static int textId28 = 2131952238;
    public static int textId29 = 2131952239;
    public static int textId30 = 2131952269;
    public static int textId31 = 2131952285;
    public static int textId32 = 2131952286;
    public static int textId33 = 2131952287;
    public static int textId34 = 2131952288;
    public static int textId35 = 2131952289;
    public static int textId36 = 2131952290;
    public static int textId37 = 2131952291;
    public static int textId38 = 2131952302;
    public static int textId39 = 2131952306;
    public static int textId40 = 2131952307;
    public static int textId41 = 2131952308;
    public static int textId42 = 2131952309;
    public static int textId43 = 2131952310;
    public static int textId44 = 2131952311;
    public static int textId45 = 2131952312;
    public static int textId46 = 2131952314;
    public static int textId47 = 2131952316;
    public static int textId48 = 2131952318;
    public static int textId49 = 2131952320;
    public static int textId50 = 2131952321;
    public static int textId51 = 2131952322;
    public static int textId52 = 2131952325;
    public static int textId53 = 2131952329;
    public static int textId54 = 2131952331;
    public static int textId55 = 2131952336;
    public static int textId56 = 2131952337;
    public static int textId57 = 2131952338;
    public static int textId58 = 2131952339;
    public static int textId59 = 2131952340;
    public static int textId60 = 2131952341;
    public static int textId61 = 2131952342;
    public static int textId62 = 2131952344;
    public static int textId63 = 2131952346;
    public static int textId64 = 2131952347;
    public static int textId65 = 2131952348;
    public static int textId66 = 2131952349;
    public static int textId67 = 2131952350;
    public static int textId68 = 2131952351;
    public static int textId69 = 2131952352;
    public static int textId70 = 2131952353;
    public static int textId71 = 2131952355;
    public static int textId72 = 2131952356;
    public static int textId73 = 2131952358;
    public static int textId74 = 2131952367;
    public static int textId75 = 2131952368;
}
