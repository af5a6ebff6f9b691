// Stand-in for the mPaaS long-link types that mobile sync (MSS) hands to the app: callbacks, connection events.
package com.alipay.mobile.rome.longlinkservice

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage

/** connectionStateName: "CONNECTED" or "DISCONNECTED". */
class ConnectionEvent(val connectionStateName: String)

abstract class ConnectionListener {
    abstract fun onConnectionStateChanged(connectionEvent: ConnectionEvent)
}

interface ISyncCallback {
    fun onReceiveMessage(syncMessage: SyncMessage)
}
