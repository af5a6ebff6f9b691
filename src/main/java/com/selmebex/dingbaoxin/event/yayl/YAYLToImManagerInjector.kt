/*
 * Each call resolves a YAYLToImManager from the Koin container reached through the given
 * component, using the optional qualifier and parameters.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.content.ComponentCallbacks
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Because it is a Function0, it can serve as a lazy initializer.
 */
internal class YAYLToImManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<YAYLToImManager> {
    override fun invoke(): YAYLToImManager {
        return callbacks.getKoin().get(YAYLToImManager::class, qualifier, parameters)
    }
}
