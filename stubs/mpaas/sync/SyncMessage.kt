// Stand-in for the mPaaS mobile sync message: one message of a business for a user.
package com.alipay.mobile.rome.longlinkservice.syncmodel

class SyncMessage(@JvmField val id: String, @JvmField val userId: String, @JvmField val biz: String, @JvmField val msgData: String)
