/*
 * Collects a work order form and submits it through EventRepository. The form has a title, an
 * equipment type and a level picked from wheel dialogs, reason checkboxes, a description, and up
 * to nine photos or videos. When launched with an AlarmToWorkOrder, initView pre-fills the title,
 * description and media. On confirm, checkInput validates the form and caches reason and desc;
 * pending media goes through doUploadFile, whose success stores the returned tag in attachments
 * and then calls doCreateWorkOrder. The two media lists are kept in step: mPhotoVideoList ends
 * with an add-icon entry, while mPhotoVideoPathList holds only local paths.
 */
package com.selmebex.dingbaoxin.event.workorder.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.contrarywind.view.WheelView
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.utils.MediaFileUtil
import com.selmebex.core.base.BaseVMActivity
import com.selmebex.core.upload.UploadUtils
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel
import com.selmebex.dingbaoxin.imagepicker.cover.SaveActivityCoverLoader
import com.selmebex.dingbaoxin.imagepicker.loader.GlideLoader
import com.selmebex.dingbaoxin.imagepicker.video.ArtLoadFactory
import com.selmebex.dingbaoxin.net.bean.PhotoVideoInfo
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.ui.adapters.ArrayWheelAdapter
import com.selmebex.dingbaoxin.ui.adapters.PhotoVideoAdapter
import net.mikaelzero.mojito.Mojito
import net.mikaelzero.mojito.impl.DefaultPercentProgress
import net.mikaelzero.mojito.impl.NumIndicator
import net.mikaelzero.mojito.interfaces.IProgress
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory
import net.mikaelzero.mojito.loader.InstanceLoader
import net.mikaelzero.mojito.loader.MultiContentLoader
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 工单创建页面
 */
class CreateWorkOrderActivity : BaseVMActivity<DeviceHistoryViewModel>() {


    /**
     * Set only by getIntentExtra when the launch bundle carries data; initView reads it once to
     * pre-fill the form.
     */
    private var alarmToWorkOrder: AlarmToWorkOrder? = null

    //等待框
    private lateinit var loadingView: LoadingView

    //原因 checkbox 列表
    private val checkboxList = ArrayList<CheckBox>()
    /**
     * Index i here labels the i-th box in checkboxList, so the order must match checkbox1 to
     * checkbox8 as added in initView.
     */
    private val reasonList = arrayOf("资金", "技术", "培训", "人员", "材料", "设施", "环境", "制度")


    //上传OSS
    private val mUploadViewModel: UploadViewModel by lazy { getKoin().get<UploadViewModel>() }

    //创建工单
    private val mEventRepository: EventRepository by inject()

    //定制数据
    private val levelList = arrayListOf("1级", "2级", "3级")
    /**
     * Wheel options for the equipment type; the dialog finds the current choice by matching the
     * TextView text against these strings.
     */
    private val equipmentTypeList = arrayListOf(
        "电气火灾",
        "火灾探测器",
        "报警系统材料",
        "手动报警",
        "模块类设备",
        "空调系统",
        "电气防火",
        "消防通讯",
        "警报广播",
        "电源监控系统",
        "隔离危险源",
        "消防水源",
        "消防给水",
        "消防车道",
        "消防电梯",
        "消火栓",
        "水喷淋",
        "水喷雾",
        "细水雾",
        "厨房细水雾灭火",
        "水炮系统",
        "气体灭火",
        "微型消防站",
        "灭火器具",
        "疏散途径",
        "应急照明及疏散指示",
        "控制烟气",
        "避难空间",
        "其他"
    )


    //======================轮播图======================//
    //照片视频列表，末尾为添加图标
    private var mPhotoVideoList = arrayListOf(PhotoVideoInfo())
    /**
     * Holds the same media as mPhotoVideoList without the add entry, so index i here matches
     * adapter position i; this list is what gets uploaded and previewed.
     */
    var mPhotoVideoPathList = ArrayList<String>()//本地图片路径

    /**
     * 图片选择适配器
     */
    private val photoVideoAdapter: PhotoVideoAdapter by lazy { PhotoVideoAdapter() }


    //上传成功后返回的 ossTag
    private var attachments = ""

    //表单中勾选的原因与描述（checkInput 读出）
    private var reason = ""
    /**
     * Both reason and desc are written only by a successful checkInput, and doCreateWorkOrder
     * sends whatever they hold at that moment.
     */
    private var desc = ""


    override fun initVM(): DeviceHistoryViewModel {
        return getViewModel()
    }

    /**
     * 接收前个页面传递过来的数据
     */
    override fun getIntentExtra() {
        // Reads the Serializable stored under DATA inside the PARAMS bundle, as written by the
        // companion invoke; launching with null leaves no bundle and keeps alarmToWorkOrder null.
        val data = intent.getBundleExtra(PARAMS)?.getSerializable(DATA)
        if (null != data) {
            alarmToWorkOrder = data as AlarmToWorkOrder
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_work_order
    }

    /**
     * 初始化视图
     */
    override fun initView() {

        //绑定图片选择适配器
        mBinding.setVariable(BR.adapter, photoVideoAdapter)


        // The order of these ids defines which reasonList label each box contributes in
        // checkInput.
        checkboxList.addAll(arrayListOf<CheckBox>(
            findViewById(R.id.checkbox1),
            findViewById(R.id.checkbox2),
            findViewById(R.id.checkbox3),
            findViewById(R.id.checkbox4),
            findViewById(R.id.checkbox5),
            findViewById(R.id.checkbox6),
            findViewById(R.id.checkbox7),
            findViewById(R.id.checkbox8),
        ))

        findViewById<View>(R.id.ll_equipment_type).setOnClickListener {
            showEquipmentTypeDialog()
        }
        //等级
        findViewById<View>(R.id.ll_level).setOnClickListener {
            showLevelDialog()
        }


        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // The form is checked first; when media is pending, the upload runs and its success
            // submits the work order.
            if (!checkInput()) return@setOnClickListener
            if (mPhotoVideoPathList.isNotEmpty()) {
                doUploadFile()
            } else {
                doCreateWorkOrder()
            }
        }



        // At this point the list holds only the add-icon entry, so the grid shows just the add
        // button until media is chosen or pre-filled.
        photoVideoAdapter.setList(mPhotoVideoList)
        photoVideoAdapter.setOnItemChildClickListener(onItemChildClickListener)


        //报警跳转工单
        alarmToWorkOrder?.run {

            // setSelection with the text length puts the cursor after the pre-filled title; the
            // description below is handled the same way.
            findViewById<EditText>(R.id.ed_title).setText(title)
            findViewById<EditText>(R.id.ed_title).setSelection(title.length)

            // Replaces the add-only list with the alarm's media; a null path list leaves it
            // unchanged.
            resetPhotoVideoList(photoVideoPathList)
            findViewById<EditText>(R.id.ed_desc).setText(desc)
            findViewById<EditText>(R.id.ed_desc).setSelection(desc.length)
        }

        val fl_root = findViewById<FrameLayout>(R.id.fl_root)
        // loadingView is lateinit and assigned here; upload and submit are reached only through
        // clicks, so it exists by then.
        loadingView = LoadingView(fl_root)
    }


    /**
     * Rebuilds both media lists from a full path list. Each path becomes an entry typed 2 for
     * video or 1 otherwise, and a blank PhotoVideoInfo is appended as the add icon. For example,
     * three paths give four adapter items, and the grid scrolls to position 3. Null input returns
     * without touching anything.
     */
    private fun resetPhotoVideoList(data: ArrayList<String>?) {
        if (null != data) {
            mPhotoVideoList.clear()
            mPhotoVideoPathList.clear()

            data.forEach {
                val photoVideoInfo = PhotoVideoInfo()
                if (MediaFileUtil.isVideoFileType(it)) {
                    photoVideoInfo.type = 2
                } else {
                    photoVideoInfo.type = 1
                }

                photoVideoInfo.locationPath = it
                photoVideoInfo.url = ""
                mPhotoVideoList.add(photoVideoInfo)
                mPhotoVideoPathList.add(it)
            }
            mPhotoVideoList.add(PhotoVideoInfo())
            photoVideoAdapter.setList(mPhotoVideoList)
            mBinding.root.findViewById<RecyclerView>(R.id.rv_photo_video)
                .scrollToPosition(photoVideoAdapter.data.size - 1)
        }
    }


    /**
     * 上传文件到OSS
     */
    fun doUploadFile() {
        // Uploads every pending path under a folder built by UploadUtils. Only onSuccess continues
        // to doCreateWorkOrder; onError just shows the message, so no work order is created and
        // attachments keeps its old value.
        mUploadViewModel.uploadFile(
            mPhotoVideoPathList, UploadUtils.getUploadFilePath("alarm/", "workorder"), object : UploadViewModel.CallBack {
                override fun onSuccess(
                    ossTag: String,
                    resultList: ArrayList<String>
                ) {
                    attachments = ossTag
                    doCreateWorkOrder()
                }

                override fun showLoading(show: Boolean) {
                    // The upload view model drives the same loading view that doCreateWorkOrder
                    // uses.
                    if (show) loadingView.show() else loadingView.hide()
                }

                override fun onError(errorMsg: String) {
                    toast(errorMsg)
                }
            }
        )
    }

    /**
     * 轮播图监听
     */
    private val onItemChildClickListener = OnItemChildClickListener { adapter, view, position ->
        when (view.id) {
            R.id.iv_delete -> {

                // The tapped entry is removed from the adapter data and from both lists by value,
                // so the path list stays aligned with adapter positions.
                val photoVideoInfo = adapter.data[position] as PhotoVideoInfo
                photoVideoAdapter.data.remove(photoVideoInfo)
                mPhotoVideoList.remove(photoVideoInfo)
                mPhotoVideoPathList.remove(photoVideoInfo.locationPath)
                adapter.notifyDataSetChanged()
            }
            R.id.iv_photo -> {
                val photoVideo = adapter.data[position] as PhotoVideoInfo
                val type = photoVideo.type
                //如果点击的是添加图标则打开相册
                if (type == 0) {
                    // adapter.data includes the add entry, so picking is allowed while it has at
                    // most nine items. With nine media plus the icon, the size is 10 and the limit
                    // toast is shown instead.
                    if (adapter.data.size < maxCount + 1) {
                        startPickerPhoto()
                    } else {
                        toast("最多可以上传9个图片和视频")
                    }
                } else {
                    // Preview opens mPhotoVideoPathList at the adapter position; this lines up
                    // because media entries come before the trailing add entry.
                    Mojito.with(this@CreateWorkOrderActivity)
                        .urls(
                            mPhotoVideoPathList,
                            mPhotoVideoPathList
                        )
                        .position(position)
                        .views(mBinding.root.findViewById<RecyclerView>(R.id.rv_photo_video), R.id.iv_photo)
                        .autoLoadTarget(false)
                        .setActivityCoverLoader(SaveActivityCoverLoader())
                        .setProgressLoader(object : InstanceLoader<IProgress> {
                            override fun providerInstance(): IProgress {
                                return DefaultPercentProgress()
                            }
                        })
                        .setMultiContentLoader(object : MultiContentLoader {
                            override fun providerEnableTargetLoad(position: Int): Boolean {
                                return false
                            }

                            // Picks the viewer per page by the file type of that entry's local
                            // path: a video loader for videos, Sketch for images.
                            override fun providerLoader(position: Int): ImageViewLoadFactory {
                                val locationPath =
                                    (adapter.data[position] as PhotoVideoInfo).locationPath
                                return if (MediaFileUtil.isVideoFileType(locationPath)) {
                                    ArtLoadFactory()
                                } else {
                                    SketchImageLoadFactory()
                                }
                            }
                        })
                        .setIndicator(NumIndicator())
                        .start()
                }
            }
        }
    }


    /**
     * 等级
     */
    fun showLevelDialog() {
        // If the current text is not among the options, indexOf returns -1, and the next line
        // falls back to the first item.
        val selectLevel = findViewById<TextView>(R.id.tv_level).text.toString()
        var selectedIndex = levelList.indexOf(selectLevel)
        selectedIndex = if (selectedIndex > 0) selectedIndex else 0
        showWheelDialog(levelList, selectedIndex) { result ->
            findViewById<TextView>(R.id.tv_level).text = result

            // The explicit Unit makes the lambda's value match the resultHandle type.
            Unit
        }
    }

    /**
     * 设备类型
     */
    fun showEquipmentTypeDialog() {
        val selectEquipmentType = findViewById<TextView>(R.id.tv_equipment_type).text.toString()
        var selectedIndex = equipmentTypeList.indexOf(selectEquipmentType)
        selectedIndex = if (selectedIndex > 0) selectedIndex else 0
        showWheelDialog(equipmentTypeList, selectedIndex) { result ->
            findViewById<TextView>(R.id.tv_equipment_type).text = result

            Unit
        }
    }


    /**
     * wheel dialog
     */
    private fun showWheelDialog(
        dataList: ArrayList<String>,
        selectedIndex: Int,
        resultHandle: (result: String) -> Unit,
    ) {

        // Bottom-anchored dialog stretched to the full screen width.
        val dialog = CustomDialog(
            this,
            R.layout.dialog_wheel_bottom,
            true,
            Gravity.BOTTOM,
            widthRatio = 1F
        )
        // The wheel and both buttons are looked up inside setInitView, and each lookup is
        // null-safe.
        dialog.setInitView {


            val wheelView = (dialog.findViewById<WheelView>(R.id.wheelview))
            wheelView?.run {


                setCyclic(false)
                adapter = ArrayWheelAdapter(dataList)
                // The wheel opens on the caller's index and does not wrap.
                currentItem = selectedIndex
            }
            dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dialog.dismiss()
            }

            // Confirm passes the string at the wheel's current index to resultHandle, then
            // dismisses; if the wheel view is missing, it only dismisses.
            dialog.findViewById<TextView>(R.id.tv_camera_car_desc)?.setOnClickListener {
                wheelView?.run {
                    resultHandle.invoke(
                        dataList[currentItem]
                    )
                }

                dialog.dismiss()
            }
        }
        dialog.show()
    }


    /**
     * 提交工单创建
     */
    fun doCreateWorkOrder() {
        // Values are read from the views at submit time, after checkInput and any upload have
        // finished.
        val title = findViewById<EditText>(R.id.ed_title).text.toString()
        val equipmentType = findViewById<TextView>(R.id.tv_equipment_type).text.toString()
        // The level is sent as a 1-based position, so "2级" gives index 1 and is sent as 2.
        val level = levelList.indexOf(findViewById<TextView>(R.id.tv_level).text.toString()) + 1
        // The request runs on the IO dispatcher, and its result is handled back in lifecycleScope.
        // The loading view is hidden after either branch.
        lifecycleScope.launch {
            loadingView.show()
            withContext(Dispatchers.IO) {
                mEventRepository.eventToWorkOrder(
                    "", level, reason, title, remark = desc, equipmentType = equipmentType,
                    attachments = attachments, eventType = ""
                )
            }.doSuccess {
                toast("工单创建成功")
                finish()
            }.doFail {
                // An empty failure message falls back to the network-error text.
                toast(it.msg.ifEmpty { "网络异常" }, false)
            }
            loadingView.hide()
        }
    }

    /**
     * Returns false at the first failing check, after showing its toast. Only when every check
     * passes does it overwrite reason and desc, so doCreateWorkOrder relies on running after a
     * true result.
     */
    private fun checkInput(): Boolean {
        val title = findViewById<EditText>(R.id.ed_title).text.toString()
        // isBlank is also true for empty text, so a title made only of whitespace is rejected.
        if (title.isEmpty() || title.isBlank()) {
            toast("你还没有用填写工单名称")
            return false
        }

        val equipmentType = findViewById<TextView>(R.id.tv_equipment_type).text
        // The CharSequence is compared with a String through equals; text equal to 请选择 counts as
        // not chosen. The level check works the same way.
        if (equipmentType == "请选择") {
            toast("您还没有绑定设备类型")
            return false
        }

        val level = findViewById<TextView>(R.id.tv_level).text
        if (level == "请选择") {
            toast("您还没有设置紧急程度")
            return false
        }

        val stringBuffer = StringBuffer()
        checkboxList.forEachIndexed { index, item ->
            if (item.isChecked) {
                // Checked labels are joined with no separator; for example, boxes 2 and 5 give
                // "技术材料", and no boxes give an empty reason.
                stringBuffer.append(reasonList[index])
            }
        }

        reason = stringBuffer.toString()

        desc = findViewById<EditText>(R.id.ed_desc).text.toString()

        return true
    }

    override fun initData() {
    }

    override fun startObserve() {
    }



    //===========================图片视频==============================//
    private fun startPickerPhoto() {
        // The picker starts from the current selection, whose result replaces the whole list.
        ImagePicker.getInstance()
            .showCamera(true)
            .showImage(true)
            .showVideo(true)
            .setMaxCount(maxCount)
            .setSingleType(false)
            .setImagePaths(mPhotoVideoPathList)
            .setImageLoader(GlideLoader())
            .start(this, REQUEST_SELECT_IMAGES_CODE)
    }

    /**
     * Results other than the picker's OK are ignored, so cancelling keeps the current media.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The picker was seeded with the current paths, so the returned list is the whole
            // selection and replaces both lists.
            val selectedPhotoPath = data?.getStringArrayListExtra("selectItems")
            resetPhotoVideoList(selectedPhotoPath)
        }
    }

    /**
     * Request code shared by startPickerPhoto and onActivityResult. maxCount caps both the picker
     * and the add-icon check.
     */
    private val REQUEST_SELECT_IMAGES_CODE = 0x01
    private val maxCount = 9

    companion object {

        private const val PARAMS = "params"
        private const val DATA = "data"

        /**
         * As an operator on the companion, this lets callers write
         * CreateWorkOrderActivity(context, order). The PARAMS bundle is attached only for a
         * non-null order, which matches the null check in getIntentExtra.
         */
        operator fun invoke(
            context: Context,
            alarmToWorkOrder: AlarmToWorkOrder?
        ) {
            val intent = Intent(context, CreateWorkOrderActivity::class.java)
            if (null != alarmToWorkOrder) {
                val bundle = Bundle()
                bundle.putSerializable(DATA, alarmToWorkOrder)
                intent.putExtra(PARAMS, bundle)
            }
            context.startActivity(intent)
        }
    }

}
