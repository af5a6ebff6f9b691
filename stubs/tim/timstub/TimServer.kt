// Stand-in for the Tencent Cloud IM service: accounts, groups, C2C and group conversations with unread counts,
// text, image and custom messages, delivered to the signed-in clients; a second login of an account kicks the first.
package timstub

import java.util.concurrent.atomic.AtomicInteger

class TimException(val code: Int, message: String) : Exception(message)

/** One message; [elemType] is TEXT, IMAGE or CUSTOM. [groupId] is null in a C2C chat, where [receiver] is the peer. */
class TimMessage(
    val msgId: Int,
    val sender: String,
    val groupId: String?,
    val receiver: String?,
    val elemType: String,
    val text: String = "",
    val imageUrl: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val customData: String = "",
    val timestamp: Long = System.currentTimeMillis() / 1000,
) {
    val chatType: Int get() = if (groupId != null) 2 else 1

    /** The group, or for [userId] the other side of the C2C chat. */
    fun targetFor(userId: String): String = groupId ?: if (sender == userId) receiver!! else sender
}

/** One conversation of one account: type 1 C2C, 2 group; [targetId] is the peer's user id or the group id. */
class TimConversation(val conversationId: String, val type: Int, val targetId: String) {
    var showName: String = ""
    var faceUrl: String = ""
    var lastMessage: TimMessage? = null
    var unreadCount: Int = 0
}

class TimGroup(val groupId: String, val name: String, val companyId: String, val members: MutableSet<String>)

class TimAccount(val userId: String, val nick: String, val faceUrl: String) {
    var offlinePushToken: String = ""
    internal val conversations = LinkedHashMap<String, TimConversation>()
}

/** What the service tells one signed-in client. */
interface TimListener {
    fun onNewMessage(msg: TimMessage)
    fun onConversationChanged()
    fun onKickedOffline()
}

/** One signed-in device of [userId]. */
class TimClient internal constructor(val userId: String, private val listener: TimListener) {

    internal fun notify(block: TimListener.() -> Unit) = listener.block()

    fun logout() = TimServer.logout(this)

    fun sendText(chatType: Int, targetId: String, text: String) =
        TimServer.send(this, chatType, targetId, "TEXT", text = text)

    /** Joining succeeds only for a member: event groups take members from the platform, never by application. */
    fun joinGroup(groupId: String): Boolean = TimServer.group(groupId)?.members?.contains(userId) == true

    fun inviteToGroup(groupId: String, userIds: List<String>) {
        if (!joinGroup(groupId)) throw TimException(10007, "not a member of $groupId")
        userIds.forEach { TimServer.addGroupMember(groupId, it) }
    }

    fun conversations(): List<TimConversation> = TimServer.conversationsOf(userId)

    fun history(chatType: Int, targetId: String): List<TimMessage> = TimServer.history(userId, chatType, targetId)

    fun markRead(chatType: Int, targetId: String) = TimServer.markRead(userId, chatType, targetId)

    fun group(groupId: String): TimGroup? = TimServer.group(groupId)

    fun profile(userId: String): TimAccount? = TimServer.account(userId)

    fun setOfflinePushToken(token: String) {
        TimServer.account(userId)?.offlinePushToken = token
    }
}

object TimServer {

    /** The sender of the messages the platform posts through the service's server API. */
    const val ADMIN = "administrator"

    private val accounts = HashMap<String, TimAccount>()
    private val groups = HashMap<String, TimGroup>()
    private val online = HashMap<String, TimClient>()
    /** conversation key ("group_<id>" or "c2c_<a>_<b>") -> messages */
    private val history = HashMap<String, MutableList<TimMessage>>()
    private val nextMsgId = AtomicInteger(1)

    @Synchronized
    fun reset() {
        accounts.clear(); groups.clear(); online.clear(); history.clear()
        importAccount(ADMIN, "系统消息", "")
    }

    init { reset() }

    /** Account import, as the platform does for each of its users. */
    @Synchronized
    fun importAccount(userId: String, nick: String, faceUrl: String) {
        if (userId !in accounts) accounts[userId] = TimAccount(userId, nick, faceUrl)
    }

    /** Signs [userId] in; a client already signed in with that account is kicked out. */
    fun login(userId: String, listener: TimListener): TimClient {
        val kicked: TimClient?
        val client = synchronized(this) {
            if (userId !in accounts) throw TimException(70107, "account $userId not imported")
            kicked = online[userId]
            TimClient(userId, listener).also { online[userId] = it }
        }
        kicked?.notify { onKickedOffline() }
        return client
    }

    @Synchronized
    internal fun logout(client: TimClient) {
        if (online[client.userId] === client) online.remove(client.userId)
    }

    @Synchronized
    fun account(userId: String): TimAccount? = accounts[userId]

    @Synchronized
    fun group(groupId: String): TimGroup? = groups[groupId]

    /** Creates a group with its members, each of whom gets its conversation. */
    fun createGroup(groupId: String, name: String, companyId: String, memberIds: Collection<String>) {
        synchronized(this) {
            if (groupId in groups) throw TimException(10021, "group $groupId exists")
            groups[groupId] = TimGroup(groupId, name, companyId, LinkedHashSet())
        }
        memberIds.forEach { addGroupMember(groupId, it) }
    }

    fun addGroupMember(groupId: String, userId: String) {
        val client = synchronized(this) {
            val group = groups[groupId] ?: throw TimException(10010, "group $groupId does not exist")
            val account = accounts[userId] ?: throw TimException(70107, "account $userId not imported")
            if (!group.members.add(userId)) return
            conversation(account, 2, groupId)
            online[userId]
        }
        client?.notify { onConversationChanged() }
    }

    /** Dismisses the group: its members lose its conversation. */
    fun dismissGroup(groupId: String) {
        val clients = synchronized(this) {
            val group = groups.remove(groupId) ?: return
            group.members.mapNotNull { accounts[it]?.conversations?.remove("group_$groupId"); online[it] }
        }
        clients.forEach { it.notify { onConversationChanged() } }
    }

    /** The server API's group message: [data] (JSON) as a custom message from [ADMIN]. */
    fun postGroupCustomMessage(groupId: String, data: String): TimMessage {
        group(groupId) ?: throw TimException(10010, "group $groupId does not exist")
        return deliver(null, TimMessage(nextMsgId.getAndIncrement(), ADMIN, groupId, null, "CUSTOM", customData = data))
    }

    internal fun send(
        from: TimClient, chatType: Int, targetId: String, type: String, text: String = "",
        imageUrl: String = "", imageWidth: Int = 0, imageHeight: Int = 0, customData: String = ""
    ): TimMessage {
        if (chatType == 2 && group(targetId)?.members?.contains(from.userId) != true) throw TimException(10007, "not a member of $targetId")
        if (chatType != 2 && account(targetId) == null) throw TimException(70107, "account $targetId not imported")
        val msg = TimMessage(
            nextMsgId.getAndIncrement(), from.userId, targetId.takeIf { chatType == 2 }, targetId.takeIf { chatType != 2 },
            type, text, imageUrl, imageWidth, imageHeight, customData
        )
        return deliver(from, msg)
    }

    /** Stores [msg], updates each recipient's conversation and tells their clients (not the sending one). */
    private fun deliver(from: TimClient?, msg: TimMessage): TimMessage {
        val told = ArrayList<TimClient>()
        synchronized(this) {
            val recipients = msg.groupId?.let { groups[it]!!.members.toList() } ?: listOf(msg.sender, msg.receiver!!).distinct()
            history.getOrPut(key(msg)) { ArrayList() }.add(msg)
            for (userId in recipients) {
                val account = accounts[userId] ?: continue
                val conv = if (msg.groupId != null) conversation(account, 2, msg.groupId)
                else conversation(account, 1, if (userId == msg.sender) msg.receiver!! else msg.sender)
                conv.lastMessage = msg
                if (userId != msg.sender) conv.unreadCount++
                online[userId]?.takeIf { it !== from }?.let { told.add(it) }
            }
        }
        told.forEach { it.notify { onNewMessage(msg); onConversationChanged() } }
        from?.notify { onConversationChanged() }
        return msg
    }

    private fun key(msg: TimMessage) = msg.groupId?.let { "group_$it" } ?: c2cKey(msg.sender, msg.receiver!!)

    private fun c2cKey(a: String, b: String) = "c2c_" + listOf(a, b).sorted().joinToString("_")

    private fun conversation(account: TimAccount, type: Int, targetId: String): TimConversation {
        val id = (if (type == 2) "group_" else "c2c_") + targetId
        return account.conversations.getOrPut(id) {
            TimConversation(id, type, targetId).apply {
                if (type == 2) showName = groups[targetId]?.name ?: targetId
                else accounts[targetId]?.let { showName = it.nick; faceUrl = it.faceUrl }
            }
        }
    }

    /** Newest first. */
    @Synchronized
    internal fun conversationsOf(userId: String): List<TimConversation> =
        accounts[userId]?.conversations?.values?.sortedByDescending { it.lastMessage?.msgId ?: 0 } ?: emptyList()

    /**
     * Messages come oldest first and all at once here, unlike the IM SDK's history calls, which
     * return a page with the newest message first.
     */
    @Synchronized
    internal fun history(userId: String, chatType: Int, targetId: String): List<TimMessage> =
        history[if (chatType == 2) "group_$targetId" else c2cKey(userId, targetId)]?.toList() ?: emptyList()

    internal fun markRead(userId: String, chatType: Int, targetId: String) {
        val client = synchronized(this) {
            val conv = accounts[userId]?.conversations?.get((if (chatType == 2) "group_" else "c2c_") + targetId)
            if (conv == null || conv.unreadCount == 0) return
            conv.unreadCount = 0
            online[userId]
        }
        client?.notify { onConversationChanged() }
    }
}
