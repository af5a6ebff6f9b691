/*
 * Supplies the fragment's host Activity as the ViewModelStoreOwner, so ViewModels fetched through
 * it are scoped to that Activity; calling it while detached throws TypeCastException.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** 以碎片所在的 Activity 作为共享 ViewModel 的持有者 */
class AlarmDetailActivityOwnerProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val activity = fragment.activity
            ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.ViewModelStoreOwner")
        return activity
    }
}
