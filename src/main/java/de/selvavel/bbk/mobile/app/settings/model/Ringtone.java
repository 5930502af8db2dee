/*
 * Alert sounds, each holding a raw resource id. default_ringtone holds -1 in place of a resource.
 * Stored integers map to tones through getRingtoneFromValue, and getDisplayName gives the label.
 */
package de.selvavel.bbk.mobile.app.settings.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.settings.R;

@Keep
public enum Ringtone {

    default_ringtone(-1),
    alarm(R.raw.alarm),
    short_tone(R.raw.short_tone),
    vibration_1(R.raw.vibration_1),
    vibration_2(R.raw.vibration_2),
    sirene(R.raw.sirene);

    private final int resId;

    Ringtone(int resId) {
        this.resId = resId;
    }

    /**
     * Stored values do not follow declaration order: 1 gives sirene and 2 gives alarm. Never
     * substitute ordinal(). Zero, negative values or anything above 5 give default_ringtone.
     */
    public static Ringtone getRingtoneFromValue(int value) {
        switch (value) {
            case 1:
                return sirene;
            case 2:
                return alarm;
            case 3:
                return short_tone;
            case 4:
                return vibration_1;
            case 5:
                return vibration_2;
            default:
                return default_ringtone;
        }
    }

    /**
     * Returns a string resource id, not text. default_ringtone falls to the default branch.
     */
    public int getDisplayName() {
        switch (this) {
            case alarm:
                return R.string.ringtone_alarm;
            case short_tone:
                return R.string.ringtone_short_tone;
            case sirene:
                return R.string.ringtone_sirene;
            case vibration_1:
                return R.string.ringtone_vibration_1;
            case vibration_2:
                return R.string.ringtone_vibration_2;
            default:
                return R.string.ringtone_default;
        }
    }

    /**
     * Gives -1 for default_ringtone, so check for it before treating the value as a raw resource.
     */
    public int getRaw() {
        return resId;
    }
}
