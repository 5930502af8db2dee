/*
 * Builds a legend screen that lists providers first and then entries, all in one scrolling column.
 * LegendScreen applies the theme and scaffold and collects the view model's entryFlow as state. It
 * also asks the view model for the provider list, passing the application config. LegendList lays
 * out both groups and hands each row to LegendProviderEntry or LegendEntry. Each row merges its
 * children into one accessibility node whose only spoken text is a description string, so the icon
 * and title are not announced separately.
 */
package legend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.main.BaseApplication
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.ui.shared.components.GlideImageNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarLazyColumn
import de.selvavel.bbk.mobile.app.ui.MainActivity
import app.legend.LegendListEntry
import model.LegendProvider
import app.res.StringRes
import theme.NINATheme
import theme.focusableForAccessibility as adaptToContext
import theme.defaultSpacing
import theme.background2 as screenBackground

@Composable
fun LegendEntry(listEntry: LegendListEntry) {
    // The description is resolved here during composition because stringResource is composable and
    // cannot be called inside the semantics lambda below.
    val description = stringResource(id = StringRes.legend_entry_description, listEntry.text)
    // Merging descendants and then clearing their semantics leaves one node that announces only
    // the formatted description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .adaptToContext(LocalContext.current)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics {
                contentDescription = description
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is loaded from the entry's url into a fixed 50 by 50 dp box and scaled to fit
        // without cropping.
        GlideImageNINA(
            model = listEntry.url,
            modifier = Modifier
                .height(50.dp)
                .width(50.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = listEntry.text,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun LegendList(
    legendProviderList: List<LegendProvider>,
    legendEntries: List<LegendListEntry>?
) {
    ScrollbarLazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = defaultSpacing())
    ) {
        // A leading spacer gives the first provider row a top gap equal to the default spacing.
        item {
            Spacer(modifier = Modifier.height(defaultSpacing()))
        }
        items(legendProviderList) { providerEntry ->
            LegendProviderEntry(providerEntry = providerEntry)
            // Every provider row is followed by a 10 dp gap, including the last one.
            Spacer(modifier = Modifier.height(10.dp))
        }
        // When the entries are null or empty, this whole section is skipped, including its extra
        // spacer, so the list ends after the last provider's 10 dp gap.
        if (!legendEntries.isNullOrEmpty()) {
            item {
                Spacer(modifier = Modifier.height(defaultSpacing()))
            }
            // The key is the item's index, so keys stay unique but follow positions rather than
            // entries. With three entries, indices 0 and 1 get a 10 dp gap and index 2 gets
            // default spacing as bottom padding.
            items(legendEntries.size, key = { it }) {
                // legendEntries is smart-cast to non-null here because the enclosing isNullOrEmpty
                // check proved it.
                LegendEntry(listEntry = legendEntries.get(it))
                if (it < legendEntries.size - 1) Spacer(modifier = Modifier.height(10.dp))
                else Spacer(modifier = Modifier.height(defaultSpacing()))
            }
        }
    }
}

@Composable
fun LegendProviderEntry(providerEntry: LegendProvider) {
    // The provider supplies resource ids, and its spoken description is resolved from
    // descriptionRes.
    val description = stringResource(id = providerEntry.descriptionRes)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .adaptToContext(LocalContext.current)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics {
                contentDescription = description
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The icon's own description is null because the row's cleared semantics would replace it
        // anyway.
        Image(
            painter = painterResource(id = providerEntry.iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(50.dp)
                .width(50.dp),
            contentScale = ContentScale.FillHeight
        )
        // The title is kept to one line and cut with an ellipsis so that rows keep a uniform
        // height.
        Text(
            text = stringResource(id = providerEntry.titleRes),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun LegendScreen(viewModel: LegendViewModel) {
    // The context is captured during composition so that the click handler can reach the activity.
    val context = LocalContext.current

    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                color = MaterialTheme.colorScheme.screenBackground
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    PresenceButton(
                        onClick = {
                            (context as MainActivity).showIntroduction()
                        }
                    )
                    // Recomposes this screen whenever entryFlow emits, which refreshes the
                    // entries passed below.
                    val legendEntries by viewModel.entryFlow.collectAsState()
                    // The config is read on each recomposition. Because of this, legendList runs
                    // again whenever entryFlow emits.
                    val app = BaseApplication.getInstance() as BbkApplication
                    val config = app.config
                    LegendList(
                        legendProviderList = viewModel.legendList(config),
                        legendEntries = legendEntries
                    )
                }
            }
        }
    }
}
