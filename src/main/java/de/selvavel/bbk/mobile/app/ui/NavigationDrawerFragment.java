/*
 * Shows the navigation menu inside a DrawerLayout and reports each selection to registered
 * listeners. onViewCreated builds the entries from a string array and creates the MenuAdapter,
 * which holds the selected position from then on. The host MainActivity must call setupDrawer
 * before any item is clicked, since onItemClick closes the drawer handed over there. Opening and
 * closing the drawer switches the toolbar menu button's accessibility and description.
 * updateLayoutDirection switches the container to right-to-left for Arabic.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import appres.ArrayRes;
import app.res.IdRes;
import app.res.LayoutRes;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.logging.Logger;

import app.ui.TutorialManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "NavigationDrawerFragment";

    private DrawerLayout drawerLayout;
    private MenuAdapter menuAdapter;
    /**
     * Duplicates aren't checked. A listener added twice, or added again by a second setupDrawer
     * call, is notified again on every click, in insertion order.
     */
    private List<OnMenuSelectListener> listeners = new ArrayList<>();
    /**
     * Only seeds the adapter in onViewCreated. After that, the adapter's own position is the one
     * saved and restored.
     */
    private int selectedPosition;
    private RelativeLayout drawerContainer;

    /**
     * Needs the view to be created, because menuAdapter is built in onViewCreated.
     * notifyDataSetChanged redraws the rows.
     */
    void setSelectedPosition(int position) {
        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();
    }

    private void notifyListener(int position, OnMenuSelectListener listener) {
        listener.onMenuItemSelected(menuAdapter.getItem(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onCreate");
        // Restores the position saved by onSaveInstanceState. On first creation, position 0 is
        // selected.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selectedPosition");
        } else {
            selectedPosition = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onCreateView");
        return inflater.inflate(LayoutRes.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whatever requireActivity() returns must be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) requireActivity();
        TutorialManager.resetSpotlight(activity.getSideMenuState());
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // menuAdapter exists only after onViewCreated. onCreate reads this value back on
        // recreation.
        outState.putInt("selectedPosition", menuAdapter.getSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onStop");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the app language to the host context before the adapter, built later in
        // onViewCreated, reads strings from it.
        LocalisationUtil.applyCurrentLanguage(context);
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | NavigationDrawerFragment | onViewCreated");

        ListView menuListView = view.findViewById(IdRes.menuListView);
        List<MenuItem> menuItems = new ArrayList<>();
        // Each string must exactly name a MenuItem constant, or valueOf throws
        // IllegalArgumentException. The array's order becomes the menu's order: for example,
        // entries "settings" then "help" give rows 0 and 1.
        String[] items = getResources().getStringArray(ArrayRes.menu_items);
        for (String item : items) {
            menuItems.add(MenuItem.valueOf(item));
        }
        drawerContainer = view.findViewById(IdRes.drawer_container);
        menuAdapter = new MenuAdapter(requireActivity(), LayoutRes.list_item_menu, menuItems, selectedPosition);
        TextView version = view.findViewById(IdRes.versionTextView);
        FontUtil.setFont(version, false);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);
    }

    public void addListener(OnMenuSelectListener listener) {
        listeners.add(listener);
    }

    public void setupDrawer(DrawerLayout drawablelayout, Toolbar toolbar, OnMenuSelectListener selectListener) {

        drawerLayout = drawablelayout;
        addListener(selectListener);

        // The toolbar helper is read once here, and the listener below checks it for null on each
        // event.
        MainActivity activity = (MainActivity) requireActivity();
        ToolBarHelper toolbarHelper = activity.getToolBarHelper();

        drawerLayout.addDrawerListener(
                new DrawerLayout.DrawerListener() {

                    /**
                     * Called if the drawer is opened
                     * @param drawerView the view which contains the drawer
                     */
                    @Override
                    public void onDrawerOpened(View drawerView) {

                        // Reapplies the app language, so texts in the opened drawer follow a
                        // language change made after creation.
                        LocalisationUtil.applyCurrentLanguage(drawerView.getContext());

                        // Takes the toolbar's second child as the menu button. It is hidden from
                        // accessibility services while the drawer is open and made important again
                        // on close.
                        View menuButton = toolbar.getChildAt(1);
                        if (toolbarHelper != null)
                        {
                            toolbarHelper.setMenuDescription(true);
                        }

                        menuButton.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        );

                    }

                    /**
                     * Called if the drawer is closed
                     * @param drawerView the view which contains the drawer
                     */
                    @Override
                    public void onDrawerClosed(View drawerView) {

                        View menuButton = toolbar.getChildAt(1);
                        if (toolbarHelper != null)
                        {
                            toolbarHelper.setMenuDescription(false);
                        }

                        menuButton.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        );
                    }

                    /** Called if the state of the drawer changed. */
                    @Override
                    public void onDrawerStateChanged(int i) {

                    }

                    /** Called if the drawer position changed. */
                    @Override
                    public void onDrawerSlide(View view, float v) {

                    }
                });
    }

    /**
     * Arabic gets right-to-left and every other language gets left-to-right. Before onViewCreated
     * the container is null and nothing changes.
     */
    public void updateLayoutDirection() {
        if (LocalisationUtil.getCurrentLanguage().equals(LocalisationUtil.Language.ARABISCH)) {
            if (drawerContainer != null) {
                drawerContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            if (drawerContainer != null) {
                drawerContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is updated and the drawer closed before the listeners run, so the new
        // selection is already stored when they are called.
        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();

        drawerLayout.closeDrawers();

        // Each listener receives the MenuItem at the clicked position.
        listeners.forEach((listener) -> notifyListener(position, listener));
    }

    /**
     * Registered through setupDrawer or addListener, and called once per menu click.
     */
    public interface OnMenuSelectListener
    {
        void onMenuItemSelected(MenuItem item);
    }
}
