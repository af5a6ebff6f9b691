/*
 * Koin factory that builds a WorkOrderRepository from the WorkOrderServiceClient in the calling
 * scope, and WorkOrderToImManagerDefinition in turn resolves this repository type.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.WorkOrderServiceClient
import com.selmebex.dingbaoxin.net.repository.WorkOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkOrderRepositoryDefinition : Function2<Scope, DefinitionParameters, WorkOrderRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): WorkOrderRepository {
        // The definition parameters are not read.
        return WorkOrderRepository(scope.get<WorkOrderServiceClient>())
    }
}
