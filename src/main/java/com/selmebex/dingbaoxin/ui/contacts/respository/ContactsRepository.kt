/*
 * Supplies contacts data from two sources: a locally stored list read through
 * ContactsDataBaseHelper, and a server request made on the service client and passed through the
 * base repository's executeResponse and then safeApiCall.
 */
package com.selmebex.dingbaoxin.ui.contacts.respository

import com.google.gson.JsonArray
import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.ContactsServiceClient
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper

class ContactsRepository(val service: ContactsServiceClient) : BaseRepository() {

    suspend fun initFromDatabase(): List<ContactsPersonInfo> {
        return ContactsDataBaseHelper.getAllLatelyList()
    }

    /**
     * Callers get whatever HttpResult safeApiCall yields around the private request, never the raw
     * executeResponse call.
     */
    suspend fun getContactsDataFromServer(): HttpResult<JsonArray> = safeApiCall { getContactsDataReq() }

    private suspend fun getContactsDataReq(): HttpResult<JsonArray> = executeResponse(service.getContactsData())
}
