/*
 * What the bitrate card shows of the host display's scale: NvHTTP.DisplayScaleInfo's fields, in its
 * order, plus whether a change is being applied and why the last request failed.
 */
package com.limelight.gamemenu

import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException

data class DisplayScaleState(
    val available: Boolean,
    val friendlyName: String?,
    val displayName: String?,
    val deviceId: String?,
    val currentScalePercent: Int,
    val recommendedScalePercent: Int,
    val supportedScalePercents: IntArray,
    val applying: Boolean = false,
    val errorCode: String? = null,
    val errorDetail: String? = null,
)

/** A short code for why a display-scale request failed; a host without the endpoint answers 404. */
fun displayScaleErrorCode(throwable: Throwable): String = when (throwable) {
    is FileNotFoundException -> "unsupported"
    is SocketTimeoutException -> "timeout"
    is IOException -> "network"
    else -> "unknown"
}
