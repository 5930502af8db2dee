package app.ui.addchannel

import androidx.compose.foundation.layout.h_2
import androidx.compose.material3.p1_2
import androidx.compose.ui.e_2
import androidx.compose.runtime.Composable

import o1.r_2

class ScaffoldContentLambda(
    private val viewModel: AddChannelViewModel,
    private val onLayoutChanged: (r_2) -> Unit
) {
    @Composable
    fun scaffoldContent(paddingValues: w.w_2) {
        p1_2.a(
            modifier = h_2.h(e_2.a_5, paddingValues),
            content = { ChannelContentLambda(viewModel, onLayoutChanged).content() }
        )
    }
}
