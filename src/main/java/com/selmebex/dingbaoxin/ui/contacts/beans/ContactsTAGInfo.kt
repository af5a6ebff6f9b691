package com.selmebex.dingbaoxin.ui.contacts.beans

/**
 * 功能描述：联系人标签信息
 */
class ContactsTAGInfo(val tag: String = "", val isFirst: Boolean = false) : ContactsInfo(tag, tag, ContactsInfo.TYPE_TAG)
