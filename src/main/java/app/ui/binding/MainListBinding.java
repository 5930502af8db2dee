/*
 * Collects the named views of the main_list screen into public final fields: section containers,
 * title and validity texts, level icons, two FixedRecyclerView lists, an animation view and
 * dividers. Code working with that screen reaches them directly. A subclass passes all 39 views
 * into the protected constructor, which maps its generically named parameters onto the descriptive
 * fields. inflate supplies the default binding component, and inflateWithComponent inflates
 * main_list and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutRes;
import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public abstract class MainListBinding extends ViewDataBinding {

    /**
     * Fields are grouped by type here, while the constructor takes them in a different order.
     * Assignment is by name, so the declaration order carries no meaning.
     */
    public final ImageButton menuButton;
    public final ImageView imageView1;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView bundImage;
    public final AppCompatImageView bundLevelIcon;
    public final AppCompatImageView kreisImage;
    public final AppCompatImageView kreisLevelIcon;
    public final AppCompatImageView landImage;
    public final AppCompatImageView landLevelIcon;
    public final LottieAnimationView animationView;
    public final ConstraintLayout coronaWarnAppButton;
    public final RelativeLayout coronaFeatureContainer;
    public final RelativeLayout warnLevelContainer;
    public final RelativeLayout bundContainer;
    public final RelativeLayout kreisContainer;
    public final RelativeLayout landContainer;
    public final RelativeLayout regulationsContainer;
    public final RelativeLayout generalInfoContainer;
    public final RelativeLayout relativeLayout8;
    public final FixedRecyclerView rulesList;
    public final FixedRecyclerView commonInfoList;
    public final TextView coronaTitle;
    public final TextView landTitle;
    public final TextView landValidity;
    public final TextView generalInfoText;
    public final TextView footerText;
    public final TextView warnLevelText;
    public final TextView infoSubtitle;
    public final TextView infoHeading;
    public final TextView infoText;
    public final TextView infoHint;
    public final TextView bundTitle;
    public final TextView bundValidity;
    public final TextView kreisTitle;
    public final TextView kreisValidity;
    public final View dividerLand;
    public final View dividerBund;
    public final View view3;
    public final View view4;

    /**
     * Parameter position, not name, decides which field a view lands in. For example, the first
     * parameter, textView1, becomes coronaTitle; the fourth, recyclerView, becomes rulesList; and
     * the last, textView14, becomes warnLevelText. A subclass must keep this order or views end up
     * in the wrong fields, and a wrong view type only surfaces where the subclass casts its array
     * entries.
     */
    protected MainListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView textView1,
            ImageView imageView1,
            ImageButton imageButton1,
            FixedRecyclerView recyclerView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            ConstraintLayout constraintLayout,
            RelativeLayout relativeLayout1,
            TextView textView5,
            RelativeLayout relativeLayout2,
            AppCompatImageView imageView2,
            LottieAnimationView animationView,
            AppCompatImageView imageView3,
            AppCompatImageView imageView4,
            RelativeLayout relativeLayout3,
            TextView textView6,
            TextView textView7,
            View view1,
            View view2,
            View view3,
            View view4,
            AppCompatImageView imageView5,
            AppCompatImageView imageView6,
            RelativeLayout relativeLayout4,
            TextView textView8,
            TextView textView9,
            AppCompatImageView imageView7,
            AppCompatImageView imageView8,
            RelativeLayout relativeLayout5,
            TextView textView10,
            TextView textView11,
            RelativeLayout relativeLayout6,
            FixedRecyclerView recyclerView2,
            RelativeLayout relativeLayout7,
            TextView textView12,
            TextView textView13,
            RelativeLayout relativeLayout8,
            TextView textView14)
    {
        super(bindingComponent, root, localFieldCount);
        // Runs of parameters fill one name group each: imageView3, imageView4, relativeLayout3,
        // textView6 and textView7 become bundImage, bundLevelIcon, bundContainer, bundTitle and
        // bundValidity. The kreis fields follow the same pattern from imageView5 to textView9, and
        // the land fields from imageView7 to textView11.
        this.coronaTitle = textView1;
        this.imageView1 = imageView1;
        this.menuButton = imageButton1;
        this.rulesList = recyclerView;
        this.infoSubtitle = textView2;
        this.infoHeading = textView3;
        this.infoText = textView4;
        this.coronaWarnAppButton = constraintLayout;
        this.coronaFeatureContainer = relativeLayout1;
        this.infoHint = textView5;
        this.warnLevelContainer = relativeLayout2;
        this.imageView2 = imageView2;
        this.animationView = animationView;
        this.bundImage = imageView3;
        this.bundLevelIcon = imageView4;
        this.bundContainer = relativeLayout3;
        this.bundTitle = textView6;
        this.bundValidity = textView7;
        // view1 and view2 become dividerLand and dividerBund, while view3 and view4 keep their
        // parameter names as field names.
        this.dividerLand = view1;
        this.dividerBund = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.kreisImage = imageView5;
        this.kreisLevelIcon = imageView6;
        this.kreisContainer = relativeLayout4;
        this.kreisTitle = textView8;
        this.kreisValidity = textView9;
        this.landImage = imageView7;
        this.landLevelIcon = imageView8;
        this.landContainer = relativeLayout5;
        this.landTitle = textView10;
        this.landValidity = textView11;
        // The two lists are distinct: recyclerView feeds rulesList and recyclerView2 feeds
        // commonInfoList.
        this.regulationsContainer = relativeLayout6;
        this.commonInfoList = recyclerView2;
        this.generalInfoContainer = relativeLayout7;
        this.generalInfoText = textView12;
        this.footerText = textView13;
        this.relativeLayout8 = relativeLayout8;
        this.warnLevelText = textView14;
    }

    public static MainListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates main_list and casts the result; the cast throws ClassCastException if the binding
     * created for main_list is not a MainListBinding.
     */
    @Deprecated
    public static MainListBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MainListBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.main_list, root, attachToRoot, component);
    }
}
