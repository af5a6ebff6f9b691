/*
 * Hosts the risk tab, which shows a row of permission-driven titles and swaps child fragments
 * beneath them. During initView, initTypeList fills two parallel lists (type keys and titles).
 * initMagicIndicator then builds the title bar from those titles, and changeFragmentByIndex(0)
 * shows the first page. Title clicks, changeTab and onRefresh all work on currentFragment. One
 * child fragment instance is reused for several types, so switching between those types only
 * changes its type and refreshes it.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.ChangeTaber
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.core.user.DBXPermission
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CusBadgePagerTitleView
import com.selmebex.dingbaoxin.custom.ScaleTransitionPagerTitleView
import com.selmebex.dingbaoxin.ui.fragments.TabEmptyFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.fragments.ManagerFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.fragments.MapFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.fragments.SheetFragment

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabRiskFragment : BaseFragment(), Refresher, ChangeTaber {
    /**
     * Lateinit and set in initMagicIndicator, so changeFragmentByIndex must not run before
     * initView has built the indicator.
     */
    private lateinit var fragmentContainerHelper: FragmentContainerHelper
    /**
     * Same length and order as typeList, since both are appended in pairs; an index valid for one
     * is valid for the other.
     */
    internal val mTitleDataList = ArrayList<String>()
    private val typeList = ArrayList<String>()

    private var currentFragment: Fragment? = null

    private val mapFragment: MapFragment by lazy { MapFragment.newInstance() }
    private val sheetFragment: SheetFragment by lazy { SheetFragment.newInstance() }
    private val emptyFragment: TabEmptyFragment by lazy {
        TabEmptyFragment.newInstance(
            "",
            R.drawable.shape_main_list_bg,
            0,
            getColorCompat(R.color.white),
            false
        )
    }
    private val managerFragment: ManagerFragment by lazy { ManagerFragment.newInstance() }
    /**
     * Badge views keyed by title text and hidden on creation, so other code can show a dot for a
     * tab by its title.
     */
    internal val dotViews = HashMap<String, TextView>()

    override fun onRefresh() {
        currentFragment?.let {
            // The map child is reloaded through reLoadMapUrl instead of onRefresh; other children
            // refresh only if they implement Refresher.
            if (it == mapFragment) {
                mapFragment.reLoadMapUrl()
            } else if (it is Refresher) {
                it.onRefresh()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_risk
    }

    override fun initView() {
        // Must run before initMagicIndicator, because the adapter's count and titles read
        // mTitleDataList.
        initTypeList()
        initMagicIndicator()
        // Pads the title bar by the status-bar height so the titles sit below it; this is skipped
        // if the fragment has no activity.
        activity?.let {
            val instance = NotchTools.getFullScreenTools()
            val statusHeight =
                instance.getStatusHeight(it.window)
            val titleBar = view!!.findViewById<LinearLayout>(R.id.ll_title_bar)
            titleBar.setPadding(0, statusHeight, 0, 0)
        }
        changeFragmentByIndex(0)
    }

    /**
     * Each granted permission adds one tab in a fixed order. For example, granting only the alarm
     * and manager permissions gives typeList ["alarm", "manager"].
     */
    private fun initTypeList() {
        if (DBXPermission.checkHasDBXPermission("permission_tab_risk_alarm_type")) {
            typeList.add("alarm")
            mTitleDataList.add("风险")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_risk_equipments_type")) {
            typeList.add("equipments")
            mTitleDataList.add("设施")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_risk_acting_type")) {
            typeList.add("acting")
            mTitleDataList.add("演练")
        }
        if (DBXPermission.checkHasDBXPermission("permission_tab_risk_manager_type")) {
            typeList.add("manager")
            mTitleDataList.add("管理")
        }
        // Ensures at least one tab, so that changeFragmentByIndex(0) in initView always has an
        // entry.
        if (typeList.isEmpty()) {
            typeList.add("empty")
            mTitleDataList.add("首页")
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTitleDataList.size
                }

                // The scaling title view is built first and wrapped in a badge container; if no
                // context is supplied, no view is returned.
                override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                    val simplePagerTitleView = ScaleTransitionPagerTitleView(context).apply {
                        text = mTitleDataList[index]
                        setTextSize(20f)
                        normalColor = getColorCompat(R.color.white80tran)
                        selectedColor = getColorCompat(R.color.white)
                        setOnClickListener(TabRiskFragmentTitleClickListener(this@TabRiskFragment, index))
                    }
                    if (context == null) return null
                    return CusBadgePagerTitleView(context, 20f).also {
                        it.mInnerPagerTitleView = simplePagerTitleView
                        dotViews[mTitleDataList[index]] = it.mBadgeView
                        it.mBadgeView.visibility = View.GONE
                    }
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        setColors(getColorCompat(R.color.blue32B8EC))
                        mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    }
                }
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator).apply {
            navigator = commonNavigator
        }
        fragmentContainerHelper = FragmentContainerHelper(
            view!!.findViewById(R.id.magic_indicator)
        )
    }

    internal fun changeFragmentByIndex(index: Int) {
        // Moves the indicator's highlight to the index before the content is switched.
        fragmentContainerHelper.handlePageSelected(index)
        val type = typeList[index]
        when (type) {
            "equipments", "acting", "alarm" -> {
                if (currentFragment == mapFragment) {
                    mapFragment.setType(type).onRefresh()
                } else {
                    showFragment(type)
                }
            }
            "empty" -> if (currentFragment != emptyFragment) showFragment(type)
            else -> {
                // Reached for "manager". With the example lists, index 1 leads here and then to
                // showFragment, which selects managerFragment through its fallback branch.
                if (currentFragment == sheetFragment) {
                    sheetFragment.setType(type).onRefresh()
                } else {
                    showFragment(type)
                }
            }
        }
    }

    private fun showFragment(type: String) {
        // Any type not matched explicitly falls through to managerFragment.
        val targetFragment = when (type) {
            "equipments", "acting", "alarm" -> mapFragment.setType(type)
            "workOrder", "training" -> sheetFragment.setType(type)
            "empty" -> emptyFragment
            else -> {
                managerFragment
            }
        }
        if (currentFragment != targetFragment) {
            childFragmentManager.beginTransaction().apply {
                // Hides the previous child instead of removing it, so each child keeps its state
                // between switches.
                currentFragment?.let {
                    hide(it)
                }
                // Updated before commit, so later calls see the new fragment even though the
                // transaction applies asynchronously.
                currentFragment = targetFragment
                // The first display adds the fragment into the shared container; later displays
                // only show it again.
                if (!targetFragment.isAdded) {
                    add(com.selmebex.core.R.id.container, targetFragment).show(targetFragment).commit()
                } else {
                    show(targetFragment).commit()
                }
            }
        }
        (targetFragment as? Refresher)?.onRefresh()
    }

    override fun initData() {
    }

    override fun changeTab(tabIndex: Int) {
        // Out-of-range indexes, including negative ones, are ignored instead of throwing from
        // typeList.
        if (tabIndex > -1 && mTitleDataList.size > tabIndex) {
            changeFragmentByIndex(tabIndex)
        }
    }
}
