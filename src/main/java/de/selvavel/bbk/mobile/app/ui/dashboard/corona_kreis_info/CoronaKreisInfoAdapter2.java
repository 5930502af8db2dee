/*
 * Binds a list of rules to rows inflated from a dialog-button layout. Each row shows an optional
 * title marked as a heading, HTML text with clickable links, an icon chosen by the current night
 * mode, and an optional action button. The button for a row is the one the rule's buttons return
 * for the rule's source, and a click passes that button's URL to the view model's openUrl. The
 * list is held as passed, not copied, so getItemCount reports its current size, but nothing here
 * notifies the adapter when the list changes.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.binding.DialogButtonBinding;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import java.util.List;

import app.main.ColorIds;
import app.ui.AccessibilityUtils;

public class CoronaKreisInfoAdapter2 extends RecyclerView.Adapter<CoronaKreisInfoAdapter2.ViewHolder>
{
	private static final String TAG = CoronaKreisInfoAdapter2.class.getSimpleName();
	private final List<CoronaKreisInfoModel.CoronaKreisInfoRule> rules;
	/**
	 * Used for HTML text and Glide loads, while night mode and button colors are read from the
	 * row's own context.
	 */
	private final Context context;
	private final CoronaKreisInfoViewModel viewModel;

	CoronaKreisInfoAdapter2(List<CoronaKreisInfoModel.CoronaKreisInfoRule> rules, Context context, CoronaKreisInfoViewModel viewModel)
	{
		this.rules = rules;
		this.context = context;
		this.viewModel = viewModel;
	}

	// ----------------------------------------------------------------------
	// override methods
	// ----------------------------------------------------------------------

	@Override
	public CoronaKreisInfoAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		DialogButtonBinding binding = DialogButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new CoronaKreisInfoAdapter2.ViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(CoronaKreisInfoAdapter2.ViewHolder holder, int position)
	{
		// position must lie within rules; the list is read directly, so a shorter list than the
		// adapter was told about throws here.
		CoronaKreisInfoModel.CoronaKreisInfoRule rule = rules.get(position);

		// bind the title
		if (rule.getTitle() != null)
		{
			holder.binding.titleView.setText(rule.getTitle());
			AccessibilityUtils.markAsHeading(holder.binding.titleView);
		} else
		{
			// Rows are recycled, so the title is cleared explicitly; otherwise a previous rule's
			// title would stay visible.
			holder.binding.titleView.setText(null);
			// markAsHeading installs a delegate that forces the heading flag; removing it clears the mark.
			ViewCompat.setAccessibilityDelegate(holder.binding.titleView, null);
		}

		// bind the text
		if (rule.getText() != null)
		{
			UiUtils.setHtmlText(context, rule.getText(), holder.binding.messageView);
			holder.binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());
		} else
		{
			// Cleared for the same recycling reason as the title.
			holder.binding.messageView.setText(null);
		}

		// set image
		if (rule.getIcon() != null && rule.getIcon().getImageSrc() != null && !rule.getIcon().getImageSrc().isEmpty())
		{
			// Only the night bits of uiMode are kept. With UI_MODE_NIGHT_YES the dark source is
			// used if non-empty, else the normal one; NIGHT_NO and NIGHT_UNDEFINED fall to
			// default.
			int nightModeFlags = holder.itemView.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			switch (nightModeFlags)
			{
				case Configuration.UI_MODE_NIGHT_YES:
					if (rule.getIcon().getImageSrcDark() != null && !rule.getIcon().getImageSrcDark().isEmpty())
					{
						Glide.with(context)
								.load(rule.getIcon().getImageSrcDark())
								.into(holder.binding.image);
					} else
					{
						Glide.with(context)
								.load(rule.getIcon().getImageSrc())
								.into(holder.binding.image);
					}
					break;
				default:
					Glide.with(context)
							.load(rule.getIcon().getImageSrc())
							.into(holder.binding.image);
					break;
			}
			holder.binding.image.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE rather than GONE, so the icon still takes up its space and rows line up
			// with or without an icon.
			holder.binding.image.setVisibility(View.INVISIBLE);
		}

		// A button is looked up only when the rule has both buttons and a source, and it is shown
		// only if it has a title and a URL.
		if (rule.getButtons() != null && rule.getSource() != null)
		{
			CoronaKreisInfoModel.CoronaKreisInfoButton coronaKreisInfoButton = rule.getButtons().getButtonForSource(rule.getSource());
			if (coronaKreisInfoButton != null && coronaKreisInfoButton.getTitle() != null && coronaKreisInfoButton.getUrl() != null)
			{
				holder.binding.actionButton.setText(coronaKreisInfoButton.getTitle());
				// The listener captures this rule's button and is replaced on each bind that shows
				// the button.
				holder.binding.actionButton.setOnClickListener(view -> onButtonClick(coronaKreisInfoButton, view));

				// The theme color is laid over the button's background with SRC_ATOP, so only the
				// drawable's painted pixels take the color.
				holder.binding.actionButton.getBackground().setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), ColorIds.buttonBackground), PorterDuff.Mode.SRC_ATOP);
				holder.binding.actionButton.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ColorIds.buttonText));

				holder.binding.actionButton.setVisibility(View.VISIBLE);
			} else
			{
				holder.binding.actionButton.setVisibility(View.GONE);
			}
		} else
		{
			// GONE removes the button from the layout, unlike the hidden icon.
			holder.binding.actionButton.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount()
	{
		return rules.size();
	}

	/**
	 * The click view is not read; only the button's URL goes on to the view model.
	 */
	private void onButtonClick(CoronaKreisInfoModel.CoronaKreisInfoButton button, View view)
	{
		viewModel.openUrl(button.getUrl());
	}

	// ----------------------------------------------------------------------
	// inner type
	// ----------------------------------------------------------------------

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		private final DialogButtonBinding binding;

		/**
		 * Fonts are applied once per holder because they do not depend on the bound rule.
		 */
		ViewHolder(DialogButtonBinding binding)
		{
			super(binding.getRoot());

			this.binding = binding;

			FontUtil.setFont(binding.titleView, true);
			FontUtil.setFont(binding.messageView, false);
			FontUtil.setFont(binding.actionButton, true);
		}
	}
}
