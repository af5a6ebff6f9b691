/*
 * Koin factory that builds an EventToImManager from the EventRepository resolved out of the
 * calling scope.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.manager.EventToImManager
import com.selmebex.dingbaoxin.net.repository.EventRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventToImManagerDefinition : Function2<Scope, DefinitionParameters, EventToImManager> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EventToImManager {
        // Resolution fails unless an EventRepository definition is loaded.
        return EventToImManager(scope.get<EventRepository>())
    }
}
