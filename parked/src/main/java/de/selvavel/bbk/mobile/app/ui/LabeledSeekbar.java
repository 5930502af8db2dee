/*
 * A row of text labels, optionally with icons beneath them, sits over a seekbar so that each label
 * marks one seekbar step. onFinishInflate inflates the inner layout, and setLabels then adds the
 * labels once and sets the seekbar maximum to the label count minus one. Clicking one of the first
 * four labels moves the seekbar to that step. On each layout pass that reports a change, onLayout
 * centres the icons, pads the labels so each sits over its step, and measures and lays out the
 * labels layout again with the specs saved in onMeasure. The index lookups depend on child order
 * in the labels layout: all labels come first, then all icons.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LabeledSeekbar extends LinearLayout {
    private static final String TAG = LabeledSeekbar.class.getSimpleName();
    private RelativeLayout labelsLayout = null;
    private SeekBar seekbar = null;
    /**
     * These initialisers run after the super constructor has stored the context, so getContext()
     * is already usable here.
     */
    final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    /**
     * Dividing by density and multiplying back cancels out, so scaledSpacing is about 12 on any
     * display, and truncation makes labelOffset 12 and iconOffset 5.
     */
    final float baseSpacing = 12.0f / displayMetrics.density;
    final float scaledSpacing = displayMetrics.density * baseSpacing;
    int labelOffset = (int) (scaledSpacing + 0.6f);
    int iconOffset = (int) (scaledSpacing - 6.8f);
    /**
     * Holds the specs from the most recent onMeasure so that onLayout can measure the labels
     * layout again with the same constraints.
     */
    private int widthSpec = 0;
    private int heightSpec = 0;

    public LabeledSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first label (child 0) gets a language-dependent start padding; a language not
     * listed in the switch leaves its padding unchanged.
     */
    private void applyLanguagePadding() {
        TextView label = (TextView) getRelativeLayout().getChildAt(0);
        switch (LocalisationUtil.getLanguage()) {
            case DEUTSCH:
                label.setPaddingRelative((int) dpToPx(10f, getContext()), 0, 0, 0);
                break;
            case FRANZOESISCH:
                label.setPaddingRelative((int) dpToPx(5f, getContext()), 0, 0, 0);
                break;
            case TUERKISCH:
                label.setPaddingRelative((int) dpToPx(9f, getContext()), 0, 0, 0);
                break;
            case POLNISCH:
                label.setPaddingRelative((int) dpToPx(9f, getContext()), 0, 0, 0);
                break;
            case ARABISCH:
                label.setPaddingRelative((int) dpToPx(6f, getContext()), 0, 0, 0);
                break;
            case LEICHTESDEUTSCH:
                label.setPaddingRelative((int) dpToPx(0f, getContext()), 0, 0, 0);
                break;
        }
    }

    /**
     * Runs before label padding is applied, so it uses the widths the labels and icons had after
     * the last measure.
     */
    private void updateIconPositions() {
        for (int i = 0; i <= getSeekbar().getMax(); i++) {
            TextView label = (TextView) getRelativeLayout().getChildAt(i);
            // Child indices hold labels at 0..max and, when icons were given, icons at
            // max+1..2*max+1. Without icons there is no such child and the label is skipped.
            ImageView icon = (ImageView) getRelativeLayout().getChildAt(getSeekbar().getMax() + i + 1);
            if (icon == null) {
                continue;
            }
            // The icon is aligned to its label's end, so end padding of half the width difference
            // centres the drawable under the label, e.g. a 100 px label and a 24 px icon give 38.
            int offset = Math.round((label.getWidth() / 2f) - (icon.getWidth() / 2f));
            icon.setPaddingRelative(0, 0, offset, 0);

            // Only icons at index 2 and 3 get a content description here.
            if (i==2) {
                icon.setContentDescription(getActivity().getText(R.string.labeledSeekbar_abo_Gemeinde));
            }
            if (i==3){
                icon.setContentDescription(getActivity().getText(R.string.labeledSeekbar_abo_Landkreis));
            }
        }
    }

    /**
     * Icons and the first label's padding are set before the step width is derived, and the other
     * labels are then spaced by that step.
     */
    private void layoutLabels() {

        updateIconPositions();
        applyLanguagePadding();

        int layoutWidth = getRelativeLayout().getWidth();
        int seekbarWidth = getSeekbar().getWidth();
        int paddingStart = getSeekbar().getPaddingStart();
        int paddingEnd = getSeekbar().getPaddingEnd();
        // The step is the seekbar's track width divided by the number of gaps, e.g. width 600 with
        // 30 px padding on each side and max 3 gives 540 / 3 = 180 px.
        int availableWidth = seekbarWidth - paddingStart - paddingEnd;
        float position = (float) (availableWidth) / (float) getSeekbar().getMax();

        positionLabels(Math.round(position));

    }

    /**
     * Looks the view up once and caches it; it exists only after onFinishInflate has inflated the
     * inner layout.
     */
    private RelativeLayout getRelativeLayout() {
        if (labelsLayout == null) {
            labelsLayout = (RelativeLayout) findViewById(R.id.labels);
        }
        return labelsLayout;
    }

    /**
     * Each label is anchored beside the previous one, so start padding of step minus half its own
     * width minus half the previous width centres it on its step, e.g. 180 - 60/2 - 80/2 = 110.
     */
    private void positionLabels(int position) {
        int labelWidth = getRelativeLayout().getChildAt(0).getWidth();

        for (int i = 1; i <= getSeekbar().getMax(); i++) {
            TextView label = (TextView) getRelativeLayout().getChildAt(i);
            int width = label.getWidth();

            // In this language, labels 1 to 3 get an extra fixed dp shift on top of the centring
            // offset, and any label past index 3 gets no padding at all.
            if (LocalisationUtil.getLanguage().equals(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                int offset = Math.round((float) position - ((float) width / 2f) - ((float) labelWidth / 2f));
                if (i == 1) {
                    label.setPaddingRelative((int) (offset + dpToPx(5f, getContext())), 0, 0, 0);
                }
                if (i == 2) {
                    label.setPaddingRelative((int) (offset - dpToPx(15f, getContext())), 0, 0, 0);
                }
                if (i == 3) {
                    label.setPaddingRelative((int) (offset - dpToPx(1f, getContext())), 0, 0, 0);
                }
            }
            else {
                int offset = Math.round((float) position - ((float) width / 2f) - ((float) labelWidth / 2f));
                label.setPaddingRelative(offset, 0, 0, 0);
            }
            // Carries this label's width forward, because the next offset is measured from this
            // label's centre.
            labelWidth = width;
        }
    }

    /**
     * A leftOfId of 0 marks the first label and adds no rule; each later label is chained leftward
     * for Arabic and rightward for every other language.
     */
    private void setLabelLayout(TextView label, int leftOfId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (leftOfId > 0) {
            if(LocalisationUtil.getLanguage().equals(LocalisationUtil.Language.ARABISCH)){
                params.addRule(RelativeLayout.LEFT_OF, leftOfId);
            }
            else {
                params.addRule(RelativeLayout.RIGHT_OF, leftOfId);
            }

        }

        label.setLayoutParams(params);
    }

    /**
     * With a null resource id, the inflated view is returned without an image; addLabels still
     * adds it, so icon indices keep matching label indices.
     */
    private ImageView createIcon(Integer resourceId) {
        View view = View.inflate(getContext(), R.layout.labeled_seekbar_label_icon, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        if (resourceId != null) {

            Drawable image = ResourcesCompat.getDrawable(getContext().getResources(), resourceId, getContext().getTheme());
            iconView.setImageDrawable(image);

            iconView.setVisibility(View.VISIBLE);
            iconView.setFocusable(true);

            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        return iconView;
    }

    private TextView createLabel(String text, String contentDescription) {
        View view = View.inflate(getContext(), R.layout.labeled_seekbar_label_layout, null);
        TextView label = (TextView) view.findViewById(R.id.label);
        ViewUtils.setFont(label, false);
        // A generated id is needed because the next label and this label's icon refer to it in
        // their RelativeLayout rules.
        label.setId(View.generateViewId());
        label.setText(text);
        label.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
        label.setContentDescription(contentDescription);

        if (LocalisationUtil.getLanguage().equals(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        }
        return label;
    }

    /**
     * The child-count check makes later calls do nothing, so labels are built only once. Each list
     * that is not null must have at least as many entries as labels.
     */
    private void addLabels(List<String> labels, List<String> labelsContentDescription, List<Integer> icons, List<View.OnClickListener> listeners) {
        List<ImageView> iconViews = new ArrayList<>();

        if (getRelativeLayout().getChildCount() == 0) {
            int lastLabelId = 0;
            for (int i = 0; i < labels.size(); i++) {

                String label = labels.get(i);
                String description = labelsContentDescription.get(i);
                TextView labelView = createLabel(label, description);

                // Only the first four labels get a click handler; any label from index 4 on is not
                // clickable through this switch.
                switch (i) {
                    case 0:
                        labelView.setOnClickListener((this::onFirstLabelClick));
                        break;
                    case 1:
                        labelView.setOnClickListener((this::onSecondLabelClick));
                        break;
                    case 2:
                        labelView.setOnClickListener((this::onThirdLabelClick));
                        break;
                    case 3:
                        labelView.setOnClickListener(this::onFourthLabelClick);
                        break;
                }

                setLabelLayout(labelView, lastLabelId);
                lastLabelId = labelView.getId();

                labelView.setMaxLines(1);
                labelView.setEllipsize(TextUtils.TruncateAt.END);
                getRelativeLayout().addView(labelView);

                // Icons are optional as a group, but once the list is given, each label gets one
                // icon view.
                if (icons != null) {
                    ImageView icon = createIcon(icons.get(i));

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Places the icon below its label with the ends aligned; updateIconPositions
                    // later shifts it towards the centre.
                    params.addRule(RelativeLayout.BELOW, lastLabelId);
                    params.addRule(RelativeLayout.ALIGN_END, lastLabelId);
                    icon.setLayoutParams(params);

                    if (listeners != null) {
                        View.OnClickListener listener = listeners.get(i);
                        if (listener != null) {
                            icon.setOnClickListener(listener);
                            icon.setClickable(true);
                            icon.setFocusable(true);

                            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    }

                    iconViews.add(icon);
                }
            }
            // icons are added after all labels so their indices follow the labels
            for (ImageView iconView : iconViews) {
                getRelativeLayout().addView(iconView);
            }
        }
    }

    public SeekBar getSeekbar() {
        if (seekbar == null) {
            seekbar = (SeekBar) findViewById(R.id.seekbar);
        }
        return seekbar;
    }

    /**
     * Inflates the inner layout into this view, which provides the seekbar, the labels container
     * and the accessibility view. The cast in getActivity requires the context to be an Activity.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Activity a = getActivity();
        a.getLayoutInflater().inflate(R.layout.labeled_seekbar_abo_layout, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Label padding changes after super.onLayout has run, so the labels layout is measured
        // again with the saved specs and laid out at its current bounds to pick up the new widths.
        if (changed) {

            layoutLabels();

            // labelsLayout is non-null here because layoutLabels has just called
            // getRelativeLayout.
            labelsLayout.measure(widthSpec, heightSpec);
            labelsLayout.layout(labelsLayout.getLeft(), labelsLayout.getTop(), labelsLayout.getRight(), labelsLayout.getBottom());
        }
    }

    @Override
    synchronized
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLabels(List<String> labels, List<String> labelsContentDescription, List<Integer> icons, List<View.OnClickListener> listeners) {
        addLabels(labels, labelsContentDescription, icons, listeners);
        // Makes one seekbar step per label, e.g. four labels give steps 0 to 3, which the click
        // handlers and positionLabels index into.
        getSeekbar().setMax(labels.size() - 1);
    }

    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Converts with the 160 dpi baseline, e.g. 10 dp at 480 dpi gives 30 px.
     */
    public static float dpToPx(float valueInDp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }

    /**
     * Each label click handler sets the seekbar progress to that label's index.
     */
    private void onFirstLabelClick(View view) {
        getSeekbar().setProgress(0);
    }

    private void onSecondLabelClick(View view) {
        getSeekbar().setProgress(1);
    }

    private void onThirdLabelClick(View view) {
        getSeekbar().setProgress(2);
    }

    private void onFourthLabelClick(View view) {
        getSeekbar().setProgress(3);
    }

    /**
     * Sets the spoken description on a separate view in the inflated layout rather than on the
     * seekbar itself.
     */
    public void setDescriptionSeekbar (String description) {
        View textView = (View) findViewById(R.id.seekbar_accessibility);
        textView.setContentDescription(description);
    }

}
