/*
 * Koin factory that builds a WorkOrderToImManager around the WorkOrderRepository from the calling
 * scope, the type that WorkOrderRepositoryDefinition constructs.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.manager.WorkOrderToImManager
import com.selmebex.dingbaoxin.net.repository.WorkOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkOrderToImManagerDefinition : Function2<Scope, DefinitionParameters, WorkOrderToImManager> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): WorkOrderToImManager {
        // Params is unused.
        return WorkOrderToImManager(scope.get<WorkOrderRepository>())
    }
}
