package com.selmebex.dingbaoxin.web.alipay

/**
 * The suffix of the event names the H5 pages post, as in "choseImg_Notification".
 */
const val DEFAULT_JS_SUFFIX = "_Notification"
