/*
 * Gives Koin a definition that builds ContactsServiceClient through DBXRetrofitClient on the DBX
 * base URL.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.ContactsServiceClient
import org.koin.core.definition.Definition

/**
 * The lambda runs only when Koin resolves it; registering it as single or factory decides how
 * often.
 */
val ContactsServiceClientDefinition: Definition<ContactsServiceClient> = { DBXRetrofitClient.getService(ContactsServiceClient::class.java,BaseServiceClient.DBX_BASE_URL) }
