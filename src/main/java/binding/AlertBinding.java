/*
 * Binds an AnalyzeStepViewItem to an alert-style row. The description LiveData fills the title,
 * the error fills and shows the message, the solution fills and shows the footer, and the status
 * picks which of three icons or the progress bar is visible. Each LiveData change or view-model
 * replacement sets a bit in mDirtyFlags, and executeBindings then recomputes and applies only the
 * groups whose bits are set. onFieldChange is reached through LiveData registrations made inside
 * executeBindings, so no LiveData change is noticed before the first bind pass.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.analyze.AnalyzeStepViewItem;
import app.resource.ids.Defaults;
import app.resource.ids.ViewIds;
import solution.Solution;

public class AlertBinding extends AlertBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the two guideline ids to slots 8 and 9 of the bindings array; the other views, slots 0 to
   * 7, are found by mapBindings through their tags, which the constructor then clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.guideline_start, 8);
    sViewsWithIds.put(ViewIds.guideline_end, 9);
  }

  // bits 0-3 (0x1L-0x8L): solution, description, error and status changed,
  // bit 4 (0x10L): view model replaced, bit 5 (0x20L): everything invalidated
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public AlertBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of local fields, one per LiveData slot 0 to 3 that onFieldChange
    // dispatches on; the array indices used here must match the slots assigned in sViewsWithIds
    // and the layout's tags.
    super(bindingComponent, root, 4
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (Guideline) bindings[8]
        , (Guideline) bindings[9]
        , (AppCompatImageView) bindings[7]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (ProgressBar) bindings[4]
        , (TextView) bindings[3]
        );
    this.titleView.setTag(null);
    this.messageView.setTag(null);
    this.firstIconView.setTag(null);
    this.secondIconView.setTag(null);
    this.thirdIconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.footerView.setTag(null);
    setRootTag(root);
    // Starting with everything invalidated makes the first executeBindings fill all views and
    // register all four LiveData observers.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // mDirtyFlags starts at -1L, so the binding is reported as pending even before invalidateAll
      // replaces the value with 32.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 32 is bit 5, which is part of every group mask in executeBindings (0x31, 0x32, 0x34,
      // 0x38), so the next pass recomputes all four groups.
      mDirtyFlags = 32;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    // Local field ids match the updateLiveDataRegistration slots used in executeBindings: 0 is
    // solution, 1 description, 2 error and 3 status. A true result asks the binding library for a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSolution((LiveData<Solution>) _localFieldObj, fieldId);
      case 1 :
        return onChangeViewModelDescription((LiveData<String>) _localFieldObj, fieldId);
      case 2 :
        return onChangeViewModelError((LiveData<Throwable>) _localFieldObj, fieldId);
      case 3 :
        return onChangeViewModelStatus((LiveData<AnalyzeStepViewItem.Status>) _localFieldObj, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSolution(LiveData<Solution> ViewModelSolution, int fieldId) {
    // Only notifications whose field id equals Defaults.modeNone mark the solution dirty; any
    // other id returns false and leaves the flags unchanged.
    if (fieldId == Defaults.modeNone) {
      synchronized(this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescription(LiveData<String> ViewModelDescription,
      int fieldId) {
    if (fieldId == Defaults.modeNone) {
      synchronized(this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelError(LiveData<Throwable> ViewModelError, int fieldId) {
    if (fieldId == Defaults.modeNone) {
      synchronized(this) {
        mDirtyFlags |= 0x4;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatus(LiveData<AnalyzeStepViewItem.Status> ViewModelStatus,
      int fieldId) {
    if (fieldId == Defaults.modeNone) {
      synchronized(this) {
        mDirtyFlags |= 0x8;
      }
      return true;
    }
    return false;
  }

  /**
   * The layout's only variable is viewModel (id Defaults.modeFour, the id setViewModel notifies).
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (Defaults.modeFour == variableId) {
      setViewModel((AnalyzeStepViewItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AnalyzeStepViewItem ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 4 (0x10) is in every group mask, so a new view model causes all four LiveData to be
      // re-read and each observer registration to move to the new object's LiveData.
      mDirtyFlags |= 0x10;
    }
    notifyPropertyChanged(Defaults.modeFour);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives while views are
      // being updated sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null view model, every LiveData local stays null: registrations are still updated
    // with null, texts become null, and all visibilities become GONE, because no status constant
    // matches null.
    AnalyzeStepViewItem viewModel = mViewModel;
    LiveData<Solution> viewModelSolution = null;
    Solution viewModelSolutionE = null;
    boolean viewModelSolutionNotNull = false;
    java.lang.String viewModelSolutionText = null;
    int viewModelSolutionVisibility = 0;
    LiveData<String> viewModelDescription = null;
    java.lang.String viewModelDescriptionE = null;
    LiveData<Throwable> viewModelError = null;
    Throwable viewModelErrorE = null;
    java.lang.String viewModelErrorText = null;
    boolean viewModelErrorNotNull = false;
    int viewModelErrorVisibility = 0;
    LiveData<AnalyzeStepViewItem.Status> viewModelStatus = null;
    AnalyzeStepViewItem.Status viewModelStatusE = null;
    boolean viewModelStatusRefreshing = false;
    boolean viewModelStatusFine = false;
    boolean viewModelStatusError = false;
    boolean viewModelStatusSolvable = false;
    int viewModelStatusRefreshingVisibility = 0;
    int viewModelStatusFineVisibility = 0;
    int viewModelStatusErrorVisibility = 0;
    int viewModelStatusSolvableVisibility = 0;

    // 0x3f covers bits 0 to 5, so this block skips all reads when nothing is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 means the solution changed, the view model was replaced or everything was
      // invalidated; the same mask later gates the footer update, so the reads and writes stay
      // paired.
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.solution
          viewModelSolution = viewModel.getSolution();
        }
        // Registration also runs for null so that the old view model's LiveData stops reporting
        // into slot 0 after a replacement.
        updateLiveDataRegistration(0, viewModelSolution);


        if (viewModelSolution != null) {
          // read viewModel.solution.getValue()
          viewModelSolutionE = viewModelSolution.getValue();
        }


        // read viewModel.solution.getValue() != null
        viewModelSolutionNotNull = (viewModelSolutionE) != (null);
        if((dirtyFlags & 0x31L) != 0) {
          if(viewModelSolutionNotNull) {
                  dirtyFlags |= 0x20000L;
          }
          else {
                  dirtyFlags |= 0x10000L;
          }
        }
        if (viewModelSolutionE != null) {
          // read viewModel.solution.getValue().getText()
          viewModelSolutionText = viewModelSolutionE.getText();
        }


        // read viewModel.solution.getValue() != null ? View.VISIBLE : View.GONE
        viewModelSolutionVisibility = ((viewModelSolutionNotNull) ? (View.VISIBLE) : (View.GONE));
      }
      // 0x32 pairs the description bit with the view-model and invalidate bits; only the title
      // depends on this group.
      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          // read viewModel.description
          viewModelDescription = viewModel.getDescription();
        }
        updateLiveDataRegistration(1, viewModelDescription);


        if (viewModelDescription != null) {
          // read viewModel.description.getValue()
          viewModelDescriptionE = viewModelDescription.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {

        if (viewModel != null) {
          // read viewModel.error
          viewModelError = viewModel.getError();
        }
        updateLiveDataRegistration(2, viewModelError);


        if (viewModelError != null) {
          // read viewModel.error.getValue()
          viewModelErrorE = viewModelError.getValue();
        }


        // The message text is the Throwable's toString, so it carries the exception class name as
        // well as its message; with no error the text is null and the message view is GONE.
        if (viewModelErrorE != null) {
          // read viewModel.error.getValue().toString()
          viewModelErrorText = viewModelErrorE.toString();
        }


        // read viewModel.error.getValue() != null
        viewModelErrorNotNull = (viewModelErrorE) != (null);
        if((dirtyFlags & 0x34L) != 0) {
          if(viewModelErrorNotNull) {
                  dirtyFlags |= 0x2000L;
          }
          else {
                  dirtyFlags |= 0x1000L;
          }
        }


        // read viewModel.error.getValue() != null ? View.VISIBLE : View.GONE
        viewModelErrorVisibility = ((viewModelErrorNotNull) ? (View.VISIBLE) : (View.GONE));
      }
      // Status is compared against four distinct enum constants, so at most one check matches, and
      // at most one of the three icons or the progress bar becomes visible. For example, SOLVABLE
      // shows only thirdIconView, and a null or other status hides all four.
      if ((dirtyFlags & 0x38L) != 0) {

        if (viewModel != null) {
          // read viewModel.status
          viewModelStatus = viewModel.getStatus();
        }
        updateLiveDataRegistration(3, viewModelStatus);


        if (viewModelStatus != null) {
          // read viewModel.status.getValue()
          viewModelStatusE = viewModelStatus.getValue();
        }


        // read viewModel.status.getValue() == refreshing
        viewModelStatusRefreshing = (viewModelStatusE) == (AnalyzeStepViewItem.Status.REFRESHING);
        // read viewModel.status.getValue() == fine
        viewModelStatusFine = (viewModelStatusE) == (AnalyzeStepViewItem.Status.FINE);
        // read viewModel.status.getValue() == error
        viewModelStatusError = (viewModelStatusE) == (AnalyzeStepViewItem.Status.ERROR);
        // read viewModel.status.getValue() == solvable
        viewModelStatusSolvable = (viewModelStatusE) == (AnalyzeStepViewItem.Status.SOLVABLE);
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStatusRefreshing) {
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x400L;
          }
        }
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStatusFine) {
                  dirtyFlags |= 0x80L;
          }
          else {
                  dirtyFlags |= 0x40L;
          }
        }
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStatusError) {
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x4000L;
          }
        }
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStatusSolvable) {
                  dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x100L;
          }
        }


        // read viewModel.status.getValue() == fine ? View.VISIBLE : View.GONE
        viewModelStatusFineVisibility = ((viewModelStatusFine) ? (View.VISIBLE) : (View.GONE));


        // read viewModel.status.getValue() == error ? View.VISIBLE : View.GONE
        viewModelStatusErrorVisibility = ((viewModelStatusError) ? (View.VISIBLE) : (View.GONE));


        // read viewModel.status.getValue() == refreshing ? View.VISIBLE : View.GONE
        viewModelStatusRefreshingVisibility = ((viewModelStatusRefreshing) ? (View.VISIBLE) : (View.GONE));


        // read viewModel.status.getValue() == solvable ? View.VISIBLE : View.GONE
        viewModelStatusSolvableVisibility = ((viewModelStatusSolvable) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Each view update is gated by the same mask as its read block, so locals left at their
    // defaults are never written. For example, a status-only change sets 0x8, which passes only
    // the 0x38 test, so the title, message and footer keep their current content.
    if ((dirtyFlags & 0x32L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, viewModelDescriptionE);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      TextViewBindingAdapter.setText(this.messageView, viewModelErrorText);
      this.messageView.setVisibility(viewModelErrorVisibility);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      this.firstIconView.setVisibility(viewModelStatusErrorVisibility);
      this.secondIconView.setVisibility(viewModelStatusFineVisibility);
      this.thirdIconView.setVisibility(viewModelStatusSolvableVisibility);
      this.progressBar.setVisibility(viewModelStatusRefreshingVisibility);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      TextViewBindingAdapter.setText(this.footerView, viewModelSolutionText);
      this.footerView.setVisibility(viewModelSolutionVisibility);
    }
  }
}
