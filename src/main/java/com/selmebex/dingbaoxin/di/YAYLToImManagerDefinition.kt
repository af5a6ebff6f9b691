/*
 * Koin factory for YAYLToImManager, built on the YAYLRepository from the calling scope, the same
 * repository type that AlarmToImManagerDefinition also resolves.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YAYLToImManagerDefinition : Function2<Scope, DefinitionParameters, YAYLToImManager> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): YAYLToImManager {
        return YAYLToImManager(scope.get<YAYLRepository>())
    }
}
