/*
 * Enumerates alert area kinds, from MY_LOCATION through DEUTSCHLAND, plus TEST.
 */
package app.region;

public enum AlertArea
{
    MY_LOCATION,
    ONE_KM,
    NINE_KM,
    GEMEINDE,
    KREIS,
    DEUTSCHLAND,
    TEST
}
