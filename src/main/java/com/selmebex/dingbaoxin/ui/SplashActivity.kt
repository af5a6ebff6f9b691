/*
 * Splash screen that sends a logged-out user to LoginActivity and otherwise counts down to
 * MainActivity. Push launches carry an ACTION extra, and these skip the countdown. All intent
 * extras are forwarded to MainActivity. The countdown runs as chained coroutines on the MainScope
 * the class delegates to, and onDestroy cancels them. The hasJump flag keeps the countdown tap,
 * the push extras and the timer from starting MainActivity more than once.
 */
package com.selmebex.dingbaoxin.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dbx.utils.MessageNotification
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.login.activity.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity(), CoroutineScope by MainScope() {
    private val mUserRepository: UserRepository by inject()
    /**
     * Seconds left on the countdown. From 3, the first tick gives 2 and the second gives 1, which
     * triggers jumpToMain; a later tick would reach 0 and stop rescheduling.
     */
    private var time = 3
    private var hasJump = false
    private var intent_action=""
    /**
     * Set only when ACTION is non-empty, so plain launches pass no extras on.
     */
    private var intent_data:Bundle?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Display cutout attributes exist only from API 28, which matches the @RequiresApi on
        // setCutoutMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setCutoutMode()
        }
        MessageNotification.cancleAll(this)
    }

    /**
     * 适配刘海屏
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun setCutoutMode() {
        val decorView = window.decorView
        // These flags hide the status bar and lay content out behind it, and SHORT_EDGES lets the
        // window extend into the cutout.
        decorView.systemUiVisibility =View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
    }

    override fun getIntentExtra() {
        intent?.let {
            intent_action=it.getStringExtra(ACTION)?:""
            // A push launch jumps straight to MainActivity and does not wait for the countdown.
            if (StringUtils.isNotEmpty(intent_action))
            {
                intent_data=it.extras
                jumpToMain()
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_splash

    override fun initView() {
        val mTvVersion = findViewById<AppCompatTextView>(R.id.tv_version)
        mTvVersion.text = "Version: 0.2.55"

        val mTvCountDown = findViewById<TextView>(R.id.tv_countdown)
        mTvCountDown.setOnClickListener {
            jumpToMain()
        }
        // The GIF is loaded from assets and skips Glide's memory cache.
        val imgUrl="file:///android_asset/splash2.gif"
        Glide.with(this)
                .asGif()
                .load(imgUrl)
                .skipMemoryCache(true)
                .into(findViewById<ImageView>(R.id.iv_splash))
    }
    override fun initData() {
        if (YmyUserManager.isLogin()) {
            // This runs on the IO dispatcher inside lifecycleScope, so the refresh is cancelled
            // with the activity.
            lifecycleScope.launch(Dispatchers.IO){
                mUserRepository.refreshUserInfo()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Each resume checks login again before any countdown tick is scheduled.
        runOneSecond()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the delegated MainScope, so pending countdown delays stop.
        cancel()
    }

    private fun runOneSecond() {
        if (!YmyUserManager.isLogin()){
            jumpInLoginActivity()
        }else{
            doCountDownTask()
        }
    }

    /**
     * This runs on MainScope's main dispatcher, so the TextView can be updated directly.
     */
    private fun doCountDownTask () = launch {
        delay(1000)
        time -= 1
        val mTvCountDown = findViewById<TextView>(R.id.tv_countdown)
        mTvCountDown.text = "$time 秒钟"
        if (time == 1) jumpToMain()
        // Rescheduling goes through runOneSecond, so login is checked again before every tick.
        if (time != 0) runOneSecond()
    }

    private fun jumpInLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        // finish removes the splash from the back stack.
        finish()
    }

    private fun jumpToMain(){
        if (!hasJump){
            val intent=Intent(this, MainActivity::class.java)
            intent_data?.let {
                // Copies every launch extra, including ACTION and DATA from PushMsgService.
                intent.putExtras(it)
            }
            startActivity(intent)
            finish()
            hasJump=true
        }
    }

    companion object {
        private val PERMS = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
