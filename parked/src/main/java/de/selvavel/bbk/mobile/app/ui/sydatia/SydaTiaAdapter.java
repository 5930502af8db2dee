/*
 * Builds one card per category of the given Notfalltipps. Each card shows the category title and
 * an image loaded with Glide from the FileManager file of the first tip's first article. Below
 * these it lists one row per tip in the category. Tapping a row passes that tip and its title to
 * the TipListener. The data is fixed at construction, and the item count is the number of
 * categories.
 */
package de.selvavel.bbk.mobile.app.ui.sydatia;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

public class SydaTiaAdapter extends RecyclerView.Adapter<SydaTiaAdapter.SydaTiaViewHolder> {

    private static final String TAG = SydaTiaAdapter.class.getSimpleName();
    private final SydaTiaModel.Notfalltipps mSydaTia;
    private final FileManager mFileManager;
    private final Context mContext;
    private final TipListener mTipListener;

    public SydaTiaAdapter(SydaTiaModel.Notfalltipps sydaTia,
                                FileManager fileManager,
                                Context context,
                                TipListener listener) {

        mSydaTia = sydaTia;
        mFileManager = fileManager;
        mContext = context;
        mTipListener = listener;
    }

    @Override
    public SydaTiaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emergency_tips_card_view, parent, false);
        return new SydaTiaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SydaTiaViewHolder holder, int position) {
        SydaTiaModel.Category category = mSydaTia.category[position];
        // Requires each category to have at least one tip, and that tip at least one article with
        // an image, because the card image comes from there.
        final SydaTiaModel.Tips tip = category.tips[0];
        holder.mTitleView.setText(category.title);
        // Holders are recycled, so rows left from a previous category are removed first; otherwise
        // rows would pile up on each bind.
        holder.mTipsHolder.removeAllViews();
        Glide.with(holder.itemView.getContext()).load(mFileManager.getImageFile(tip.articles[0].image.hash)).into(holder.mImageView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < category.tips.length; i++) {
            // A final local copy lets each click listener report its own tip rather than the loop
            // index.
            final SydaTiaModel.Tips tips = category.tips[i];
            // Inflated without a parent, so the row is not attached until addView below.
            View tipsItem = inflater.inflate(R.layout.emergency_tips_tip_item, null);
            tipsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mTipListener.onTipClick(tips.title, tips);
                }
            });
            TextView textView = (TextView) tipsItem.findViewById(R.id.text_view);
            FontUtil.setBundesSans(textView);
            textView.setText(tips.title);
            // Only the last row hides its divider; with three tips, the row at i == 2 has none,
            // and a single tip has no divider at all.
            if (i == mSydaTia.category[position].tips.length - 1) {
                tipsItem.findViewById(R.id.divider_view).setVisibility(View.GONE);
            }
            holder.mTipsHolder.addView(tipsItem);
        }
    }

    @Override
    public int getItemCount() {
        return mSydaTia.category.length;
    }

    /**
     * Receives taps on tip rows; SydaTiaFragment implements it to open the tip's articles.
     */
    public interface TipListener {

        void onTipClick(String title, SydaTiaModel.Tips tips);
    }

    public static class SydaTiaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_view)
        TextView mTitleView;
        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.tips_holder)
        LinearLayout mTipsHolder;

        public SydaTiaViewHolder(View itemView) {
            super(itemView);
            // Must run before the font call below, which uses mTitleView set by this binding.
            ButterKnife.bind(this, itemView);
            FontUtil.setBundesSansBold(mTitleView);
        }
    }
}
