package com.selmebex.dingbaoxin.ui.login.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selmebex.core.base.BaseVMActivity
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Hosts the find-password navigation flow and owns the ViewModel its fragments share. It shows
 * loading, closes on a change result and toasts errors.
 */
class LoginFindPassWordActivity : BaseVMActivity<LoginFindPasswordViewModel>() {

    private lateinit var navController: NavController

    override fun getLayoutResId(): Int {
        return R.layout.activity_login_find_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCutoutMode()
    }

    private fun setCutoutMode() {
        // android P及以上：全屏显示，内容延伸到刘海区域（短边模式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
            val lp = window.attributes
            // The cutout mode field exists only from Android P, hence the version check above.
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Assigning the attributes back is what makes the window apply the changed cutout
            // mode.
            window.attributes = lp
        }
    }

    override fun initView() {
        val statusBar = findViewById<FrameLayout>(R.id.title_bar)
        statusBar.setBackgroundColor(Color.TRANSPARENT)
        val tvTitle = findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitle.text = "忘记密码"
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackPressed() }
        loadingView = LoadingView(findViewById<FrameLayout>(R.id.root))
        //获取状态栏高度
        val statusHeight = NotchTools.getFullScreenTools().getStatusHeight(getWindow())
        // Content is laid out under the status bar, so the title bar is pushed down by its height.
        findViewById<FrameLayout>(R.id.title_bar).setPadding(0, statusHeight, 0, 0)
    }

    override fun initData() {
        initFragment();
    }

    /**
     * Back always closes the whole flow instead of returning to the previous step.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun initFragment() {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.findPasswordNavigation) as? NavHostFragment
            ?: NavHostFragment.create(R.xml.nav_find_password).also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.findPasswordNavigation, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        navController = hostFragment.navController
    }

    override fun initVM(): LoginFindPasswordViewModel = getViewModel()

    override fun startObserve() {
        // The fragments observe this same LiveData; the verification-code result is handled in the
        // first fragment, not here.
        mViewModel.netUiLiveData.observe(this) {
            it?.let { state ->
                if (state.isLoading) {
                    loadingView.show()
                } else {
                    loadingView.hide()
                }
                // Any non-null isChangeSuccess finishes the activity; its Boolean value is not
                // checked.
                state.isChangeSuccess?.let { b ->
                    finish();
                }
                state.isError?.let { errMsg ->
                    toast(errMsg, false)
                }
            }
        }
        mViewModel.msgLiveData.observe(this) {
            it?.let { msg ->
                msg.isToastMsg?.let { text ->
                    toast(text, msg.isSuccess)
                }
            }
        }
    }

   /**
    * Assigned in initView; touching it before then throws UninitializedPropertyAccessException.
    */
   lateinit var loadingView: LoadingView
}
