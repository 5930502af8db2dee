/*
 * Shows a three-page info pager for one map provider, chosen by the Provider passed in the intent
 * under PROVIDER_TAG. onCreate stores that provider before handing over to the base pager
 * activity. initViewModel then fills the view model's page list, and while it builds the first
 * page it also sets the severity legend. Each page's icon, title and text are picked by page index
 * and provider, and the third page uses the same title string for every provider. A provider
 * outside the five listed cases gets three pages with empty text, icon 0 and no legend.
 */
package de.selvavel.bbk.mobile.app.ui.corona.map

import android.os.Bundle
import app.pager.BasePagerActivity
import app.pager.PagerPage
import app.pager.PagerSeverity
import app.pager.PagerViewModel
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.model.Provider
import theme.LegendColors
import app.res.StringRes
import app.main.DrawableIds
import app.main.StringIds

class ProviderMapInfoActivity : BasePagerActivity() {

    companion object ProviderMapInfoCompanion {
        /**
         * Intent extra key; whoever starts this activity must put a Serializable Provider under
         * it, because onCreate casts the extra without a null check.
         */
        const val PROVIDER_TAG = "provider"
    }

    private lateinit var provider: Provider

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BbkApplication).cache.trackActivityScreen(this)

        // Assigned before super.onCreate so that the lateinit field is already set if the base
        // class reaches initViewModel during its own onCreate; the cast throws if the extra is
        // missing or has another type.
        provider = intent.getSerializableExtra(PROVIDER_TAG) as Provider
        super.onCreate(savedInstanceState)
    }

    override fun initViewModel(viewModel: PagerViewModel) {
        // Maps exactly three indices to three pages in order. Title, description and icon start
        // empty or 0, and each branch overwrites only what its page uses, so a page that sets no
        // description keeps an empty body, as the first page does for every provider except bsh.
        viewModel.pages.value = (0..2).map { index ->
            var title = ""
            var description = ""
            var icon = 0

            when(index) {
                0 -> {
                    // Severities are assigned only in this first-page branch, once each time the
                    // page list is built; for any other provider the view model's severity value
                    // is left unchanged.
                    when(provider) {
                        Provider.police -> {
                            title = getString(StringRes.police_map_info_page_1_title)
                            icon = DrawableIds.police_map_info_page_1
                            // Police and ralsavio show the same three warning entries and colors.
                            viewModel.severities.value = listOf(
                                    PagerSeverity(getString(StringIds.map_legend_warning_1), LegendColors.warningColor1()),
                                    PagerSeverity(getString(StringIds.map_legend_warning_2), LegendColors.warningColor2()),
                                    PagerSeverity(getString(StringIds.map_legend_warning_3), LegendColors.warningColor3())
                            )
                        }
                        Provider.ralsavio -> {
                            title = getString(StringRes.ralsavio_map_info_page_1_title)
                            icon = DrawableIds.ralsavio_map_info_page_1
                            viewModel.severities.value = listOf(
                                    PagerSeverity(getString(StringIds.map_legend_warning_1), LegendColors.warningColor1()),
                                    PagerSeverity(getString(StringIds.map_legend_warning_2), LegendColors.warningColor2()),
                                    PagerSeverity(getString(StringIds.map_legend_warning_3), LegendColors.warningColor3())
                            )
                        }
                        // lhp is the only provider with four legend entries, using severity colors
                        // 1 through 4.
                        Provider.lhp -> {
                            title = getString(StringRes.lhp_map_info_page_1_title)
                            icon = DrawableIds.lhp_map_info_page_1
                            viewModel.severities.value = listOf(
                                    PagerSeverity(getString(StringIds.map_legend_lhp_1), LegendColors.severityColor1()),
                                    PagerSeverity(getString(StringIds.map_legend_lhp_2), LegendColors.severityColor2()),
                                    PagerSeverity(getString(StringIds.map_legend_lhp_3), LegendColors.severityColor3()),
                                    PagerSeverity(getString(StringIds.map_legend_lhp_4), LegendColors.severityColor4())
                            )
                        }
                        // dwd has three labels but starts at severity color 2, so its first entry
                        // has the same color as lhp's second entry.
                        Provider.dwd -> {
                            title = getString(StringRes.dwd_map_info_page_1_title)
                            icon = DrawableIds.dwd_map_info_page_1
                            viewModel.severities.value = listOf(
                                    PagerSeverity(getString(StringIds.map_legend_dwd_1), LegendColors.severityColor2()),
                                    PagerSeverity(getString(StringIds.map_legend_dwd_2), LegendColors.severityColor3()),
                                    PagerSeverity(getString(StringIds.map_legend_dwd_3), LegendColors.severityColor4())
                            )
                        }
                        // bsh is the only provider with a first-page description, and its legend
                        // has a single entry in its own color.
                        Provider.bsh -> {
                            title = getString(StringRes.bsh_map_info_page_1_title)
                            icon = DrawableIds.bsh_map_info_page_1
                            description = getString(StringRes.bsh_map_info_page_1_text)
                            viewModel.severities.value = listOf(
                                    PagerSeverity(getString(StringIds.map_legend_bsh), LegendColors.bshColor())
                            )
                        }
                        else -> {}
                    }

                }
                // Page two sets the title, icon and description for all five providers and never
                // touches the legend.
                1 -> {
                    when(provider) {
                        Provider.police -> {
                            title = getString(StringRes.police_map_info_page_2_title)
                            icon = DrawableIds.police_map_info_page_2
                            description = getString(StringRes.police_map_info_page_2_text)
                        }
                        Provider.ralsavio -> {
                            title = getString(StringRes.ralsavio_map_info_page_2_title)
                            icon = DrawableIds.ralsavio_map_info_page_2
                            description = getString(StringRes.ralsavio_map_info_page_2_text)
                        }
                        Provider.lhp -> {
                            title = getString(StringRes.lhp_map_info_page_2_title)
                            icon = DrawableIds.lhp_map_info_page_2
                            description = getString(StringRes.lhp_map_info_page_2_text)
                        }
                        Provider.dwd -> {
                            title = getString(StringRes.dwd_map_info_page_2_title)
                            icon = DrawableIds.dwd_map_info_page_2
                            description = getString(StringRes.dwd_map_info_page_2_text)
                        }
                        Provider.bsh -> {
                            title = getString(StringRes.bsh_map_info_page_2_title)
                            description = getString(StringRes.bsh_map_info_page_2_text)
                            icon = DrawableIds.bsh_map_info_page_2
                        }
                        else -> {}
                    }
                }
                2 -> {
                    when(provider) {
                        Provider.ralsavio -> {
                            // All five providers reuse the same third-page title; only the icon
                            // and the text differ.
                            title = getString(StringRes.map_info_page_3_title)
                            icon = DrawableIds.ralsavio_map_info_page_3
                            description = getString(StringRes.ralsavio_map_info_page_3_text)
                        }
                        Provider.police -> {
                            title = getString(StringRes.map_info_page_3_title)
                            icon = DrawableIds.police_map_info_page_3
                            description = getString(StringRes.police_map_info_page_3_text)
                        }
                        Provider.dwd -> {
                            title = getString(StringRes.map_info_page_3_title)
                            icon = DrawableIds.dwd_map_info_page_3
                            description = getString(StringRes.dwd_map_info_page_3_text)
                        }
                        Provider.lhp -> {
                            title = getString(StringRes.map_info_page_3_title)
                            icon = DrawableIds.lhp_map_info_page_3
                            description = getString(StringRes.lhp_map_info_page_3_text)
                        }
                        Provider.bsh -> {
                            title = getString(StringRes.map_info_page_3_title)
                            icon = DrawableIds.bsh_map_info_page_3
                            description = getString(StringRes.bsh_map_info_page_3_text)
                        }
                        else -> {}
                    }
                }
            }
            // the second page parameter is left at its default
            PagerPage(icon, title = title, body = description)
        }
    }
}
