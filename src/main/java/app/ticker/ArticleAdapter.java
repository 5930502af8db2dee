/*
 * RecyclerView adapter that shows ticker articles as cards from an in-memory list, filled by the
 * view model through addOrUpdateArticle and emptied by clearArticles. Binding a card wires a click
 * on the card and a single tap on each of its three text views to viewModel.openArticle. The taps
 * are seen by a gesture detector whose touch listener does not consume the events. Each card's
 * content description joins its position, the view model's total, the date and the title for
 * screen readers.
 */
package app.ticker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.main.StringIds;
import app.ui.AccessibilityUtils;
import app.ui.binding.ItemCardBinding;

import corona.ui.HtmlListFormatter;

import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleAdapter
        extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    private final Context context;
    /**
     * Kept in the natural order of Article by Collections.sort on every insert; Article.equals
     * decides whether an article is already present.
     */
    private final List<CoronaDataModel.Article> articles;
    private final LiveTickerViewModel viewModel;

    /**
     * Starts empty; rows appear only once the view model's page loads call addOrUpdateArticle.
     */
    ArticleAdapter(Context context, LiveTickerViewModel viewModel) {
        this.articles = new ArrayList<>();
        this.context = context;
        this.viewModel = viewModel;
    }

    private void onArticleClick(CoronaDataModel.Article article, View view) {
        viewModel.openArticle(article);
    }

    private static boolean onTouch(GestureDetectorCompat detector, View v, MotionEvent event) {
        detector.onTouchEvent((event));
        // Returning false leaves the event unconsumed, so the text view's own touch handling still
        // runs after the detector has seen it.
        return false;
    }

    /**
     * A new detector and listener are built on every bind; setOnTouchListener keeps one listener,
     * so a recycled view drops the one bound to its previous article.
     */
    private void attachGestureListener(View view, CoronaDataModel.Article article) {
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // The user has performed a tap on the TextView
                // Perform the same action associated with the list item click
                viewModel.openArticle(article);
                return super.onSingleTapUp(event);
            }
        });

        view.setOnTouchListener((v, event) -> onTouch(gestureDetector, v, event));
    }

    public void clearArticles() {
        articles.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        CoronaDataModel.Article article = articles.get(position);

        AccessibilityUtils.markAsHeading(holder.getBinding().cardView);
        holder.getBinding().cardView.setOnClickListener(v -> onArticleClick(article, v));
        // For position 0 and a total of 25 this gives the articlePosition text, then 1, the
        // positionSeparator text, 25, the formatted date and the title. The total is the ticker id
        // count from the view model, not getItemCount, so it can exceed the rows loaded so far.
        holder.getBinding().cardView.setContentDescription(context.getString(StringIds.articlePosition)
                + " "
                + (position + 1)
                + context.getString(StringIds.positionSeparator)
                + " "
                + viewModel.getTotal()
                + " "
                + DateFormatUtil.formatDateTime(article.getDate(), context)
                + " "
                + article.getTitle());

        holder.getBinding().titleText.setText(DateFormatUtil.formatDateTime(article.getDate(), context));

        attachGestureListener(holder.getBinding().titleText, article);

        holder.getBinding().headlineText.setText(article.getTitle());

        attachGestureListener(holder.getBinding().headlineText, article);

        // Lists in the teaser HTML are converted first, then the HTML is rendered and trimmed for
        // the subtitle.
        String htmlArticle = HtmlListFormatter.convertLists(article.getTeaserText());
        holder.getBinding().subtitleText.setText(UiUtils.fromHtmlTrimmed(htmlArticle));

        attachGestureListener(holder.getBinding().subtitleText, article);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);

        return new ArticleViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * A known article is replaced at its current index and only that row is refreshed: with [A,
     * B], an update of B replaces index 1. A new article is appended and the list re-sorted; its
     * final position is unknown, so the whole list is refreshed.
     */
    public void addOrUpdateArticle(CoronaDataModel.Article article) {
        if (articles.contains(article)) {
            int index = articles.indexOf(article);
            articles.remove(index);
            articles.add(index, article);
            notifyItemChanged(index);
        } else {
            articles.add(article);
            Collections.sort(articles);
            notifyDataSetChanged();
        }
    }

    public static class ArticleViewHolder
            extends RecyclerView.ViewHolder {
        private final ItemCardBinding binding;

        ArticleViewHolder(ItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Fonts are set once per holder when it is created, not on each bind; only the
            // headline gets true.
            FontUtil.setFont(binding.headlineText, true);
            FontUtil.setFont(binding.subtitleText, false);
            FontUtil.setFont(binding.titleText, false);
        }

        ItemCardBinding getBinding() {
            return binding;
        }
    }
}
