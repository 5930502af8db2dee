package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Skeleton of the FAQ list, shown while the entries load.
 */
@Composable
fun ColumnScope.FaqPlaceHolder() {
    ComposableSingletons.faqLambda(this)
}
