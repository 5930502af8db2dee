package app.push;

public final class ResIdsA {

    // Reference to the Resource ID of this intervalRes
    public static int intervalRes = 2131427395;
}
