/*
 * Lays out a SeekBar with a row of text labels and optional icons below them, all inflated into
 * this layout once inflation finishes. setLabels builds the labels and icons inside a
 * RelativeLayout and sets the seekbar maximum to the label count minus one. The child order there
 * matters: labels fill indices 0 to max and icons follow from max+1, and applyLabelPadding,
 * setContentDescriptions and setIcon index by that order. On each changed layout, layoutSlots
 * derives widths and paddings from the seekbar's width. Clicks hand a Severity to the LiveData
 * that getSeverityLevel exposes.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import settingsres.ResColor;
import settingsres.ResId;
import settingsres.ResLayout;
import settingsres.ResString;

public class LabeledSeekbar extends LinearLayout {

    /**
     * Screen density, read once at construction; addLabels uses it for the label height.
     */
    final float density = getContext().getResources().getDisplayMetrics().density;
    private final MutableLiveData<Severity> severityLevel = new MutableLiveData<>();
    /**
     * Both views are cached lazily by getRelativeLayout and getSeekbar, because they exist only
     * after onFinishInflate inflates them.
     */
    private RelativeLayout relativeLayout = null;
    private SeekBar seekbar = null;
    /**
     * Half the minimum width of the last icon drawable created, or 0 without icons;
     * applyLabelPadding adds it to the icon paddings.
     */
    private int labelOffset = 0;
    /**
     * Specs from the latest onMeasure, which onLayout reuses to re-measure the label row.
     */
    private int lastWidthSpec = 0;
    private int lastHeightSpec = 0;

    private static final String TAG = LabeledSeekbar.class.getSimpleName();


    public LabeledSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the end padding of each icon, found at child index max+i+1. With seekbar width 600, max
     * 2, offset 40 and labelOffset 12, the first icon gets 200-10-12=178, a middle one
     * 100+12-20=92 (the width is divided as an integer first, then halved), and the last 10+6=16.
     * Missing icons are skipped.
     */
    private void applyLabelPadding(int offset) {


        for (int i = 0; i <= getSeekbar().getMax(); i++) {

            ImageView view = (ImageView) getRelativeLayout().getChildAt(getSeekbar().getMax() + i + 1);
            if (view == null) {
                continue;
            }
            //first view always aligned to start, to the left
            if (i == 0) {
                view.setPaddingRelative(0, 0, Math.round((float) getSeekbar().getWidth() / (getSeekbar().getMax() + 1) - (float) offset / 4 - this.labelOffset), 0);
            }

            if (!(i == 0) && !(i == getSeekbar().getMax())) {
                view.setPaddingRelative(0, 0, Math.round(getSeekbar().getWidth() / (getSeekbar().getMax() + 1) / 2f) + this.labelOffset - (offset / 2), 0);
            }

            //last view always aligned to end, to the right
            if (i == getSeekbar().getMax()) {
                view.setPaddingRelative(0, 0, offset / 4 + this.labelOffset / 2, 0);
            }
        }


    }


    /**
     * grabs the relative layout
     */
    private RelativeLayout getRelativeLayout() {
        if (this.relativeLayout == null) {
            this.relativeLayout = (RelativeLayout) findViewById(ResId.labelsLayout);
        }
        return this.relativeLayout;
    }

    /**
     * helper function to move the slots into position
     */


    private void layoutSlots() {
        // mainMargin is the row width outside the seekbar track, meaning the gap to the row plus
        // the seekbar's paddings, and maxHorizSpace is the track width per step. For a 640 px row
        // and a 600 px seekbar with 16 px padding per side and max 2, the margin is 40+32=72 and
        // the space is (600-32)/2=284.
        int mainMargin = getRelativeLayout().getWidth() - getSeekbar().getWidth();
        mainMargin += getSeekbar().getPaddingStart() + getSeekbar().getPaddingEnd();
        int maxHorizSpace = Math.round(((float) getSeekbar().getWidth() - getSeekbar().getPaddingStart() - getSeekbar().getPaddingEnd()) / getSeekbar().getMax());

        // Icons are padded using the whole margin, and labels are indented by half of it.
        applyLabelPadding(mainMargin);
        layoutLabels(mainMargin / 2, maxHorizSpace);

    }

    @SuppressLint("RtlHardcoded")
    private void layoutLabels(int indent, int width) {
        // A label may take at most two thirds of a step; with 284 that is about 189.3 px.
        float maxWidth = 2f * width / 3f;

        TextView firstView;
        TextView tempView;
        int currIndex = 0;
        firstView = (TextView) getRelativeLayout().getChildAt(currIndex);
        firstView.setPaddingRelative(indent, 0, 0, 0); // set indent
        // This clamp only lasts when the loop below does not run, which happens when max is 0,
        // because the loop sets the first label's width again.
        if (firstView.getWidth() > maxWidth) {
            firstView.setWidth(Math.round(maxWidth));
        }
        currIndex++;


        while (currIndex <= getSeekbar().getMax()) {
            tempView = (TextView) getRelativeLayout().getChildAt(currIndex);

            //default layout width of the first label
            firstView.setWidth(Math.round((float) getSeekbar().getWidth() / (getSeekbar().getMax() + 1) + indent)); // labels: minimum width count for segmentation


            // Middle labels are one step minus the indent wide (164 px in that example) and
            // centered; the last one is one step plus the indent (236 px).
            if (currIndex != getSeekbar().getMax()) {
                tempView.setWidth(Math.round(((float) getSeekbar().getWidth() / (getSeekbar().getMax() + 1)) - indent)); // width for mid labels
                tempView.setGravity(Gravity.CENTER_HORIZONTAL); // centered default text alignment
                tempView.setPaddingRelative(0, 0, indent, 0);

            } else {
                tempView.setWidth(Math.round(((float) getSeekbar().getWidth() / (getSeekbar().getMax() + 1)) + indent)); // label 3 / last label

                // The last label's text goes to the outer edge: right-aligned unless
                // LocalisationUtil.f() yields ARABISCH, then left-aligned, matching the
                // right-to-left chaining in setLabelLayout.
                if (LocalisationUtil.f() != LocalisationUtil.Language.ARABISCH) {
                    tempView.setGravity(Gravity.RIGHT); // right aligned default text alignment
                } else {
                    tempView.setGravity(Gravity.LEFT); // left aligned default text alignment
                }
                tempView.setPaddingRelative(0, 0, indent, 0);
            }


            currIndex++;

        }
    }

    /**
     * sets the label position relative to the relative layout
     *
     * @param tempView current label
     * @param prevLabel id of the previous label
     */
    private void setLabelLayout
    (TextView
             tempView, int
             prevLabel) {
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first label gets prevLabel 0 and no rule, so it keeps the layout's default position;
        // every later label is chained to the right of the previous one, or to its left for
        // ARABISCH. Ids from View.generateViewId are positive, so 0 cannot clash with a real id.
        if (prevLabel > 0) {
            if (LocalisationUtil.f().equals(LocalisationUtil.Language.ARABISCH))
                labelLayoutParams.addRule(RelativeLayout.LEFT_OF, prevLabel);
            else
                labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, prevLabel);
        }
        tempView.setLayoutParams(labelLayoutParams);
    }

    //create an Imageview that will be added to the relative layout
    //Imageview will be the small icon under the label


    private ImageView createIcon(Integer resourceId) {
        View rootView = LayoutInflater.from(getContext()).inflate(ResLayout.labelIconLayout, this, false);
        ImageView imageView = rootView.findViewById(ResId.labelIcon);
        // A null resource id gives an icon without a drawable, and its visibility stays as
        // inflated.
        if(resourceId != null) {
            Drawable drawable = ResourcesCompat.f(getContext().getResources(), resourceId, getContext().getTheme());
            if (drawable != null) {
                // labelOffset is shared, and each icon with a drawable overwrites it, so the last
                // one wins.
                labelOffset = drawable.getMinimumWidth() / 2;
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        return imageView;

    }

    //initial set up for the text label
    private TextView createLabel(String labelCaption) {

        View rootView = LayoutInflater.from(getContext()).inflate(ResLayout.labelTextLayout, this, false);
        TextView textView = rootView.findViewById(ResId.labelText);
        ViewUtils.setFont(textView, false);

        // A generated id is needed because setLabelLayout chains each label to the previous one by
        // id.
        textView.setId(View.generateViewId());
        textView.setText(labelCaption);
        textView.setMaxLines(1);
        textView.setTextColor(ContextCompat.c(getContext(), ResColor.labelColor));
        textView.setEllipsize(TextUtils.TruncateAt.END);

        return textView;
    }


    /**
     * Adds new Labels
     */
    private void addLabels(List<String> labels, List<Integer> icons, List<View.OnClickListener> listener) {
        TextView newView;
        int prevID = 0;
        int currID;
        List<ImageView> newIcons = new ArrayList<>();

        // Labels are built only once: a second setLabels call adds nothing here, though it still
        // resets the seekbar maximum.
        if (getRelativeLayout().getChildCount() != 0) {
            return;
        }

        for (int i = 0; i < labels.size(); i++) {
            newView = createLabel(labels.get(i));
            // The value passed is density*10 dp, which dpToPx turns into pixels; at density 2 and
            // 320 dpi that is 20 dp, or 40 px.
            newView.setHeight((int) dpToPx(density * 20.0f / 2, getContext()));
            newView.setMaxLines(1);

            // Only the first three labels get click handlers, mapping index 0, 1 and 2 to Extreme,
            // Severe and Unknown.
            switch (i) {
                case 0:
                    newView.setOnClickListener(this::onFirstLabelClick);
                    break;
                case 1:
                    newView.setOnClickListener(this::onSecondLabelClick);
                    break;
                case 2:
                    newView.setOnClickListener(this::onThirdLabelClick);
                    break;
            }

            setLabelLayout(newView, prevID);
            currID = newView.getId();
            getRelativeLayout().addView(newView);
            prevID = currID;


            // When icons is given it needs an entry for every label, and so does listener when
            // given. Each icon sits below its label with its end edge aligned to it.
            if (icons != null) {
                ImageView newIcon = createIcon(icons.get(i));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, currID);
                params.addRule(RelativeLayout.ALIGN_END, currID);
                newIcon.setLayoutParams(params);
                if (listener != null) {
                    if (listener.get(i) != null) {
                        newIcon.setOnClickListener(listener.get(i));
                        newIcon.setClickable(true);
                        newIcon.setFocusable(true);
                    }
                }

                newIcons.add(newIcon);
            }


        }
        // Icons are added after all labels, so labels take child indices 0..n-1 and icons n..2n-1;
        // with three labels the icons sit at 3, 4 and 5.
        for (ImageView icon : newIcons) {
            getRelativeLayout().addView(icon);
        }

    }

    /**
     * on extreme touch event listener (sets severity to max)
     *
     * @param v current view
     */
    private void onExtremeTouch(View v) {
        // Ignored while the seekbar is disabled, as are all the other touch and label-click
        // handlers.
        if (getSeekbar().isEnabled()) {
            setSeverityExtreme();
        }
    }

    /**
     * on severe touch event listener (sets severity to severe)
     *
     * @param v current view
     */
    private void onSevereTouch(View v) {
        if (getSeekbar().isEnabled()) {
            setSeveritySevere();
        }
    }

    /**
     * on unknown touch event listener (sets severity to min)
     *
     * @param v current view
     */
    private void onUnknownTouch(View v) {
        if (getSeekbar().isEnabled()) {
            setSeverityUnknown();
        }
    }


    /**
     * event listener for label clicks (first label)
     *
     * @param v current view
     */
    private void onFirstLabelClick(View v) {
        if (getSeekbar().isEnabled()) {
            setSeverityExtreme();
        }
    }

    /**
     * event listener for label clicks (second label)
     *
     * @param v current view
     */
    private void onSecondLabelClick(View v) {
        if (getSeekbar().isEnabled()) {
            setSeveritySevere();
        }
    }

    /**
     * event listener for label clicks (third label)
     *
     * @param v current view
     */
    private void onThirdLabelClick(View v) {
        if (getSeekbar().isEnabled()) {
            setSeverityUnknown();
        }
    }

    /**
     * grabs the seek bar
     */
    public SeekBar getSeekbar() {
        // Looked up on the first call, which must come after onFinishInflate has inflated the
        // seekbar.
        if (this.seekbar == null) {
            this.seekbar = (SeekBar) findViewById(ResId.seekbar);
        }
        return this.seekbar;
    }

    public void setDescriptionSeekbar(String s){
        View seekBar = findViewById(ResId.seekbarDescription);
        seekBar.setContentDescription(s);
    }

    /**
     * on finish inflate (initial layout)
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // getActivity casts the context, so this view must be created with an Activity context;
        // the layout is inflated with this view as its parent.
        getActivity().getLayoutInflater().inflate(ResLayout.labeledSeekbarLayout, this);

    }

    /**
     * on layout slot resets particularly if the layout changes = true
     *
     * @param r       right
     * @param b       bottom
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Sizes are recomputed only when the layout changed. layoutSlots changes widths and
        // paddings after the row was measured, so the row is measured again with the saved specs
        // and laid out in its current bounds for them to take effect in this pass. The field is
        // read directly because layoutSlots has filled it via getRelativeLayout.
        if (changed) {
            layoutSlots();
            this.relativeLayout.measure(this.lastWidthSpec, this.lastHeightSpec);
            this.relativeLayout.layout(this.relativeLayout.getLeft(), this.relativeLayout.getTop(), this.relativeLayout.getRight(), this.relativeLayout.getBottom());
        }
    }

    /**
     * synchronized version of the on measure of the seekbar labels
     */
    @Override
    protected synchronized void onMeasure(int widthSpec, int heightSpec) {

        // Saved before measuring so onLayout can re-measure the label row with the same
        // constraints.
        this.lastWidthSpec = widthSpec;
        this.lastHeightSpec = heightSpec;

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * contentDescriptionNumber picks which labels read as active: label 0 always, label 1 when the
     * number is 1 or 2, and label 2 only when it is 2. For 1, labels 0 and 1 are active and label
     * 2 inactive. Only the first three labels are described, and labels needs an entry for each.
     */
    public void setContentDescriptions(ArrayList<String> labels, int contentDescriptionNumber) {

        for (int i = 0; i <= getSeekbar().getMax(); i++) {
            TextView tempView = (TextView) getRelativeLayout().getChildAt(i);
            ImageView view = (ImageView) getRelativeLayout().getChildAt(getSeekbar().getMax() + i + 1);
            switch (i) {
                case 0:
                    tempView.setContentDescription(labels.get(0) + getContext().getString(ResString.labelActive));
                    break;
                case 1:

                    if (contentDescriptionNumber == 1 || contentDescriptionNumber == 2) {
                        tempView.setContentDescription(labels.get(1) + getContext().getString(ResString.labelActive));
                    } else {
                        tempView.setContentDescription(labels.get(1) + getContext().getString(ResString.labelInactive));
                    }
                    break;
                case 2:
                    if (contentDescriptionNumber == 2) {
                        tempView.setContentDescription(labels.get(2) + getContext().getString(ResString.labelActive));
                    } else {
                        tempView.setContentDescription(labels.get(2) + getContext().getString(ResString.labelInactive));
                    }
                    break;
            }
        }


    }

    public void setLabels(List<String> labels, List<Integer> icons, List<View.OnClickListener> listener) {
        addLabels(labels, icons, listener);
        // The maximum is set after the labels exist, giving one seekbar position per label: three
        // labels give max 2.
        getSeekbar().setMax(labels.size() - 1);
    }

    /**
     * sets the severity to extreme and informs all listeners
     */
    public void setSeverityExtreme() {
        this.severityLevel.n(Severity.Extreme);
        this.severityLevel.l(severityLevel.getValue());
    }

    /**
     * sets the severity to severe and informs all listeners
     */
    public void setSeveritySevere() {
        this.severityLevel.n(Severity.Severe);
        this.severityLevel.l(severityLevel.getValue());
    }

    /**
     * sets the severity to min and informs all listeners
     */
    public void setSeverityUnknown() {
        this.severityLevel.n(Severity.Unknown);
        this.severityLevel.l(severityLevel.getValue());
    }

    public LiveData<Severity> getSeverityLevel() {
        return this.severityLevel;
    }

    /**
     * id is the label index, and childCount/2+id finds its icon when every label has one; for
     * example, 6 children and id 1 give index 4. The new click handler replaces any listener
     * passed to setLabels.
     */
    public void setIcon(int id, int resourceId) {
        int childNum = getRelativeLayout().getChildCount() / 2 + id;
        Drawable drawable = ResourcesCompat.f(getContext().getResources(), resourceId, getContext().getTheme());
        ImageView imageView = (ImageView) getRelativeLayout().getChildAt(childNum);
        imageView.setImageDrawable(drawable);

        switch (id) {
            case 0:
                getRelativeLayout().getChildAt(childNum).setOnClickListener(this::onExtremeTouch);
                break;
            case 1:
                getRelativeLayout().getChildAt(childNum).setOnClickListener(this::onSevereTouch);
                break;
            case 2:
                getRelativeLayout().getChildAt(childNum).setOnClickListener(this::onUnknownTouch);
                break;
        }
    }

    /**
     * helper function to convert DIP to pixels
     *
     * @param dp dps that should be converted to pixels
     * @param c  current context
     * @return the pixel value of the dps
     */
    public static float dpToPx(float dp, Context c) {
        // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 30 px.
        return dp * (c.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private Activity getActivity() {
        return (Activity) getContext();
    }
}
