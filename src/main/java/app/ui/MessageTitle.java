package app.ui;

import app.main.StringIds;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.cap.Urgency;

/**
 * The kind of a message as its list entry names it: an all-clear, or the warning level in the
 * terms of the map legend of its provider.
 */
public enum MessageTitle {

    CANCEL(StringIds.msgTypeCancel),
    WARNING_1(StringIds.map_legend_warning_1),
    WARNING_2(StringIds.map_legend_warning_2),
    WARNING_3(StringIds.map_legend_warning_3),
    DWD_1(StringIds.map_legend_dwd_1),
    DWD_2(StringIds.map_legend_dwd_2),
    DWD_3(StringIds.map_legend_dwd_3),
    LHP_1(StringIds.map_legend_lhp_1),
    LHP_2(StringIds.map_legend_lhp_2),
    LHP_3(StringIds.map_legend_lhp_3),
    LHP_4(StringIds.map_legend_lhp_4),
    BSH(StringIds.map_legend_bsh);

    private final int resId;

    MessageTitle(int resId) {
        this.resId = resId;
    }

    public int resId() {
        return resId;
    }

    /**
     * Level 1 is the highest. An all-clear is named as such whatever its provider; the BSH has a
     * single level; an LHP message with Future urgency is the flood pre-warning, its lowest level.
     * A missing severity counts as the lowest level.
     */
    public static MessageTitle of(Provider provider, Severity severity, MsgType msgType, Urgency urgency) {
        if (msgType == MsgType.Cancel) {
            return CANCEL;
        }
        if (provider == Provider.bsh) {
            return BSH;
        }
        if (provider == Provider.lhp) {
            if (urgency == Urgency.Future) {
                return LHP_4;
            }
            if (severity == Severity.Extreme) {
                return LHP_1;
            }
            return severity == Severity.Severe ? LHP_2 : LHP_3;
        }
        if (provider == Provider.dwd) {
            if (severity == Severity.Extreme) {
                return DWD_1;
            }
            return severity == Severity.Severe ? DWD_2 : DWD_3;
        }
        if (severity == Severity.Extreme) {
            return WARNING_1;
        }
        return severity == Severity.Severe ? WARNING_2 : WARNING_3;
    }
}
