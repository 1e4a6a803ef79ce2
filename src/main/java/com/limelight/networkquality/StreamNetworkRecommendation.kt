/*
 * Stream settings suggested from the measured network quality: a resolution and a bitrate that
 * the link can carry. The game menu moves focus to the resolution field when there is one.
 */
package com.limelight.networkquality

data class StreamNetworkRecommendation(val width: Int, val height: Int, val bitrateKbps: Int)
