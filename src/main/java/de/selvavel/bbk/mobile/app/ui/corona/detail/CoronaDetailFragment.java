package de.selvavel.bbk.mobile.app.ui.corona.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.AccessibilityUtils;
import app.ui.binding.TextAlertBinding;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import app.logging.Logger;
import app.res.IdRes;

import com.bumptech.glide.Glide;

/**
 * Fragment for showing information of one corona article.
 */
public class CoronaDetailFragment extends Fragment
{
	private static final String TAG = "f";

	private CoronaDetailViewModel viewModel;
	/**
	 * Set in onCreateView and nulled in onDestroyView; the show methods dereference it, so they may only run
	 * while the view exists.
	 */
	private TextAlertBinding binding;

	/**
	 * Opens the given link in a matching app.
	 *
	 * @param url
	 *            The link to open.
	 */
	private void openUrl(String url)
	{
		// A null event is ignored. A non-null link is opened with a view intent.
		if (url != null)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Create a new instance of this CoronaDetailFragment. In this instance the extra values {@link CoronaDataModel.Article} will be stored as serializable.
	 *
	 * @param article
	 *            Object which contains information for article.
	 * @return A new instance of this CoronaDetailFragment.
	 */
	public static CoronaDetailFragment newInstance(CoronaDataModel.Article article)
	{
		Bundle args = new Bundle();
		// The "article" key must match the lookup in onCreate, or the fragment starts without its view
		// model.
		args.putSerializable("article", article);
		CoronaDetailFragment fragment = new CoronaDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shows the date of the article.
	 *
	 * @param date
	 *            The date to show.
	 */
	private void showDate(String date)
	{
		// Null and empty dates are treated alike and hide the date view.
		if (date != null && !date.isEmpty())
		{
			binding.dateText.setText(date);
			binding.dateText.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.dateText.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the fonts to the text views.
	 */
	private void applyFonts()
	{
		FontUtil.setFont(binding.titleText, true);
		FontUtil.setFont(binding.dateText, false);
		FontUtil.setFont(binding.bodyText, false);
		FontUtil.setFont(binding.imageSourceText, false);
	}

	/**
	 * Shows the image inside the article.
	 *
	 * @param imageUrl
	 *            The url to the image.
	 */
	private void showImage(String imageUrl)
	{
		// The caption is only looked at when an image is shown. Without an image, both the image
		// and its caption are hidden.
		if (imageUrl != null && !imageUrl.isEmpty())
		{
			Glide.with(requireContext()).load(imageUrl).into(binding.articleImage);
			binding.articleImage.setVisibility(View.VISIBLE);

			// The caption comes straight from the view model, not from observed data, so it is
			// read each time an image URL arrives.
			if (viewModel.getImageCaption() != null)
			{
				binding.imageSourceText.setText(viewModel.getImageCaption());
				binding.imageSourceText.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			binding.articleImage.setVisibility(View.GONE);
			binding.imageSourceText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the news article.
	 *
	 * @param body
	 *            The text of the article.
	 */
	private void showBody(String body)
	{
		if (body != null && !body.isEmpty())
		{
			UiUtils.setHtmlText(requireContext(), body, binding.bodyText);
			// Without LinkMovementMethod, links in the HTML body are drawn but do not react to
			// taps.
			binding.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
			binding.bodyText.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.bodyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the news title.
	 *
	 * @param title
	 *            The title to show.
	 */
	private void showTitle(String title)
	{
		if (title != null && !title.isEmpty())
		{
			binding.titleText.setText(title);
			binding.titleText.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.titleText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shares this article with another app.
	 */
	private void shareArticle()
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The share text is built from the fragment's context when the item is tapped, not cached.
		sendIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getShareText(requireContext()));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Adds no items of its own. onOptionsItemSelected still reacts to IdRes.SHARE if that item is present.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Inflates and initialises the UI elements for this fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onCreateView");
		binding = TextAlertBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	/**
	 * Logs the destruction of the fragment.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onDestroy");
	}

	/**
	 * Releases the view binding when the view is destroyed.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dropping the binding here stops the fragment from holding the destroyed view hierarchy
		// until onDestroy.
		binding = null;
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onDestroyView");
	}

	/**
	 * Logs the detaching of the fragment.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onDetach");
	}

	/**
	 * Calls all what should happen on action bar actions. The share action is checked in this method and the actual sharing method is called on success. Return true
	 * to consume selection event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the share item is consumed; every other item goes to the superclass.
		if (item.getItemId() == IdRes.SHARE)
		{
			shareArticle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Logs the pausing of the fragment.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onPause");
	}

	/**
	 * Sets the toolbar title to the article title and updates the {@link MainActivity}.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onResume");
		// The host must be a MainActivity, or this cast throws ClassCastException. A null helper
		// only skips the title; the presenter state is still updated.
		ToolBarHelper helper = ((MainActivity) requireActivity()).getToolBarHelper();
		if (helper != null)
			helper.setTitle(viewModel.getTitle());
		((MainActivity) requireActivity()).updatePresenterState(false);
	}

	/**
	 * Logs the start of the fragment.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onStart");
	}

	/**
	 * Logs the stop of the fragment.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onStop");
	}

	/**
	 * Initialises the ui elements and observes the article data of the view model.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onViewCreated");

		// Fonts and the heading mark are applied before any observer is registered, so text set by
		// the observers already uses them.
		applyFonts();
		AccessibilityUtils.markAsHeading(binding.titleText);

		viewModel.getLinkData().observe(this.getViewLifecycleOwner(), this::openUrl);

		viewModel.getDateData().observe(this.getViewLifecycleOwner(), this::showDate);

		viewModel.getTitleData().observe(this.getViewLifecycleOwner(), this::showTitle);

		viewModel.getBodyData().observe(this.getViewLifecycleOwner(), this::showBody);

		viewModel.getImageUrlData().observe(this.getViewLifecycleOwner(), this::showImage);
	}

	/**
	 * Applies the app locale to the context.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		LocalisationUtil.applyLocale(context);
	}

	/**
	 * Creates the view model with the article from the arguments. {@link #setHasOptionsMenu(boolean) setHasOptionsMenu(true)} has to be set to true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Logger.verbose(TAG, "Lifecycle | CoronaDetailFragment | onCreate");

		// Only a fragment built by newInstance has arguments. Without them viewModel stays null,
		// and onViewCreated and onResume throw NullPointerException.
		if (getArguments() != null)
		{
			CoronaDataModel.Article article = (CoronaDataModel.Article) getArguments().getSerializable("article");
			// The provider is scoped to this fragment and returns the existing model on
			// recreation, so the factory's article is used only the first time.
			viewModel = new ViewModelProvider(this, new CoronaDetailViewModelFactory((BbkApplication) requireActivity().getApplication(), article)).get(CoronaDetailViewModel.class);
		}

		setHasOptionsMenu(true);
	}
}
