package app.util2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.StringIds;
import app.res.StringRes;
import app.ui.MessageTitle;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.payload.PayloadData;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

/**
 * Fills the head of a warning row on the dashboard, as the map's message list does: the provider
 * icon (the all-clear variant for a cancelled message), the kind of message as title, and the
 * provider as subtitle.
 */
public class DashboardViewBinder {

    /**
     * The icon is described by the kind of message, so a screen reader announces it once for the
     * icon and the title together.
     */
    public static void bindWarning(ImageView icon, TextView title, TextView subtitle,
                                   DashboardData warning, Context context) {
        PayloadData data = warning.getPayload().getData();

        icon.setImageResource(UiUtils.getMessageIconRes(data.getProvider(), data.getMsgType()));

        String warningType = context.getString(
                MessageTitle.of(data.getProvider(), data.getSeverity(), data.getMsgType(), data.getUrgency()).resId());
        icon.setContentDescription(warningType);
        title.setText(warningType);

        subtitle.setText(providerLabel(data.getProvider(), context));
    }

    /**
     * The warning apps (MoWaS, BIWAPP, KATWARN) share one label; a provider without a label gives
     * an empty text.
     */
    private static String providerLabel(Provider provider, Context context) {
        if (provider == null) {
            return "";
        }
        switch (provider) {
            case dwd:
                return context.getString(StringIds.provider_dwd);
            case biwapp:
            case katwarn:
            case ralsavio:
                return context.getString(StringRes.provider_warning_apps);
            case bsh:
                return context.getString(StringIds.provider_bsh);
            case lhp:
                return context.getString(StringIds.provider_lhp);
            case police:
                return context.getString(StringIds.provider_police);
            default:
                return "";
        }
    }
}
