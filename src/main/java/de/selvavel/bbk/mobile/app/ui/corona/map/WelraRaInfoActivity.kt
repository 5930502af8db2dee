/*
 * Shows the three fixed corona map info pages and, when legend data was passed in, turns each
 * legend entry into a colored severity row. The launcher's start method packs the optional legend
 * array into the intent, and onCreate unpacks it under the same key before the base activity is
 * created.
 */
package de.selvavel.bbk.mobile.app.ui.corona.map

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.graphics.ColorUtils
import androidx.compose.ui.graphics.Color as ComposeColor
import app.pager.BasePagerActivity
import app.pager.PagerPage
import app.pager.PagerSeverity
import app.pager.PagerViewModel
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel
import app.res.StringRes
import app.main.DrawableIds

class WelraRaInfoActivity : BasePagerActivity() {

    companion object WelraRaLauncher {

        /**
         * Starts the activity with request code 0; a null legendData is allowed and simply leaves
         * the legend out.
         */
        fun start(activity: Activity, legendData : Array<WelraRaModel.WelraRaLegendData>?) {
            val intent = Intent(activity, WelraRaInfoActivity::class.java).apply {
                putExtra("argLegende", legendData)
            }
            activity.startActivityForResult(intent, 0)
        }
    }

    private var legendData: Array<WelraRaModel.WelraRaLegendData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BbkApplication).cache.trackActivityScreen(this)

        // Unchecked cast; the result is null when the extra is absent, and the key must match the
        // one used by start.
        legendData = intent.getSerializableExtra("argLegende") as Array<WelraRaModel.WelraRaLegendData>?
        super.onCreate(savedInstanceState)
    }

    override fun initViewModel(viewModel: PagerViewModel) {
        // the second page parameter is left at its default
        viewModel.pages.value = listOf(
                PagerPage(DrawableIds.corona_map_info_page_1, title = getString(StringRes.corona_map_info_page_1_title), body = getString(StringRes.corona_map_info_page_1_text)),
                PagerPage(DrawableIds.corona_map_info_page_2, title = getString(StringRes.corona_map_info_page_2_title), body = getString(StringRes.corona_map_info_page_2_text)),
                PagerPage(DrawableIds.corona_map_info_page_3, title = getString(StringRes.map_info_page_3_title), body = getString(StringRes.corona_map_info_page_3_text))
        )

        // Alpha comes from fillOpacity times 255, truncated, so an opacity of 0.5 gives 127.5 and
        // then 127. parseColor throws on a color string it cannot read, and setAlphaComponent
        // throws for an alpha outside 0 to 255. Without legend data the severities are left
        // unchanged.
        legendData?.let { legendDatas ->
            viewModel.severities.value = legendDatas.map { legendData ->
                PagerSeverity(
                        legendData.label,
                        ComposeColor(ColorUtils.setAlphaComponent(Color.parseColor(legendData.properties.fillColor), legendData.properties.fillOpacity.times(255).toInt()))
                )
            }.toList()
        }
    }
}
