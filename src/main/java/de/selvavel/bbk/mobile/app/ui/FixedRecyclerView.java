/*
 * A RecyclerView whose upward scroll check also reports true while the first child sits partly
 * above the top edge, even when the base class reports false. Downward checks are left to the base
 * class.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class FixedRecyclerView extends RecyclerView {

  @SuppressWarnings("unused")
  public FixedRecyclerView(Context context) {
    super(context);
  }

  @SuppressWarnings("unused")
  public FixedRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unused")
  public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Upwards, also reports the view as scrollable while the first child is still shifted above the top edge.
   */
  @Override
  public boolean canScrollVertically(int direction) {
    final boolean result;
    // direction < 1 includes 0 as well as negative values. Example: base says false and the first
    // child's top is -12, so the result is true; with top 0, false.
    if (direction < 1) {
      boolean original = super.canScrollVertically(direction);
      result =
          !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
    } else {
      result = super.canScrollVertically(direction);
    }

    return result;
  }
}
