package com.selmebex.dingbaoxin.web.alipay

/**
 * Top-level constant, readable without a web view instance.
 */
const val DEFAULT_JS_SUFFIX = "_Notification"
