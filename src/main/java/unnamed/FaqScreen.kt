/*
 * Shows a list of questions and answers from a view model, each as a numbered question above its
 * answer, both rendered as HTML text with auto-linking. FaqScreen collects the view model's faq
 * list and loading flag as Compose state. Once the list is non-null, a lazy column of FaqRowItem
 * entries fades in. While the list is still null and loading is true, a placeholder column fades
 * in instead.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.selvavel.bbk.mobile.app.base.ui.shared.components.FadeAnimatedColumnContainer
import de.selvavel.bbk.mobile.app.base.ui.shared.components.FadeAnimatedLazyColumnContainer
import de.selvavel.bbk.mobile.app.base.ui.shared.components.HtmlText
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import faq.FaqViewModel
import theme.NINATheme
import theme.background2
import theme.defaultSpacing
import theme.textSecondary as secondaryText
import java.util.Locale

@Composable
private fun FaqRowItem(number: Int, question: String, answer: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The number and question are joined with "%d. %s" under a Locale built from the current
        // language prefix, so the digits follow that locale; for example, number 3 and question
        // "Why?" give "3. Why?".
        HtmlText(
            text = String.format(Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale()), "%d. %s", number, question),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            autoLink = true,
        )
        Spacer(modifier = Modifier.height(5.dp))
        HtmlText(
            text = answer,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondaryText,
            autoLink = true,
        )
    }
}
@Composable
fun FaqScreen(viewModel: FaqViewModel) {
    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                NINABackgroundBox {
                    // A change in either collected flow recomposes this block; a null faqEntries
                    // means no list has arrived yet.
                    val faqEntries by viewModel.faqs().collectAsState()
                    val loading by viewModel.loading().collectAsState()
                    // Each item is keyed by its own index, and itemCount falls back to 0 while the
                    // list is null.
                    FadeAnimatedLazyColumnContainer(modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.background2)
                        .padding(horizontal = defaultSpacing),
                        visible = faqEntries != null,
                        itemCount = faqEntries?.size ?: 0,
                        key = { it }
                    ) { index ->
                        faqEntries?.let { entries ->
                            if (index == 0) Spacer(modifier = Modifier.height(defaultSpacing))
                            // The shown number is index + 1, so the first entry reads as 1.
                            FaqRowItem(
                                number = index + 1,
                                question = entries[index].question,
                                answer = entries[index].answer,
                            )
                            // Entries before the last get a 30.dp gap, while the last gets
                            // defaultSpacing to match the spacer added above index 0; with three
                            // entries, indices 0 and 1 get 30.dp and index 2 gets defaultSpacing.
                            if (index < entries.size - 1) {
                                Spacer(modifier = Modifier.height(30.dp))
                            } else {
                                Spacer(modifier = Modifier.height(defaultSpacing))
                            }
                        }
                    }
                    // This container is visible only when the list is null and loading is true; if
                    // loading ends with the list still null, neither container is visible.
                    FadeAnimatedColumnContainer(
                        background = MaterialTheme.colorScheme.background, fillContent = true, padding = PaddingValues(
                            horizontal = defaultSpacing
                        ), visible = faqEntries == null && loading
                    ) {
                        FaqPlaceHolder()
                    }
                }
            }
        }
    }
}
