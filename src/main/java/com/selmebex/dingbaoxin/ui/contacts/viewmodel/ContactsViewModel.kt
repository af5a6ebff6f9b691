/*
 * Backs a contact picker. It loads a company department tree from the repository's server call and
 * a recent-contacts list from the database in parallel, then flattens the tree into one
 * de-duplicated member list and keeps the user's picks in selectedPersonData and
 * selectedPersonIds. dataList works as a navigation stack whose last entry is the department on
 * screen; select-all, department and search actions work on that entry or on searchResult.
 * Selection flags live on the shared tree objects, so a person ticked in one place shows as ticked
 * wherever the same instance appears. Each state change ends in emitContactsUiModel, which sets
 * LiveData.value and so has to run on the main thread.
 */
package com.selmebex.dingbaoxin.ui.contacts.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.widget.indexlib.indexbar.helper.IndexBarDataHelperImpl
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsDepartmentInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsTAGInfo
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper
import com.selmebex.dingbaoxin.ui.contacts.respository.ContactsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Suppress("Duplicates")
class ContactsViewModel(val repository: ContactsRepository) : BaseViewModel() {
    //筛选范围
    private var isSearchData = false
    /**
     * Holds the last list built by searchPersonByName; setSearchState empties it, and allSelected
     * uses it only while isSearchData is true.
     */
    var searchResult: MutableList<ContactsPersonInfo>? = null
    //是否单选
    var isSingleSelected = false

    //最近联系人数据
    val mShowLatelyListData = mutableListOf<ContactsInfo>()
    //传过来的已选中的联系人数据
    val selectedPersonData = arrayListOf<ContactsPersonInfo>()
    //传过来的已选中的联系人id
    val selectedPersonIds = arrayListOf<String>()
    //部门数据
    val dataList = mutableListOf<ContactsDepartmentInfo>()
    //所有成员数据，平铺
    private val allMemberDataList = mutableListOf<ContactsPersonInfo>()

    /**
     * 选择类型：
     * [typeC2C]：个人
     * [typeGroup]：群
     */
    companion object {
        const val typeC2C: String = "typeC2C"
        const val typeGroup: String = "typeGroup"
    }

    /**
     * 传过来的已选中的数据是否可改变选中状态，默认传过来的数据不能改变选中状态
     */
    var oldPersonDataCantChange: Boolean = true

    //页面状态统一管理
    val _uiState = MutableLiveData<ContactsUiModel>()
    /**
     * Read-only view of _uiState for observers; each emission replaces the whole model.
     */
    val uiState: LiveData<ContactsUiModel> get() = _uiState

    override fun onCleared() {
        mShowLatelyListData.clear()
        selectedPersonData.clear()
        selectedPersonIds.clear()
        dataList.clear()
        allMemberDataList.clear()

    }

    /**
     * Matches by case-sensitive substring on userName over the flattened list, so an empty query
     * returns every member; the result is also kept in searchResult for allSelected.
     */
    fun searchPersonByName(str: String): MutableList<ContactsPersonInfo> {
        val resultList = mutableListOf<ContactsPersonInfo>()
        allMemberDataList.forEach {
            if (it.userName.contains(str)) {
                resultList.add(it)
            }
        }
        searchResult = resultList
        return resultList
    }


    /**
     * 全选标识
     */
    val allSelectedVisible = ObservableField<Int>(View.GONE)

    /**
     * 按钮确定栏
     */
    val defaultTitle = appContext.getString(R.string.str_contacts_list)
    val title = ObservableField<String>(defaultTitle)
    /**
     * Rewritten by updateConfirmStr to show the selection count.
     */
    val confirmStr = ObservableField<String>("确定")

    /**
     * 已在外部数据里标识的 数据
     */
    fun initDataList(
        oldPersonData: MutableList<ContactsPersonInfo>,
        oldPersonDataCantChange: Boolean
    ) {
        // Stored before loading starts because initAllCantChangePerson reads this field to lock or
        // unlock the preselected members.
        this.oldPersonDataCantChange = oldPersonDataCantChange
        // Tree and recent list are fetched concurrently on IO. All list building finishes before
        // the outer await returns, and the UI is only notified afterwards on Main.
        viewModelScope.launch(Dispatchers.Main) {
            async(Dispatchers.IO) {
                //获取通讯录数据
                val contactsListDataD = async(Dispatchers.IO) { initContactsListData() }
                val latelyListDataD = async(Dispatchers.IO) { initLatelyListData() }
                val contactsListData = contactsListDataD.await()
                val latelyListData = latelyListDataD.await()
                // Runs only after both loads, because merging the recent list needs
                // allMemberDataList, which initData fills.
                initData(contactsListData, oldPersonData, latelyListData)
                if (latelyListData.isNotEmpty()) {
                    // The recent list is saved after initData has swapped its entries for tree
                    // instances, so the stored entries carry the tree's current data.
                    sortLatelyListData(latelyListData)
                    refreshLatelyDataBase(latelyListData)
                }
            }.await()
            emitContactsUiModel(needRefreshBottomBar = true, needRefreshList = true)
        }
    }

    private fun refreshLatelyDataBase(latelyListData: MutableList<ContactsPersonInfo>) {
        ContactsDataBaseHelper.saveSelectedList(latelyListData)
    }

    /**
     * Sorts the recent list with the index helper, then puts a ContactsTAGInfo header before the
     * first person of each new tag. Example: tags A, A, B give [TAG(A,true), p1, p2, TAG(B,false),
     * p3]; only the first header gets true.
     */
    private fun sortLatelyListData(latelyListData: MutableList<ContactsPersonInfo>) {
        val tempList = mutableListOf<ContactsInfo>()
        val tempTagList = mutableListOf<String>()
        val mDataHelper = IndexBarDataHelperImpl()
        mDataHelper.sortSourceDatas(latelyListData)
        latelyListData.forEach {
            if (!tempTagList.contains(it.getBaseIndexTag())) {
                val baseIndexTag = it.getBaseIndexTag()
                tempTagList.add(baseIndexTag)
                val contactsTAGInfo = ContactsTAGInfo(
                    baseIndexTag,
                    tempTagList.size == 1
                )
                tempList.add(contactsTAGInfo)
            }
            tempList.add(it)
        }
        mShowLatelyListData.addAll(tempList)
    }

    private suspend fun initContactsListData(): ContactsDepartmentInfo {
        return repository.getContactsDataFromServer().let {
            if (it is HttpResult.Success) {
                val json = it.data
                val type = object : TypeToken<MutableList<ContactsDepartmentInfo>>() {}.type
                val list: MutableList<ContactsDepartmentInfo> =
                    GsonUtils.mGson.fromJson(json, type)
                // Only the first department of the returned array is used as the root of the tree; an
                // empty array gives an empty department, as a failure does.
                list.firstOrNull() ?: ContactsDepartmentInfo()
            } else {
                if (it is HttpResult.Error) {
                    if (it.exception is DBXHttpError) {
                        val err = it.exception
                        val errorMsg = err.mErrorMessage
                    } else {
                        if (StringUtils.isNotEmpty(it.exception.message)) {
                            it.exception.message
                        }
                    }
                }
                // Any non-success result gives an empty department, so the picker opens with no
                // entries rather than failing.
                ContactsDepartmentInfo()
            }
        }
    }

    private suspend fun initLatelyListData(): MutableList<ContactsPersonInfo> {
        return repository.initFromDatabase().toMutableList()
    }

    /**
     * Order matters: the tree is flattened first so preselected and recent entries can be matched
     * to tree instances. The root is pushed onto dataList last, as the first screen.
     */
    private fun initData(
        data: ContactsDepartmentInfo,
        cantChangePersonData: MutableList<ContactsPersonInfo>,
        latelyListData: MutableList<ContactsPersonInfo>
    ) {
        putAllMemberIntoDataSet(data, allMemberDataList)
        if (cantChangePersonData.isNotEmpty()) {
            initAllCantChangePerson(allMemberDataList, cantChangePersonData)
            //检查一遍部门的选中状态
            loopSubCheckNeedSelected(data)
        }
        if (latelyListData.isNotEmpty()) {
            mergeLatelyListData(allMemberDataList, latelyListData)
        }
        dataList.add(data)
    }

    /**
     * 合并头像，保证选中的头像是最新的
     */
    private fun mergeLatelyListData(
        tempList: MutableList<ContactsPersonInfo>,
        latelyListData: MutableList<ContactsPersonInfo>
    ) {
        // Replaces each recent entry that equals a tree member with the tree instance, so
        // selecting from the recent list changes the same object the tree shows.
        val listIterator = latelyListData.listIterator()
        while (listIterator.hasNext()) {
            val oldValue = listIterator.next()
            var contactsPersonInfo = oldValue
            val index = tempList.indexOf(contactsPersonInfo)
            if (index != -1) {
                contactsPersonInfo = tempList[index]
            }
            if (contactsPersonInfo !== oldValue) {
                listIterator.set(contactsPersonInfo)
            }
        }
    }

    /**
     * Only typeC2C changes the flag; any other value leaves it as it was, never resetting it to
     * false.
     */
    fun setSelectType(type: String) {
        if (type == typeC2C) {
            isSingleSelected = true
        }
    }

    /**
     * Tree members equal to a preselected person are marked selected. They go into
     * selectedPersonData only when oldPersonDataCantChange is false; locked ones stay out of the
     * list but still show as ticked.
     */
    private fun initAllCantChangePerson(
        tempList: MutableList<ContactsPersonInfo>,
        cantChangePersonData: MutableList<ContactsPersonInfo>
    ) {
        //在全部成员中找到传入的人员，标记为选中
        cantChangePersonData.forEach {
            val setIndex = tempList.indexOf(it)
            if (setIndex != -1) {
                val contactsPersonInfo = tempList[setIndex]
                contactsPersonInfo.selected = true
                contactsPersonInfo.cantChange = oldPersonDataCantChange
                if (!contactsPersonInfo.cantChange) {
                    addPersonToSelectList(contactsPersonInfo)
                }
            }
        }
    }

    /**
     * Walks the tree depth first, building each department's slash path and collecting members
     * into tempSet once each. Example: root "Co" with sub "Sales" gives paths "Co" and "Co/Sales";
     * a person in both ends with departmentPath "Co Co/Sales", paths joined by spaces.
     */
    private fun putAllMemberIntoDataSet(
        data: ContactsDepartmentInfo,
        tempSet: MutableList<ContactsPersonInfo>
    ) {
        val departmentName = data.name

        if (data.departmentPath.isEmpty()) {
            data.departmentPath = departmentName
        } else {
            data.departmentPath += "/$departmentName"
        }
        val tempDepartmentName = data.departmentPath
        val departmentMembers = data.departmentMembers
        if (departmentMembers != null) {
            // The member list is copied and put back on the department, so the iterator can
            // replace entries in place.
            val listIterator = departmentMembers.toMutableList().also { data.departmentMembers = it }.listIterator()
            while (listIterator.hasNext()) {
                val oldValue = listIterator.next()
                var contactsPersonInfo = oldValue
                val setIndex = tempSet.indexOf(contactsPersonInfo)
                if (setIndex != -1) {
                    //已在set中，拼接部门路径
                    contactsPersonInfo = tempSet[setIndex]
                    contactsPersonInfo.departmentPath += " $tempDepartmentName"
                    // The signed-in user's entry takes its avatar from YmyUserManager rather than
                    // from the server data.
                    if (contactsPersonInfo.id == YmyUserManager.user.userId) {
                        contactsPersonInfo.avatarUrl = YmyUserManager.user.avatarUrl
                    }
                } else {
                    contactsPersonInfo.departmentPath = tempDepartmentName
                    tempSet.add(contactsPersonInfo)
                    if (contactsPersonInfo.id == YmyUserManager.user.userId) {
                        contactsPersonInfo.avatarUrl = YmyUserManager.user.avatarUrl
                    }
                }
                // Duplicate entries are swapped for the first-seen instance, so every department
                // shares one object per person.
                if (contactsPersonInfo !== oldValue) {
                    listIterator.set(contactsPersonInfo)
                }
            }
        }
        val sub_sectors = data.sub_sectors
        sub_sectors?.forEach {
            // Seeds the child's path with the parent's full path; the recursive call then appends
            // the child's own name.
            it.departmentPath = tempDepartmentName
            putAllMemberIntoDataSet(it, tempSet)
        }
    }

    /**
     * Pushes a department when the user opens it; getCurrentDataList and getCurrentDataPath then
     * refer to it.
     */
    fun addDataList(contactsDepartmentInfo: ContactsDepartmentInfo) {
        dataList.add(contactsDepartmentInfo)
    }

    /**
     * Rechecks only the department on top of the stack and its descendants, not its ancestors.
     */
    private fun checkCurrentDataListSelectedStatus() {
        val currentDataList = getCurrentDataList()
        loopSubCheckNeedSelected(currentDataList)
    }

    /**
     * A department counts as selected only when every member and every sub-department (checked
     * first, bottom up) is selected. One with neither counts as selected.
     */
    private fun loopSubCheckNeedSelected(currentDataList: ContactsDepartmentInfo) {
        currentDataList.sub_sectors?.forEach sub@{
            it.sub_sectors?.forEach { departmentInfo ->
                loopSubCheckNeedSelected(departmentInfo)
            }
            (it.departmentMembers.orEmpty() + it.sub_sectors.orEmpty()).forEach { contactInfo ->
                if (!contactInfo.selected) {
                    it.selected = false
                    return@sub
                }
            }
            it.selected = true
        }
        (currentDataList.departmentMembers.orEmpty() + currentDataList.sub_sectors.orEmpty()).forEach {
            if (!it.selected) {
                currentDataList.selected = false
                return
            }
        }
        currentDataList.selected = true
    }

    /**
     * Refreshes the leaving department's own flag before it is removed, so the parent screen shows
     * it correctly.
     */
    fun popDataList() {
        checkIsAllSelected()
        dataList.removeAt(dataList.size - 1)
    }

    /**
     * Looks only at direct members and sub-departments, trusting their flags; a department with no
     * items counts as fully selected.
     */
    private fun checkIsAllSelected() {
        var isAll = true
        val currentDataList = getCurrentDataList()
        val items = mutableListOf<ContactsInfo>()
        currentDataList.departmentMembers?.let { items.addAll(it) }
        currentDataList.sub_sectors?.let { items.addAll(it) }
        items.forEach {
            //用布尔去获取每个是不是选中，最后得出isAll，代表当前是否全选
            if (!it.selected) {
                isAll = false
            }
        }
        //当前部门的选中状态
        currentDataList.selected = isAll
    }

    /**
     * With an empty stack, a new empty department is returned and nothing is pushed.
     */
    fun getCurrentDataList(): ContactsDepartmentInfo {
        return if (dataList.isNotEmpty()) dataList[dataList.size - 1] else ContactsDepartmentInfo()
    }

    /**
     * Joins the names of every department on the stack with "/" and caches the result on the top
     * department. Example: stack "Co", "Sales" gives "Co/Sales". With an empty stack, the company
     * name is returned.
     */
    fun getCurrentDataPath(): String {
        return if (dataList.isNotEmpty()) {
            val contactsDepartmentInfo = dataList[dataList.size - 1]
            if (contactsDepartmentInfo.currentDepartmentPath.isEmpty()) {
                val tempStr = StringBuffer()
                dataList.forEach {
                    tempStr.append(it.name)
                    tempStr.append("/")
                }
                tempStr.substring(0, tempStr.length - 1).also {
                    contactsDepartmentInfo.currentDepartmentPath = it
                }
            } else {
                contactsDepartmentInfo.currentDepartmentPath
            }
        } else {
            YmyUserManager.user.companyName
        }
    }

    //底部确定
    private fun updateConfirmStr() {
        // Example: three picks show "确定（3）"; zero shows plain "确定".
        if (selectedPersonData.size > 0) {
            confirmStr.set("确定（" + selectedPersonData.size + "）")
        } else {
            confirmStr.set("确定")
        }
    }

    /**
     * Each flag tells the observer which part of the screen to update. addSelected and
     * removeSelected carry the person just changed, if any.
     */
    data class ContactsUiModel(
        val showLoading: Boolean,
        val needRefreshBottomBar: Boolean,
        val needRefreshList: Boolean,
        val addSelected: ContactsPersonInfo?,
        val removeSelected: ContactsPersonInfo?,
        val selectedConfirm: Boolean
    )

    /**
     * Refreshes confirmStr first when the bottom bar is flagged, so observers read the new text.
     */
    fun emitContactsUiModel(
        showLoading: Boolean = false,
        needRefreshBottomBar: Boolean = false,
        needRefreshList: Boolean = false,
        addSelected: ContactsPersonInfo? = null,
        removeSelected: ContactsPersonInfo? = null,
        selectedConfirm: Boolean = false
    ) {
        if (needRefreshBottomBar) {
            updateConfirmStr()
        }
        _uiState.value = ContactsUiModel(
            showLoading,
            needRefreshBottomBar,
            needRefreshList,
            addSelected,
            removeSelected,
            selectedConfirm
        )
    }

    /**
     * Clearing the old results means a later allSelected in search mode cannot act on a stale
     * list.
     */
    fun setSearchState(isSearch: Boolean) {
        isSearchData = isSearch
        searchResult?.clear()
    }

    /**
     * 全选
     */
    fun allSelected() {
        // Search mode ticks every result, then rechecks the current department. Otherwise the
        // current department toggles between fully selected and fully cleared.
        if (isSearchData) {
            //搜索范围的全选
            val searchResult = this.searchResult
            if (searchResult != null) {
                if (searchResult.isNotEmpty())
                    searchResult.forEach { it.selected = true }
                // Locked members stay out of the selection list, as in initAllCantChangePerson.
                addPersonToSelectList(searchResult.filterNot { it.cantChange }.toMutableList())
                checkCurrentDataListSelectedStatus()
                emitContactsUiModel(needRefreshBottomBar = true, needRefreshList = true)
            }
        } else {
            //当前部门的全选
            val currentDataList = getCurrentDataList()
            // Toggle: a fully selected department is cleared, otherwise every changeable member
            // under it is selected.
            if (currentDataList.selected) {
                unSelectedTheDepartmentAll(currentDataList)
            } else {
                selectedTheDepartmentAll(currentDataList)
            }
        }
    }

    private fun selectedTheDepartmentAll(currentDataList: ContactsDepartmentInfo) {
        currentDataList.selected = true
        addDepartment(currentDataList)
    }

    private fun unSelectedTheDepartmentAll(currentDataList: ContactsDepartmentInfo) {
        currentDataList.selected = false
        deleteDepartment(currentDataList)
    }

    /**
     * In single-select mode the pick is confirmed at once and no list refresh is sent.
     */
    fun addPerson(data: ContactsPersonInfo) {
        data.selected = true
        addPersonToSelectList(data)
        if (isSingleSelected) {
            confirmSelected()
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            async(Dispatchers.IO) { checkCurrentDataListSelectedStatus() }.await()
            emitContactsUiModel(needRefreshList = true)
        }
        // Sent synchronously, so the bottom bar updates before the coroutine's list refresh, which
        // waits for the department recheck on IO.
        emitContactsUiModel(needRefreshBottomBar = true, addSelected = data)
    }

    /**
     * Duplicates are ignored by equality, so selecting one person from several departments adds
     * them once.
     */
    private fun addPersonToSelectList(data: ContactsPersonInfo) {
        if (selectedPersonData.contains(data))
            return
        selectedPersonData.add(data)
        selectedPersonIds.add(data.id)
    }

    private fun addPersonToSelectList(data: MutableList<ContactsPersonInfo>) {
        data.forEach {
            addPersonToSelectList(it)
        }
    }

    /**
     * Removes the first match from each list; absent entries are a no-op.
     */
    private fun removePersonFromSelectList(data: ContactsPersonInfo) {
        selectedPersonData.remove(data)
        selectedPersonIds.remove(data.id)
    }

    private fun removePersonFromSelectList(data: ArrayList<ContactsPersonInfo>) {
        data.forEach {
            removePersonFromSelectList(it)
        }
    }

    /**
     * Mirrors addPerson: the bottom bar is updated at once and the list after the recheck, with no
     * single-select shortcut.
     */
    fun deletePerson(data: ContactsPersonInfo) {
        data.selected = false
        removePersonFromSelectList(data)
        viewModelScope.launch(Dispatchers.Main) {
            async(Dispatchers.IO) { checkCurrentDataListSelectedStatus() }.await()
            emitContactsUiModel(needRefreshList = true)
        }
        emitContactsUiModel(needRefreshBottomBar = true, removeSelected = data)
    }


    /**
     * Clears the whole subtree off the main thread, then drops the returned members from the
     * selection.
     */
    fun deleteDepartment(data: ContactsDepartmentInfo) {
        viewModelScope.launch(Dispatchers.Main) {
            val departmentPersonList =
                async(Dispatchers.IO) { getAllDepartmentPersonAndSelectedChange(data, false) }.await()
            removePersonFromSelectList(departmentPersonList)
            emitContactsUiModel(needRefreshBottomBar = true, needRefreshList = true)
        }
    }

    /**
     * Selects the whole subtree off the main thread; duplicates from members in several
     * departments are filtered by addPersonToSelectList.
     */
    fun addDepartment(data: ContactsDepartmentInfo) {
        viewModelScope.launch(Dispatchers.Main) {
            val departmentPersonList = async(Dispatchers.IO) { getAllDepartmentPersonAndSelectedChange(data, true) }.await()
            addPersonToSelectList(departmentPersonList)
            emitContactsUiModel(needRefreshBottomBar = true, needRefreshList = true)
        }
    }

    /**
     * Sets the flag on the department and every sub-department, and on each changeable member. It
     * returns those members, possibly with repeats, and skips locked (cantChange) members, whose
     * state stays as it was.
     */
    private fun getAllDepartmentPersonAndSelectedChange(
        data: ContactsDepartmentInfo,
        selected: Boolean
    ): ArrayList<ContactsPersonInfo> {
        val resultData = arrayListOf<ContactsPersonInfo>()
        //改变部门的选择状态
        data.selected = selected
        //可改变状态的成员更新选中状态并加入结果
        data.departmentMembers?.forEach {
            if (it.cantChange) {
                //因为数据回显时 可以动态控制是否能选的，见initAllCantChangePerson方法内
                //这里如果不能反选，直接跳过
                return@forEach
            }
            it.selected = selected
            resultData.add(it)
        }
        data.sub_sectors?.forEach {
            resultData.addAll(getAllDepartmentPersonAndSelectedChange(it, selected))
        }
        return resultData
    }

    /**
     * 确认选择
     */
    fun confirmSelected() {
        // Signals the observer to finish with the current selectedPersonData.
        emitContactsUiModel(selectedConfirm = true)
    }

}
