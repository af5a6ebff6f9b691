/*
 * Koin factory that wraps the ContactsServiceClient from the calling scope in a new
 * ContactsRepository, without reading the definition parameters.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.ContactsServiceClient
import com.selmebex.dingbaoxin.ui.contacts.respository.ContactsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactsRepositoryDefinition : Function2<Scope, DefinitionParameters, ContactsRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ContactsRepository {
        // Each invoke builds a new repository, and only the client comes from the container.
        return ContactsRepository(
                scope.get<ContactsServiceClient>())
    }
}
