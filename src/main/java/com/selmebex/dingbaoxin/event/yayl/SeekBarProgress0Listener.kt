/*
 * A click sets the seek bar to 0, and a null bar does nothing.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import android.widget.SeekBar

class SeekBarProgress0Listener(private val seekbar: SeekBar?) : View.OnClickListener {
    override fun onClick(v: View) {
        seekbar?.progress = 0
    }
}
