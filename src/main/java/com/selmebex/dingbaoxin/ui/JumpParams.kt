/*
 * Intent extra keys shared by push handling, SplashActivity and MainActivity.
 */
package com.selmebex.dingbaoxin.ui

const val ACTION = "action"
const val DATA = "data"
const val ACTION_PUSH = "ACTION_ALARM"
