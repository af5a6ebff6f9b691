/*
 * Builds a listener that recolors three optional labels from the seekbar position; only
 * onProgressChanged acts, and touch start and stop do nothing.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.widget.SeekBar
import android.widget.TextView

/**
 * 等级选择：只有当前位置对应的等级文字高亮（位置 0、1、2 对应 rvlevel1、rvlevel2、rvlevel3）
 */
internal fun seekBarChangeListener(
    rvlevel1: TextView?,
    selectedColor: Int,
    normalColor: Int,
    rvlevel2: TextView?,
    rvlevel3: TextView?
) = object : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A null label is skipped; a position outside 0..2 leaves all three labels in normalColor.
        rvlevel1?.setTextColor(if (progress == 0) selectedColor else normalColor)
        rvlevel2?.setTextColor(if (progress == 1) selectedColor else normalColor)
        rvlevel3?.setTextColor(if (progress == 2) selectedColor else normalColor)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
