/*
 * The microphone the user chose to record from; a null device means the system's default input.
 */
package com.limelight.binding.audio;

import android.media.AudioDeviceInfo;

public final class MicrophoneInputDevice {
    public final AudioDeviceInfo device;

    public MicrophoneInputDevice(AudioDeviceInfo device) {
        this.device = device;
    }
}
