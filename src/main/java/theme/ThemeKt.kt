/*
 * Builds the app's Material 3 color schemes and two theme wrappers that apply them. The general
 * theme picks a light or dark scheme, while the provider theme maps each Provider value to a fixed
 * light scheme. Both then add shapes, typography, ripple and text selection colors, and wrap
 * content in a SelectionContainer so its text can be selected. Extension properties on ColorScheme
 * supply extra colors chosen by the system dark-mode setting rather than by the scheme they are
 * called on, so they must be read during composition.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import de.selvavel.bbk.mobile.app.base.model.Provider

/**
 * Same alpha, 0.6, for the dragged, focused, hovered and pressed states.
 */
private val greyRippleAlpha = RippleAlpha(0.6f, 0.6f, 0.6f, 0.6f)

/**
 * Roles not passed here keep the Material light defaults, and several roles share one token; for
 * example, LightPrimary serves as background, tertiary, onSecondary and inverseSurface.
 */
private val UpdatedLightColorScheme = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    onPrimaryContainer = LightOnPrimaryContainer,
    inversePrimary = LightInversePrimary,
    secondary = Secondary,
    onSecondary = LightPrimary,
    secondaryContainer = LightInversePrimary,
    onSecondaryContainer = LightPrimary,
    tertiary = LightPrimary,
    onTertiary = LightOnTertiary,
    onTertiaryContainer = LightOnTertiary,
    surface = LightSurface,
    surfaceVariant = LightSurfaceVariant,
    surfaceTint = SurfaceTint,
    onSurfaceVariant = LightOnTertiary,
    inverseSurface = LightPrimary,
    inverseOnSurface = LightOnPrimary,
    background = LightPrimary,
    outline = LightInversePrimary,
    outlineVariant = SurfaceTint,
    scrim = LightError,
    error = LightError,
    onError = LightOnError,
    onErrorContainer = DarkOnSurfaceVariant,
)

/**
 * Dark counterpart, selected when darkTheme is true; roles not listed keep the Material dark
 * defaults.
 */
private val UpdatedDarkColorScheme = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = LightPrimary,
    onPrimaryContainer = DarkOnPrimaryContainer,
    inversePrimary = LightPrimary,
    secondary = Secondary,
    onSecondary = LightPrimary,
    secondaryContainer = DarkSecondaryContainer,
    onSecondaryContainer = LightPrimary,
    tertiary = DarkSecondaryContainer,
    onTertiary = DarkOnTertiary,
    onTertiaryContainer = DarkOnTertiaryContainer,
    surface = LightSurfaceVariant,
    surfaceVariant = LightSurfaceVariant,
    surfaceTint = SurfaceTint,
    onSurfaceVariant = DarkOnSurfaceVariant,
    inverseSurface = DarkInverseSurface,
    inverseOnSurface = DarkOnSurfaceVariant,
    background = LightOnPrimary,
    outline = DarkError,
    outlineVariant = DarkOutlineVariant,
    scrim = LightError,
    error = DarkError,
    onError = DarkOnError,
    onErrorContainer = LightOnPrimaryContainer,
)

/**
 * Provider schemes override only a few roles and start from the Material light defaults, so they
 * stay light even when the system is in dark mode.
 */
private val DefaultColorScheme = lightColorScheme(
    primary = ProviderPrimary,
    onPrimary = Color.White,
    secondary = ProviderSecondary,
    onSecondary = Color.White,
    tertiary = ProviderTertiary,
    onTertiary = Color.Black,
)

private val DwdColorScheme = lightColorScheme(
    primary = DwdPrimary,
    onPrimary = Color.White,
    secondary = DwdSecondary,
    onSecondary = Color.Black,
    tertiary = DwdTertiary,
    onTertiary = Color.Black,
)

/**
 * Identical to the scheme above except for surfaceVariant and onSurfaceVariant.
 */
private val LhpColorScheme = lightColorScheme(
    primary = DwdPrimary,
    onPrimary = Color.White,
    secondary = DwdSecondary,
    onSecondary = Color.Black,
    tertiary = DwdTertiary,
    onTertiary = Color.Black,
    surfaceVariant = LhpSurfaceVariant,
    onSurfaceVariant = Color.Black,
)

/**
 * Only primary and onPrimary differ from the light defaults; secondary and tertiary are the stock
 * ones.
 */
private val BshColorScheme = lightColorScheme(
    primary = BshPrimary,
    onPrimary = Color.Black,
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NINATheme(
    darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit
) {
    val colorScheme =
        if (!darkTheme) UpdatedLightColorScheme else UpdatedDarkColorScheme

    MaterialTheme(
        colorScheme = colorScheme, shapes = getShapes(), typography = typography
    ) {
        // The selection colors read onTertiaryContainer2, which follows the system dark setting
        // rather than darkTheme. Passing a darkTheme that differs from the system therefore leaves
        // the handle on the system's palette. The highlight is that color at 30% alpha, and
        // providing null for overscroll removes the overscroll effect from the content.
        CompositionLocalProvider(
            LocalRippleConfiguration provides createRippleConfiguration(),
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = MaterialTheme.colorScheme.onTertiaryContainer2,
                backgroundColor = MaterialTheme.colorScheme.onTertiaryContainer2.copy(alpha = 0.3f)
            ),
            LocalOverscrollConfiguration provides null
        ) {
            // Makes all text inside content selectable, using the selection colors just provided.
            SelectionContainer {
                content()
            }
        }
    }
}

@Composable
fun ProviderTheme(provider: Provider, content: @Composable () -> Unit) {
    // This when has no else branch, so adding a Provider value fails compilation until that value
    // gets a scheme here.
    val colorScheme = when (provider) {
        Provider.ralsavio -> DefaultColorScheme
        Provider.dwd -> DwdColorScheme
        Provider.lhp -> LhpColorScheme
        Provider.bsh -> BshColorScheme
        Provider.biwapp -> DefaultColorScheme
        Provider.katwarn -> DefaultColorScheme
        Provider.police -> DefaultColorScheme
        Provider.corona -> DefaultColorScheme
    }
    MaterialTheme(
        colorScheme = colorScheme, shapes = getShapes(), typography = typography
    ) {
        // Unlike the general theme, the overscroll configuration is not overridden here, so the
        // value from the enclosing composition still applies.
        CompositionLocalProvider(
            LocalRippleConfiguration provides createRippleConfiguration(), LocalTextSelectionColors provides TextSelectionColors(
                handleColor = MaterialTheme.colorScheme.onTertiaryContainer2,
                backgroundColor = MaterialTheme.colorScheme.onTertiaryContainer2.copy(alpha = 0.3f),
            )
        ) {
            SelectionContainer {
                content()
            }
        }
    }
}

/**
 * Exposes the shared grey ripple alpha for callers outside this file.
 */
fun getGreyRippleAlpha(): RippleAlpha {
    return greyRippleAlpha
}

/**
 * Each of these getters ignores the receiver's colors and chooses a fixed token by
 * isSystemInDarkTheme. For example, background2 yields LightPrimary in light mode and
 * DarkBackground2 in dark mode.
 */
val ColorScheme.background2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightPrimary
    else DarkBackground2

val ColorScheme.background3: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightSurface
    else DarkBackground3

val ColorScheme.background4: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightBackground4
    else DarkBackground4

val ColorScheme.inverseOnSurface2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) DarkBackground4
    else DarkOnSurfaceVariant

val ColorScheme.inverseOnSurface3: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) Secondary
    else DarkOnSurfaceVariant

val ColorScheme.inverseSurface2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) DarkOnPrimaryContainer
    else LightOnPrimary

val ColorScheme.onPrimaryContainer2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightOnPrimary
    else DarkOnPrimaryContainer


val ColorScheme.onSecondaryContainer2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightError
    else DarkSecondaryContainer

val ColorScheme.onTertiary2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightOnPrimary
    else DarkOnTertiary2

/**
 * Read by both themes above for the text selection handle and highlight.
 */
val ColorScheme.onTertiaryContainer2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightError
    else DarkOnPrimaryContainer

val ColorScheme.onTertiaryContainer3: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightOnTertiaryContainer3
    else DarkOnPrimaryContainer

val ColorScheme.outlineVariant2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) LightOnError
    else DarkOutlineVariant

// Same color in light and dark mode.
val ColorScheme.surfaceTint2: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) SurfaceTint2
    else SurfaceTint2
