/*
 * Sets up the dialog that ends a rehearsal. It writes the question and confirm label in code and
 * attaches FinishCancelListener and FinishConfirmListener to the cancel and confirm views. It also
 * hands the loadingroot frame to the activity's initLoadingView, and any view not found is
 * skipped.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.alipay.mobile.antui.fatbundle.api.R as AntuiR

/**
 * 结束预案演练弹窗内容
 */
internal class FinishDialogContent(
    val dialog: CustomDialog,
    val activity: YAYLDialogActivity
) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<TextView>(R.id.textView8)?.run {
            // This text is set in code and replaces whatever the layout holds for textView8.
            this.text = "您确定结束本次预案演练？"
        }
        dialog.findViewById<TextView>(AntuiR.id.cancel)?.run {
            this.setOnClickListener(FinishCancelListener(this@FinishDialogContent))
        }
        dialog.findViewById<TextView>(AntuiR.id.confirm)?.run {
            // The label is replaced before the listener is set, and both happen only if the
            // confirm view exists.
            this.text = "演练完成"
            this.setOnClickListener(FinishConfirmListener(this@FinishDialogContent))
        }

        dialog.findViewById<FrameLayout>(R.id.loadingroot)?.run {
            activity.initLoadingView(this)
        }
    }

}
