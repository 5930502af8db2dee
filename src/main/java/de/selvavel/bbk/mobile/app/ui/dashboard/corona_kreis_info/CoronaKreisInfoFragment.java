/*
 * Shows the Corona information page for one district. The host passes a serialized info model, a
 * channel name, a district name and a free flag through newInstance, and onCreate turns these
 * arguments into a view model through its factory. onViewCreated attaches the two lists to
 * adapters held by the view model and subscribes to its LiveData. Each emission fills one section:
 * the title, the warn level, the general info, one of three regulation cards, or the divider
 * layout. URL events start a view intent. The binding exists only between onCreateView and
 * onDestroyView, and every observer uses the view lifecycle owner, so callbacks stop before the
 * binding is cleared.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import app.ui.AccessibilityUtils;

import app.ui.binding.MainListBinding;

import app.res.IdRes;

import app.res.StringRes;

import app.logging.Logger;

import java.util.Locale;

import app.main.ColorIds;

public class CoronaKreisInfoFragment extends Fragment {

    private static final String TAG = "p";
    private CoronaKreisInfoViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws
     * NullPointerException.
     */
    private MainListBinding binding;

    /**
     * Packs the arguments under the keys that onCreate reads back. kreisFree is unboxed by
     * putBoolean, so passing null throws NullPointerException.
     */
    public static CoronaKreisInfoFragment newInstance(CoronaKreisInfoModel MPVersionMeldungModel, String channelKey, String kreisName, Boolean kreisFree) {
        Logger.verbose(TAG, String.format(Locale.GERMAN, "newInstance(%s, %s)", MPVersionMeldungModel, channelKey));
        CoronaKreisInfoFragment f = new CoronaKreisInfoFragment();
        Bundle args = new Bundle();

        args.putSerializable("corona_info", MPVersionMeldungModel);
        args.putString("channel_name", channelKey);
        args.putString("kreis_name", kreisName);
        args.putBoolean("kreisfrei", kreisFree);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onCreateView");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MainListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onDestroyView");

        // Drops the reference so the destroyed view hierarchy can be collected while the fragment
        // object itself stays alive.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onDetach");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item goes to the default handling.
        if (item.getItemId() == IdRes.action_share) {
            shareInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).updatePresenterState(false);
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onResume");

        // Runs on every resume and is tied to the view lifecycle. A newly added observer receives
        // the current value at once, so the toolbar shows the district name again after returning
        // to this screen.
        viewModel.getToolbarTitle().observe(getViewLifecycleOwner(), this::setToolbarTitle);
        // Read again on each resume, so a change in the feature config shows up without recreating
        // the view.
        updateCoronaVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onViewCreated");

        // Styles the static views once per view creation; fonts and underlines stay in place when
        // observers later set text.
        initViews();

        AccessibilityUtils.markAsHeading(binding.coronaTitle);

        binding.rulesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapters live in the view model, so they survive view recreation and are attached to
        // the new RecyclerView here.
        binding.rulesList.setAdapter(viewModel.getRulesAdapter());
        binding.rulesList.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));

        binding.commonInfoList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.commonInfoList.setAdapter(viewModel.getCommonInfoAdapter());

        viewModel.getChannelStatus().observe(getViewLifecycleOwner(), this::applyChannelState);
        viewModel.getWarnLevel().observe(getViewLifecycleOwner(), this::applyWarnLevel);
        viewModel.getCommonInfoText().observe(getViewLifecycleOwner(), this::showCommonInfo);
        // Kreis data goes to bindLandRegulation, which fills the kreis views. Land data goes to
        // bindBundRegulation, which fills the land views. Bund data goes to bindKreisRegulation,
        // which fills the bund views.
        viewModel.getKreisRegulation().observe(getViewLifecycleOwner(), this::bindLandRegulation);
        viewModel.getLandRegulation().observe(getViewLifecycleOwner(), this::bindBundRegulation);
        viewModel.getBundRegulation().observe(getViewLifecycleOwner(), this::bindKreisRegulation);
        // The numeration value decides which dividers between the regulation cards show; see
        // updateNumerationVisibility.
        viewModel.getNumeration().observe(getViewLifecycleOwner(), this::updateNumerationVisibility);
        // URL events from the view model end in openUrl below.
        viewModel.getUrlEvent().observe(getViewLifecycleOwner(), this::openUrl);

        // Tints the container's background drawable. SRC_ATOP keeps the drawable's shape and alpha
        // and replaces only its color.
        binding.regulationsContainer.getBackground().setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.regulations_background), PorterDuff.Mode.SRC_ATOP);
        binding.menuButton.setOnClickListener(this::onMenuClick);

        AccessibilityUtils.markAsHeading(binding.infoHeading);
        binding.coronaWarnAppButton.setOnClickListener(this::openAppStore);
        FontUtil.setFont(binding.infoSubtitle, true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that menu selections, including the share item, reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        Logger.verbose(TAG, "Lifecycle | CoronaKreisInfoFragment | onCreate");

        // viewModel is set only when the arguments from newInstance are present. The later
        // callbacks use it without a check, so the fragment depends on being created through
        // newInstance.
        if (getArguments() != null && getArguments().containsKey("corona_info")) {
            CoronaKreisInfoModel infoModel = (CoronaKreisInfoModel) getArguments().getSerializable("corona_info");
            String channelName = getArguments().getString("channel_name");
            String kreisName = getArguments().getString("kreis_name");
            // getBoolean returns false when the key is missing, and the result is boxed into a
            // non-null Boolean.
            Boolean kreisFrei = getArguments().getBoolean("kreisfrei");
            CoronaKreisInfoViewModelFactory viewModelFactory = new CoronaKreisInfoViewModelFactory(
                    requireActivity().getApplication(), getContext(), infoModel, channelName, kreisName, kreisFrei);
            // A provider scoped to this fragment returns the existing instance after a
            // configuration change, so the factory's arguments only matter on first creation.
            viewModel = new ViewModelProvider(this, viewModelFactory).get(CoronaKreisInfoViewModel.class);
        }

    }

    /**
     * Both regulation card clicks and view model URL events end here. When no installed app
     * handles the URI, the exception is logged and nothing opens.
     */
    private void openUrl(String url) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (ActivityNotFoundException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Click handler for the kreis card, wired in bindLandRegulation.
     */
    private void onLandLinkClick(CoronaKreisInfoViewModel.RegulationItem item, View view) {
        openUrl(item.getRegulation().getUrl());
    }

    /**
     * Click handler for the land card, wired in bindBundRegulation.
     */
    private void onBundLinkClick(CoronaKreisInfoViewModel.RegulationItem item, View view) {
        openUrl(item.getRegulation().getUrl());
    }

    /**
     * Click handler for the bund card, wired in bindKreisRegulation.
     */
    private void onKreisLinkClick(CoronaKreisInfoViewModel.RegulationItem item, View view) {
        openUrl(item.getRegulation().getUrl());
    }

    /**
     * Sends the plain text built by the view model (a title line, a blank line, then the district
     * link) to whichever app handles ACTION_SEND.
     */
    private void shareInfo() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareText = viewModel.buildShareText(requireContext());
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void initViews() {
        FontUtil.setFont(binding.coronaTitle, true);
        FontUtil.setFont(binding.warnLevelText, false);
        FontUtil.setFont(binding.generalInfoText, true);
        FontUtil.setFont(binding.kreisTitle, true);
        // OR-ing keeps the existing paint flags and only adds the underline; the land and bund
        // titles below are styled the same way.
        binding.kreisTitle.setPaintFlags(binding.kreisTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        FontUtil.setFont(binding.kreisValidity, false);
        FontUtil.setFont(binding.landTitle, true);
        binding.landTitle.setPaintFlags(binding.landTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        FontUtil.setFont(binding.landValidity, false);
        FontUtil.setFont(binding.bundTitle, true);
        binding.bundTitle.setPaintFlags(binding.bundTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        FontUtil.setFont(binding.bundValidity, false);
        FontUtil.setFont(binding.footerText, false);
        FontUtil.setFont(binding.infoSubtitle, true);
        FontUtil.setFont(binding.infoHeading, true);
        FontUtil.setFont(binding.infoText, false);
        FontUtil.setFont(binding.infoHint, false);
    }

    /**
     * When the text is null or empty, hides the whole parent, not only the text view. Otherwise it
     * renders the string as HTML into the view and shows the parent again, so a later non-empty
     * value undoes an earlier hide.
     */
    private void setTextOrHide(TextView view, String text, View parent) {
        if (text == null || text.equals("")) {
            parent.setVisibility(View.GONE);
        } else {
            UiUtils.setHtmlText(requireContext(), text, view);
            parent.setVisibility(View.VISIBLE);
        }
    }

    private void setToolbarTitle(String title) {
        ToolBarHelper toolBarHelper = ((MainActivity) requireActivity()).getToolBarHelper();
        // The helper may be null, and then the title is skipped.
        if (toolBarHelper != null) {
            toolBarHelper.setTitle(title);
        }
    }

    /**
     * Forwards the tap to the host's presenter; this also assumes a MainActivity host.
     */
    private void onMenuClick(View view) {
        ((MainActivity) requireActivity()).getPresenter().showMenu();
    }

    private void openAppStore(View view) {
        try {
            // Tries the store app's market: scheme first. If no app handles it, the code falls
            // back to the store's https page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.rki.coronawarnapp")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.rki.coronawarnapp")));
        }
    }

    /**
     * The value is the count from the view model's initRegulations. For Kreis and Land it is 2, so
     * only dividerLand shows; for all three levels it is 4, so both show. 1 hides both dividers
     * and 3 shows only dividerBund. Any other value, including 0, hides both dividers and also the
     * whole regulations container.
     */
    private void updateNumerationVisibility(Integer value) {
        switch (value) {
            case 1:
                binding.dividerLand.setVisibility(View.GONE);
                binding.dividerBund.setVisibility(View.GONE);
                break;
            case 2:
                binding.dividerLand.setVisibility(View.VISIBLE);
                binding.dividerBund.setVisibility(View.GONE);
                break;
            case 3:
                binding.dividerLand.setVisibility(View.GONE);
                binding.dividerBund.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.dividerLand.setVisibility(View.VISIBLE);
                binding.dividerBund.setVisibility(View.VISIBLE);
                break;
            default:
                binding.dividerLand.setVisibility(View.GONE);
                binding.dividerBund.setVisibility(View.GONE);
                binding.regulationsContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the land views and observes the view model's Land regulation. A null title keeps
     * whatever text the view had. The card gets a click listener only when a URL exists.
     */
    private void bindBundRegulation(CoronaKreisInfoViewModel.RegulationItem item) {
        if (item.getRegulation().getTitle() != null) {
            binding.landTitle.setText(item.getRegulation().getTitle());
        }
        if (item.getRegulation().getIcon() != null && item.getRegulation().getIcon().getImageSrc() != null) {
            // Masking uiMode leaves only the night bits, so the switch compares nothing but the
            // night-mode state.
            int nightModeFlags = requireContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    // In night mode, the dark image is used only when it is non-null and
                    // non-empty. For example, night mode with an empty dark source loads
                    // getImageSrc().
                    if (item.getRegulation().getIcon().getImageSrcDark() != null && !item.getRegulation().getIcon().getImageSrcDark().isEmpty()) {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrcDark()).into(binding.landImage);
                    } else {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.landImage);
                    }
                    break;

                // Day mode and an undefined night state both load the regular image.
                case Configuration.UI_MODE_NIGHT_NO:
                default:
                    Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.landImage);
                    break;
            }
        }
        if (item.getRegulation().getUrl() != null) {
            binding.landContainer.setOnClickListener(view -> onBundLinkClick(item, view));
        }
        // The icon comes from the item's RegulationLevel constant, so it is fixed for each level.
        binding.landLevelIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), item.getLevel().getIconResId()));
        // This is an empty string when the validity data are incomplete; see formatValidity.
        binding.landValidity.setText(viewModel.formatValidity(item.getRegulation(), requireContext()));
        // The card becomes visible only once an item arrives.
        binding.landContainer.setVisibility(View.VISIBLE);
    }

    private void showCommonInfo(String commonInfo) {
        setTextOrHide(binding.generalInfoText, commonInfo, binding.generalInfoContainer);
        // The tint is applied even when the container was just hidden, so it is already in place
        // when the container shows.
        binding.generalInfoContainer.getBackground().setColorFilter(
                ContextCompat.getColor(requireContext(), ColorIds.general_info_background),
                PorterDuff.Mode.SRC_ATOP);
        // LinkMovementMethod makes the link spans in the HTML text tappable.
        binding.generalInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the kreis views and observes the view model's Kreis regulation. It follows the same
     * steps as bindBundRegulation, using the kreis views.
     */
    private void bindLandRegulation(CoronaKreisInfoViewModel.RegulationItem item) {
        if (item.getRegulation().getTitle() != null) {
            binding.kreisTitle.setText(item.getRegulation().getTitle());
        }
        if (item.getRegulation().getIcon() != null && item.getRegulation().getIcon().getImageSrc() != null) {
            int nightModeFlags = requireContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    if (item.getRegulation().getIcon().getImageSrcDark() != null && !item.getRegulation().getIcon().getImageSrcDark().isEmpty()) {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrcDark()).into(binding.kreisImage);
                    } else {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.kreisImage);
                    }
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                default:
                    Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.kreisImage);
                    break;
            }
        }
        if (item.getRegulation().getUrl() != null) {
            binding.kreisContainer.setOnClickListener(view -> onLandLinkClick(item, view));
        }
        binding.kreisLevelIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), item.getLevel().getIconResId()));
        binding.kreisValidity.setText(viewModel.formatValidity(item.getRegulation(), requireContext()));
        binding.kreisContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null warn level leaves the container untouched, and each non-null field overrides only its
     * own part. Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void applyWarnLevel(CoronaKreisInfoModel.CoronaKreisInfoWarnLevel warnLevel) {
        if (warnLevel != null) {
            if (warnLevel.getRange() != null) {
                binding.warnLevelText.setText(warnLevel.getRange());
            }
            if (warnLevel.getBackgroundColor() != null) {
                binding.warnLevelContainer.getBackground().setColorFilter(Color.parseColor(warnLevel.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
            }
            if (warnLevel.getTextColor() != null) {
                binding.warnLevelText.setTextColor(Color.parseColor(warnLevel.getTextColor()));
            }
            binding.warnLevelContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A specific title needs both the channel name and the free flag. True picks corona_free and
     * false picks corona_warn, each formatted with the channel name. If either value is null, the
     * generic corona_title is shown.
     */
    private void applyChannelState(CoronaKreisInfoViewModel.ChannelState state) {
        if (state.getChannelName() != null && state.getKreisFree() != null) {
            if (state.getKreisFree()) {
                binding.coronaTitle.setText(getString(StringRes.corona_free, state.getChannelName()));
            } else {
                binding.coronaTitle.setText(getString(StringRes.corona_warn, state.getChannelName()));
            }
        } else {
            binding.coronaTitle.setText(getString(StringRes.corona_title));
        }
    }


    /**
     * Fills the bund views and observes the view model's Bund regulation, with the same steps as
     * bindBundRegulation.
     */
    private void bindKreisRegulation(CoronaKreisInfoViewModel.RegulationItem item) {
        if (item.getRegulation().getTitle() != null) {
            binding.bundTitle.setText(item.getRegulation().getTitle());
        }
        requireContext();
        if (item.getRegulation().getIcon() != null && item.getRegulation().getIcon().getImageSrc() != null) {
            int nightModeFlags = requireContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    if (item.getRegulation().getIcon().getImageSrcDark() != null && !item.getRegulation().getIcon().getImageSrcDark().isEmpty()) {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrcDark()).into(binding.bundImage);
                    } else {
                        Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.bundImage);
                    }
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                default:
                    Glide.with(requireContext()).load(item.getRegulation().getIcon().getImageSrc()).into(binding.bundImage);
                    break;
            }
        }
        if (item.getRegulation().getUrl() != null) {
            binding.bundContainer.setOnClickListener(view -> onKreisLinkClick(item, view));
        }
        binding.bundLevelIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), item.getLevel().getIconResId()));
        binding.bundValidity.setText(viewModel.formatValidity(item.getRegulation(), requireContext()));
        binding.bundContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The cast assumes the application class is BbkApplication; the container follows the corona
     * feature switch in its config.
     */
    private void updateCoronaVisibility() {
        BbkApplication app = (BbkApplication) requireActivity().getApplication();
        if (app.getConfig().isFeatureEnabled(AndroidFeature.corona)) {
            binding.coronaFeatureContainer.setVisibility(View.VISIBLE);
        } else {
            binding.coronaFeatureContainer.setVisibility(View.GONE);
        }
    }
}
