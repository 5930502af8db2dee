package de.selvavel.bbk.mobile.app.ui.corona.detail;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import common.ShareLinks;
import app.ui.SingleLiveEvent;
import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

/**
 * This class holds all data that are needed to show a corona article at the corona detail fragment. It allows the fragment to be dumb.
 */
class CoronaDetailViewModel extends AndroidViewModel
{
	/** The corona article. */
	private final CoronaDataModel.Article article;

	/** The link for the details. */
	private final SingleLiveEvent<String> link;

	/** The loading flag. */
	private final SingleLiveEvent<Boolean> loadingFlag;

	/** The publish date. */
	private final MutableLiveData<String> date;

	/** The article title. */
	private final MutableLiveData<String> title;

	/** The article body. */
	private final MutableLiveData<String> body;

	/** The image url. */
	private final MutableLiveData<String> imageUrl;

	/**
	 * Instantiates a new corona detail view model.
	 *
	 * @param application
	 *            Global application context for resource loading.
	 * @param article
	 *            The article to show.
	 */
	CoronaDetailViewModel(Application application, CoronaDataModel.Article article)
	{
		super(application);

		this.article = article;
		link = new SingleLiveEvent<>();
		loadingFlag = new SingleLiveEvent<>();
		date = new MutableLiveData<>();
		title = new MutableLiveData<>();
		body = new MutableLiveData<>();
		imageUrl = new MutableLiveData<>();

		// A null article leaves all four holders without a value, so the fragment's show methods
		// receive nothing.
		if (article != null)
		{
			// The date is formatted once, here, with the application context. A later locale
			// change does not reformat it.
			if (article.getDate() != null)
				date.postValue(DateFormatUtil.formatDateTime(article.getDate(), getApplication().getApplicationContext()));
			if (article.getTitle() != null)
				title.postValue(article.getTitle());
			if (article.getText() != null)
				body.postValue(article.getText());
			// An empty image source counts as missing, so no image URL is posted.
			if (article.getImage() != null && article.getImage().getImageSrc() != null && !article.getImage().getImageSrc().isEmpty())
				imageUrl.postValue(article.getImage().getImageSrc());
		}
	}

	/**
	 * Gets the publish date live data.
	 *
	 * @return The publish date.
	 */
	public MutableLiveData<String> getDateData()
	{
		return date;
	}

	/**
	 * Gets the link live data.
	 *
	 * @return The link.
	 */
	public SingleLiveEvent<String> getLinkData()
	{
		return link;
	}

	/**
	 * Gets the caption text of the image.
	 *
	 * @return The caption text.
	 */
	String getImageCaption()
	{
		// The caption is null when there is no image source, even if source text exists. An empty
		// source still returns the source text.
		if (article == null || article.getImage() == null || article.getImage().getImageSrc() == null)
			return null;
		return article.getImage().getSourceText();
	}

	/**
	 * Gets the image url live data.
	 *
	 * @return The image url.
	 */
	public MutableLiveData<String> getImageUrlData()
	{
		return imageUrl;
	}

	/**
	 * Gets the news article live data.
	 *
	 * @return The news article html text.
	 */
	public MutableLiveData<String> getBodyData()
	{
		return body;
	}

	/**
	 * The news title live data.
	 *
	 * @return The news title.
	 */
	public MutableLiveData<String> getTitleData()
	{
		return title;
	}

	/**
	 * Gets the article title.
	 *
	 * @return The article title.
	 */
	String getTitle()
	{
		if (article != null && article.getTitle() != null)
			return article.getTitle();
		// Returns an empty string instead of null, so the toolbar title always gets a string.
		return "";
	}

	/**
	 * Creates the article sharing text.
	 *
	 * @param context
	 *            The ui context.
	 * @return The string to share to another app.
	 */
	public String getShareText(Context context)
	{
		// Unlike the other getters, this needs a non-null article. Without an id, the share link
		// is built from the title instead.
		if (article.getId() == null)
			return article.getTitle() + "\n\n" + ShareLinks.fromTitle(context, article.getTitle());
		else
			return article.getTitle() + "\n\n" + ShareLinks.fromId(context, article.getId());
	}
}
