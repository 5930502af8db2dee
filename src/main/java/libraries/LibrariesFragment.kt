/*
 * Reads the licence list once per view creation and passes it as a plain list to LibrariesScreen,
 * which lays it out in a themed scaffold as a scrolling column of LibraryEntry items. Each entry
 * composes its lines from whichever LibraryModel fields are present, so absent fields drop out
 * instead of showing empty text. A licence with a url becomes clickable and starts an ACTION_VIEW
 * intent for it.
 */
package libraries

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.util.LicenseLoader
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarLazyColumn
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.libraries.LibraryModel
import theme.NINATheme
import theme.defaultSpacing

/**
 * Lists the open-source libraries the app uses, read from the asset open_source_licenses.json.
 * Opened from the drawer by MainNavigator.showLibraries2(); a tap on a licence opens its text in
 * the browser.
 */
class LibrariesFragment : Fragment() {

    companion object {
        fun newInstance() = LibrariesFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // An unreadable asset gives no entries, and the list stays empty.
        val libraries = LicenseLoader.loadLicenses(requireContext().assets)?.toList().orEmpty()
        // The list was read before composition and is not state, so recomposition reuses it; only
        // a new view reads the asset again.
        setContent {
            LibrariesScreen(libraries)
        }
    }
}

@Composable
private fun LibrariesScreen(libraries: List<LibraryModel>) {
    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                ScrollbarLazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = defaultSpacing),
                    itemCount = libraries.size,
                    key = { it }
                ) { index ->
                    if (index == 0) Spacer(modifier = Modifier.height(defaultSpacing))
                    // Only the first item gets a leading spacer while every item gets a trailing
                    // one, so entries sit one defaultSpacing apart and the list starts and ends
                    // with that gap.
                    LibraryEntry(libraries[index])
                    Spacer(modifier = Modifier.height(defaultSpacing))
                }
            }
        }
    }
}

@Composable
private fun LibraryEntry(library: LibraryModel) {
    // LocalContext is the ComposeView's context, the fragment's, and the licence intent is started
    // from it.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // Project and version joined by a space, nulls skipped: project "core" with no version
        // gives "core", and both null give an empty title.
        Text(
            text = listOfNotNull(library.project, library.version).joinToString(" "),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // The dependency line appears only when the field is set.
        library.dependency?.let {
            Text(text = it, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
        }
        // The spacer belongs to the description, so it disappears together with it.
        library.description?.let {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = it, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
        // Year y with developers A and B gives "y A, B". A null year with an empty developer list
        // gives "", which hides the line below.
        val copyright = listOfNotNull(library.year, library.developers?.joinToString(", ")).joinToString(" ")
        if (copyright.isNotEmpty()) {
            Text(text = "© $copyright", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
        }
        // A null licence list shows no licence lines.
        library.licenses.orEmpty().forEach { license ->
            val url = license.licenseUrl
            // The text falls back from the licence name to its url to an empty string; only a
            // non-null url makes the line clickable.
            Text(
                text = license.license ?: url ?: "",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium,
                modifier = if (url == null) Modifier else Modifier.clickable {
                    // The url is handed unchanged to whichever app handles ACTION_VIEW for it.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            )
        }
    }
}
