package theme

import androidx.compose.ui.graphics.Color

// The app's colours. The light scheme is white with dark text and the federal blue as accent; the
// dark scheme is near black with light text. The provider schemes use each provider's own colours.

val LightPrimary = Color(0xFFFFFFFF)
val LightOnPrimary = Color(0xFF1A1A1A)
val LightOnPrimaryContainer = Color(0xFF0D47A1)
val LightInversePrimary = Color(0xFFE0E0E0)
val LightOnTertiary = Color(0xFF37474F)
val LightOnTertiaryContainer3 = Color(0xFF455A64)
val LightSurface = Color(0xFFF5F5F5)
val LightSurfaceVariant = Color(0xFF5F6368)
val LightBackground4 = Color(0xFFEEEEEE)
val LightError = Color(0xFF0D47A1)
val LightOnError = Color(0xFFFFFFFF)

val Secondary = Color(0xFF0D47A1)
val SurfaceTint = Color(0xFF1565C0)
val SurfaceTint2 = Color(0xFF1565C0)

val DarkPrimary = Color(0xFF121212)
val DarkOnPrimaryContainer = Color(0xFF90CAF9)
val DarkSecondaryContainer = Color(0xFF1E1E1E)
val DarkOnTertiary = Color(0xFFB0BEC5)
val DarkOnTertiary2 = Color(0xFFECEFF1)
val DarkOnTertiaryContainer = Color(0xFFE3F2FD)
val DarkOnSurfaceVariant = Color(0xFFCFD8DC)
val DarkInverseSurface = Color(0xFFE0E0E0)
val DarkOutlineVariant = Color(0xFF424242)
val DarkError = Color(0xFFEF9A9A)
val DarkOnError = Color(0xFF1A1A1A)
val DarkBackground2 = Color(0xFF1E1E1E)
val DarkBackground3 = Color(0xFF2A2A2A)
val DarkBackground4 = Color(0xFF333333)

// Provider schemes: the federal blue for most providers, the DWD colours for DWD and LHP, light
// blue for the BSH.
val ProviderPrimary = Color(0xFF0D47A1)
val ProviderSecondary = Color(0xFF1565C0)
val ProviderTertiary = Color(0xFFE3F2FD)
val DwdPrimary = Color(0xFF8E24AA)
val DwdSecondary = Color(0xFFFB8C00)
val DwdTertiary = Color(0xFFFFF3E0)
val LhpSurfaceVariant = Color(0xFFE3F2FD)
val BshPrimary = Color(0xFF90CAF9)
