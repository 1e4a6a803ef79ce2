/*
 * One running microphone capture: the AudioRecord that records what is sent to the host.
 */
package com.limelight.binding.audio

import android.media.AudioRecord

class MicrophoneStream(val record: AudioRecord) {
    // AudioRecord.stop throws unless recording
    fun stop() {
        if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop()
        }
        record.release()
    }
}
