/*
 * Shows one alarm as a stack of header views above a list of its handling history, and lets the
 * user either handle the alarm or close it with a confirm opinion. Handling covers a reason, a
 * description, photos or videos, and an optional conversion to a work order. Alarm and history
 * data arrive through the activity-shared AlarmDetailViewModel, whose uiState drives
 * initAdapterByResponse to rebuild the whole header stack. Actions go through
 * AlarmHandleViewModel, whose success states either reload the history or finish the activity.
 * Picked media live in two parallel lists, grid entries and plain paths, that every edit keeps in
 * step; doUploadFile uploads the paths, saves the returned tag in attachments, then calls
 * conductAlarm.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.upload.UploadUtils
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.GridItemDecoration
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailBinding
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailConductedBinding
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailConductingBinding
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmDetailViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmHandleViewModel
import com.selmebex.dingbaoxin.event.workorder.activity.AlarmToWorkOrder
import com.selmebex.dingbaoxin.event.workorder.activity.CreateWorkOrderActivity
import com.selmebex.dingbaoxin.imagepicker.cover.SaveActivityCoverLoader
import com.selmebex.dingbaoxin.imagepicker.loader.GlideLoader
import com.selmebex.dingbaoxin.net.bean.PhotoVideoInfo
import com.selmebex.dingbaoxin.net.response.AlarmHandler
import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.adapters.PhotoVideoAdapter
import com.selmebex.dingbaoxin.ui.bean.AlarmReason
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView

import net.mikaelzero.mojito.Mojito
import net.mikaelzero.mojito.impl.DefaultPercentProgress
import net.mikaelzero.mojito.impl.NumIndicator
import net.mikaelzero.mojito.interfaces.IProgress
import net.mikaelzero.mojito.loader.InstanceLoader

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AlarmDetailTabFragment : BaseVMFragment<AlarmDetailViewModel>(), Refresher {
    /**
     * getSharedViewModel scopes the view model to the host activity, so this fragment reads the
     * alarm item and id that the activity put there.
     */
    override fun initVM(): AlarmDetailViewModel = getSharedViewModel()
    private lateinit var mHeaderAlarmDetailBinding: HeaderAlarmDetailBinding
    private lateinit var mHeaderAlarmDetailConductedBinding: HeaderAlarmDetailConductedBinding
    /**
     * Internal rather than private, so code elsewhere in the module can reach the conducting
     * header; it is inflated afresh on every addConductLayout call with the flag still true.
     */
    internal lateinit var mHeaderAlarmDetailConductingBinding: HeaderAlarmDetailConductingBinding
    /**
     * Starts as the view model's item and is replaced by response.alarm whenever a history
     * response carries one; status and monitors read from it decide which header follows.
     */
    private lateinit var mAlarmListItem: AlarmListItem
    private val mAlarmHandleViewModel: AlarmHandleViewModel by inject()
    private val mUploadViewModel: UploadViewModel by inject()

    override fun getLayoutResId(): Int = R.layout.fragment_alarm_detail_tab

    /**
     * Holds the header stack and the AlarmHistoryItemBinder rows; initAdapterByResponse empties
     * and refills its headers on every history response.
     */
    private val alarmHistoryAdapter = BaseBinderAdapter()
    /**
     * Set only in the confirm branch of initAdapterByResponse; confirmAlarm reads its ed_desc
     * field, so it is reachable only after that branch has run.
     */
    private lateinit var headerConfirm: View
    private lateinit var headerTitle: View
    /**
     * Filled with the tag from a successful upload and sent as the attachments argument of
     * conductAlarm; it stays empty until an upload succeeds.
     */
    private var attachments: String = ""
    /**
     * Index 0 is the default opinion shown in the confirm header; confirmAlarm maps that index to
     * one status code and every other index to another.
     */
    private val confirmOpinionList: ArrayList<String> = arrayListOf("确认已处理完毕", "重新处理")
    private var customH5WebView: CustomH5WebView? = null
    /**
     * Cleared when the user status reported for this user is 4 or when handling succeeds; after
     * that, addConductLayout hides the conducting header and the bottom bar instead of building
     * them.
     */
    private var needShowConductLayout: Boolean = true

    private lateinit var loadingView: LoadingView



    companion object {
        /**
         * Takes no arguments because all alarm data comes through the activity-shared view model.
         */
        fun newInstance(): AlarmDetailTabFragment = AlarmDetailTabFragment()
    }

    override fun initView() {
        // The activity hands the item to the shared view model; a history response may replace it.
        mAlarmListItem = mViewModel.mAlarmListItem
        // The fragment layout binds the history adapter and the grid divider by these variable
        // names.
        mBinding.setVariable(BR.adapter, alarmHistoryAdapter)
        mBinding.setVariable(BR.dividerItem, dividerItemDecoration)

        //第一个Header 描述内容布局
        mHeaderAlarmDetailBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.header_alarm_detail,
            null,
            false
        )
        // The detail header is the first header and stays first, since initAdapterByResponse
        // re-adds it before any other header.
        alarmHistoryAdapter.addHeaderView(mHeaderAlarmDetailBinding.root)
        mHeaderAlarmDetailBinding.setVariable(BR.presenter, AlarmListPresenter)
        mHeaderAlarmDetailBinding.setVariable(BR.alarmListItem, mAlarmListItem)

        // loadingView wraps fl_content and is shown and hidden only by the upload callback in
        // doUploadFile.
        loadingView = LoadingView(requireView().findViewById<FrameLayout>(R.id.fl_content))
    }

    /**
     * 显示底部弹窗
     */
    private fun showWheelDialog(
        dataList: ArrayList<String>,
        selectedIndex: Int,
        resultHandle: (String) -> Unit
    ) {
        // Nothing is shown while the fragment has no activity.
        activity?.let {
            val dialog = CustomDialog(
                it,
                R.layout.dialog_wheel_bottom,
                true,
                Gravity.BOTTOM,
                0,
                1.0f
            )
            // WheelDialogSetup reports the chosen entry as Any; it is cast back to String here
            // because callers only pass string lists.
            dialog.setInitView(WheelDialogSetup(dialog, dataList, selectedIndex) { resultHandle(it as String) })
            dialog.show()
        }
    }

    /**
     * Rebuilds every header in a fixed order: detail, then the handled record if one exists, then
     * either the confirm header or the conducting header, then the history title. History rows
     * follow all of these headers.
     */
    private fun initAdapterByResponse(response: AlarmHistoryInfoResponse) {
        if (response.alarm != null) {
            mAlarmListItem = response.alarm
            mHeaderAlarmDetailBinding.alarmListItem = response.alarm
        }
        // Removing all headers first stops repeated responses, such as the reload after a
        // successful conduct, from stacking duplicate headers.
        alarmHistoryAdapter.removeAllHeaderView()
        alarmHistoryAdapter.addHeaderView(mHeaderAlarmDetailBinding.root)
        mHeaderAlarmDetailBinding.setVariable(BR.presenter, AlarmListPresenter)
        mHeaderAlarmDetailBinding.setVariable(BR.alarmListItem, mAlarmListItem)
        // A new conducted binding is inflated on each response that carries alarmHandler, so the
        // view shows only the latest record.
        if (response.alarmHandler != null) {
            mHeaderAlarmDetailConductedBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.header_alarm_detail_conducted,
                null,
                false
            )
            alarmHistoryAdapter.addHeaderView(mHeaderAlarmDetailConductedBinding.root)
            mHeaderAlarmDetailConductedBinding.setVariable(BR.presenter, AlarmListPresenter)
            mHeaderAlarmDetailConductedBinding.setVariable(BR.alarmhandler, response.alarmHandler)
        }
        // Only status 4 combined with membership of the current user in monitors shows the confirm
        // header; every other case goes to addConductLayout, which may still hide everything when
        // needShowConductLayout is false.
        if (mAlarmListItem.status == 4) {
            //当前用户在监控人列表中时显示确认布局
            if (mAlarmListItem.monitors.contains(YmyUserManager.user.userId)) {
                headerConfirm = layoutInflater.inflate(R.layout.header_alarm_detail_confirm, null)
                alarmHistoryAdapter.addHeaderView(headerConfirm)
                // The bottom bar is turned visible here because addConductLayout may have hidden
                // it on an earlier response.
                requireView().findViewById<View>(R.id.bottom_bar).isVisible = true
                requireView().findViewById<TextView>(R.id.btn_right).apply {
                    this.text = "关闭报警"
                    // Calls findViewById for the same button again instead of using this; the
                    // result is the same view.
                    requireView().findViewById<TextView>(R.id.btn_right)
                        .setOnClickListener { confirmAlarm() }
                }
                headerConfirm.findViewById<LinearLayout>(R.id.ll_alarm_confirm_opinion)
                    .setOnClickListener { showConfirmOpinionDialog() } //关闭报警原因
                headerConfirm.findViewById<TextView>(R.id.tv_alarm_confirm_opinion).apply {
                    // The confirm opinion starts at index 0 each time the header is rebuilt, so an
                    // earlier pick is not kept.
                    this.text = confirmOpinionList[0]
                }
            } else {
                addConductLayout()
            }
        } else {
            addConductLayout()
        }
        // The item binder and title header are added only when history exists; with an empty list,
        // no title header is shown.
        if (response.alarmHandlerList.isNotEmpty()) {
            alarmHistoryAdapter.addItemBinder(AlarmHandler::class.java, AlarmHistoryItemBinder())
            alarmHistoryAdapter.setList(response.alarmHandlerList)
            headerTitle = layoutInflater.inflate(R.layout.header_alarm_history_title, null)
            headerTitle.findViewById<TextView>(R.id.tv_title).apply {
                text = "操作历史"
                setTextColor(this@AlarmDetailTabFragment.getColorCompat(R.color.app_blue))
            }
            alarmHistoryAdapter.addHeaderView(headerTitle)
        }
        alarmHistoryAdapter.animationEnable = true
        // The header stack was taken out and put back at once: the adapter's one header layout is bound afresh
        // rather than removed and inserted in the same pass.
        alarmHistoryAdapter.notifyDataSetChanged()
    }

    /**
     * With the flag false, it hides the current conducting binding if one was ever inflated and
     * hides the bottom bar. With the flag true, it builds a new conducting header, wires both
     * bottom buttons and refills the photo grid.
     */
    private fun addConductLayout() {
        if (!needShowConductLayout) {
            if (::mHeaderAlarmDetailConductingBinding.isInitialized) {
                mHeaderAlarmDetailConductingBinding.root.visibility = View.GONE
            }
            requireView().findViewById<View>(R.id.bottom_bar).visibility = View.GONE
        } else {
            //展示处理人的选择，title，旧数据
            mHeaderAlarmDetailConductingBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.header_alarm_detail_conducting,
                null,
                false
            )
            alarmHistoryAdapter.addHeaderView(mHeaderAlarmDetailConductingBinding.root)
            // The handler name and time shown here are the current user and the current clock at
            // build time, not values from the response.
            mHeaderAlarmDetailConductingBinding.tvAlarmConductedPerson.text =
                YmyUserManager.user.realName
            mHeaderAlarmDetailConductingBinding.tvAlarmConductedTime.text =
                StringUtils.toNYR_HMS(System.currentTimeMillis())
            requireView().findViewById<TextView>(R.id.btn_left).text = "转工单"
            requireView().findViewById<TextView>(R.id.btn_left).setOnClickListener { createWorkOrder() }
            requireView().findViewById<TextView>(R.id.btn_right).text = "处理报警"
            // Both buttons are rebound on every call, so the last built layout decides the
            // listeners.
            requireView().findViewById<TextView>(R.id.btn_right).setOnClickListener(AddConductSubmitListener(this))
            //报警原因
            mHeaderAlarmDetailConductingBinding.root.findViewById<LinearLayout>(R.id.ll_alarm_reason)
                .setOnClickListener { showAlarmReasonDialog() }
            mHeaderAlarmDetailConductingBinding.root.findViewById<TextView>(R.id.tv_alarm_reason).apply {
                // The first value from getReasonList is the default reason; conductAlarm later
                // maps this displayed text back to a key.
                this.text = getReasonList()[0]
            }
            // The photo adapter and mPhotoVideoList are fields, so media picked earlier survive a
            // rebuild of the conducting header, while the reason and description reset.
            photoVideoAdapter.apply {
                setOnItemChildClickListener(onItemChildClickListener)
                setList(mPhotoVideoList)
            }
            mHeaderAlarmDetailConductingBinding.setVariable(BR.adapter, photoVideoAdapter)
        }
    }

    /**
     * Reachable only through btn_left, which addConductLayout wires right after it inflates the
     * conducting binding, so edDesc exists here. The picked paths go along unchanged and are not
     * uploaded.
     */
    fun createWorkOrder() {
        context?.let {
            CreateWorkOrderActivity.invoke(
                it, AlarmToWorkOrder(
                    mAlarmListItem.title,
                    mPhotoVideoPathList,
                    mHeaderAlarmDetailConductingBinding.edDesc.text.toString()
                )
            )
        }
    }

    /**
     * The callback drives the loading overlay and, on success, chains straight into conductAlarm,
     * so the handling request is only sent after the upload finishes.
     */
    fun doUploadFile() {
        mUploadViewModel.uploadFile(mPhotoVideoPathList, UploadUtils.getUploadFilePath("alarm/", "alarm"), object :
            UploadViewModel.CallBack {
            override fun showLoading(isShow: Boolean) {
                if (isShow) {
                    loadingView.show()
                } else {
                    loadingView.hide()
                }
            }

            override fun onError(errorMsg: String) {
                toast(errorMsg)
            }

            override fun onSuccess(ossTag: String, resultList: ArrayList<String>) {
                // The returned tag, not the result URL list, becomes attachments for the handling
                // request.
                attachments = ossTag
                conductAlarm()
            }

        })

    }

    /**
     * Maps the displayed reason text back through AlarmReason.chineseKey; if the text has no
     * entry, no request is sent and no message is shown.
     */
    fun conductAlarm() {
        val selectReason = requireView().findViewById<TextView>(R.id.tv_alarm_reason).text.toString()
        AlarmReason.chineseKey[selectReason]?.let {
            mAlarmHandleViewModel.conductAlarm(it, mHeaderAlarmDetailConductingBinding.edDesc.text.toString(), attachments)
        }
    }

    fun confirmAlarm() {
        requireView().findViewById<TextView>(R.id.tv_alarm_confirm_opinion).apply {
            // indexOf gives 0 for the first opinion, so status 5 is sent; the second opinion, or
            // text not found (-1), sends 1.
            val index = confirmOpinionList.indexOf(this.text.toString())
            mAlarmHandleViewModel.confirmAlarm(
                if (index == 0) 5 else 1,
                headerConfirm.findViewById<EditText>(R.id.ed_desc).text.toString()
            )
        }
    }

    override fun initData() {
        // Copies the alarm id to the handle view model before any action can run, since both
        // conduct and confirm go through that view model.
        mAlarmHandleViewModel.alarmId = mViewModel.alarmId
        mViewModel.loadHistoryData()
        mViewModel.getCurrentUserAlarmInfo()
        activity?.let {
            // Uses mHeaderAlarmDetailBinding, so it depends on initView having inflated the detail
            // header first. The web view is embedded in that header's webRoot.
            initWebView(it, mHeaderAlarmDetailBinding.webRoot, "https://www.baidu.com/")
        }
    }

    /**
     * Builds the display list from AlarmReason.numberKey values in that map's iteration order, so
     * the first value is the default reason.
     */
    private fun getReasonList(): ArrayList<String> {
        val temp = arrayListOf<String>()
        AlarmReason.numberKey.forEach {
            temp.add(it.value)
        }
        return temp
    }

    fun showConfirmOpinionDialog() {
        // A text not found in the list gives -1, which the check below turns into 0, as does a
        // real index of 0.
        val index = confirmOpinionList.indexOf(
            requireView().findViewById<TextView>(R.id.tv_alarm_confirm_opinion).text.toString()
        )
        showWheelDialog(confirmOpinionList, if (index > 0) index else 0) {
            requireView().findViewById<TextView>(R.id.tv_alarm_confirm_opinion).text = it
        }
    }

    fun showAlarmReasonDialog() {
        val index = getReasonList().indexOf(
            requireView().findViewById<TextView>(R.id.tv_alarm_reason).text.toString()
        )
        // getReasonList is built twice here; both calls give the same order, so the index still
        // matches the list shown.
        showWheelDialog(getReasonList(), if (index > 0) index else 0) {
            requireView().findViewById<TextView>(R.id.tv_alarm_reason).text = it
        }
    }

    override fun startObserve() {
        mViewModel.uiState.observe(this) {
            it?.let {
                it.showSuccessHistoryData?.let { historyData ->
                    initAdapterByResponse(
                        historyData
                    )
                }
                // A status of 4 for the current user turns the conducting header off. Because this
                // may arrive before or after the history response, the flag is also kept for later
                // rebuilds.
                it.showSuccessCurrentUserInfo?.let { userStatus ->
                    //当前的接警人身份
                    if (userStatus == 4) {
                        needShowConductLayout = false
                        addConductLayout()
                    }
                }
                it.showError?.let { error -> toast(error) }
            }
        }
        mAlarmHandleViewModel.uiState.observe(this) {
            it?.let {
                // After a successful conduct, the flag stops the conducting header from coming
                // back, and reloading the history passes through initAdapterByResponse again.
                it.successConduct?.let {
                    toast("处理完毕")
                    needShowConductLayout = false
                    mViewModel.loadHistoryData()
                }
                it.successConfirm?.let {
                    toast("处理已确认")
                    // A successful confirm closes the whole host activity, not just this tab.
                    activity?.finish()
                }
                it.showError?.let { error -> toast(error) }
            }
        }
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String) {
        // The reference is kept in customH5WebView; nothing else in this fragment reads it.
        customH5WebView = CustomH5WebView(act).apply {
            initWebView(
                rootView,
                url
            )
        }
    }

    /**
     * Begins with one default entry that acts as the add tile; onActivityResult always appends a
     * new one at the end, after the media entries.
     */
    private var mPhotoVideoList: ArrayList<PhotoVideoInfo> =
        arrayListOf(PhotoVideoInfo())//图片、视频集合

    /**
     * Holds paths in the same order as the media entries in mPhotoVideoList, so an adapter
     * position of a media tile is also its index here, which the preview depends on.
     */
    internal var mPhotoVideoPathList =
        ArrayList<String>()//图片、视频的地址集合

    private val photoVideoAdapter: PhotoVideoAdapter by lazy {
        PhotoVideoAdapter()
    }

    private val onItemChildClickListener: OnItemChildClickListener =
        object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.iv_delete -> {
                        val photoVideoInfo: PhotoVideoInfo =
                            adapter.data[position] as PhotoVideoInfo
                        // The entry is removed from the adapter data, the entry list and the path
                        // list alike, so the three stay aligned for later previews and uploads.
                        photoVideoAdapter.data.remove(photoVideoInfo)
                        mPhotoVideoList.remove(photoVideoInfo)
                        mPhotoVideoPathList.remove(photoVideoInfo.locationPath)
                        adapter.notifyDataSetChanged()
                    }
                    R.id.iv_photo -> {
                        val photoVideoInfo: PhotoVideoInfo =
                            adapter.data[position] as PhotoVideoInfo
                        // Type 0 marks the add tile; picked entries get type 1 for images and 2
                        // for videos.
                        if (photoVideoInfo.type == 0) {
                            // Example: with 8 media plus the add tile, size 9 is below 10 and the
                            // picker opens; with 9 media, size 10 is refused.
                            if (adapter.data.size < maxCount + 1) {
                                //由于默认有一个添加类型数据，所以此处需要maxCount + 1
                                startPickerPhoto()
                            } else {
                                toast("最多可以上传9个图片和视频")
                            }
                        } else {
                            // The same path list is passed both as the URLs and as the target
                            // URLs, and position indexes into it; this is valid because media
                            // tiles come before the add tile.
                            val builder = Mojito
                                .with(context).urls(
                                    mPhotoVideoPathList,
                                    mPhotoVideoPathList
                                ).position(position)
                            // The tiles' iv_photo views in the conducting grid serve as the source
                            // views for the preview.
                            builder.views(
                                mHeaderAlarmDetailConductingBinding.rvPhotoVideo,
                                R.id.iv_photo
                            )
                                .autoLoadTarget(false)
                                .setActivityCoverLoader(SaveActivityCoverLoader())
                                .setProgressLoader(object : InstanceLoader<IProgress> {
                                    override fun providerInstance(): IProgress {
                                        return DefaultPercentProgress()
                                    }
                                })
                                .setMultiContentLoader(PhotoVideoContentLoader(photoVideoAdapter))
                                .setIndicator(NumIndicator())
                                .start()
                        }

                    }
                    else -> {}
                }

            }

        }


    /**
     * Matched in onActivityResult so that only results from the picker update the media lists.
     */
    private val REQUEST_SELECT_IMAGES_CODE: Int = 0x01
    private val maxCount = 9 //最多选择图片数量

    private fun startPickerPhoto() {
        // The picker is preset with the current paths, so the selection it returns is the full new
        // set and not just additions.
        ImagePicker.getInstance()
            .showCamera(true)
            .showImage(true)
            .showVideo(true)
            .setMaxCount(maxCount)
            .setSingleType(false)
            .setImagePaths(mPhotoVideoPathList)
            .setImageLoader(GlideLoader())
        // Started from this fragment so that the picked files come back to its onActivityResult.
        startActivityForResult(Intent(requireContext(), ImagePickerActivity::class.java), REQUEST_SELECT_IMAGES_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                var selectPathList: ArrayList<String>? = null
                if (data != null) {
                    selectPathList = data.getStringArrayListExtra("selectItems")
                }
                // Both lists are rebuilt from the returned selection; with no data or no
                // selectItems extra, only the add tile remains.
                mPhotoVideoList.clear()
                mPhotoVideoPathList.clear()

                //展示多类型数据
                if (selectPathList != null) {
                    for (filePath in selectPathList) {
                        val photoVideoInfo = PhotoVideoInfo()
                        photoVideoInfo.type =
                            if (MediaFileUtil.isVideoFileType(filePath)) 2 else 1
                        photoVideoInfo.locationPath = filePath
                        photoVideoInfo.url = ""
                        mPhotoVideoList.add(photoVideoInfo)
                        mPhotoVideoPathList.add(photoVideoInfo.locationPath)

                    }
                }

                //末尾追加添加按钮
                mPhotoVideoList.add(PhotoVideoInfo())
                photoVideoAdapter.apply {
                    setList(mPhotoVideoList)
                    notifyDataSetChanged()
                }
                // Scrolls to the last position, which is always the add tile appended above.
                mHeaderAlarmDetailConductingBinding.rvPhotoVideo.scrollToPosition(photoVideoAdapter.data.size - 1)
            }
        }
    }

    /**
     * Lazy, so the color is looked up only when initView first reads it, when the fragment has a
     * context.
     */
    private val dividerItemDecoration by lazy {
        GridItemDecoration(
            ColorDrawable(getColorCompat(R.color.gray666666)),
            1
        )
    }

    /**
     * Required by Refresher and left empty; the history reloads after a successful conduct through
     * loadHistoryData instead.
     */
    override fun onRefresh() {
    }
}
