/*
 * Shows a debug screen, built with Compose inside a Fragment, that reports the app's storage and
 * RAM usage. onAttach runs first and sets up three things: the host MainActivity, a Tracker taken
 * from the application, and a locale from LocalisationUtil. onCreateView then returns a
 * ComposeView whose tree is StorageTrackingScreen. Two remembered strings in
 * StorageScreenInnerContent are the shared state: GroupButtons writes StorageReport results into
 * them, and Output shows them in fixed-height scrolling text boxes. A final button sends disk
 * usage through the Tracker instead of showing text.
 */
package app.logview

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.analytics2.StorageReport
import tracking.Tracker
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import theme.NINATheme
import java.util.Locale

class StorageTrackingFragment : Fragment() {

    /**
     * Set in onAttach, which the Fragment lifecycle calls before onCreateView and onResume, so
     * reads in those methods find it initialised.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Filled from the application's cache property; only the last button in GroupButtons uses it.
     */
    private lateinit var matomoTracker: Tracker;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context: Context = requireContext()
        // Create the Compose View
        val composeView = ComposeView(context)
        // Set up the Compose UI content
        composeView.setContent {
            StorageTrackingScreen()
        }
        // Return the ComposeView as the Fragment's root View
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips setting the title when the activity has no toolBarHelper.
        mainActivity.toolBarHelper?.setTitle("Storage Tracking")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        mainActivity = requireActivity() as MainActivity;

        val app = requireActivity().application as BbkApplication;
        this.matomoTracker = app.cache

        // Builds a Locale from the current language prefix, makes it the JVM default and pushes it
        // into the context's resources, so later string and format lookups use that language.
        val locale = Locale(LocalisationUtil.getCurrentLanguage().prefixForLocale)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    @Composable
    private fun StorageTrackingScreen() {
        NINATheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                StorageScreenInnerContent()
            }
        }
    }

    @Composable
    private fun StorageScreenInnerContent() {
        Box (modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(10.dp)
        ) {
            // Held with remember, so the text survives recomposition but is lost when the
            // fragment's view is recreated; the empty starting value shows an empty box.
            val describedFiles = remember { mutableStateOf("") }
            val describedRam = remember { mutableStateOf("") }

            Column (modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            ) {
                GroupButtons(describedFiles, describedRam)
                Spacer(modifier = Modifier.height(40.dp))
                Output(describedFiles, describedRam)

                Spacer(modifier = Modifier.height(60.dp))
            }
        }
    }

    @Composable
    private fun GroupButtons(describedFiles: MutableState<String>, describedRam: MutableState<String>) {
        val context = LocalContext.current
        // A new StorageReport is built on each composition of GroupButtons, and prettyPrint is set
        // before any button can call a describe method on it.
        val state = StorageReport(LocalContext.current)
        state.prettyPrint = true
        Column (modifier = Modifier.fillMaxWidth()) {
            // Every storage button, including All, writes the same describedFiles state, so each
            // click replaces what the previous one showed; only the RAM button writes
            // describedRam.
            SpecialButton("Internal Storage (Files)") {
                describedFiles.value = state.describeFilesDir()
            }
            SpecialButton("Internal Storage (Cache-Files)") {
                describedFiles.value = state.describeCacheDir()
            }
            SpecialButton("Internal Storage WebView (app_webview)") {
                describedFiles.value = state.describeWebView()
            }
            SpecialButton("Internal Storage Databases (databases)") {
                describedFiles.value = state.describeDatabases()
            }
            SpecialButton("Internal Storage Shared Preferences (shared_prefs)") {
                describedFiles.value = state.describeSharedPrefs()
            }

            SpecialButton("RAM Workload") {
                describedRam.value = state.describeRam()
            }

            SpecialButton("All") {
                describedFiles.value = state.describeStorage()
            }
            SpecialButton("Track everything with Matomo") {
                // The toast appears once both Tracker calls return and does not reflect any result
                // from them.
                matomoTracker.reportDiskUsage(true)
                matomoTracker.dispatch(true)
                Toast.makeText(context, "Done!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Composable
    private fun Output(describedFiles: MutableState<String>, describedRam: MutableState<String>) {
        Column (modifier = Modifier.fillMaxWidth()) {
            Text("Size of Files:", textDecoration = TextDecoration.Underline)
            // The two boxes have fixed heights, 200 dp for files and 80 dp for RAM, and scroll on
            // their own, so a long report does not push the rest of the column down.
            TextArea(describedFiles.value, 200.dp)
            Spacer(modifier = Modifier.height(20.dp))
            Text("Amount of RAM:", textDecoration = TextDecoration.Underline)
            TextArea(describedRam.value, 80.dp)
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    @Composable
    private fun TextArea(text: String, height: Dp) {
        // The fixed height gives the inner verticalScroll a bounded size, which Compose requires
        // when it is nested inside the outer scrolling Column.
        Column(
            Modifier
                .border(1.dp, Color.Gray)
                .fillMaxWidth()
                .height(height)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text,
                Modifier.fillMaxWidth(),
                overflow = TextOverflow.Visible,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    @Composable
    private fun SpecialButton(label: String, onClick: () -> Unit) {
        // The disabled colours only take effect if the Button is disabled, and every call here
        // leaves enabled at its default.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                disabledContentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(label, textAlign = TextAlign.Center)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the returned fragment carries no arguments bundle.
         */
        fun createInstance(): StorageTrackingFragment {
            return StorageTrackingFragment()
        }
    }
}
