/*
 * Sizes the RecyclerView from its items. For each adapter position it takes a view from the
 * recycler, measures it with an UNSPECIFIED spec, adds the margins and recycles it. Item sizes add
 * up along the orientation axis, while the cross axis takes the first item's size. An EXACTLY spec
 * keeps the size it was given; AT_MOST and UNSPECIFIED take the calculated size unchanged.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager {

  private final Context mContext;
  /**
   * Scratch array filled by measureScrapChild: index 0 is the width and 1 the height, margins
   * included. It is reused for every item, so a position that fails to measure leaves the previous
   * item's values.
   */
  private int[] mMeasuredDimension = new int[2];

  @SuppressWarnings("unused")
  public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    mContext = context;
  }

  @SuppressWarnings("unused")
  public MyLinearLayoutManager(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                        int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    int width = View.MeasureSpec.getSize(widthSpec);
    int height = View.MeasureSpec.getSize(heightSpec);
    int calculatedWidth = 0;
    // Vertical sums start from 30 dp rather than 0: if 30 dp converts to 60 px, two items of 100
    // px give 260 px. In horizontal mode the first item's height overwrites this start value.
    int calculatedHeight = (int) UiUtils.convertDpToPixel(30, mContext);
    int widthMeasureSpec, heightMeasureSpec;

    int itemCount = getItemCount();
    for (int i = 0; i < itemCount; i++) {
      // UNSPECIFIED mode lets wrap_content children report their natural size; the same spec is
      // used for both axes.
      widthMeasureSpec = heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
      measureScrapChild(recycler, i, widthMeasureSpec, heightMeasureSpec,
          mMeasuredDimension);
      if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
        calculatedWidth = calculatedWidth + mMeasuredDimension[0];
        // Only the first item sets the cross-axis size; later items do not change it.
        if (i == 0) {
          calculatedHeight = mMeasuredDimension[1];
        }
      } else {
        calculatedHeight = calculatedHeight + mMeasuredDimension[1];
        if (i == 0) {
          calculatedWidth = mMeasuredDimension[0];
        }
      }
    }
    // Under AT_MOST the calculated size is used even when it is above the given bound.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = width;
        break;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:

        width = calculatedWidth;
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = height;
        break;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:

        height = calculatedHeight;
    }

    setMeasuredDimension(width, height);
  }

  private void measureScrapChild(RecyclerView.Recycler recycler, int position, @SuppressWarnings("SameParameterValue") int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
    try {
      // getViewForPosition throws IndexOutOfBoundsException for positions the recycler cannot
      // provide; the catch leaves measuredDimension as it was.
      View view = recycler.getViewForPosition(position);
      if (null != view) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout manager's padding reduces the available space, and the child's layout params
        // decide how its size follows the spec.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
            getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
            getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        // Hands the view back to the recycler so layout can reuse it.
        recycler.recycleView(view);
      }
    } catch (IndexOutOfBoundsException e) {
      //ignore
    }
  }

}
