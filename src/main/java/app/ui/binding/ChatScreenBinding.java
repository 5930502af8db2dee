/*
 * Holds typed, non-null references to the nine views of the chat screen layout. A subclass
 * constructor fills them once and they are never reassigned. Callers get an instance through
 * inflate, which inflates the chatScreen layout resource with the data binding library and returns
 * the concrete binding it creates. The fields are then read directly instead of looking views up
 * by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so a subclass decides which inflated view goes into each field and passes them up
 * through the protected constructor.
 */
public abstract class ChatScreenBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageButton sendButton;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields. The
   * view arguments are stored in declaration order, so a subclass must pass them in exactly this
   * order.
   */
  protected ChatScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, ConstraintLayout constraintContainer,
      CoordinatorLayout coordinatorLayout, ImageButton backButton, RecyclerView firstList,
      RecyclerView secondList, EditText messageInput, RelativeLayout headerLayout,
      ImageButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.constraintContainer = constraintContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.backButton = backButton;
    this.firstList = firstList;
    this.secondList = secondList;
    this.messageInput = messageInput;
    this.headerLayout = headerLayout;
    this.sendButton = sendButton;
  }

  /**
   * Convenience overload that supplies the default binding component from DataBindingUtil, so
   * callers need not pass one.
   */
  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the chatScreen layout. With attachToRoot true the inflated tree is added to root;
   * with false, root only supplies layout parameters, and a null root supplies none.
   */
  @NonNull
  @Deprecated
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.chatScreen, root, attachToRoot, component);
  }
}
