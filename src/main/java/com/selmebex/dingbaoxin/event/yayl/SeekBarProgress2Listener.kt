/*
 * A click sets the seek bar to 2, and a null bar does nothing.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import android.widget.SeekBar

class SeekBarProgress2Listener(private val seekbar: SeekBar?) : View.OnClickListener {
    override fun onClick(v: View) {
        seekbar?.progress = 2
    }
}
