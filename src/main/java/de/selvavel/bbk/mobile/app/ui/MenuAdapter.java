/*
 * Adapts the list of menu entries to a ListView, drawing each row as an icon and a localized
 * title. The drawer fragment creates it and keeps the selected position in it. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import java.util.List;
import java.util.Locale;

public class MenuAdapter extends ArrayAdapter<MenuItem>
{
	private final List<MenuItem> items;
	private final Context context;
	/**
	 * Set by the drawer fragment and read back when it saves its instance state.
	 */
	private int selectedPosition;

	MenuAdapter(Context context, int resource, List<MenuItem> objects, int position)
	{
		super(context, resource, objects);
		this.context = context;
		items = objects;
		selectedPosition = position;

		LocalisationUtil.applyCurrentLanguage(this.context);
	}

	int getSelectedPosition()
	{
		return selectedPosition;
	}

	void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the enum constant's hashCode, which is stable for the life of the process but not
		// across restarts.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View itemView = convertView;

		// Only new rows are inflated and have their child views looked up. Recycled rows get their
		// holder back from the tag.
		if (itemView == null)
		{
			itemView = LayoutInflater.from(context)
					.inflate(LayoutRes.list_item_menu, parent, false);
			holder = new ViewHolder();

			holder.setIcon(itemView.findViewById(IdRes.menuItemIconImageView));
			holder.setTitle(itemView.findViewById(IdRes.menuItemTextTextView));
			itemView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) itemView.getTag();
		}

		MenuItem item = items.get(position);

		holder.getIcon()
				.setImageResource(item.iconId);
		// Before resolving the title, each row sets the app language's locale as the default and
		// on the context's resources. So the label follows the current app language even if it
		// changed after the adapter was built.
		Locale appLocale = new Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale());
		Locale.setDefault(appLocale);
		Configuration config = new Configuration();
		config.setLocale(appLocale);
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		holder.getTitle()
				.setText(context.getString(item.descriptionId));
		FontUtil.setFont(holder.getTitle(), false);
		return itemView;
	}

	private static class ViewHolder
	{
		private ImageView icon;
		private TextView title;

		void setIcon(ImageView icon)
		{
			this.icon = icon;
		}

		ImageView getIcon()
		{
			return icon;
		}

		void setTitle(TextView title)
		{
			this.title = title;
		}

		TextView getTitle()
		{
			return title;
		}
	}
}
