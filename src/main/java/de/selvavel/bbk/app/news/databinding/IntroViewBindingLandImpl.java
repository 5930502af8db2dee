/*
 * Binds a BaseSlide to the intro_view views, with logic identical to IntroViewBindingImpl.
 * setSlide records the slide, sets bit 0x1 in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the flags under the lock, then writes the title text and the HTML-parsed msg
 * text. invalidateAll sets bit 0x2, which forces the same work, and the constructor calls it so
 * that the views are filled on the first pass. Only msg and title receive values; image and
 * guideline are looked up but never written here.
 */
package de.selvavel.bbk.app.news.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import de.selvavel.bbk.app.news.BR;
import de.selvavel.bbk.app.news.model.BaseSlide;

public class IntroViewBindingLandImpl extends IntroViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.selvavel.bbk.app.news.R.id.image, 3);
        // Slot indices must line up with the bindings[3] and bindings[4] casts below; changing one
        // without the other breaks the casts.
        sViewsWithIds.put(de.selvavel.bbk.app.news.R.id.guideline, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IntroViewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is scanned into 5 slots: root at 0, title at 1 and msg at 2 come from the
        // layout's binding tags, and the other two come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroViewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The views that carry expressions have their tags reset to null after lookup.
        this.msg.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both 0x1 and 0x2 fall under the 0x3 mask, so replacing a pending 0x1 here loses
                // nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any bit set, including the initial all-ones value, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.slide == variableId) {
            setSlide((BaseSlide) variable);
        }
        else {
            // Unknown ids are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * localFieldCount is 0, so there are no observed fields to react to.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override
    public void setSlide(@Nullable BaseSlide Slide) {
        this.mSlide = Slide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.slide);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing before the views are touched lets updates made during this pass schedule
            // another one.
            mDirtyFlags = 0;
        }
        java.lang.String slideMsg = null;
        java.lang.CharSequence msgGetSlideMsgAndroidTextHtmlFromHtmlSlideMsg = null;
        java.lang.String slideTitle = null;
        BaseSlide slide = mSlide;

        if ((dirtyFlags & 0x3L) != 0) {



                if (slide != null) {
                    // read slide.msg
                    slideMsg = slide.getMsg();
                    // read slide.title
                    slideTitle = slide.getTitle();
                }


                // read (slide.msg) android.text.Html.fromHtml(slideMsg)
                msgGetSlideMsgAndroidTextHtmlFromHtmlSlideMsg = android.text.Html.fromHtml(slideMsg);
        }
        // Example: after setSlide alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so both texts
        // are written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msg, msgGetSlideMsgAndroidTextHtmlFromHtmlSlideMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, slideTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): slide
        flag 1 (0x2L): null
    flag mapping end*/
}
