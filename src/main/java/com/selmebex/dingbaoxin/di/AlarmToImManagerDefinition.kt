/*
 * Koin factory for AlarmToImManager, which needs two repositories from the same scope:
 * AlarmHandleRepository and YAYLRepository.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlarmToImManagerDefinition : Function2<Scope, DefinitionParameters, AlarmToImManager> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AlarmToImManager {
        // The arguments follow the constructor's order, and both types need loaded definitions, or
        // scope.get fails on first lookup.
        return AlarmToImManager(scope.get<AlarmHandleRepository>(),
                                scope.get<YAYLRepository>())
    }
}
