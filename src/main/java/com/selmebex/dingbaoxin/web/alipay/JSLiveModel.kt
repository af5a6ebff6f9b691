/*
 * Event type posted through LiveEventBus; all three fields are nullable.
 */
package com.selmebex.dingbaoxin.web.alipay

import com.jeremyliao.liveeventbus.core.LiveEvent

class JSLiveModel (val action: String?, val eventName: String?, val param: String?) : LiveEvent
