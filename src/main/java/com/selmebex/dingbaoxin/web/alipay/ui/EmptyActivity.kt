/*
 * Hosts a fragment chosen by a view-action string carried in the intent extras. The companion
 * invoke writes a title and action into a bundle and starts the activity. initData reads them
 * back, places the matching fragment in the container, sets the title bar text, and closes the
 * activity when no action was supplied. Only the alarm timeline action maps to a fragment here.
 */
package com.selmebex.dingbaoxin.web.alipay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selmebex.core.base.BaseActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmTimeLineFragment
import android.view.View
import android.widget.TextView

class EmptyActivity : BaseActivity(){

    /**
     * Stays empty until initData reads the extras, and an empty value makes the activity close
     * itself.
     */
    var viewAction = ""
    var title = ""
    override fun getLayoutResId(): Int = R.layout.activity_empty

    override fun initView() {
        //  闭包返回
        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val bundle = intent.extras
        if (bundle!=null) {
            title = bundle.getString(TITLE, "")
            viewAction = bundle.getString(VIEW_ACTION,"")

            // Any other non-empty action leaves the container empty but keeps the activity open
            // with its title.
            if (viewAction == VIEW_ACTION_ALARM_TIMELINE){
                //报警时间轴
                val alarmTimeLineFragment = AlarmTimeLineFragment.newInstance(bundle)
                initFragment(alarmTimeLineFragment)
            }

            //  设置标题
            findViewById<TextView>(R.id.tv_titlebar_title).text = title
        }

        // 意料之外的异常
        if (viewAction.isEmpty()) {
            finish()
        }
    }

    private fun initFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // replace drops whatever fragment the container already holds, so only the last one added
        // remains.
        transaction.replace(com.selmebex.core.R.id.container, fragment)
        transaction.commit()
    }

    companion object{
        //  默认的Bundle key
        const val BUNDLE = "Bundle"
        //  页面标题
        const val TITLE = "Title"
        //  默认的网页链接
        const val URL = "Url"
        //  页面跳转标识
        const val VIEW_ACTION = "view_action"

        //  报警事件时间轴
        const val VIEW_ACTION_ALARM_TIMELINE = "view_action_alarm_timeline"

        /**
         * Title and action are written into the given bundle itself, so a caller-supplied bundle
         * comes back holding these two keys.
         */
        operator fun invoke(context: Context, title: String = "", viewAction: String = "",
                            bundle: Bundle = Bundle()) {
            val intent = Intent(context, EmptyActivity::class.java)
            bundle.apply {
                putString(TITLE, title)
                putString(VIEW_ACTION, viewAction)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
