/*
 * Drives MainActivity's toolbar: its title, back button, menu button description and colors. The
 * constructor looks up the views and observes the connectivity LiveData for the activity's
 * lifetime. Online, the toolbar uses the primary color and the page title; offline, it uses the
 * secondary color and an alternative title. attachToolbar must be called before colors or titles
 * reach the views, since both are skipped while no toolbar is attached. The last title is kept so
 * it can be shown again when the device is back online and saved across recreation.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleObserver;

import base.BaseViewIds;
import app.main.ColorIds;
import app.main.StringIds;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import settingsres.ViewIds;


/**
 * <h2>ToolBarHelper</h2>
 * This helper is used to simplify the toolbar usage.<br/>
 * In specific it is responsible for updating the toolbar title.<br/>
 *
 */
public class ToolBarHelper implements LifecycleObserver
{
	private final TextView titleView;
	private final TextView subtitleView;
	private final Context context;
	private final ImageButton leftButton;
	private final ImageButton menuButton;
	private final ImageButton homeButton;
	private final LiveData<Boolean> connectivityState;
	/**
	 * The last title set, already styled. applyTheme shows it again when back online, and
	 * saveState writes it out.
	 */
	private SpannableString title;
	/**
	 * Null until attachToolbar. While it is null, applyTheme changes nothing and the setTitle
	 * methods only store the title.
	 */
	private Toolbar toolbar;

	ToolBarHelper(MainActivity activity)
	{
		context = activity;
		titleView = activity.findViewById(ViewIds.toolbar_title);
		subtitleView = activity.findViewById(ViewIds.toolbar_subtitle);
		leftButton = activity.findViewById(BaseViewIds.left_button);
		menuButton = activity.findViewById(BaseViewIds.menu_button);
		homeButton = activity.findViewById(BaseViewIds.home_button);
		// The back button starts hidden, and setBackVisible shows it.
		homeButton.setVisibility(View.GONE);
		connectivityState = ((app.component.AppComponent) activity.getApplication()).getConnectivityMonitor()
				.getConnectivityStatus();
		// The observer is bound to the activity's lifecycle, so applyTheme runs again on every
		// change of the connectivity value.
		connectivityState.observe(activity, this::applyTheme);


	}

	/**
	 * Online, views get toolbar_primary and the page title is shown. Offline they get
	 * toolbar_secondary and the alternative title replaces the page title.
	 */
	private void applyTheme(boolean isOnline)
	{
		// With no toolbar attached, neither branch runs, so a connectivity change before
		// attachToolbar changes nothing.
		if (isOnline && toolbar != null)
		{
			toolbar.setBackgroundResource(ColorIds.toolbar_primary);
			leftButton.setBackgroundResource(ColorIds.toolbar_primary);
			menuButton.setBackgroundResource(ColorIds.toolbar_primary);
			homeButton.setBackgroundResource(ColorIds.toolbar_primary);
			if(titleView != null)
			{
				titleView.setText(title);
			}
		}
		else if (toolbar != null)
		{
			toolbar.setBackgroundResource(ColorIds.toolbar_secondary);
			leftButton.setBackgroundResource(ColorIds.toolbar_secondary);
			menuButton.setBackgroundResource(ColorIds.toolbar_secondary);
			homeButton.setBackgroundResource(ColorIds.toolbar_secondary);
			if(titleView != null)
			{
				String subtitle = context.getResources().getString(StringIds.toolbar_alternative_title);
				SpannableString spannableString = FontUtil.createStyledString(subtitle);
				titleView.setText(spannableString);
			}
		}
	}

	public void focusTitle(){
		// Focus is cleared first so that requestFocus gives the title focus anew, even if it
		// already had it.
		titleView.clearFocus();
		titleView.requestFocus();
	}

	public boolean isOnline()
	{
		if (connectivityState != null)
		{
			// getValue() is unboxed here, so the connectivity state must already hold a value or this
			// throws.
			return connectivityState.getValue();
		}
		return false;
	}

	/**
	 * The drawer fragment calls this with true when the drawer opens and false when it closes.
	 */
	public void setMenuDescription(boolean active)
	{
		if (active)
		{
			menuButton.setContentDescription(context.getString(StringIds.menu_button_opened));
		}
		else
		{
			menuButton.setContentDescription(context.getString(StringIds.menu_button_closed));
		}
	}

	public void restoreState(Bundle savedInstanceState)
	{
		// With a bundle, only a saved title is restored, through setTitle. Without one, the theme
		// for the current connectivity is applied. The key matches the one in saveState.
		if (savedInstanceState != null)
		{
			String title = savedInstanceState.getString("argNavigationTitle");
			if (title != null)
			{
				setTitle(title);
			}
		}
		else
		{
			applyTheme(connectivityState.getValue());
		}
	}

	void saveState(Bundle out)
	{
		if (title != null)
		{
			// toString drops the styling, and restoreState styles the text again through setTitle.
			out.putString("argNavigationTitle", title.toString());
		}
	}

	void attachToolbar(Toolbar toolbar)
	{
		this.toolbar = toolbar;
		// Passing null applies the theme for the current connectivity right away.
		restoreState(null);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		homeButton.setOnClickListener(listener);
	}

	public void setBackVisible(boolean visible)
	{
		if (visible)
		{
			homeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			homeButton.setVisibility(View.GONE);
		}
	}

	public void setTitleRes(int resId)
	{
		setTitle(context.getString(resId));
	}

	public void setTitleResWithFocus(int resId, boolean requestFocus)
	{
		setTitleWithFocus(context.getString(resId), requestFocus);
	}

	/**
	 * Always moves focus to the title when online. setTitleWithFocus lets the caller choose.
	 */
	public void setTitle(String t)
	{
		title = FontUtil.createStyledString(t);

		if (toolbar != null && titleView != null)
		{
			// Offline, the view shows the alternative title and the page title appears
			// only in the content description, as "prefix, Title, Alternative".
			if(connectivityState.getValue()){
				focusTitle();
				titleView.setText(title);
				titleView.setContentDescription(context.getString(StringIds.title_description_prefix) + ", " + title);
			}
			else{
				String subtitle = context.getResources().getString(StringIds.toolbar_alternative_title);
				SpannableString spannableString = FontUtil.createStyledString(subtitle);
				titleView.setText(spannableString);
				titleView.setContentDescription(context.getString(StringIds.title_description_prefix) + ", " + title + ", " + spannableString);
			}
		}
	}

	/**
	 * Works like setTitle, except that focus moves to the title only when requestFocus is true.
	 */
	public void setTitleWithFocus(String t, boolean requestFocus)
	{
		title = FontUtil.createStyledString(t);

		if (toolbar != null && titleView != null)
		{
			if(connectivityState.getValue()){
				if (requestFocus)
				{
					focusTitle();
				}
				titleView.setText(title);
				titleView.setContentDescription(context.getString(StringIds.title_description_prefix) + ", " + title);
			}
			else{
				String subtitle = context.getResources().getString(StringIds.toolbar_alternative_title);
				SpannableString spannableString = FontUtil.createStyledString(subtitle);
				titleView.setText(spannableString);
				titleView.setContentDescription(context.getString(StringIds.title_description_prefix) + ", " + title + ", " + spannableString);
			}
		}
	}
}
