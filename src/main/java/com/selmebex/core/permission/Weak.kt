/*
 * A nullable delegate whose value can vanish: it reads null once the referent is garbage
 * collected, and assigning null drops the reference.
 */
package com.selmebex.core.permission

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value through a WeakReference, so it never keeps an activity alive.
 */
class Weak<T : Any> : ReadWriteProperty<Any?, T?> {

    private var mReference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = mReference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        mReference = value?.let { WeakReference(it) }
    }
}
