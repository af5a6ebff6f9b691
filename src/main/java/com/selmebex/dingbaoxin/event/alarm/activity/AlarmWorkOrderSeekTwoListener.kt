/*
 * On click, sets the seek bar's progress to 2; a null bar does nothing.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View
import android.widget.SeekBar

class AlarmWorkOrderSeekTwoListener(private val seekbar: SeekBar?) : View.OnClickListener {
    override fun onClick(v: View) {
        seekbar?.progress = 2
    }
}
