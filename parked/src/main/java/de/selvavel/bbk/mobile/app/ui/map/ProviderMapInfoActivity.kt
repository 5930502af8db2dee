/*
 * Presents a three-page introduction for one map data Provider, which is passed in as a
 * serializable Intent extra. onCreate injects dependencies through the application component and
 * stores the provider before calling super.onCreate, because setupViewModel reads the lateinit
 * provider field. setupViewModel builds one IntroSlide per page index by choosing image and string
 * resources for that provider. While it builds the first page it also pushes that provider's
 * legend entries into the view model. Providers that no branch matches get slides with empty title
 * and description and image 0.
 */
package de.selvavel.bbk.mobile.app.ui.map

import android.os.Bundle
import appresources.StringResources
import baseresources.CommonStringResources
import baseresources.ImageResources
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.model.Provider
import introduction.BaseIntroductionActivity
import introductionitems.IntroSlide
import introductionitems.ProviderInfoItem
import introductionviewmodel.IntroductionViewModel
import legend.LegendColors

class ProviderMapInfoActivity : BaseIntroductionActivity() {

    /**
     * Set from the "provider" extra in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var provider: Provider

    /**
     * Produces exactly pageCount slides in index order; the index picks which page's resources are
     * used and the provider picks which set.
     */
    override fun setupViewModel(viewModel: IntroductionViewModel) {
        // The outer when handles only indices 0 to 2; raising this to 4 would make index 3 match
        // no branch and add a fourth slide with empty texts and image 0.
        val pageCount = 3
        viewModel.setSlides((0 until pageCount).map { index ->
            var title = ""
            var description = ""
            var image = 0
            when (index) {
                // Only the first page carries a legend, and each provider branch here calls
                // setLegendItems while the slide is built. Because the map runs while the argument
                // to setSlides is evaluated, the legend is set before the slides.
                0 -> {
                    // Each branch sets image and title; an unmatched provider keeps the defaults
                    // and setLegendItems is not called for it.
                    when (provider) {
                        // ralsavio gets its own image and title on page one, together with the
                        // three generic alert legend levels.
                        Provider.ralsavio -> {
                            image = ImageResources.ralsavioFirstPageImage
                            title = getString(StringResources.ralsavioFirstPageTitle)

                            // Three alert levels, first to third, each label paired with the
                            // colour of the same level.
                            viewModel.setLegendItems(
                                listOf(
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertFirstLegendLabel),
                                        color = LegendColors.alertFirstLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertSecondLegendLabel),
                                        color = LegendColors.alertSecondLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertThirdLegendLabel),
                                        color = LegendColors.alertThirdLevelColor(),
                                    )
                                )
                            )
                        }

                        // Police uses the same three alert labels and colours as ralsavio.
                        Provider.police -> {
                            image = ImageResources.policeFirstPageImage
                            title = getString(StringResources.policeFirstPageTitle)

                            viewModel.setLegendItems(
                                listOf(
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertFirstLegendLabel),
                                        color = LegendColors.alertFirstLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertSecondLegendLabel),
                                        color = LegendColors.alertSecondLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.alertThirdLegendLabel),
                                        color = LegendColors.alertThirdLevelColor(),
                                    )
                                )
                            )
                        }

                        // lhp page one has image and title but no description, and its legend is
                        // the only one with four levels.
                        Provider.lhp -> {
                            image = ImageResources.lhpFirstPageImage
                            title = getString(StringResources.lhpFirstPageTitle)

                            // Four entries: the first uses the lhp first-level colour, and the
                            // other three reuse the dwd first-, second- and third-level colours in
                            // that order.
                            viewModel.setLegendItems(
                                listOf(
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.lhpFirstLegendLabel),
                                        color = LegendColors.lhpFirstLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.lhpSecondLegendLabel),
                                        color = LegendColors.dwdFirstLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.lhpThirdLegendLabel),
                                        color = LegendColors.dwdSecondLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.lhpFourthLegendLabel),
                                        color = LegendColors.dwdThirdLevelColor(),
                                    )
                                )
                            )
                        }

                        // dwd page one sets image and title and leaves the description empty.
                        Provider.dwd -> {
                            image = ImageResources.dwdFirstPageImage
                            title = getString(StringResources.dwdFirstPageTitle)

                            // Three dwd labels, each with the dwd level colour of the same rank.
                            viewModel.setLegendItems(
                                listOf(
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.dwdFirstLegendLabel),
                                        color = LegendColors.dwdFirstLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.dwdSecondLegendLabel),
                                        color = LegendColors.dwdSecondLevelColor(),
                                    ),
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.dwdThirdLegendLabel),
                                        color = LegendColors.dwdThirdLevelColor(),
                                    )
                                )
                            )
                        }

                        // bsh is the only provider whose first page has a description and whose
                        // legend has a single entry.
                        Provider.bsh -> {
                            image = ImageResources.bshFirstPageImage
                            title = getString(StringResources.bshFirstPageTitle)
                            description = getString(StringResources.bshFirstPageText)

                            viewModel.setLegendItems(
                                listOf(
                                    ProviderInfoItem(
                                        title = getString(CommonStringResources.bshLegendLabel),
                                        color = LegendColors.bshLevelColor(),
                                    )
                                )
                            )
                        }

                        else -> {}
                    }
                }

                // The second page sets a provider-specific image, title and text for all five
                // handled providers and leaves the legend untouched.
                1 -> {
                    when (provider) {
                        Provider.ralsavio -> {
                            image = ImageResources.ralsavioSecondPageImage
                            title = getString(StringResources.ralsavioSecondPageTitle)
                            description = getString(StringResources.ralsavioSecondPageText)
                        }

                        Provider.police -> {
                            image = ImageResources.policeSecondPageImage
                            title = getString(StringResources.policeSecondPageTitle)
                            description = getString(StringResources.policeSecondPageText)
                        }

                        // dwd comes before lhp here, unlike on the first page; the order has no
                        // effect because each branch matches exactly one enum value.
                        Provider.dwd -> {
                            image = ImageResources.dwdSecondPageImage
                            title = getString(StringResources.dwdSecondPageTitle)
                            description = getString(StringResources.dwdSecondPageText)
                        }

                        Provider.lhp -> {
                            image = ImageResources.lhpSecondPageImage
                            title = getString(StringResources.lhpSecondPageTitle)
                            description = getString(StringResources.lhpSecondPageText)
                        }

                        Provider.bsh -> {
                            image = ImageResources.bshSecondPageImage
                            title = getString(StringResources.bshSecondPageTitle)
                            description = getString(StringResources.bshSecondPageText)
                        }

                        else -> {}
                    }
                }

                // On the third page every provider shares the title thirdPageTitle; only the image
                // and the description differ.
                2 -> {
                    when (provider) {
                        Provider.ralsavio -> {
                            image = ImageResources.ralsavioThirdPageImage
                            title = getString(StringResources.thirdPageTitle)
                            description = getString(StringResources.ralsavioThirdPageText)
                        }

                        Provider.police -> {
                            image = ImageResources.policeThirdPageImage
                            title = getString(StringResources.thirdPageTitle)
                            description = getString(StringResources.policeThirdPageText)
                        }

                        Provider.dwd -> {
                            image = ImageResources.dwdThirdPageImage
                            title = getString(StringResources.thirdPageTitle)
                            description = getString(StringResources.dwdThirdPageText)
                        }

                        Provider.lhp -> {
                            image = ImageResources.lhpThirdPageImage
                            title = getString(StringResources.thirdPageTitle)
                            description = getString(StringResources.lhpThirdPageText)
                        }

                        Provider.bsh -> {
                            image = ImageResources.bshThirdPageImage
                            title = getString(StringResources.thirdPageTitle)
                            description = getString(StringResources.bshThirdPageText)
                        }

                        else -> {}
                    }
                }
            }
            // Built after the when blocks, so a provider without a branch still produces a slide
            // from the defaults declared above.
            return@map IntroSlide(
                title = title,
                description = description,
                image = image,
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BbkApplication).appComponent().inject(this)

        // The cast to a non-null Provider throws if the extra is missing or is not a Provider, so
        // every launch must put one under this key.
        provider = intent.getSerializableExtra("provider") as Provider
        super.onCreate(savedInstanceState)
    }

    companion object
}
