/*
 * Opens a screen whose content comes entirely from the nav_mine navigation graph. initView puts a
 * NavHostFragment for that graph into R.id.container and makes it the primary navigation fragment,
 * so it gets back presses first. MineActivity(context) starts the screen.
 */
package com.selmebex.dingbaoxin.ui.setting.activity

import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.selmebex.core.base.BaseActivity
import com.selmebex.dingbaoxin.R

/**
 * 我的
 *
 * */
class MineActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_mine
    }

    override fun initView() {
        // 导航图的宿主，<fragment> 标签在布局里无法加载，在代码中添加
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val hostFragment = NavHostFragment.create(R.xml.nav_mine)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, hostFragment)
                .setPrimaryNavigationFragment(hostFragment)
                .commitNow()
        }
    }

    override fun initData() {

    }

    companion object {
        operator fun invoke(context: Context) {
            val intent = Intent(context, MineActivity::class.java)
            context.startActivity(intent)
        }
    }
}
