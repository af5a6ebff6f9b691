/*
 * On click, resets the seek bar's progress to 0; a null bar does nothing.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View
import android.widget.SeekBar

class AlarmWorkOrderSeekZeroListener(private val seekbar: SeekBar?) : View.OnClickListener {
    override fun onClick(v: View) {
        seekbar?.progress = 0
    }
}
