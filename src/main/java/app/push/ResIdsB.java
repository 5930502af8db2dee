package app.push;

public final class ResIdsB {

    // Reference to the Resource ID of this buttonRes
    public static int buttonRes = 2131951771;

    // Reference to the Resource ID of this titleRes
    public static int titleRes = 2131951919;

    // Reference to the Resource ID of this appNameRes
    public static int appNameRes = 2131952196;

    // Reference to the Resource ID of this dialogRes
    public static int dialogRes = 2131952242;

    // Reference to the Resource ID of this appKeyRes
    public static int appKeyRes = 2131952272;

    // Reference to the Resource ID of this serverUrlRes
    public static int serverUrlRes = 2131952274;

    // Reference to the Resource ID of this senderIdRes
    public static int senderIdRes = 2131952275;
}
