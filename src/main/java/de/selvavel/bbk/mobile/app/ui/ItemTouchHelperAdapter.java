package de.selvavel.bbk.mobile.app.ui;

/**
 * Communicates dismissed items and position changes of list items.
 */
public interface ItemTouchHelperAdapter {
  @SuppressWarnings("unused")
  void onItemDismiss(int position);

  /**
   * Reports that a list item was moved to dropPosition.
   */
  void positionChange(int fromPosition, int dropPosition);
}
