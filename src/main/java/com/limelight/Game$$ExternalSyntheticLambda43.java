/*
 * Compiled lambda: whether Bluetooth SCO is up, so a route change counts as ready only once audio
 * flows through it.
 */
package com.limelight;

import android.media.AudioManager;

import kotlin.jvm.functions.Function0;

public final class Game$$ExternalSyntheticLambda43 implements Function0<Boolean> {
    private final AudioManager audioManager;

    public Game$$ExternalSyntheticLambda43(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Boolean invoke() {
        return audioManager.isBluetoothScoOn();
    }
}
