/*
 * Provides a composable that draws a loading placeholder of ten blocks. Each block has a title
 * row, made of a square and a bar, followed by six body bars of shuffled widths. Every box is
 * drawn with placeholderBackground. Bar heights come from the title and body font sizes converted
 * to dp and scaled by the window info's scale factor.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import theme.defaultSpacing
import theme.shimmerEffect as placeholderBackground
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo

internal object ComposableSingletons {



    // Ten blocks of placeholder bars with varying widths.
    internal val faqLambda: @Composable ColumnScope.() -> Unit = {

        val density = LocalDensity.current

        for (item in 1..10){

            // Top padding goes before the first block only.
            if ( item==1) {
                Spacer(modifier = Modifier.height(defaultSpacing))
            }

            Column(Modifier.fillMaxWidth()) {

                val windowInfo = rememberWindowInfo()
                // The sp size is turned into dp through the density, then scaled. For example, 16
                // sp at font scale 1 gives 16.dp, and a scaleFactor of 1.5 makes it 24.dp.
                val titleHeight = with(density) { MaterialTheme.typography.titleMedium.fontSize.toDp() } * windowInfo.scaleFactor
                val lineHeight = with(density) { MaterialTheme.typography.bodyMedium.fontSize.toDp() } * windowInfo.scaleFactor

                // shuffled() runs during composition and is not remembered, so every recomposition
                // deals the seven widths out in a new order.
                val simuFactors = listOf(0.98f,0.50f,0.80f,0.30f,0.70f,0.60f,0.90f).shuffled()

                simuFactors.forEachIndexed { index, factor ->

                    Row(Modifier.fillMaxWidth()) {
                        // Only the first row gets the leading square, sized to the title height,
                        // plus a 5 dp gap.
                        if (index==0) {
                            Box(Modifier.size(titleHeight).placeholderBackground())
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        // The Row measures children in order, so on the title row the fraction
                        // applies to the width left after the square and gap.
                        Box(Modifier.fillMaxWidth(factor).height(if (index==0) titleHeight else lineHeight).placeholderBackground())
                    }
                    // There is 5 dp below the title row and 2 dp below each body row.
                    Spacer(modifier = Modifier.height(if (index==0) 5.dp else 2.dp))
                }
            }

            // Blocks are separated by 30 dp, and the tenth block is followed by defaultSpacing
            // instead.
            if (item<10) Spacer(modifier = Modifier.height(30.dp))
            else  Spacer(modifier = Modifier.height(defaultSpacing))
        }
    }

}
