/*
 * A pending change of the microphone's route; isReady is asked each time, as the route comes up
 * some time after the change (MicrophoneCaptureInput reads it as Game$$ExternalSyntheticLambda43).
 */
package com.limelight.binding.audio;

import kotlin.jvm.functions.Function0;

public final class MicrophoneRouteChange {
    public final Function0<Boolean> isReady;

    public MicrophoneRouteChange(Function0<Boolean> isReady) {
        this.isReady = isReady;
    }
}
