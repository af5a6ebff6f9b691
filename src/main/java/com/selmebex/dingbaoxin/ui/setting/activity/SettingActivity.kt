package com.selmebex.dingbaoxin.ui.setting.activity

import android.content.Context
import android.content.Intent
import com.selmebex.core.base.BaseActivity
import com.selmebex.dingbaoxin.R

/**
 * 设置
 * */
class SettingActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {

    }

    override fun initData() {

    }

    companion object {
        /**
         * Lets callers open this screen as SettingActivity(context); it only starts the activity
         * and returns nothing.
         */
        operator fun invoke(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
