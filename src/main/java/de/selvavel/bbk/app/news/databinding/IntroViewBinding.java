/*
 * Typed handle on the intro_view layout: it exposes the guideline, image, msg and title views plus
 * a bindable BaseSlide, while subclasses supply setSlide and the code that pushes the slide into
 * the views. Every inflate overload ends in DataBindingUtil.inflate with R.layout.intro_view,
 * substituting the default binding component when none is passed. bind goes the other way and
 * wraps a view that is already inflated. The view fields are assigned once in the constructor and
 * never reassigned.
 */
package de.selvavel.bbk.app.news.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.app.news.R;
import de.selvavel.bbk.app.news.model.BaseSlide;

public abstract class IntroViewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the setSlide implementations and read back both by getSlide and by their
   * executeBindings passes.
   */
  @Bindable
  protected BaseSlide mSlide;

  protected IntroViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Guideline guideline, AppCompatImageView image, AppCompatTextView msg,
      AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.image = image;
    this.msg = msg;
    this.title = title;
  }

  public abstract void setSlide(@Nullable BaseSlide slide);

  @Nullable
  public BaseSlide getSlide() {
    return mSlide;
  }

  @NonNull
  public static IntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass through unchanged; attaching only has an effect when root is
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IntroViewBinding>inflate(inflater, R.layout.intro_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IntroViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent the view is inflated detached, so no parent layout params apply.
    return DataBindingUtil.<IntroViewBinding>inflate(inflater, R.layout.intro_view, null, false, bindingComponent);
  }

  public static IntroViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IntroViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when view is the root of an intro_view layout.
    return (IntroViewBinding)bind(bindingComponent, view, R.layout.intro_view);
  }
}
