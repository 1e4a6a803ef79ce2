/*
 * Compiled lambda configuring a new microphone recording: points it at the chosen input (a null
 * device leaves the system's choice).
 */
package com.limelight.ui;

import android.media.AudioRecord;

import com.limelight.binding.audio.MicrophoneInputDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AboutDialogKt$$ExternalSyntheticLambda20 implements Function1<AudioRecord, Unit> {
    private final MicrophoneInputDevice choice;

    public AboutDialogKt$$ExternalSyntheticLambda20(MicrophoneInputDevice choice) {
        this.choice = choice;
    }

    @Override
    public Unit invoke(AudioRecord record) {
        record.setPreferredDevice(choice.device);
        return Unit.INSTANCE;
    }
}
