/*
 * Adapts a ChronicleModel to a RecyclerView with one row per entry, each showing the entry header
 * as a bold title and its HTML text as styled text. The first row differs from the others in its
 * top margin and its background drawable.
 */
package de.selvavel.bbk.mobile.app.ui.about.chronicle.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

public class ChronicleAdapter extends RecyclerView.Adapter<ChronicleAdapter.ViewHolder> {

    private static final String TAG = "ChronicleAdapter";

    /**
     * Held by reference and read on every bind; the item count comes from its size.
     */
    private final ChronicleModel mChronicle;
    private final Context mContext;

    public ChronicleAdapter(ChronicleModel chronicle, Context context) {
        mChronicle = chronicle;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chronicle_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mChronicle.getEntry(position).header);
        holder.mText.setText(Html.fromHtml(mChronicle.getEntry(position).text));

        // New params are made on every bind, and both branches set all four margins and the
        // background, so a recycled row never keeps the first row's look.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Example: row 0 gets 10dp on the left, top and right plus the start drawable; row 3 gets
        // 10dp on the left and right only and the other drawable. The dp values are converted to
        // pixels and truncated to int.
        if (position == 0) {
            params.setMargins((int) (UiUtils.convertDpToPixel(10, mContext)), (int) (UiUtils.convertDpToPixel(10, mContext)),
                    (int) (UiUtils.convertDpToPixel(10, mContext)), 0);
            holder.mIcon.setBackgroundResource(R.drawable.chronicle_start_image);
        } else {
            params.setMargins((int) (UiUtils.convertDpToPixel(10, mContext)), 0, (int) (UiUtils.convertDpToPixel(10, mContext)), 0);
            holder.mIcon.setBackgroundResource(R.drawable.chronicle_continous_image);
        }
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mChronicle.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public TextView mText;
        public View mIcon;

        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_view);
            // Fonts are set once per holder when it is created, not on each bind.
            FontUtil.setBundesSansBold(mTitle);
            mText = view.findViewById(R.id.text_view);
            mIcon = view.findViewById(R.id.circle);
        }
    }
}
