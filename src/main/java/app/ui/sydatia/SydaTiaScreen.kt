/*
 * Renders a scrollable list of cards, one per category of a SydaTiaModel, each showing a header
 * image, the category title and a tappable row per tip. SydaTiaScreen collects the view model's
 * sydaTia state and draws the list only once that value is non-null. A tip tap passes unchanged
 * through SydaTiaList, SydaTiaCard and TipElement to the caller's onTipClick, which receives the
 * tip's title and the tip itself. A button above the list asks the hosting MainActivity to show
 * its introduction.
 */
package app.ui.sydatia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.GlideImageNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarLazyColumnItems
import de.selvavel.bbk.mobile.app.repository.emergency_tips.SydaTiaModel
import de.selvavel.bbk.mobile.app.ui.MainActivity
import theme.NINATheme
import theme.clickAction as clickWithContext

@Composable
fun TipElement(tip: SydaTiaModel.Tip, onTipClick: (String, SydaTiaModel.Tip) -> Unit) {
    // The click handler is wrapped by the imported clickAction together with the current context.
    // mergeDescendants lets accessibility services treat the row and its title as a single
    // element.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxWidth()
            .clickable(onClick = clickWithContext({ onTipClick(tip.title, tip) }, LocalContext.current))
            .semantics(mergeDescendants = true) {}
    ) {
        Box(
            Modifier.padding(horizontal = 10.dp, vertical = 16.dp)
        ) {
            Text(
                text = tip.title,
                color = MaterialTheme.colorScheme.inverseSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
fun SydaTiaCard(category: SydaTiaModel.Category, onTipClick: (String, SydaTiaModel.Tip) -> Unit) {
    Card(
        modifier = Modifier
            .padding(8.dp)
            .background(MaterialTheme.colorScheme.errorContainer),
        shape = MaterialTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)) {
                // Requires every category to have at least one tip, and that tip to have at least
                // one article. The header image is the first article's image source, cropped to
                // fill the 250 dp box.
                GlideImageNINA(modifier = Modifier.fillMaxSize(), model = category.tips[0].articles[0].image.src, contentScale = ContentScale.Crop)
                // Declared after the image in the same Box, so this title strip is drawn over the
                // image's bottom-left corner.
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .align(Alignment.BottomStart)
                        .semantics(mergeDescendants = true) {}
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Text(
                        category.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            Column(modifier = Modifier) {
                // A divider comes before every tip, including the first, which separates the tips
                // from the image header. A category with three tips gets three dividers.
                category.tips.forEach {
                    DividerNINA()
                    TipElement(it, onTipClick)
                }
            }
        }
    }
}

@Composable
fun SydaTiaList(
    data: SydaTiaModel,
    onTipClick: (String, SydaTiaModel.Tip) -> Unit,
) {
    // The item count is the number of categories, and each item's index selects its category from
    // the list.
    ScrollbarLazyColumnItems(Modifier.fillMaxWidth(), data.sydaTia.categories.size, {it}) {
        SydaTiaCard(category = data.sydaTia.categories[it], onTipClick = onTipClick)
    }
}

@Composable
fun SydaTiaScreen(
    viewModel: SydaTiaViewModel,
    onTipClick: (String, SydaTiaModel.Tip) -> Unit,
) {
    // Read during composition so the button's click lambda can use it later.
    val context = LocalContext.current

    // NINATheme wraps only the content, so the Scaffold itself keeps the outer theme. The Surface
    // applies innerPadding.
    Scaffold { innerPadding ->
        NINATheme {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                NINABackgroundBox {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Subscribes to the view model's state, so this column recomposes whenever
                        // a new value arrives.
                        val sydaTia = viewModel.sydaTia.collectAsState()
                        // The cast assumes the screen is hosted directly in MainActivity. Any
                        // other context type fails when the button is clicked.
                        PresenceButton { (context as MainActivity).showIntroduction() }
                        // While the state is null, only the button is shown.
                        sydaTia.value?.run {
                            SydaTiaList(
                                this,
                                onTipClick
                            )
                        }
                    }
                }
            }
        }
    }
}
