package com.selmebex.dingbaoxin.event.alarm.activity

import android.content.ComponentCallbacks

import com.selmebex.dingbaoxin.manager.AlarmToImManager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves AlarmToImManager from Koin's root scope on every invoke, not when this object is built.
 */
internal class AlarmToImManagerInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return callbacks.getKoin().rootScope.get(AlarmToImManager::class, qualifier, parameters)
    }
}
