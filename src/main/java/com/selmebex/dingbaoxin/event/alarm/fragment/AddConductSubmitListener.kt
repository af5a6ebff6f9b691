/*
 * Routes the submit click: if any photos or videos were picked, they are uploaded first; otherwise
 * the alarm is handled directly.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

// 点击防抖由 AopClickAspect 织入 onClick

internal class AddConductSubmitListener(private val fragment: AlarmDetailTabFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        if (fragment.mPhotoVideoPathList.isNotEmpty()) {
            fragment.doUploadFile()
        } else {
            fragment.conductAlarm()
        }
    }
}
