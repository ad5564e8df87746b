package com.eldero.jmportal.business.jssdk

import android.media.AudioRecord
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A microphone that another app holds at the first start, so that recorder stays uninitialized; later starts run. */
@Implements(AudioRecord::class)
class BusyMicrophone {
    @Implementation
    fun startRecording() {
        if (starts++ == 0) throw IllegalStateException("startRecording() called on an uninitialized AudioRecord.")
    }

    companion object {
        private var starts = 0
    }
}
