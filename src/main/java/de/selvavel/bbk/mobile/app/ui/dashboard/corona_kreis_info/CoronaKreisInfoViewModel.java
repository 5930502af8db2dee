/*
 * Holds the state behind the Corona district page. Its constructor derives, from the model's
 * regulations map, which of the three levels exist: initRegulations fills the level maps and the
 * numeration count. publishInitialState then emits the title, the channel state, the warn level,
 * the general info and one RegulationItem for each level present, each through its own LiveData
 * for the fragment to observe. The view model also owns the two list adapters, formats validity
 * ranges from a template, builds the share text and turns URL requests into events.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;

import app.ui.ShareLinkUtil;
import app.ui.SingleLiveEvent;

import app.res.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.main.DrawableIds;

public class CoronaKreisInfoViewModel extends AndroidViewModel {

    private final Boolean kreisFree;
    private final String channelName;
    private final String kreisName;
    private final CoronaKreisInfoModel model;
    private final MutableLiveData<String> toolbarTitle;
    private final SingleLiveEvent<String> toolbarEvent;
    private final MutableLiveData<ChannelState> channelStatus;
    private final MutableLiveData<CoronaKreisInfoModel.CoronaKreisInfoWarnLevel> warnLevel;
    private final MutableLiveData<String> commonInfoText;
    private final MutableLiveData<RegulationItem> kreisRegulation;
    private final MutableLiveData<RegulationItem> landRegulation;
    private final MutableLiveData<RegulationItem> bundRegulation;
    private final MutableLiveData<Integer> numeration;
    private final SingleLiveEvent<String> urlEvent;
    private final CoronaKreisInfoAdapter commonInfoAdapter;
    private final CoronaKreisInfoAdapter2 rulesAdapter;
    /**
     * Filled by initRegulations, which adds a level only when its key maps to a non-null
     * regulation.
     */
    private Map<RegulationLevel, CoronaKreisInfoModel.CoronaKreisInfoRegulation> regulationsByLevel;
    /**
     * Maps the keys "KREIS", "LAND" and "BUND" to their levels, only for the levels present.
     * publishInitialState treats a null lookup as an absent level.
     */
    private Map<String, RegulationLevel> levelKeys;

    /**
     * Takes every collaborator from the caller and derives nothing. No adapters are built, and
     * initRegulations and publishInitialState do not run, so the passed LiveData, adapters and
     * maps must already agree with each other.
     */
    public CoronaKreisInfoViewModel(Application app, CoronaKreisInfoModel model, String kreisName, String channelName,
                                    Boolean kreisFree, SingleLiveEvent<String> toolbarEvent,
                                    MutableLiveData<String> toolbarTitle, MutableLiveData<ChannelState> channelStatus,
                                    MutableLiveData<CoronaKreisInfoModel.CoronaKreisInfoWarnLevel> warnLevel,
                                    MutableLiveData<String> commonInfoText,
                                    MutableLiveData<RegulationItem> kreisRegulation,
                                    MutableLiveData<RegulationItem> landRegulation,
                                    MutableLiveData<RegulationItem> bundRegulation,
                                    MutableLiveData<Integer> numeration, SingleLiveEvent<String> urlEvent,
                                    CoronaKreisInfoAdapter commonInfoAdapter, CoronaKreisInfoAdapter2 rulesAdapter,
                                    Map<RegulationLevel, CoronaKreisInfoModel.CoronaKreisInfoRegulation> regulationsByLevel,
                                    Map<String, RegulationLevel> levelKeys) {
        super(app);
        this.model = model;
        this.kreisName = kreisName;
        this.channelName = channelName;
        this.kreisFree = kreisFree;
        this.toolbarEvent = toolbarEvent;
        this.toolbarTitle = toolbarTitle;
        this.channelStatus = channelStatus;
        this.warnLevel = warnLevel;
        this.commonInfoText = commonInfoText;
        this.kreisRegulation = kreisRegulation;
        this.landRegulation = landRegulation;
        this.bundRegulation = bundRegulation;
        this.numeration = numeration;
        this.urlEvent = urlEvent;
        this.commonInfoAdapter = commonInfoAdapter;
        this.rulesAdapter = rulesAdapter;
        this.regulationsByLevel = regulationsByLevel;
        this.levelKeys = levelKeys;
    }

    /**
     * Creates all LiveData and adapters itself, then publishes the initial state.
     * publishInitialState uses setValue, so this constructor must run on the main thread, the only
     * thread where LiveData allows setValue.
     */
    CoronaKreisInfoViewModel(Application app, Context context,
                             String kreisName, CoronaKreisInfoModel model,
                             String channelName, Boolean kreisFree) {
        super(app);

        toolbarEvent = new SingleLiveEvent<>();
        this.kreisName = kreisName;
        this.model = model;
        this.channelName = channelName;
        this.kreisFree = kreisFree;

        toolbarTitle = new MutableLiveData<>();
        channelStatus = new MutableLiveData<>();
        warnLevel = new MutableLiveData<>();
        commonInfoText = new MutableLiveData<>();
        kreisRegulation = new MutableLiveData<>();
        landRegulation = new MutableLiveData<>();
        bundRegulation = new MutableLiveData<>();
        numeration = new MutableLiveData<>();
        urlEvent = new SingleLiveEvent<>();

        // A null entry list becomes an empty one, so the adapter always receives a list.
        if (model.getCommonInfoEntries() != null) {
            commonInfoAdapter = new CoronaKreisInfoAdapter(model.getCommonInfoEntries(), context);
        } else {
            commonInfoAdapter = new CoronaKreisInfoAdapter(new ArrayList<>(), context);
        }

        if (model.getRules() != null) {
            // The rules adapter is also given this view model.
            rulesAdapter = new CoronaKreisInfoAdapter2(model.getRules(), context, this);
        } else {
            rulesAdapter = new CoronaKreisInfoAdapter2(new ArrayList<>(), context, this);
        }

        // The order matters: publishInitialState reads levelKeys and regulationsByLevel, which
        // initRegulations creates.
        initRegulations();
        publishInitialState();
    }

    private void initRegulations() {
        regulationsByLevel = new HashMap<>();
        levelKeys = new HashMap<>();

        // 0: none, 1: single level, 2: Kreis + Land, 3: one level + Bund, 4: all three
        int count = 0;
        // Example traces of count: LAND and BUND give 1 at LAND, then 3 at BUND. KREIS and BUND
        // give 1, then 3. All three give 1, 2, then 4. Without a map, count stays 0.
        if (model.getRegulations() != null && model.getRegulations().getRegulationsMap() != null) {

            if (model.getRegulations().getRegulationsMap().get("KREIS") != null) {
                regulationsByLevel.put(RegulationLevel.kreis, model.getRegulations().getRegulationsMap().get("KREIS"));
                levelKeys.put("KREIS", RegulationLevel.kreis);
                count = 1;
            }
            if (model.getRegulations().getRegulationsMap().get("LAND") != null) {
                regulationsByLevel.put(RegulationLevel.land, model.getRegulations().getRegulationsMap().get("LAND"));
                levelKeys.put("LAND", RegulationLevel.land);
                count = count == 0 ? 1 : 2;
            }
            if (model.getRegulations().getRegulationsMap().get("BUND") != null) {
                regulationsByLevel.put(RegulationLevel.bund, model.getRegulations().getRegulationsMap().get("BUND"));
                levelKeys.put("BUND", RegulationLevel.bund);
                count = count == 0 ? 1 : count == 1 ? 3 : 4;
            }
        }
        // Published even when it is 0, so the fragment can hide the regulations container.
        numeration.setValue(count);
    }

    private void publishInitialState() {
        if (kreisName != null) {
            // postValue queues the value for the main thread, while the setValue calls below store
            // their values immediately. An observer that attaches later still gets the latest
            // value either way.
            toolbarTitle.postValue(kreisName);
        }

        // Always posted, even with null fields; the fragment then falls back to its generic title.
        channelStatus.postValue(new ChannelState(channelName, kreisFree));

        if (model.getWarnLevel() != null) {
            warnLevel.setValue(model.getWarnLevel());
        }

        if (model.getGeneralInfo() != null) {
            commonInfoText.setValue(model.getGeneralInfo());
        }

        // Each level found in levelKeys emits one RegulationItem that pairs the level with its
        // regulation. An absent level emits nothing, so its card is never shown.
        RegulationLevel l;
        l = levelKeys.get("KREIS");
        if (l != null)
            kreisRegulation.setValue(new RegulationItem(l, regulationsByLevel.get(l)));

        l = levelKeys.get("LAND");
        if (l != null)
            landRegulation.setValue(new RegulationItem(l, regulationsByLevel.get(l)));

        l = levelKeys.get("BUND");
        if (l != null)
            bundRegulation.setValue(new RegulationItem(l, regulationsByLevel.get(l)));
    }

    public MutableLiveData<RegulationItem> getBundRegulation() {
        return bundRegulation;
    }

    public CoronaKreisInfoAdapter getCommonInfoAdapter() {
        return commonInfoAdapter;
    }

    public CoronaKreisInfoAdapter2 getRulesAdapter() {
        return rulesAdapter;
    }

    public MutableLiveData<String> getToolbarTitle() {
        return toolbarTitle;
    }

    public MutableLiveData<RegulationItem> getKreisRegulation() {
        return kreisRegulation;
    }

    public MutableLiveData<RegulationItem> getLandRegulation() {
        return landRegulation;
    }

    public SingleLiveEvent<String> getUrlEvent() {
        return urlEvent;
    }

    public MutableLiveData<Integer> getNumeration() {
        return numeration;
    }

    public MutableLiveData<String> getCommonInfoText() {
        return commonInfoText;
    }

    public MutableLiveData<ChannelState> getChannelStatus() {
        return channelStatus;
    }

    /**
     * Puts the formatted dates into the template shared by all regulations. For example, the
     * template "${validFrom} – ${validUntil}" with dates formatted as A and B gives "A – B". It
     * returns "" when the template, either date or either formatted date is null. getRegulations()
     * is dereferenced unchecked; items built by initRegulations only exist when it was non-null.
     */
    public String formatValidity(CoronaKreisInfoModel.CoronaKreisInfoRegulation regulation, Context context) {
        if (model.getRegulations().getValidFromUntil() == null ||
                regulation.getValidFrom() == null || regulation.getValidUntil() == null) {
            return "";
        }
        String template = model.getRegulations().getValidFromUntil();
        String validFrom = DateFormatUtil.formatDate(regulation.getValidFrom(), context);
        String validUntil = DateFormatUtil.formatDate(regulation.getValidUntil(), context);
        if (validFrom == null || validUntil == null) return "";
        return template.replace("${validFrom}", validFrom).replace("${validUntil}", validUntil);
    }

    public MutableLiveData<CoronaKreisInfoModel.CoronaKreisInfoWarnLevel> getWarnLevel() {
        return warnLevel;
    }

    /**
     * Posts the URL as an event that the fragment observes to start a view intent. postValue makes
     * this method callable from any thread.
     */
    public void openUrl(String url) {
        urlEvent.postValue(url);
    }

    /**
     * Builds the corona_free string formatted with the channel name, then a blank line, then the
     * district link that ShareLinkUtil builds from the model's Kreis key.
     */
    public String buildShareText(Context context) {
        String title = context.getString(StringRes.corona_free, this.channelName);
        String kreisNameURL = ShareLinkUtil.buildKreisUrl(getApplication().getApplicationContext(), model.getKreisKey());

        return title + "\n\n" + kreisNameURL;
    }

    /**
     * One constant for each regulation level; the fragment shows iconResId as a card's level icon.
     */
    public enum RegulationLevel {
        kreis(DrawableIds.ic_kreis, DrawableIds.ic_numeration_kreis),
        land(DrawableIds.ic_land, DrawableIds.ic_numeration_land),
        bund(DrawableIds.ic_bund, DrawableIds.ic_numeration_bund);

        private final int iconResId;
        private final int numerationIconResId;

        RegulationLevel(int iconResId, int numerationIconResId) {
            this.iconResId = iconResId;
            this.numerationIconResId = numerationIconResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getNumerationIconResId() {
            return numerationIconResId;
        }
    }

    /**
     * Pairs the channel name with the free flag, so the fragment can choose the page title from
     * one emission. Either value may be null.
     */
    public static class ChannelState {
        private final String channelName;
        private final Boolean kreisFree;

        public ChannelState(String channelName, Boolean kreisFree) {
            this.channelName = channelName;
            this.kreisFree = kreisFree;
        }

        public Boolean getKreisFree() {
            return kreisFree;
        }

        public String getChannelName() {
            return channelName;
        }
    }

    /**
     * A regulation tagged with its level. The level supplies the icon, and the regulation supplies
     * the title, image, URL and validity.
     */
    public static class RegulationItem {
        private RegulationLevel level;
        private CoronaKreisInfoModel.CoronaKreisInfoRegulation regulation;

        public RegulationItem(RegulationLevel level, CoronaKreisInfoModel.CoronaKreisInfoRegulation regulation) {
            this.level = level;
            this.regulation = regulation;
        }

        public RegulationLevel getLevel() {
            return level;
        }

        public CoronaKreisInfoModel.CoronaKreisInfoRegulation getRegulation() {
            return regulation;
        }
    }
}
