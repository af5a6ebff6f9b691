/*
 * Koin factory that creates a UserRepository around the UserServiceClient resolved from the
 * calling scope.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Function2<Scope, DefinitionParameters, UserRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): UserRepository {
        // Params is ignored, and resolution fails if no UserServiceClient is defined.
        return UserRepository(
                scope.get<UserServiceClient>())
    }
}
