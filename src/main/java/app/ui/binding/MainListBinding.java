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

/**
 * Holds the 39 views of the main_list layout as public final fields.
 */
public abstract class MainListBinding extends ViewDataBinding {

    public final ImageButton imageButton1;
    public final ImageView imageView1;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView imageView3;
    public final AppCompatImageView imageView4;
    public final AppCompatImageView imageView5;
    public final AppCompatImageView imageView6;
    public final AppCompatImageView imageView7;
    public final AppCompatImageView imageView8;
    public final LottieAnimationView animationView;
    public final ConstraintLayout constraintLayout;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final RelativeLayout relativeLayout5;
    public final RelativeLayout relativeLayout6;
    public final RelativeLayout relativeLayout7;
    public final RelativeLayout relativeLayout8;
    public final FixedRecyclerView recyclerView;
    public final FixedRecyclerView recyclerView2;
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * The parameter order is not the field order. It mixes types (textView1, imageView1,
     * imageButton1, recyclerView, and so on). Subclasses pass views by position, and many slots
     * share a type, so swapping two text views or two relative layouts still compiles and only
     * binds the wrong view. Any reorder here must be repeated in every subclass call.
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
        // localFieldCount sizes the base binding's set of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.imageView1 = imageView1;
        this.imageButton1 = imageButton1;
        this.recyclerView = recyclerView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.constraintLayout = constraintLayout;
        this.relativeLayout1 = relativeLayout1;
        this.textView5 = textView5;
        this.relativeLayout2 = relativeLayout2;
        this.imageView2 = imageView2;
        this.animationView = animationView;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.relativeLayout3 = relativeLayout3;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.relativeLayout4 = relativeLayout4;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.relativeLayout5 = relativeLayout5;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.relativeLayout6 = relativeLayout6;
        this.recyclerView2 = recyclerView2;
        this.relativeLayout7 = relativeLayout7;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.relativeLayout8 = relativeLayout8;
        this.textView14 = textView14;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * params and the view is not added to it.
     */
    public static MainListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainListBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates main_list. The cast throws ClassCastException if the binding created for it is
        // of another type.
        return (MainListBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.main_list, root, attachToRoot, component);
    }
}
