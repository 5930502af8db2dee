/*
 * Displays FAQ entries as a numbered list in which at most one answer is expanded. The adapter
 * keeps the expanded index in selectedPosition. Each row's view holder forwards clicks to the
 * shared listener, which toggles that index and rebinds both the old and the new row.
 * onBindViewHolder then shows or hides each answer by comparing its row with that index.
 */
package de.selvavel.bbk.mobile.app.ui.helpfaq;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import java.util.Locale;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    private int selectedPosition;

    private final Context mContext;
    private final FaqModel.FaqEntry[] faqEntries;

    /**
     * selectedPosition may be any int; a value with no matching row, such as -1, leaves every
     * answer hidden.
     */
    public FaqAdapter(final FaqModel.FaqEntry[] faqEntries, final Context context, final int selectedPosition) {
        mContext = context;
        this.faqEntries = faqEntries;
        this.selectedPosition = selectedPosition;
    }


    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_item, null);
        return new FaqViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        FaqModel.FaqEntry entry = faqEntries[position];
        // Numbering starts at 1, so position 0 shows "1. " before the question, and Locale.ENGLISH
        // keeps the digits ASCII. Because %s uses the Spanned's toString, the question shows the
        // parsed text without its styling, while the answer is set as a Spanned and keeps it.
        holder.mQuestionView.setText(String.format(Locale.ENGLISH, "%d. %s", (position + 1), Html.fromHtml(entry.question)));
        holder.mAnswerView.setText(Html.fromHtml(entry.answer));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout params are rebuilt on every bind because holders are recycled. Each row gets a
        // 10dp bottom margin, and only the first row adds a 16dp top margin, which would otherwise
        // stay on a recycled holder.
        params.setMargins(0, 0, 0, (int) UiUtils.convertDpToPixel(10, mContext));

        if (position == 0) {
            params.setMargins(0, (int) UiUtils.convertDpToPixel(16, mContext), 0, (int) UiUtils.convertDpToPixel(10, mContext));
        }
        holder.itemView.setLayoutParams(params);
        if (selectedPosition == position) {
            holder.mAnswerView.setVisibility(View.VISIBLE);
        } else {
            holder.mAnswerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return faqEntries != null ? faqEntries.length : 0;
    }

    private interface OnQuestionClickListener {
        void onQuestionClick(FaqViewHolder holder);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }


    /**
     * Example: with row 2 expanded, tapping row 2 sets -1 and rebinds row 2 collapsed. Tapping row
     * 4 instead sets 4 and rebinds rows 2 and 4, so only one answer is open.
     */
    private OnQuestionClickListener listener = new OnQuestionClickListener() {
        @Override
        public void onQuestionClick(FaqViewHolder holder) {
            int prevSelected = selectedPosition;
            if (selectedPosition == holder.getAdapterPosition()) {
                selectedPosition = RecyclerView.NO_POSITION;
            } else {
                selectedPosition = holder.getAdapterPosition();
            }
            notifyItemChanged(prevSelected);
            notifyItemChanged(selectedPosition);
        }
    };


    public static class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private static final String TAG = FaqAdapter.class.getSimpleName() + "$" + FaqViewHolder.class.getSimpleName();

        @BindView(R.id.question_view)
        TextView mQuestionView;
        @BindView(R.id.answer_view)
        TextView mAnswerView;

        private final OnQuestionClickListener listener;


        public FaqViewHolder(@NonNull final View view, final OnQuestionClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            FontUtil.setBundesSansBold(mQuestionView);
            FontUtil.setBundesSans(mAnswerView);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onQuestionClick(this);
        }
    }
}
