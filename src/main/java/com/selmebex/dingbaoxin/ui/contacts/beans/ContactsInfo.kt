/*
 * Base bean for person, department and tag contacts in the pinyin index list. It holds the id,
 * name, type code and selection flags. Equality and hashing rest on id alone, so two entries with
 * the same id count as one whatever their name, type or selection.
 */
package com.selmebex.dingbaoxin.ui.contacts.beans

import com.selmebex.core.widget.indexlib.indexbar.bean.BaseIndexPinyinBean

import java.io.Serializable

/**
 * 功能描述：联系人信息
 */
open class ContactsInfo : BaseIndexPinyinBean, Serializable {
    // 联系人id
    open var id: String = ""
    // 联系人名称
    open var name: String = ""
    // 是否被选中
    var selected: Boolean = false
    // 联系人所在服务器的类型，person，department，tag等
    val type: Int
    // 具备不可更改状态
    var cantChange: Boolean = false

    /**
     * 构造方法
     *
     * @param id 联系人id
     * @param name 联系人名称
     * @param type 联系人所在服务器的类型，person，department，tag等
     * @param selected 是否被选中
     * @param cantChange 不可更改状态
     */
    constructor(id: String = "",
                name: String = "",
                type: Int = 0,
                selected: Boolean = false,
                cantChange: Boolean = false
    ) {
        this.id = id
        this.name = name
        this.type = type
        this.selected = selected
        this.cantChange = cantChange
    }

    /*必须要重写下列方法才能保证去重功能正常*/
    override fun hashCode(): Int {
        // Hashes only id, which keeps it consistent with equals, so a HashSet or distinct() keeps
        // one entry per id.
        return id.hashCode()
    }

    /**
     * Supplies the text the pinyin index base class works from, which here is the name.
     */
    override fun getTarget(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ContactsInfo) {
            id == other.id
        } else false
    }

    companion object {

        /** 联系人是人员 */
        const val TYPE_PERSON = 1

        /** 联系人是部门 */
        const val TYPE_DEPARTMENT = 2

        /** 联系人是标签 */
        const val TYPE_TAG = 3
    }

}
