/*
 * The capture contract MicrophoneCaptureInput builds (the shrinker's name). It keeps suppliers, so
 * each read gives the bound input id and route readiness as they are now.
 */
package com.limelight;

import com.limelight.binding.audio.MicrophoneInputDevice;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public final class DisplayPositionManager {
    public final MicrophoneInputDevice choice;
    private final Supplier<Integer> boundInputId;
    private final BooleanSupplier routeReady;
    public final int flags;

    public DisplayPositionManager(MicrophoneInputDevice choice, Supplier<Integer> boundInputId,
                                  BooleanSupplier routeReady, int flags) {
        this.choice = choice;
        this.boundInputId = boundInputId;
        this.routeReady = routeReady;
        this.flags = flags;
    }

    /** The communication input the capture is bound to now, or null. */
    public Integer getBoundInputId() {
        return boundInputId.get();
    }

    public boolean isRouteReady() {
        return routeReady.getAsBoolean();
    }
}
