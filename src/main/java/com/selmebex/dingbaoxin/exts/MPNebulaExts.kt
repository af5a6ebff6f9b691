/*
 * Opens the receiver URL with MPNebula after writing readTitle=false into the given bundle.
 */
package com.selmebex.dingbaoxin.exts

import android.os.Bundle
import com.mpaas.nebula.adapter.api.MPNebula

/**
 * 打开url，不读取页面标题
 */
fun String.startUrlWithNotReadTitle(param: Bundle = Bundle()) {
    param.putBoolean("readTitle", false)
    MPNebula.startUrl(this, param)
}
