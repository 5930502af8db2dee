/*
 * Shows a sequence of pages from a PagerViewModel in a swipeable horizontal pager, with a control
 * bar underneath made of back and next arrows, one dot per page and a Skip or Done button. A
 * subclass fills the view model in initViewModel, which onCreate calls before setContent, so the
 * first composition already reads the filled pages and severities. One PagerState is created in
 * the composition root and passed to every render function, so swipes, arrow taps and dot taps all
 * move the same page position. Skip and Done both set RESULT_OK and finish the activity.
 */
package app.pager

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import app.main.DrawableIds
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.GlideImageNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.HtmlText
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfo
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo
import kotlinx.coroutines.launch
import theme.NINATheme
import theme.focusableForAccessibility as applyContext
import theme.textBody as bodyTextColor
import theme.borderColor
import theme.clickAction
import theme.defaultSpacing as defaultPadding
import theme.background2 as surfaceColor

@OptIn(ExperimentalFoundationApi::class)
abstract class BasePagerActivity : AppCompatActivity() {
    /**
     * The viewModels delegate creates the view model on first access and keeps it for this
     * activity across configuration changes. The factory receives this activity.
     */
    protected val viewModel: PagerViewModel by viewModels { PagerViewModelFactory(this) }

    @Composable
    private fun renderPagerScaffold(pagerState: PagerState, modifier: Modifier) {
        Column(
            modifier = modifier.fillMaxWidth().padding(defaultPadding)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                renderArrowLeft(pagerState)
                // With weight 1f the tab bar takes all the width left beside the two 32dp arrows,
                // which pins the arrows to the edges and centres the dots between them.
                renderNavigationTabbar(pagerState, Modifier.weight(1f))
                renderArrowRight(pagerState)
            }

            Spacer(modifier = Modifier.height(15.dp))

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The close button appears on the last page, or on every page while skipVisible is
                // true. With 4 pages the last index is 3, so page 3 always shows it. Otherwise the
                // Box stays empty but still fills the width.
                if (
                    pagerState.currentPage == viewModel.pages.value.count() - 1 ||
                        viewModel.skipVisible.value
                ) {
                    renderCloseButton(pagerState)
                }
            }
        }
    }

    @Composable
    private fun renderArrowLeft(pagerState: PagerState) {
        val scope = rememberCoroutineScope()
        val accessibilityTextBack: String = stringResource(StringIds.pagerBack)
        val imageBack: Painter = painterResource(DrawableIds.arrowLeft)
        // The Image has no content description of its own. The back label is added only in the
        // active branch through clearAndSetSemantics, so the hidden arrow on page 0 carries no
        // spoken label.
        Image(
            painter = imageBack,
            contentDescription = null,
            modifier =
                Modifier.size(32.dp).clip(CircleShape).composed {
                    // On the first page the arrow keeps its space but is invisible and inactive
                    if (pagerState.currentPage == 0) {
                        Modifier.alpha(0f)
                    } else {
                        Modifier.clickable(
                            onClick = clickAction(
                                { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                                LocalContext.current
                            )
                        ).clearAndSetSemantics {
                            contentDescription = accessibilityTextBack
                        }
                    }
                },
            contentScale = ContentScale.Fit
        )
    }

    @Composable
    private fun renderArrowRight(pagerState: PagerState) {
        val scope = rememberCoroutineScope()
        val accessibilityTextNext: String = stringResource(StringIds.pagerNext)
        val imageNext: Painter = painterResource(DrawableIds.arrowRight)

        Image(
            painter = imageNext,
            contentDescription = null,
            modifier =
                Modifier.size(32.dp).clip(CircleShape).composed {
                    // On the last page the arrow keeps its space but is invisible and inactive
                    if (pagerState.currentPage == viewModel.pages.value.count() - 1) {
                        Modifier.alpha(0f)
                    } else {
                        Modifier.clickable(
                            onClick = clickAction(
                                { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                                LocalContext.current
                            )
                        ).clearAndSetSemantics {
                            contentDescription = accessibilityTextNext
                        }
                    }
                },
            contentScale = ContentScale.Fit
        )
    }

    @Composable
    private fun renderCloseButton(pagerState: PagerState) {
        Button(
            onClick = clickAction({
                // The result is set before finish so that the calling activity receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }, LocalContext.current),
            modifier = Modifier.semantics(mergeDescendants = true) {},
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
        ) {
            val text =
                if (pagerState.currentPage == viewModel.pages.value.count() - 1)
                    stringResource(StringIds.pagerDone)
                else stringResource(StringIds.pagerSkip)
            Text(
                text,
                color = MaterialTheme.colorScheme.inverseOnSurface,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }

    @Composable
    fun renderNavigationTabbar(pagerState: PagerState, modifier: Modifier) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                viewModel.pages.value.indices.forEach { i -> renderTabbarTab(i, pagerState) }
            }
        }
    }

    @Composable
    private fun renderTabbarTab(iteration: Int, pagerState: PagerState) {
        val scope = rememberCoroutineScope()
        val accessibilityTextTab: String =
            stringResource(StringIds.pagerTab, iteration + 1)
        val color =
            if (pagerState.currentPage == iteration) MaterialTheme.colorScheme.inverseOnSurface
            else MaterialTheme.colorScheme.tertiary
        Box(
            modifier =
                Modifier.size(8.dp).clip(CircleShape).background(color).clearAndSetSemantics {
                    contentDescription = accessibilityTextTab
                }
        ) {
            // The inner Box fills the clipped circle and takes the click, so the touch area is the
            // 8dp dot. A tap animates straight to this tab's index.
            Box(
                modifier =
                    Modifier.fillMaxSize().clickable(
                        onClick = clickAction(
                            { scope.launch { pagerState.animateScrollToPage(iteration) } },
                            LocalContext.current
                        )
                    )
            )
        }
    }

    @Composable
    private fun renderPager(pagerState: PagerState, modifier: Modifier) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxWidth(),
            userScrollEnabled = true
        ) { page ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                ScrollbarColumn(innerPadding = PaddingValues(defaultPadding)) {
                    renderPagerImage(page)
                    Spacer(modifier = Modifier.height(20.dp))
                    renderPagerTitle(page)
                    // The 40dp spacer is added only together with the body, so a page with an
                    // empty body gets no extra gap below its title.
                    if (viewModel.pages.value[page].body.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(40.dp))
                        renderPagerBody(page)
                    }
                    // The severity overview is only shown on the first page
                    if (page == 0 && viewModel.severities.value.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(40.dp))
                        renderPagerProvider()
                    }
                }
            }
        }
    }

    @Composable
    private fun renderPagerBody(iteration: Int) {
        HtmlText(
            modifier = Modifier.fillMaxWidth(),
            text = viewModel.pages.value[iteration].body,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.bodyTextColor,
            fontSize = 30.sp
        )
    }

    @Composable
    private fun renderPagerImage(iteration: Int) {
        val density = LocalDensity.current
        val contentScale =
            if (rememberWindowInfo().screenWidthInfo == WindowInfo.WindowType.Compact) ContentScale.FillWidth
            else ContentScale.None
        viewModel.pages.value[iteration].let { page ->
            if (page.imageResource != null) {
                Image(
                    painter = painterResource(page.imageResource!!),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = contentScale
                )
            } else if (page.imagePath != null) {
                // Measured width of the container, used to size the loaded image
                var imageWidth by remember { mutableStateOf(0.dp) }
                Box(
                    modifier =
                        Modifier.fillMaxWidth().onGloballyPositioned { layoutCoordinates ->
                            imageWidth = with(density) { layoutCoordinates.size.toSize().width.toDp() }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    GlideImageNINA(
                        model = page.imagePath!!,
                        contentScale = contentScale,
                        size = DpSize(imageWidth, 300.dp)
                    )
                }
            }
        }
    }

    @Composable
    private fun renderPagerProvider() {
        Column(modifier = Modifier.fillMaxWidth()) {
            val windowInfo = rememberWindowInfo()
            // The row height scales with the window's scaleFactor. A factor of 1.5 gives 60dp
            // rows.
            val rowHeight = 40.dp * windowInfo.scaleFactor
            viewModel.severities.value.forEach { severityInformation ->
                Row(
                    modifier =
                        Modifier.fillMaxWidth()
                            .height(rowHeight)
                            .applyContext(LocalContext.current)
                            .semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier =
                            Modifier.height(22.dp)
                                .width(60.dp)
                                .border(2.dp, MaterialTheme.colorScheme.borderColor)
                                .background(severityInformation.severityColor)
                                .clearAndSetSemantics {}
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    Text(
                        text = severityInformation.severityTitle,
                        color = MaterialTheme.colorScheme.onSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                DividerNINA()
            }
        }
    }

    @Composable
    private fun renderPagerTitle(iteration: Int) {
        HtmlText(
            modifier = Modifier.fillMaxWidth().semantics { heading() },
            text = viewModel.pages.value[iteration].title,
            style = MaterialTheme.typography.displayMedium,
            color = MaterialTheme.colorScheme.onSecondary,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Subclasses put their pages, and any severities, into the view model here. It runs on every
     * onCreate, including recreation, when the view model delegate hands back the same instance as
     * before.
     */
    abstract fun initViewModel(viewModel: PagerViewModel)

    @SuppressLint("UnnecessaryComposedModifier")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must come before setContent, because the pager state's page count and every
        // render function read viewModel.pages from the first composition on.
        initViewModel(viewModel)
        setContent {
                Scaffold { paddingValues ->
                    NINATheme {
                        Surface(
                            modifier = Modifier.fillMaxSize().padding(paddingValues),
                            color = MaterialTheme.colorScheme.surfaceColor
                        ) {
                            val pagerState: PagerState =
                                rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) {
                                    viewModel.pages.value.count()
                                }
                            Column(modifier = Modifier.fillMaxSize()) {
                                // The pager takes weight 1f, so it gets the height left after the
                                // control bar below it has been measured, and the bar stays at the
                                // bottom.
                                renderPager(pagerState, modifier = Modifier.weight(1f))
                                renderPagerScaffold(pagerState, Modifier)
                            }
                        }
                    }
                }
            }
    }
}
