/*
 * Builds and shows a drop-down PopupWindow listing MenuData rows. initMenu must run before
 * showMenu, because showMenu reads mMenuWindow, a lateinit property that initMenu assigns.
 * initMenu inflates the list, binds PopItemAdapter to menuData and creates the window, and
 * showMenu then anchors that window to a view. A click marks only the clicked entry as selected,
 * redraws the list and reports the position.
 */
package com.selmebex.dingbaoxin.event.history.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmebex.core.utils.DensityUtil
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.GridItemDecoration

import java.lang.ref.WeakReference

class PopMenu(private val activity: Activity, private val menuData: MutableList<MenuData>) {
    /**
     * initMenu and backgroundAlpha read the activity through this reference and do nothing once it
     * has been cleared.
     */
    private val mActivity: WeakReference<Activity> = WeakReference(activity)
    private lateinit var mMenuWindow: PopupWindow
    private lateinit var mMenuList: RecyclerView

    private val mPopItemAdapter by lazy { PopItemAdapter() }

    private val dividerColor = activity.resources.getColor(R.color.gray9b9b9b)
    private val dividerItemDecoration by lazy {
        GridItemDecoration(ColorDrawable(dividerColor), 1)
    }

    fun initMenu(menuClickListener: MenuClickListener) {
        // With no entries no window is created, so a later showMenu would throw.
        if (menuData.isEmpty()) return

        // While the window is showing, re-initialising is skipped. Otherwise each call inflates a
        // new view and replaces the window.
        if (this::mMenuWindow.isInitialized){
            if(mMenuWindow.isShowing) return
        }

        mActivity.get()?.let {
            val menuView = LayoutInflater.from(it).inflate(R.layout.pop_menu, null)
            mMenuList = menuView.findViewById(R.id.pop_list)
            mMenuList.layoutManager = LinearLayoutManager(it)
            mMenuList.adapter = mPopItemAdapter
            mPopItemAdapter.setList(menuData)
            mMenuList.addItemDecoration(dividerItemDecoration)
            // Clearing every flag before setting the clicked one keeps at most one entry selected.
            // notifyDataSetChanged then recolours all rows.
            mPopItemAdapter.setOnItemClickListener { _, _, position ->
                menuData.forEach { data ->
                    data.selected = false
                }
                menuData[position].selected = true
                mPopItemAdapter.notifyDataSetChanged()
                menuClickListener.onItemClick(position)
            }

            mMenuWindow = PopupWindow(it)
            mMenuWindow.contentView = menuView
            mMenuWindow.width = DensityUtil.dip2pxX(100f)
            // The height grows with the entry count. For three entries this is dip2pxX(30 + 3 *
            // 40), which is dip2pxX(150).
            mMenuWindow.height = DensityUtil.dip2pxX(30 + menuData.size * 40f)
            mMenuWindow.setBackgroundDrawable(it.resources.getDrawable(R.drawable.top_right_pop))
            mMenuWindow.isFocusable = true
            mMenuWindow.isTouchable = true
            // Together with the background drawable, this lets a touch outside the window dismiss
            // it.
            mMenuWindow.isOutsideTouchable = true
        }
    }

    fun showMenu(view: View) {
        // Dismissing first means a second call re-anchors an open menu instead of stacking or
        // toggling it.
        if (mMenuWindow.isShowing){
            mMenuWindow.dismiss()
        }
        mMenuWindow.showAsDropDown(view, -DensityUtil.dip2pxX(6f), -DensityUtil.dip2pxX(20f), Gravity.RIGHT)
    }

    /**
     * Sets the alpha of the activity's window and adds FLAG_DIM_BEHIND to it.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        mActivity.get()?.let {
            val window = it.window
            val lp = window.attributes
            lp.alpha = bgAlpha
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    interface MenuClickListener {
        fun onItemClick(position: Int)
    }
}
