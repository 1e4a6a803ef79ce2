/*
 * One project the about dialog lists: what its card shows and the page it opens.
 */
package com.limelight.ui

class EcosystemProject(
    val badge: String,
    val title: String,
    val platform: String,
    val description: String,
    val url: String,
)
