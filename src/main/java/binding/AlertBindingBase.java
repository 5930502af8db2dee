/*
 * Holds the views of the analysis step row layout and the current AnalyzeStepViewItem for a
 * subclass to render, and offers inflate helpers that create the binding from
 * LayoutIds.analyze_step_item. Subclasses pass the views in after mapping them. Because the fields
 * are final, they stay fixed for the binding's lifetime.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.analyze.AnalyzeStepViewItem;
import app.resource.ids.LayoutIds;

public abstract class AlertBindingBase extends ViewDataBinding {
  public final TextView titleView;

  public final TextView messageView;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final AppCompatImageView firstIconView;

  public final AppCompatImageView secondIconView;

  public final AppCompatImageView thirdIconView;

  public final ProgressBar progressBar;

  public final TextView footerView;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a view
   * model is set.
   */
  protected AnalyzeStepViewItem mViewModel;

  protected AlertBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView messageView, Guideline startGuideline, Guideline endGuideline,
      AppCompatImageView firstIconView, AppCompatImageView secondIconView,
      AppCompatImageView thirdIconView, ProgressBar progressBar, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.messageView = messageView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.progressBar = progressBar;
    this.footerView = footerView;
  }

  public abstract void setViewModel(AnalyzeStepViewItem viewModel);

  public AnalyzeStepViewItem getViewModel() {
    return mViewModel;
  }

  public static AlertBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need no component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The binding library creates the binding class registered for this layout, and the result is
    // returned as an AlertBindingBase.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.analyze_step_item, root, attachToRoot, component);
  }
}
