/*
 * Builds a Compose settings screen for picking the app language from a collapsible list and for
 * toggling easy German, with all changes sent through LanguageViewModel.saveLanguage. Several
 * composables collect viewModel.languageFlow on their own, so a new language recomposes the
 * checkmarks, the switch state and the overlay condition without being passed down. A single
 * remembered expanded flag from LanguageDropDownMenu is shared: the head flips it, the body
 * animates on it, and each item clears it after a confirmed change. The menu changes language only
 * after a confirmation dialog, while the easy-language switch saves at once. Several parts cast
 * LocalContext to MainActivity, so the screen must be hosted in that activity.
 */
package app.language2

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.main.DrawableIds
import app.main.StringIds
import app.resource.ids.TextIds
import app.ui.AccessibilityUtils
import theme.NINATheme
import theme.defaultSpacing
import theme.clickAction
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DescriptionNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.base.ui.shared.components.SwitchNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo
import de.selvavel.bbk.mobile.app.base.ui.shared.components.screenLockOverlay
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.UiUtils

@Composable
fun LanguageScreen(viewModel: LanguageViewModel) {
    // The collected language is passed to the presence button and both descriptions, so those
    // calls get a new argument whenever the flow emits.
    val language by viewModel.languageFlow.collectAsState();

    NINATheme {
        Scaffold { innerPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                NINABackgroundBox {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = MaterialTheme.colorScheme.surface),
                    ) {
                        // Add Presence Button
                        LanguagePresenceButton(language)

                        // Scrollbar Column
                        ScrollbarColumn {
                            // Drop down menu with the available languages
                            LanguageDropDownMenu(viewModel)
                            // Language description text
                            LanguageDescription(stringResource(id = StringIds.languageDescription),language)
                            // Row with simple language switch
                            EasyLanguageRow(viewModel)
                            // Easy language description text
                            LanguageDescription(stringResource(id = StringIds.easyLanguageDescription),language)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
private fun EasyLanguageRow(viewModel: LanguageViewModel) {
    val context = LocalContext.current;
    val wi = rememberWindowInfo()
    // Row height grows with the user's font scale so larger text still fits; for example, a
    // fontScale of 1.3 gives 55.5 × 1.3 = 72.15 dp, and 1.0 keeps 55.5 dp.
    val height = (55.5.dp.value*wi.fontScale).dp
    val language by viewModel.languageFlow.collectAsState()

    // Condition for enabling the easy-language switch
    val simpleLanguageEnabled = language == LocalisationUtil.Language.DEUTSCH || language == LocalisationUtil.Language.LEICHTESDEUTSCH
    // Condition for overlaying the easy-language switch
    val displayLanguageOverlay = if(!simpleLanguageEnabled)
        // The switch stays usable while German or easy German is active. For any other language it
        // is locked if MainActivity reports that the system language is not enabled, or if the
        // system language is not German. For example, ENGLISCH with the system language enabled
        // and set to German leaves it unlocked. The cast throws if the context is not a
        // MainActivity.
        !(context as MainActivity).isSystemLanguageEnabled() || LocalisationUtil.getSystemLanguage() != LocalisationUtil.Language.DEUTSCH
    else false;

    // Language switch clicked handler
    val onCheckedChange = { checked: Boolean ->
        clickAction({
            // The switch only moves between the two German variants, so unchecking always returns
            // to plain DEUTSCH rather than to whatever language was active before. false is passed
            // as the second argument, whereas the menu passes true only for its SYSTEM entry.
            if(checked){
                viewModel.saveLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH, false, context )
            } else {
                viewModel.saveLanguage(LocalisationUtil.Language.DEUTSCH, false, context )
            }
        }, context)()
    };

    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        DividerNINA()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = defaultSpacing())
            ) {
                LanguageImage(imageResource = DrawableIds.easyLanguageIcon)
                Spacer(Modifier.width(20.dp))
                // The label is hidden from accessibility so that a screen reader announces only
                // the switch's own contentDescription, not the text a second time.
                LanguageLabel(
                    modifier = Modifier
                        .weight(1f)
                        .clearAndSetSemantics { invisibleToUser() },
                    text = stringResource(id =  StringIds.easyLanguageLabel)
                )
                Spacer(Modifier.width(20.dp))
                val switchDescription = stringResource(StringIds.easyLanguageSwitchDescription)
                // checked follows the flow, not local state, so the switch flips only once
                // saveLanguage has changed the emitted language.
                SwitchNINA(
                    modifier = Modifier
                        .semantics {
                            contentDescription = switchDescription
                        },
                    checked = language == LocalisationUtil.Language.LEICHTESDEUTSCH,
                    onCheckedChange = onCheckedChange,
                    enabled = !displayLanguageOverlay
                )
            }
            if (displayLanguageOverlay) {
                // With touch exploration active the lock overlay is skipped, leaving the disabled
                // switch reachable for a screen reader, which can then announce it.
                if (!AccessibilityUtils.isTouchExplorationOn(context))
                    screenLockOverlay(modifier = Modifier
                        .fillMaxSize(), locked = true)
            }
        }
        DividerNINA()
    }
}

@Composable
private fun LanguageDescription(text: String, language: LocalisationUtil.Language) {
    DescriptionNINA(text = text)
    LaunchedEffect(language) {}
}

@Composable
private fun LanguageDropDownIcon(expanded: Boolean) {
    // The arrow turns from 0° to 180° over 200 ms when the menu opens and back when it closes; the
    // empty label only names the animation for tooling.
    val degrees by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(200),
        label = ""
    )
    LanguageImage(
        modifier = Modifier.rotate(degrees = degrees),
        imageResource = DrawableIds.dropDownArrow
    )
}

@Composable
private fun LanguageDropDownMenu(viewModel: LanguageViewModel) {
    // The order of this list is the order of the menu rows. LEICHTESDEUTSCH is not listed because
    // it is reached only through the easy-language switch.
    val languages = listOf(
        LocalisationUtil.Language.DEUTSCH,
        LocalisationUtil.Language.ENGLISCH,
        LocalisationUtil.Language.FRANZOESISCH,
        LocalisationUtil.Language.SPANISCH,
        LocalisationUtil.Language.TUERKISCH,
        LocalisationUtil.Language.POLNISCH,
        LocalisationUtil.Language.RUSSISCH,
        LocalisationUtil.Language.ARABISCH,
        LocalisationUtil.Language.SYSTEM
    )
    // Kept here rather than in the view model, so the open state is reset whenever this composable
    // leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        LanguageDropDownMenuHead(expanded, viewModel);
        DividerNINA();
        LanguageDropDownMenuBody(expanded, languages, viewModel);
    }
}

@Composable
private fun LanguageDropDownMenuBody(
    expanded: MutableState<Boolean>,
    languages: List<LocalisationUtil.Language>,
    viewModel: LanguageViewModel
) {
    AnimatedVisibility(
        visible = expanded.value,
        enter = fadeIn(animationSpec = tween(200)) + expandVertically(animationSpec = tween(200)),
        exit = fadeOut(animationSpec = tween(200)) + shrinkVertically(animationSpec = tween(200)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Each entry gets its own divider, so the last row also ends with a line.
            languages.forEach { language ->
                LanguageDropDownMenuItem(language, expanded, viewModel);
                DividerNINA();
            }
        }
    }
}

@Composable
private fun LanguageDropDownMenuHead(expanded: MutableState<Boolean>, viewModel: LanguageViewModel) {
    val context = LocalContext.current;
    val wi = rememberWindowInfo()
    val height = (55.5.dp.value*wi.fontScale).dp
    val language by viewModel.languageFlow.collectAsState()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clickable(onClick = clickAction({
                // The new state is read back straight after toggling, so the announcement
                // describes the state the menu has just reached.
                expanded.value = !expanded.value
                val announcement = if (expanded.value)
                    // The second argument is a fixed format argument and is not computed from the
                    // languages list built in LanguageDropDownMenu.
                    context.getString(TextIds.languageMenuExpanded, 9)
                else
                    context.getString(TextIds.languageMenuCollapsed)
                // Passing 0L as the delay makes the announcement fire without extra waiting.
                AccessibilityUtils.announceDelayed(context, announcement, 0L)
            }, LocalContext.current))
            .padding(horizontal = defaultSpacing())
            .semantics(mergeDescendants = true) {},
    ) {
        LanguageImage(imageResource = DrawableIds.languageIcon)
        Spacer(Modifier.width(20.dp))
        LanguageLabel(modifier = Modifier.weight(1f), text = stringResource(id = StringIds.languageMenuLabel))
        Spacer(Modifier.width(20.dp))
        LanguageDropDownIcon(expanded = expanded.value)
    }

    LaunchedEffect(language) {}
}

@Composable
private fun LanguageDropDownMenuItem(
    language: LocalisationUtil.Language,
    expanded: MutableState<Boolean>,
    viewModel: LanguageViewModel
) {
    val context = LocalContext.current;
    val currentLanguage by viewModel.languageFlow.collectAsState()
    val wi = rememberWindowInfo();
    val height = (55.5.dp.value*wi.fontScale).dp
    // A row is marked selected when it is the active language. The DEUTSCH row also counts as
    // selected while easy German is active, because easy German has no row of its own.
    var currentPosition = currentLanguage == language
    // show Deutsch as selected while Leichtes Deutsch is active
    currentPosition = currentPosition || language == LocalisationUtil.Language.DEUTSCH && currentLanguage == LocalisationUtil.Language.LEICHTESDEUTSCH
    val positionDescription = stringResource(
        if (currentPosition)
            StringIds.selectedDescription
        else
            StringIds.notSelectedDescription
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clickable(onClick = clickAction({
                // Picking SYSTEM while it is not active saves the language that
                // getSystemLanguage() reports, not SYSTEM itself. Picking any other row saves that
                // row's language only if it differs from the current one. Otherwise the result is
                // null and no dialog appears. For example, with SYSTEM active, tapping SYSTEM
                // again does nothing, but with easy German active, tapping the ticked DEUTSCH row
                // still opens the dialog.
                val languageToSet = if (language == LocalisationUtil.Language.SYSTEM && currentLanguage != LocalisationUtil.Language.SYSTEM)
                    LocalisationUtil.getSystemLanguage()
                else if(language != currentLanguage)
                    language
                else
                    null
                // Nothing is saved until the user confirms in the dialog. Cancelling only
                // dismisses it and leaves the menu open.
                if(languageToSet != null) {
                    // create alert
                    UiUtils.createHtmlAlertDialog(
                        context,
                        { dialog, _ ->
                            viewModel.saveLanguage(languageToSet, language == LocalisationUtil.Language.SYSTEM, context)
                            dialog.dismiss()
                            // Collapsing after saving means the next open starts from a closed,
                            // re-animated menu.
                            expanded.value = false
                                   },
                        { dialog, _ -> dialog.dismiss() },
                        context.getString(StringIds.changeLanguageDialogTitle),
                        context.getString(StringIds.changeLanguageDialogMessage, context.getString(language.languageNameLocal)),
                        context.getString(StringIds.changeLanguageDialogConfirm),
                        context.getString(StringIds.dialogCancel)
                        ).show()
                }
            }, LocalContext.current))
            .padding(horizontal = defaultSpacing())
            .semantics(mergeDescendants = true) {
                // The selected or not-selected text replaces the merged description, so a screen
                // reader hears the selection state for the whole row.
                contentDescription = positionDescription
            }
    ) {
        // The fixed 45 dp slot is kept even when no checkmark is drawn, so labels line up on every
        // row.
        Box(
            modifier = Modifier
                .width(45.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            if (currentPosition)
                LanguageImage(imageResource = DrawableIds.checkMark)
        }

        LanguageDropDownMenuItemLabel(
            if(language == LocalisationUtil.Language.SYSTEM) stringResource(id = StringIds.systemLanguageLabel) else stringResource(
                id = language.languageNameLocal
            ),
            stringResource(id = language.languageNameNative)
        )
    }
}

@Composable
private fun LanguageDropDownMenuItemLabel(localName: String, nativeName: String) {
    Column {
        LanguageLabel(text = localName)
        Text(
            text = nativeName,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LanguageImage(modifier: Modifier = Modifier, imageResource: Int){
    // Images are decorative: a null contentDescription plus cleared semantics hide them from
    // accessibility, and every icon is drawn at 25 dp.
    Image(
        painterResource(id = imageResource),
        contentDescription = null,
        modifier = modifier
            .size(25.dp)
            .clearAndSetSemantics { invisibleToUser() },
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun LanguageLabel(modifier: Modifier = Modifier, text: String){
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelLarge,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun LanguagePresenceButton(language: LocalisationUtil.Language){
    val context = LocalContext.current;

    PresenceButton {
        (context as MainActivity).showIntroduction()
    }

    LaunchedEffect(language) {}
}
