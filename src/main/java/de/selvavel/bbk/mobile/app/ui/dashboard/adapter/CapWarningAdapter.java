/*
 * Shows a list of CAP warnings that it copies and keeps sorted with CapWarningComparator. Each row
 * gets an icon, a header chosen from the warning's subtype and msgType, the first info headline
 * and a formatted date. The same parts are also joined into the row's content description. add
 * re-sorts without notifying the view, while clear notifies. Row clicks pass the bound warning to
 * the listener.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.DWDWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.LHPWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.RalsaVioInformation;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Adapter for all CAPWarnings
 */
public class CapWarningAdapter extends RecyclerView.Adapter<CapWarningAdapter.CapViewHolder> {

    private static final String TAG = CapWarningAdapter.class.getSimpleName();

    private final CapWarningClickListener mListener;
    /**
     * Used for all string lookups, icon selection and date formatting during binding.
     */
    private final Context mContext;

    private List<CapWarning> mElements;

    /**
     * Creates a new {@link CapWarningAdapter} with the given {@link CapWarning}s and listener
     *
     * @param elements The {@link CapWarning}s
     * @param listener A {@link CapWarningClickListener}
     * @param context the application context (cannot be <code>null</code>)
     */
    public CapWarningAdapter(List<CapWarning> elements, CapWarningClickListener listener, Context context) {
        mContext = context;
        // Copying keeps the caller's list unchanged by the sort, add and clear.
        mElements = new ArrayList<>(elements);
        Collections.sort(mElements, new CapWarningComparator());
        mListener = listener;
    }

    @Override
    public CapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cap_warning_item, parent, false);
        return new CapViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(CapViewHolder holder, int position) {
        CapWarning capWarning = mElements.get(position);
        holder.warning = capWarning;

        // Uses info[0], so each warning needs at least one info entry; the description is extended
        // further below with the same headline.
        holder.itemView.setContentDescription(getHeaderText(capWarning) + "; " + capWarning.info[0].headline + "; " + UiUtils.formatDate(capWarning.sent, mContext));
        holder.icon.setImageResource(UiUtils.getIcon(capWarning, mContext));
        holder.warnText.setText(getHeaderText(capWarning));
        holder.detailsText.setText(capWarning.info[0].headline);
        holder.dateTextView.setText(UiUtils.formatDate(capWarning, mContext));

        holder.itemView.setContentDescription(holder.itemView.getContentDescription() + "; Mehr Informationen zur Gefahreninformation " + capWarning.info[0].headline);

        // Whenever the first row is bound it requests focus.
        if (position == 0) holder.itemView.requestFocus();
    }

    @Override
    public int getItemCount() {
        return mElements.size();
    }

    /**
     * DWD and LHP warnings get fixed headers. Other types get a cancel or update header depending
     * on msgType. Anything else falls back to the RalsaVio info or RalsaVio header.
     */
    private String getHeaderText(CapWarning warning) {
        // The subtype checks come before any msgType check, so a DWD or LHP warning keeps its
        // fixed header even when its msgType is a cancel or update; msgType must be non-null for
        // the other types.
        if (warning instanceof DWDWarning) {
            return mContext.getString(R.string.msg_type_dwd_header);
        }
        if (warning instanceof LHPWarning) {
            return mContext.getString(R.string.msg_type_lhp_header);
        }
        if (warning instanceof RalsaVioInformation) {
            // Both msgType comparisons ignore case against the localized resource strings.
            if (warning.msgType.equalsIgnoreCase(mContext.getString(R.string.msg_type_cancel))) {
                return mContext.getString(R.string.msg_type_cancel_header);
            } else if (warning.msgType.equalsIgnoreCase(mContext.getString(R.string.msg_type_update))) {
                return mContext.getString(R.string.msg_type_update_header);
            } else {
                return mContext.getString(R.string.msg_type_ralsavio_info_header);
            }
        } else {
            // A warning of any other type whose msgType matches neither string skips both branches
            // and falls through to the RalsaVio header below.
            if (warning.msgType.equalsIgnoreCase(mContext.getString(R.string.msg_type_cancel))) {
                return mContext.getString(R.string.msg_type_cancel_header);
            } else if (warning.msgType.equalsIgnoreCase(mContext.getString(R.string.msg_type_update))) {
                return mContext.getString(R.string.msg_type_update_header);
            }
        }
        return mContext.getString(R.string.msg_type_ralsavio_header);
    }

    /**
     * Adds a new warning to the list of warnings.
     *
     * @param capWarning The warning
     */
    public void add(CapWarning capWarning) {
        // The view is not notified here, so the caller must trigger a redraw after adding.
        mElements.add(capWarning);
        try {
            Collections.sort(mElements, new CapWarningComparator());
        } catch (ArrayIndexOutOfBoundsException ex) {
            // If sorting throws this exception, the stack trace is printed and the new warning
            // stays in the list.
            ex.printStackTrace();
        }
    }

    /**
     * Clears the list of warnings.
     */
    public void clear() {
        // Unlike add, clearing notifies the view at once.
        mElements.clear();
        notifyDataSetChanged();
    }

    public static class CapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView warnText;
        TextView detailsText;
        TextView dateTextView;
        View divider;
        CapWarning warning;
        private final CapWarningClickListener listener;

        public CapViewHolder(View view, CapWarningClickListener listener) {
            super(view);
            icon = view.findViewById(R.id.list_item_icon);
            warnText = view.findViewById(R.id.list_item_warn_text);
            // Fonts are set once when the holder is created, not on each bind.
            FontUtil.setBundesSans(warnText);
            detailsText = view.findViewById(R.id.list_item_details);
            FontUtil.setBundesSansBold(detailsText);
            dateTextView = view.findViewById(R.id.list_item_region);
            FontUtil.setBundesSans(dateTextView);
            divider = view.findViewById(R.id.divider_view);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the warning set by the last onBindViewHolder call for this holder.
            listener.onCapWarningClick(warning);
        }
    }


    /**
     * Callback for CapWarning clicks
     */
    public interface CapWarningClickListener {
        void onCapWarningClick(CapWarning warning);
    }
}
