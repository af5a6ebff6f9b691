// Stand-in for the IM SDK inside the app process: the one signed-in client, whose events reach the main thread.
package timstub

import android.os.Handler
import android.os.Looper

object TimSdk {

    var client: TimClient? = null
        private set

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Signs in, signing out the client before; [listener] is called on the main thread. */
    fun login(userId: String, listener: TimListener): TimClient {
        logout()
        var me: TimClient? = null
        val onMain = object : TimListener {
            override fun onNewMessage(msg: TimMessage) { mainHandler.post { listener.onNewMessage(msg) } }
            override fun onConversationChanged() { mainHandler.post { listener.onConversationChanged() } }
            override fun onKickedOffline() {
                mainHandler.post {
                    if (client === me) client = null
                    listener.onKickedOffline()
                }
            }
        }
        return TimServer.login(userId, onMain).also { me = it; client = it }
    }

    fun logout() {
        client?.logout()
        client = null
    }
}
