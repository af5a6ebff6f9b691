/*
 * Shows an indoor map web page inside the fragment, feeds it live position updates and walks the
 * user through turning on Bluetooth, then GPS, then location permission. initView builds the web
 * view and subscribes to page events. When the page posts its map-loaded notification while the
 * fragment is resumed, hasMapLoadComplete is set and onRefresh sends the page type, then starts
 * the Bluetooth → GPS → permission chain. The location listener is attached in onResume and
 * detached in onPause, and it forwards positions only after that load flag is true. setType
 * chooses which page type changeMapType sends.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk.fragments

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.permission.requestPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.manager.LocationHelper
import com.selmebex.dingbaoxin.net.ok3.request.LocationMQTTInfo
import com.selmebex.dingbaoxin.web.WebUrlConstant
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView
import com.selmebex.dingbaoxin.web.alipay.JSLiveModel
import com.selmebex.dingbaoxin.web.alipay.LocationJSInfo

class MapFragment : BaseFragment(), Refresher {
    private var hasRequestLocationPermission = false//是否进行过权限申请
    private var loadingView: LoadingView? = null
    /**
     * Mapped to a page type by changeMapType, so the default "alarm" becomes "risk".
     */
    private var currentType: String = "alarm"//当前类型
    private val jsChangeMapType = "setPageType"//切换地图显示
    /**
     * The page reports load completion under this name with "_Notification" appended, and the
     * observer matches that combined string.
     */
    private val jsmapLoadComplete = "mapLoadComplete"//地图加载完毕
    /**
     * Assigned only when initView finds an attached activity, which is why onRefresh and
     * reLoadMapUrl check isInitialized first.
     */
    private lateinit var mapWebView: CustomH5WebView
    /**
     * Set by the page-event observer and checked by the location listener, so no position is
     * pushed into a page that has not finished loading.
     */
    var hasMapLoadComplete = false//地图加载完成

    override fun getLayoutResId(): Int {
        return R.layout.fragment_alarm_tab_map
    }

    override fun initView() {
        loadingView = LoadingView(requireView().findViewById(R.id.webRoot))
        activity?.let {
            // The first load always asks for pageType "risk"; the type chosen by setType reaches
            // the page later, through onRefresh or reLoadMapUrl.
            mapWebView = initWebView(
                it,
                requireView().findViewById(R.id.webRoot),
                WebUrlConstant.addUrlParams(
                    WebUrlConstant.mapUrl,
                    mapOf("pageType" to "risk"),
                    false
                )
            )
        }
        // The observer is tied to this fragment's lifecycle, so it stops receiving events when the
        // fragment is destroyed.
        registerCustomJsapi()
    }

    override fun initData() {

    }

    /**
     * 上报定位信息
     */
    private fun uploadLocationInfoByMQTT(
        x: Double, y: Double, floorId: Int, distance: Double,
        direction: Float
    ) {//x,y,floorId,precision,angle,timestamp
        // LocationMQTTInfo takes floorId first and direction before distance, so the argument
        // order differs from this method's parameters.
        val locationInfoReq = LocationMQTTInfo(
            floorId, x, y, direction, distance, System.currentTimeMillis()
        )
        GsonUtils.mGson.toJson(locationInfoReq)
    }

    override fun onResume() {
        super.onResume()
        Logger.v("MapFragment onResume")
        // Paired with removeLocation in onPause, so positions arrive only while the fragment is in
        // the foreground.
        LocationHelper.startLocation(mLocationListener)
    }

    override fun onPause() {
        Logger.v("MapFragment onPause")
        super.onPause()
        LocationHelper.removeLocation(mLocationListener)
    }

    // 地图加载完成后把实时定位推送给网页
    private val mLocationListener: LocationHelper.LocationListener by lazy {
        object : LocationHelper.LocationListener {
            override fun location(
                x: Double,
                y: Double,
                floorId: Int,
                distance: Double,
                direction: Float
            ) {
                // Updates that arrive before the page reports loading are dropped, not queued.
                if (hasMapLoadComplete)
                    // fastjson turns the LocationJSInfo bean into a JSON object before it is
                    // handed to the page function.
                    mapWebView.callWebFunction(
                        "dbxRealTimeLoc",
                        JSON.toJSON(LocationJSInfo(x, y, floorId, distance, direction))
                    )
            }
        }
    }

    /**
     * 初始化和地图的交互
     */
    private fun initWebView(
        act: Activity,
        rootView: FrameLayout,
        url: String
    ): CustomH5WebView {
        val tm = CustomH5WebView(act, true)
        tm.initWebView(rootView, url)
        return tm
    }

    /**
     * 注册自定义Jsapi
     */
    private fun registerCustomJsapi() {
        LiveEventBus
            .get(JSLiveModel::class.java)
            .observe(this, { event ->
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // Only the map-loaded event is handled here; any other event name passes
                    // through with no effect.
                    when (event.eventName) {
                        jsmapLoadComplete + "_Notification" -> {
                            hasMapLoadComplete = true
                            // Besides syncing the page type, this starts the Bluetooth check, so
                            // the device prompts first appear once the map has loaded.
                            onRefresh()
                        }
                    }
                }
            })
    }

    /**
     * Returns this so the call can be chained after newInstance, for example
     * newInstance().setType("equipments"). The page is not told until the next onRefresh or
     * reLoadMapUrl.
     */
    fun setType(currentType: String): MapFragment {
        this.currentType = currentType
        return this
    }

    override fun onRefresh() {
        if (::mapWebView.isInitialized) {
            mapWebView.callWebFunction(
                jsChangeMapType,
                mapOf("pageType" to changeMapType())
            )
        }
        // Runs even when the web view was never created, so the device checks do not depend on the
        // map.
        chikcBlue()
    }

    /**
     * 尝试初始化定位
     */
    private fun tryInitLocation() {
        activity?.let {
            val str =
                "你好:\n       App中包含定位功能，鉴于您禁用相关权限，请手动设置开启权限:\n1、【位置信息】"
            // Location is initialized only in the grant callback; the denial callback is empty, so
            // a refusal ends the chain quietly.
            requestPermission(
                it,
                str,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                { LocationHelper.initLocation(it) },
                {})
        }
    }

    private fun chikcBlue() {
        activity?.let {
            var blueadapter: BluetoothAdapter? = null
            blueadapter = BluetoothAdapter.getDefaultAdapter()
            // A device with no adapter gets a toast, and the chain stops there, so GPS and
            // permission are never checked.
            if (blueadapter != null) {
                if (blueadapter.isEnabled == false) {
                    // The dialog is kept in a field so that repeated refreshes do not stack a
                    // second prompt over one that is still showing.
                    if (blueConfirmDialog == null || !blueConfirmDialog!!.isShowing) {
                        blueConfirmDialog = CustomDialog(
                            it,
                            R.layout.custom_dialog,
                            true,
                            Gravity.BOTTOM,
                            widthRatio = 1.0f
                        ).apply {
                            setInitView {
                                findViewById<TextView>(R.id.title)?.text = "蓝牙功能尚未打开，是否打开蓝牙"
                                findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                                    dismiss()
                                }
                                findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                                    // BluetoothAdapter.enable() returns true once turning on has
                                    // begun, not when the adapter is fully on. A false result ends
                                    // the chain at this step.
                                    if ( turnOnBluetooth()) {
                                        toast("打开蓝牙成功")
                                        checkGPS()
                                    } else {
                                        toast("打开蓝牙失败")
                                    }
                                    dismiss()
                                }
                            }
                            show()
                        }
                    }
                } else {
                    // Bluetooth is already on, so the chain moves straight on to the GPS check.
                    checkGPS()
                }
            } else {
                toast("该设备不支持蓝牙或没有蓝牙模块")
            }

        }
    }

    fun checkGPS() {
        // requireContext throws if the fragment is detached, so this must run only while attached.
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getting GPS status
        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (isGPSEnabled) {
            // GPS is on, so the chain moves on to the permission request.
            tryInitLocation()
        } else {
            activity?.let {
                if (locationConfirmDialog == null || !locationConfirmDialog!!.isShowing) {
                    locationConfirmDialog = CustomDialog(
                        it,
                        R.layout.custom_dialog,
                        true,
                        Gravity.BOTTOM,
                        widthRatio = 1.0f
                    ).apply {
                        setInitView {
                            findViewById<TextView>(R.id.title)?.text = "未开启位置信息，是否前往开启"
                            findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                                dismiss()
                            }
                            findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                                val intent =
                                    Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                // Request code 1 is matched in onActivityResult, which runs
                                // checkGPS again; if GPS is still off, the prompt comes back.
                                startActivityForResult(intent, 1)//此为设置完成后返回到获取界面
                                dismiss()
                            }
                        }
                        show()
                    }
                }

            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the system location settings, the chain goes on from the GPS check.
        if (requestCode == 1) checkGPS()
    }

    /**
     * 打开蓝牙
     */
    fun turnOnBluetooth(): Boolean {
        var bluetoothAdapter: BluetoothAdapter? = null
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter the result is false, the same as a failed enable.
        return bluetoothAdapter?.enable() ?: false
    }

    /**
     * Both dialog fields are kept only so that the isShowing checks can skip duplicate prompts.
     */
    var locationConfirmDialog: CustomDialog? = null
    var blueConfirmDialog: CustomDialog? = null

    /**
     * 切换地图类型
     */
    private fun changeMapType(): String {
        // For example, "alarm" gives "risk" and "equipments" gives "facility". Any other value,
        // including an unknown one, gives "practical".
        return when (currentType) {
            "alarm" -> "risk"
            "equipments" -> "facility"
            else -> "practical"
        }

    }

    /**
     * 重新加载地图
     */
    fun reLoadMapUrl() {
        // Unlike the first load in initView, the reload uses the page type that matches the
        // current type.
        if (::mapWebView.isInitialized) {
            mapWebView.loadUrl(
                WebUrlConstant.addUrlParams(
                    WebUrlConstant.mapUrl,
                    mapOf("pageType" to changeMapType())
                )
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; the map type is set afterwards through setType.
         */
        fun newInstance(
        ): MapFragment {
            return MapFragment()
        }
    }
}
