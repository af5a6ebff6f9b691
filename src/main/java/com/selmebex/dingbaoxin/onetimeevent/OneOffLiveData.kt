package com.selmebex.dingbaoxin.onetimeevent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * 一次性事件的 LiveData：每个事件只交给一个观察者一次，新打开的页面不会再收到已处理过的事件
 */
class OneOffLiveData<T> : MutableLiveData<OneTimeEvent<T>>() {

    fun observeOneOff(owner: LifecycleOwner, onEvent: (T?) -> Unit) {
        observe(owner) { event ->
            event?.getContentIfNotHandled()?.let { onEvent(it) }
        }
    }
}
