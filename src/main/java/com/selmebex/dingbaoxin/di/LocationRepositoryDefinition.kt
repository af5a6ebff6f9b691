/*
 * Koin factory that produces a LocationRepository backed by the LocationServiceClient from the
 * calling scope, leaving params unused.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.repository.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, DefinitionParameters, LocationRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): LocationRepository {
        // A missing LocationServiceClient definition makes this scope.get fail.
        return LocationRepository(scope.get<LocationServiceClient>())
    }
}
