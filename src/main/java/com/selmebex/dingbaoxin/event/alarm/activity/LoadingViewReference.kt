/*
 * Exposes loadingView as a bound property reference on the activity.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

internal fun AlarmDialogActivity.loadingViewReference() = this::loadingView
