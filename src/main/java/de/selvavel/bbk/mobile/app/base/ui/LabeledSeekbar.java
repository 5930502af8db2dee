package de.selvavel.bbk.mobile.app.base.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.base.util.ViewUtils;
import de.selvavel.bbk.mobile.app.res.LayoutIds;
import de.selvavel.bbk.mobile.app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a labeled seekbar.
 */

public class LabeledSeekbar extends LinearLayout {

    /**
     * Layout holding the labels
     */
    private RelativeLayout relativeLayout = null;

    /**
     * seekbar
     */
    private SeekBar seekbar = null;

    /**
     * helper variables to layout relative layout in onLayout method
     */
    private int widthSpec = 0,heightSpec = 0;

    /**
     * Constructor
     * @param ctx - ctx
     * @param attrs - attrs
     */
    public LabeledSeekbar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * Method sets labels
     * @param labels - labels
     */
    public void setLabels(List<String> labels, List<Integer> iconResources, List<View.OnClickListener> listeners) {
        this.addLabels(labels,iconResources,listeners);
        // One label per seekbar position: with 5 labels the seekbar runs 0..4. The positioning
        // code relies on the label count being max + 1.
        this.getSeekbar().setMax(labels.size() - 1);
    }

    /**
     * Method adds labels and optional icons
     * @param labels labels
     * @param iconResources optional icons if there are any
     * @param listeners listeners to set on icons
     */
    private void addLabels(List<String> labels, List<Integer> iconResources, List<View.OnClickListener> listeners) {
        int previousChildId = 0;
        List<ImageView> childs = new ArrayList<>();
        //Check is necessary cause of rotation in Activity -> duplicates of views
        if(this.getRelativeLayout().getChildCount() == 0) {
            //Add certainly amount of view with id and text
            for (int i = 0; i < labels.size(); i++) {
                TextView textView = this.createLabelView(labels.get(i));
                // The rule is set before previousChildId is updated, so each label sits right of
                // the one before it. The first label gets 0 and no rule.
                this.attachLabel(textView,previousChildId);
                previousChildId = textView.getId();
                this.getRelativeLayout().addView(textView);
                if (iconResources != null) {
                    // When iconResources is given, it must be at least as long as labels. A null
                    // entry leaves the icon without a drawable set here. The same length rule
                    // applies to a non-null listeners list.
                    ImageView imageView = this.createIconView(iconResources.get(i));
                    RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // previousChildId already holds the id of the label just added, so the icon
                    // sits below that label and shares its end edge.
                    relativeLayoutParam.addRule(RelativeLayout.BELOW, previousChildId);
                    relativeLayoutParam.addRule(RelativeLayout.ALIGN_END, previousChildId);
                    imageView.setLayoutParams(relativeLayoutParam);
                    if(listeners!=null) {
                        if (listeners.get(i) != null) {
                            imageView.setOnClickListener(listeners.get(i));
                            imageView.setClickable(true);
                            imageView.setFocusable(true);
                        }
                    }
                    childs.add(imageView);
                }
            }
            // Icons are added only after all labels, so the children are labels 0..n-1 followed by
            // icons n..2n-1. setIconDrawable and positionIcons index children on this layout.
            for (ImageView img : childs) {
                this.getRelativeLayout().addView(img);
            }
        }
    }

    /**
     * Method returns activity of context
     * @return activity
     */
    private Activity getActivity() {
        // The context must be an Activity, or this cast throws.
        return (Activity) this.getContext();
    }

    /**
     * Method returns relative layout holding the labels
     * @return relative layout
     */
    private RelativeLayout getRelativeLayout() {
        if(this.relativeLayout == null) {
            this.relativeLayout = findViewById(ViewIds.labels);
        }
        return this.relativeLayout;
    }

    /**
     * Method returns seekbar
     * @return seekbar
     */
    public SeekBar getSeekbar() {
        if(this.seekbar == null) {
            this.seekbar = findViewById(ViewIds.seekbar);
        }
        return this.seekbar;
    }

    /**
     * Method sets icon at specific position
     * @param position
     */
    public void setIconDrawable(int position,int resource) {
        ((ImageView)this.getRelativeLayout().getChildAt((this.getRelativeLayout().getChildCount()/2) + position))
                .setImageDrawable(this.getResources().getDrawable(resource));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //Load layout
        this.getActivity().getLayoutInflater().inflate(LayoutIds.labeled_seekbar_layout, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            //Position labels again when view has been loaded again e.g. rotation
            this.updateLabelPositions();
            //Redraw relative layout
            this.relativeLayout.measure(this.widthSpec,this.heightSpec);
            // Padding and widths change during this layout pass. Measuring again with the stored
            // specs and laying out at the same bounds applies them without waiting for another
            // pass.
            this.relativeLayout.layout(this.relativeLayout.getLeft(),this.relativeLayout.getTop(),this.relativeLayout.getRight(),this.relativeLayout.getBottom());
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
           // Kept so onLayout can measure the label layout again after positioning.
           this.widthSpec = widthMeasureSpec;
           this.heightSpec = heightMeasureSpec;
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Method creates a new label
     * @param text text
     * @return label
     */
    private TextView createLabelView(String text) {
        //Create new label view
        View textLayout = LayoutInflater.from(this.getContext()).inflate(LayoutIds.labeled_seekbar_label_layout, null);
        TextView textView = textLayout.findViewById(ViewIds.label);
        ViewUtils.setFont(textView,false);
        // A generated id is positive and unique. attachLabel only adds RIGHT_OF for ids above 0,
        // and the icon rules refer to this id.
        textView.setId(View.generateViewId());
        textView.setText(text);
        // One line with an end ellipsis, so a clamped width truncates the text.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Method creates new view with icon
     * @return icon as view
     */
    private ImageView createIconView(Integer resource) {
        View imageLayout = LayoutInflater.from(this.getContext()).inflate(LayoutIds.labeled_seekbar_label_icon, null);
        ImageView imageView = imageLayout.findViewById(ViewIds.icon);
        if(resource != null) {
            imageView.setImageDrawable(this.getResources().getDrawable(resource));
            imageView.setVisibility(VISIBLE);
        }
        return imageView;
    }

    /**
     * Method attaches label to relative layout
     * @param textView new label
     * @param id id of label to which new label attaches to
     */
    private void attachLabel(TextView textView,int id) {
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(id > 0) {
            relativeLayoutParam.addRule(RelativeLayout.RIGHT_OF, id);
        }
        textView.setLayoutParams(relativeLayoutParam);
    }

    /**
     * Method positions labels so that first label begins exactly under far west of the seekbar,last label ends exactly
     * on the far east of the seekbar and every seekbar position matches with a label
     */
    private void updateLabelPositions() {
        //Calculate seekbar width to relative layout width and offset
        int sekbarWidthToRelativeLayout = this.getRelativeLayout().getWidth() - this.getSeekbar().getWidth() + (this.getSeekbar().getPaddingStart()) + (this.getSeekbar().getPaddingEnd());
        // Pixel distance between two seekbar positions. With a width of 600, padding of 16 per
        // side and max 4: (600 - 32) / 4 = 142.
        int stepWidth = Math.round((float)(this.getSeekbar().getWidth() - (this.getSeekbar().getPaddingStart()) - (this.getSeekbar().getPaddingEnd())) / this.getSeekbar().getMax());
        this.positionIcons(stepWidth);
        // Half the leftover width moves the first label under the start of the track. With a
        // layout of 640, a seekbar of 600 and padding of 16 + 16: (640 - 600 + 32) / 2 = 36.
        this.positionLabels(sekbarWidthToRelativeLayout / 2,stepWidth);
    }

    /**
     * Method positions labels
     * @param paddingStart paddingstart (offset) which represents the under the seekbar
     * @param avaliableSpace available placed after every label
     */
    private void positionLabels(int paddingStart, int avaliableSpace) {
        // The division is integer division before widening to float. A step of 142 gives 284 / 3 =
        // 94. Labels wider than this are clamped.
        float zweiDrittelZweichenZweiLabels = (avaliableSpace * 2) / 3;
        //First label
        TextView label = ((TextView)this.getRelativeLayout().getChildAt(0));
        int labelPerviousWidth = this.getRelativeLayout().getChildAt(0).getWidth();
        int padding = paddingStart;
        label.setPaddingRelative(padding,0,0,0);
        if(label.getWidth() > zweiDrittelZweichenZweiLabels) {
            label.setWidth(Math.round(padding + zweiDrittelZweichenZweiLabels));
            labelPerviousWidth =  Math.round(zweiDrittelZweichenZweiLabels);
        }
        for(int index = 1;index <= this.getSeekbar().getMax();index++) {
            label = ((TextView)this.getRelativeLayout().getChildAt(index));
            int currentWidth = label.getWidth();
            //Special case for seekbars with 2 labels
             if((index == 1) && (index == this.getSeekbar().getMax())) {
                if(currentWidth > zweiDrittelZweichenZweiLabels) {
                    padding = Math.round(avaliableSpace - zweiDrittelZweichenZweiLabels - labelPerviousWidth);
                    label.setWidth(Math.round(padding + zweiDrittelZweichenZweiLabels));
                }
                else {
                    padding = Math.round(avaliableSpace - currentWidth - labelPerviousWidth);
                }
             }
             else if(index == 1) {
                 if(currentWidth > zweiDrittelZweichenZweiLabels) {
                     float temp = zweiDrittelZweichenZweiLabels / 2;
                     padding = Math.round(avaliableSpace - temp - labelPerviousWidth);
                     label.setWidth(Math.round(padding + zweiDrittelZweichenZweiLabels));
                 }
                 else {
                     // The previous label is the first one, which is start-aligned, so its full
                     // width counts. The current label is centred on its tick, so half its width
                     // counts.
                     padding = Math.round(avaliableSpace - (currentWidth / 2f) - labelPerviousWidth);
                 }
             }
             else if(index == this.getSeekbar().getMax()) {
                 if(currentWidth > zweiDrittelZweichenZweiLabels) {
                     padding = Math.round(avaliableSpace - zweiDrittelZweichenZweiLabels - (labelPerviousWidth / 2f));
                     label.setWidth(Math.round(padding + zweiDrittelZweichenZweiLabels));
                 }
                 else {
                     padding = Math.round(avaliableSpace - currentWidth - (labelPerviousWidth / 2f));
                 }
             }
             else {
                 if(currentWidth > zweiDrittelZweichenZweiLabels) {
                     float temp = zweiDrittelZweichenZweiLabels / 2;
                     padding = Math.round(avaliableSpace - temp - (labelPerviousWidth / 2f));
                     label.setWidth(Math.round(padding + zweiDrittelZweichenZweiLabels));
                 }
                 else {
                     // Middle labels are centred on their tick. A step of 142, a previous width of
                     // 60 and a current width of 40 give 142 - 30 - 20 = 92.
                     padding = Math.round(avaliableSpace - (currentWidth / 2f) - (labelPerviousWidth / 2f));
                 }
             }
             label.setPaddingRelative(padding,0,0,0);
             labelPerviousWidth = Math.min(currentWidth, Math.round(zweiDrittelZweichenZweiLabels));
        }
    }

    /**
     * Method positions icons
     * @param avaliableSpace available placed after every label
     */
    private void positionIcons(int avaliableSpace) {
        float zweiDrittelZweichenZweiLabels = (avaliableSpace * 2) / 3;
        for(int i = 0; i <= this.getSeekbar().getMax();i++) {
            int padding = 0;
            TextView label = ((TextView)this.getRelativeLayout().getChildAt(i));
            // Icon for label i is child max + 1 + i, because the icons follow all max + 1 labels.
            ImageView icon = ((ImageView) this.getRelativeLayout().getChildAt(this.getSeekbar().getMax() + i + 1));
            if(icon == null) {
                continue;
            }
            if(i == 0) {
                if(label.getWidth() > zweiDrittelZweichenZweiLabels) {
                     padding = Math.round(zweiDrittelZweichenZweiLabels - icon.getWidth());
                }
                else {
                    // End padding of labelWidth - iconWidth puts the end-aligned icon under the
                    // start of the first label.
                    padding = label.getWidth() - icon.getWidth();
                }
                icon.setPaddingRelative(0,0,padding,0);
            }
            else if(i == this.getSeekbar().getMax()) {
                icon.setPaddingRelative(0,0,0,0);
            }
            else {
                if(label.getWidth() > zweiDrittelZweichenZweiLabels) {
                    padding = Math.round((zweiDrittelZweichenZweiLabels / 2) - (icon.getWidth() / 2f));
                } 
                else  {
                    // Centres the icon under the centre of a middle label.
                    padding = Math.round((label.getWidth() / 2f) - (icon.getWidth() / 2f));
                }
                icon.setPaddingRelative(0,0,padding,0);
            }
        }
    }

}
