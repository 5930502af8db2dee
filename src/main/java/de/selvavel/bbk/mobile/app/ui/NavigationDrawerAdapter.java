/*
 * Builds the drawer rows for a list of MainNavigationItem. Each call inflates a fresh row and
 * hides its divider except at positions 2 and 5. It then picks the selected or normal icon,
 * depending on whether the row's position equals the stored selected index, and sets the label
 * font through FontUtil. setSelected only stores the index; rows show it the next time they are
 * built.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<MainNavigationItem> {

  @SuppressWarnings("unused")
  private static final String TAG = NavigationDrawerAdapter.class.getSimpleName();

  private Context context;
  private List<MainNavigationItem> values;
  private int selectedIndex;

  //Views
  private ImageView menuIcon;
  private TextView menuText;
  /**
   * These view fields refer to the row most recently inflated by getView.
   */
  private View dividerView;

  public NavigationDrawerAdapter(Context context, int textViewResourceId, List<MainNavigationItem> values, int selectedPosition) {
    super(context, textViewResourceId, values);
    this.context = context;
    this.values = values;
    this.selectedIndex = selectedPosition;
  }

  @Override
  @NonNull
  public View getView(int position, View rowView, @NonNull ViewGroup parent) {

    // The passed-in rowView is never reused; every call inflates a new row.
    rowView = LayoutInflater.from(context).inflate(R.layout.navigation_drawer_item, parent, false);

    //Views
    getViews(rowView);

    // The divider stays visible only at positions 2 and 5, whichever items sit there.
    if (position != 2 && position != 5) {
      dividerView.setVisibility(View.GONE);
    }

    MainNavigationItem item = values.get(position);
    if (selectedIndex == position) {
      menuIcon.setImageResource(item.selectedId);
    } else {
      menuIcon.setImageResource(item.iconId);
    }

    FontUtil.setBundesSans(menuText);
    menuText.setText(item.descriptionId);

    return rowView;
  }

  private void getViews(View rowView) {
    menuIcon = rowView.findViewById(R.id.flyout_menu_item_icon);
    menuText = rowView.findViewById(R.id.flyout_menu_item_text);
    dividerView = rowView.findViewById(R.id.flyout_menu_item_divider);
  }

  /**
   * Stores the index without notifying the list, so rows already on screen keep their old icons
   * until the caller refreshes them.
   */
  public void setSelected(int position) {
    this.selectedIndex = position;
  }

  @SuppressWarnings("WeakerAccess")
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public long getItemId(int position) {
    // Enum hashCode is the identity hash, so ids are stable within one process but not across
    // runs, and the same item at two positions gets the same id.
    MainNavigationItem item = values.get(position);
    return item.hashCode();
  }
}
