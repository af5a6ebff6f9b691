/*
 * Koin factory that creates the AlarmServiceClient by asking DBXRetrofitClient for a service of
 * that interface type, bound to BaseServiceClient.DBX_BASE_URL.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlarmServiceClientDefinition : Function2<Scope, DefinitionParameters, AlarmServiceClient> {
    /**
     * Neither scope nor params is used, so building this client needs no other Koin definition.
     */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AlarmServiceClient = DBXRetrofitClient.getService(
            AlarmServiceClient::class.java,
            BaseServiceClient.DBX_BASE_URL
    )
}
