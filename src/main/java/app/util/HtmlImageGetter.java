/*
 * Supplies images for Html.fromHtml text shown in a TextView. Each request returns a
 * LevelListDrawable that shows a placeholder at level 0 while Glide loads the source in the
 * background. When the image arrives it becomes level 1 and is scaled to fit the visible window.
 * The TextView's text is then set again so the span is laid out at the new size.
 */
package app.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.main.DrawableIds;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.util.Objects;

public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    // Scale factor that keeps the drawable within 90% of the visible window width
    private float calculateScale(Drawable drawable, View targetView) {
        // The scale only shrinks the image and never enlarges it: with a 1000-pixel visible frame
        // the limit is 900, so a 1200-pixel image gets 0.75 and an 800-pixel image keeps 1.0.
        float scale = 1.0f;
        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);
        float maxWidth = (float) ((float) (rect.right - rect.left) * 0.9);
        float intrinsicWidth = drawable.getIntrinsicWidth();
        if (maxWidth < intrinsicWidth) {
            scale = maxWidth / intrinsicWidth;
        }
        return scale;
    }

    @Override
    public Drawable getDrawable(String source) {

        final LevelListDrawable levelListDrawable = new LevelListDrawable();

        // Level 0 shows a placeholder until the image has loaded
        Drawable initialDrawable = ContextCompat.getDrawable(textView.getContext(), DrawableIds.image_placeholder);
        levelListDrawable.addLevel(0, 0, initialDrawable);
        Objects.requireNonNull(initialDrawable);
        // The returned drawable takes its bounds from the placeholder, so the text has a size to
        // lay out before the image exists.
        levelListDrawable.setBounds(0, 0, initialDrawable.getIntrinsicWidth(), initialDrawable.getIntrinsicHeight());

        Glide
                .with(textView.getContext())
                .asDrawable()
                .load(source)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        levelListDrawable.addLevel(1, 1, drawable);
                        float scale = calculateScale(drawable, textView);
                        levelListDrawable.setBounds(0, 0,
                                Math.round(drawable.getIntrinsicWidth() * scale),
                                Math.round(drawable.getIntrinsicHeight() * scale));
                        levelListDrawable.setLevel(1);

                        int newHeight = levelListDrawable.getBounds().bottom - levelListDrawable.getBounds().top;

                        // The view only grows, and it grows by the whole image height: a 200-pixel
                        // view with a 600-pixel image becomes 800 pixels tall.
                        if (textView.getHeight() < newHeight) {
                            textView.setHeight(textView.getHeight() + newHeight);
                        }
                        // Setting the text again makes the view lay out the loaded image
                        CharSequence text = textView.getText();
                        textView.setText(text);
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }
                });
        return levelListDrawable;
    }
}
