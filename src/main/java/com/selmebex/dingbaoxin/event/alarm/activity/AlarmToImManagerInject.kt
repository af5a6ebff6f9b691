/*
 * Supplies AlarmToImManager as a zero-argument function that asks the Koin container of the given
 * component callbacks for it.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.content.ComponentCallbacks

import com.selmebex.dingbaoxin.manager.AlarmToImManager

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves AlarmToImManager from Koin on every invoke, not when this object is built.
 */
internal class AlarmToImManagerInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<DefinitionParameters>?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        // The qualifier and parameters go to Koin as given, and they select which definition
        // answers.
        return callbacks.getKoin().get(AlarmToImManager::class, qualifier, parameters)
    }
}
