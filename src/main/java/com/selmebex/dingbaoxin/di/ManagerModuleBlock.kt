/*
 * Registers the four IM manager factories as Koin singletons, each built on first lookup and then
 * reused, and each pulling its repositories through scope.get.
 */
package com.selmebex.dingbaoxin.di

import org.koin.core.module.Module

internal object ManagerModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // With override = false, a second definition of the same type is rejected, and
        // createdAtStart = false delays creation until first lookup.
        module.single(override = false,
                      createdAtStart = false) { AlarmToImManagerDefinition(this, it) }

        module.single(override = false,
                      createdAtStart = false) { WorkOrderToImManagerDefinition(this, it) }

        module.single(override = false,
                      createdAtStart = false) { EventToImManagerDefinition(this, it) }

        module.single(override = false,
                      createdAtStart = false) { YAYLToImManagerDefinition(this, it) }
    }
}
