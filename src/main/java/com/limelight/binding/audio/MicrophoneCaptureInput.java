/*
 * Holds one microphone capture choice together with its configure callback, optional route change
 * and the id of the bound communication input, and builds a DisplayPositionManager over them. That
 * manager gets suppliers instead of fixed values, so whenever it asks it sees the current bound id
 * and route readiness.
 */
package com.limelight.binding.audio;

import com.limelight.DisplayPositionManager;
import com.limelight.Game$$ExternalSyntheticLambda43;
import com.limelight.ui.AboutDialogKt$$ExternalSyntheticLambda20;

import kotlin.jvm.functions.Function1;

public final class MicrophoneCaptureInput {
    public final MicrophoneInputDevice choice;
    public final AboutDialogKt$$ExternalSyntheticLambda20 configure;
    public final MicrophoneRouteChange routeChange;
    public final DisplayPositionManager contract;
    /**
     * Volatile so that an id written by one thread is visible to the supplier in contract when
     * another thread reads it; it may be null.
     */
    public volatile Integer boundCommunicationInputId;

    public MicrophoneCaptureInput(
            MicrophoneInputDevice choice,
            AboutDialogKt$$ExternalSyntheticLambda20 configure,
            MicrophoneRouteChange routeChange,
            Integer boundCommunicationInputId) {
        this.choice = choice;
        this.configure = configure;
        this.routeChange = routeChange;
        // Every field is assigned before contract is built, so the suppliers see set values even
        // if they run during its construction.
        this.boundCommunicationInputId = boundCommunicationInputId;
        // Suppliers read the current bound input id and whether the route change (if any) is ready
        this.contract = new DisplayPositionManager(
                choice,
                () -> this.boundCommunicationInputId,
                () -> this.routeChange == null
                        || (Boolean) ((Game$$ExternalSyntheticLambda43) this.routeChange.isReady).invoke(),
                17
        );
    }

    /**
     * Returns the same configure object, typed as Function1.
     */
    public Function1 getConfigure() { return configure; }
}
