/*
 * Fetches details for inspection (XJ), YHPC and SJPX events, submits them as work orders, creates
 * work reports and handovers, and turns IM messages into handover entries. Callers must call
 * initCoroutineScope first: every request launches on the injected scope with Dispatchers.Main,
 * and reading the unset lateinit scope throws. The ids and info objects are shared mutable state.
 * The XJ and YHPC set...AndGet methods store an id, emit a default UI state and launch a fetch.
 * Assigning an info object copies its id back and may start follow-up fetches. Results reach the
 * UI only through uiState.
 */
package com.selmebex.dingbaoxin.manager

import android.text.TextUtils

import com.dbx.helper.ImHelper
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload
import com.selmebex.core.gson.GsonUtils
import com.selmebex.dingbaoxin.event.xj.XJDeviceSelectedItem
import com.selmebex.dingbaoxin.event.xj.YHPCSelectedItem
import com.selmebex.dingbaoxin.net.bean.HandOverMsgBean
import com.selmebex.dingbaoxin.net.bean.ImageData
import com.selmebex.dingbaoxin.net.bean.MsgObjBean
import com.selmebex.dingbaoxin.net.bean.MsgObjCustom
import com.selmebex.dingbaoxin.net.bean.MsgObjImage
import com.selmebex.dingbaoxin.net.bean.MsgObjText
import com.selmebex.dingbaoxin.net.bean.MsgObjVideo
import com.selmebex.dingbaoxin.net.bean.MsgObjVoice
import com.selmebex.dingbaoxin.net.bean.VoiceData
import com.selmebex.dingbaoxin.net.ok3.reponse.SJPXInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.XJDeviceItemInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.XJToImInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.YHPCToImInfo
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.onetimeevent.OneOffLiveData
import com.selmebex.dingbaoxin.onetimeevent.OneTimeEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventToImManager(val repository: EventRepository) {
    /**
     * Each emit wraps a new model in a OneTimeEvent, so an observer handles a given state once
     * rather than replaying it.
     */
    val uiState: OneOffLiveData<EventToImUiModel> = OneOffLiveData<EventToImUiModel>()

    /**由外部通过initCoroutineScope传入*/
    private lateinit var mUiScope: CoroutineScope
    /**
     * Only the three event ids are reset here. The info objects, hasGetYHPCTask and mHandoverId
     * keep their previous values.
     */
    fun initCoroutineScope(uiScope: CoroutineScope) {
        this.mUiScope = uiScope
        mXJId = ""
        mYHPCId = ""
        sjpxId = ""
    }


    //巡检↓↓
    var mXJId = ""//巡检的唯一标识id
    /**
     * Assigning a new XJ info first copies its xjId into mXJId and launches the item-list load,
     * then stores the field. The load runs on the scope, not inside the setter.
     */
    var mXJInfo: XJToImInfo = XJToImInfo()
        //主动获取最新XJInfo信息后，更新id单引用，ui跟随
        set(value) {
            mXJId = value.xjId
            getInspectionItemListInfo()//是否需要获取巡检项目清单？
            field = value
        }
    var mXJDeviceItemListInfo: MutableList<XJDeviceItemInfo> = mutableListOf()
    var mXJDeviceSelectedInfoList: MutableList<XJDeviceSelectedItem> = mutableListOf()


    /**主动获取详情XJInfo，自身设置mXJId，ui跟随id，获取详情*/
    fun setXJIdAndGetXJInfo(eventId: String) {
        // An empty id is ignored. No state is emitted and nothing is fetched.
        if (eventId.isEmpty()) return
        mXJId = eventId
        // Called with no arguments, so observers get a model with every flag false and every
        // message null, which clears earlier success or error states.
        emitAlarmDetailUiState()
        getXJInfo()
    }

    /**得到当前选择的巡检id的详情后，判断是否为必要区域*/
    fun isEssentialAreaXJ() = TextUtils.equals(mXJInfo.essential, "1")

    /**巡检事件详情，巡检项目清单列表*/
    private fun getXJInfo() = mUiScope.launch(Dispatchers.Main) { loadXjInfo(this) }

    /**巡检项目清单列表*/
    private fun getInspectionItemListInfo() = mUiScope.launch(Dispatchers.Main) { loadInspectionItemListInfo(this) }

    /**提交工单*/
    fun xJToWorkOrder(
        itemsId: String, itemsDesc: String, title: String,
        level: Int, reason: String
    ) {
        // The current mXJId and ImHelper.groupId are filled in here. itemsId goes to the deviceId
        // parameter and itemsDesc to remark, so argument order matters.
        getXJToWorkOrder(mXJId, level, reason, title, ImHelper.groupId, itemsId, itemsDesc)
    }

    /**巡检事件转派工单*/
    private fun getXJToWorkOrder(
        eventId: String, level: Int, reason: String, title: String,
        groupId: String = "", deviceId: String = "", remark: String = ""
    ) = mUiScope.launch(Dispatchers.Main) {
        // The helper object gets this manager and all the parameters, and invoke runs its work
        // inside the launched coroutine.
        with(EventToImManagerGetXJToWorkOrder(this@EventToImManager, eventId, level, reason, title, groupId, deviceId, remark)) { invoke() }
    }
    //巡检↑↑

    //应化评成↓↓
    var mYHPCId = ""//应化评成的唯一标识id
    /**
     * Like mXJInfo, this copies the info's id into mYHPCId. The all-projects fetch is launched
     * only while hasGetYHPCTask is false.
     */
    var mYHPCInfo: YHPCToImInfo = YHPCToImInfo()
        set(value) {
            mYHPCId = value.id
            if (!hasGetYHPCTask)
                getAllYHPCProjectInfo()
            field = value
        }
    /**
     * Holds the items chosen on the YHPC detail, each with its devices.
     */
    var mYHPCItemSelectedInfo: MutableList<YHPCSelectedItem> = mutableListOf()//应化评成详情 选中的巡检项目以及其devices
    internal var hasGetYHPCTask: Boolean = false


    /**主动获取应化评成详情YHPCInfo*/
    fun setYHPCIdAndGetYHPCInfo(eventId: String) {
        if (eventId.isEmpty()) return
        // Reset so that the next assignment of mYHPCInfo from the fresh detail triggers the
        // all-projects fetch again.
        hasGetYHPCTask = false
        mYHPCId = eventId
        emitAlarmDetailUiState()
        getYHPCInfo()
    }

    /**应化评成-所有巡检项目*/
    private fun getAllYHPCProjectInfo() = mUiScope.launch(Dispatchers.Main) { getAllYHPCProjectInfo(this) }

    /**应化评成-获取详情*/
    private fun getYHPCInfo() = mUiScope.launch(Dispatchers.Main) {
        // The helper receives only the manager and reads mYHPCId from it.
        with(EventToImManagerGetYHPCInfo(this@EventToImManager)) { invoke() }
    }

    /**提交工单*/
    fun yhpcToWorkOrder(
        taskIds: String, devicesDesc: String, title: String,
        level: Int, reason: String
    ) {
        // devicesDesc is passed as the remark and taskIds as the task ids, against mYHPCId.
        getYHPCToWorkOrder(mYHPCId, level, reason, title, devicesDesc, taskIds)
    }

    //应化评成-提交转派
    private fun getYHPCToWorkOrder(
        eventId: String, level: Int, reason: String, title: String,
        remark: String = "", taskIds: String = ""
    ) = mUiScope.launch(Dispatchers.Main) {
        with(EventToImManagerGetYHPCToWorkOrder(this@EventToImManager, eventId, level, reason, title, remark, taskIds)) { invoke() }
    }
    //应化评成↑↑

    /**创建工作报告单*/
    fun createWorkOrder(title: String, level: Int, reason: String) {
        // The wrapper reorders the arguments to level, reason, title for the private launcher.
        getCreateWorkOrder(level, reason, title)
    }

    /**创建工作报告单*/
    private fun getCreateWorkOrder(level: Int, reason: String, title: String) =
        mUiScope.launch(Dispatchers.Main) { getCreateWorkOrder(this, level, reason, title) }


    //state ui
    internal fun emitAlarmDetailUiState(
        successEventToWorkOrder: String? = null,
        successCreateHandover: String? = null,
        showLoading: Boolean = false,
        showError: String? = null,
        showEnd: Boolean = false,
        isRefresh: Boolean = false//类似stateLive.notifyChange()，分发ui更新
    ) {
        // Every parameter has a default, so the fields a caller leaves out are reset rather than
        // kept from the last state. For example, emitAlarmDetailUiState(showLoading = true) leaves
        // showError null.
        uiState.value = OneTimeEvent(
                EventToImUiModel(
                    successEventToWorkOrder,
                    successCreateHandover,
                    showLoading,
                    showError,
                    showEnd,
                    isRefresh,
                )
            )
    }

    /**
     * Immutable snapshot of one UI update; the nullable strings are set only when the matching
     * result exists.
     */
    data class EventToImUiModel(
        val successEventToWorkOrder: String?,//转派工单成功
        val successCreateHandover: String?,//提交交班ui
        val showLoading: Boolean,
        val showError: String?,
        val showEnd: Boolean,
        val isRefresh: Boolean,//是否需要刷新页面
    )


    /**提交交班申请*/
    fun createHandover(groupId: String, title: String, handoverMsgData: MutableList<HandOverMsgBean>) {
        getCreateHandover(groupId, title, handoverMsgData)
    }

    /**创建交班*/
    private fun getCreateHandover(
        groupId: String, title: String, handoverMsgData: MutableList<HandOverMsgBean>
    ) = mUiScope.launch(Dispatchers.Main) { getCreateHandover(this, groupId, title, handoverMsgData) }

    /**
     * Empty while a setHandoverData conversion is pending; the id is set after the entries are
     * added.
     */
    var mHandoverId: String = ""
    val handoverMsgList: MutableList<HandOverMsgBean> by lazy { mutableListOf<HandOverMsgBean>() }
    /**
     * The coroutine receives the raw messages and the new id; the clearing above happens
     * synchronously before it is launched.
     */
    fun setHandoverData(handoverId: String, data: List<MessageUpload>) {
        // The list and id are cleared at once; the new id is set once the entries are in.
        handoverMsgList.clear()
        mHandoverId = ""
        mUiScope.launch(Dispatchers.Main) {
            with(EventToImManagerSetHandoverData(this@EventToImManager, data, handoverId)) { invoke() }
        }

    }

    /**
     * Maps one IM message to a HandOverMsgBean whose msgObj list always holds exactly one
     * MsgObjBean, tagged by an IM element type string.
     */
    fun localMsgToHandoverMsg(msg: MessageUpload): HandOverMsgBean {
        //每条msg的数据，类型msgType+url或者content
        val msgobj = when (msg.msgType) {
            "TEXT" -> {
                // The text payload is serialized to JSON and parsed back into a JsonObject for the
                // bean.
                val text = msg.textContent.text
                MsgObjBean(
                    GsonUtils.string2JsonObject(
                        GsonUtils.mGson.toJson(
                            MsgObjText(text)
                        )
                    ),
                    "TIMTextElem"
                )
            }

            "IMAGE" -> {
                // Two entries are built: the first is tagged 1 and carries the full-size height,
                // width and url; the second is tagged 3 and carries the thumb fields.
                val imageContent = msg.imageContent
                val imageInfoArray =
                    ArrayList<ImageData>().apply {
                        add(
                            ImageData(
                                1,
                                imageContent.height,
                                imageContent.width,
                                imageContent.url
                            )
                        )
                        add(
                            ImageData(
                                3,
                                imageContent.thumbHeight,
                                imageContent.thumbWidth,
                                imageContent.thumbUrl
                            )
                        )
                    }
                MsgObjBean(
                    GsonUtils.string2JsonObject(
                        GsonUtils.mGson.toJson(
                            MsgObjImage(imageInfoArray)
                        )
                    ),
                    "TIMImageElem"
                )

            }

            "VIDEO" -> {
                // Video height, snapshot path, width, duration and url go into a single
                // MsgObjVideo.
                val videoContent = msg.videoContent


                MsgObjBean(
                    GsonUtils.string2JsonObject(
                        GsonUtils.mGson.toJson(
                            MsgObjVideo(
                                videoContent.height,
                                videoContent.snapshotPath,
                                videoContent.width,
                                videoContent.duration,
                                videoContent.url,
                            )
                        )
                    ),
                    "TIMVideoFileElem"
                )

            }

            "VOICE" -> {
                // The voice duration, url and discernResult are nested in VoiceData. The result is
                // tagged with the same element type as CUSTOM messages.
                val voiceContent = msg.voiceContent
                MsgObjBean(
                    GsonUtils.string2JsonObject(
                        GsonUtils.mGson.toJson(
                            MsgObjVoice(
                                VoiceData(
                                    voiceContent.duration,
                                    voiceContent.url,
                                    voiceContent.discernResult,
                                )
                            )
                        )
                    ),
                    "TIMCustomElem"
                )
            }

            //自定义消息
            "CUSTOM" -> {
                // customContent.data is a string that is parsed into a JsonObject before wrapping,
                // so it must hold valid JSON.
                val customContent = msg.customContent

                MsgObjBean(
                    GsonUtils.string2JsonObject(
                        GsonUtils.mGson.toJson(
                            MsgObjCustom(
                                GsonUtils.string2JsonObject(
                                    customContent.data
                                )
                            )
                        )
                    ),
                    "TIMCustomElem"
                )
            }

            else -> MsgObjBean()//消息类型未定义，使用默认空消息
        }

        // Sender and timestamp are copied as they are. An unknown msgType still yields one entry
        // holding a default MsgObjBean.
        return HandOverMsgBean(
            fromAccount = msg.fromAccount,
            msgTimeStamp = msg.msgTimeStamp,
            msgObj = arrayListOf(msgobj)
        )
    }

    var sjpxInfo: SJPXInfo? = null
    var sjpxId: String = ""
    /**
     * Unlike the XJ and YHPC setters, this stores and fetches even an empty id and emits no UI
     * state first.
     */
    fun setSJPXIdAndGetInfo(eventId: String) {
        sjpxId = eventId
        getSJPXInfo(eventId)
    }

    private fun getSJPXInfo(eventId: String) {
        mUiScope.launch(Dispatchers.Main) { loadSjpxInfo(eventId, this) }
    }
}
