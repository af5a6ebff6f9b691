/*
 * Koin factory that builds an AlarmHandleRepository around the AlarmServiceClient resolved from
 * the calling scope.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlarmHandleRepositoryDefinition :
        Function2<Scope, DefinitionParameters, AlarmHandleRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AlarmHandleRepository {
        // This scope.get fails if no AlarmServiceClient definition is loaded, and params is never
        // read.
        return AlarmHandleRepository(scope.get<AlarmServiceClient>())
    }
}
