/*
 * What the game menu screen draws from: the page, its options and how input reaches it.
 */
package com.limelight.gamemenu

data class GameMenuComposeUiState(
    // Touch-mode and performance-position pages draw their own controls instead of the options
    val pageLayout: GameMenuPageLayout,
    val options: List<String>,
    val controllerNavigationActive: Boolean,
    // Focus returns to the microphone entry when the menu reopens after a microphone change
    val restoreMicrophoneEntry: Boolean,
)

enum class GameMenuPageLayout { LIST, TOUCH_MODE, PERF_POSITION }
