/*
 * Builds a daily tab screen: a MagicIndicator title strip over a ViewPager2 that users cannot
 * swipe, holding six pre-created page fragments. The fragment list is filled in the init block,
 * before any view exists, and titles and pages share positions, so mTitleDataList[i] labels
 * fragmentList[i]. Title clicks move the pager through IndexClickListener. The page-change
 * callback forwards scroll and selection events back to the indicator and calls onRefresh on pages
 * that implement Refresher. The callback is built in initView but registered only between onStart
 * and onStop.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily

import android.content.Context
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.ScaleTransitionPagerTitleView
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragment
import com.selmebex.dingbaoxin.ui.fragments.daily.fragments.AlarmListFragment
import com.selmebex.dingbaoxin.ui.fragments.daily.fragments.WorkOrderListFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabDailyFragment : BaseFragment(), Refresher {

    /**
     * Titles by position; their count (6) is the page count for both the indicator and the pager
     * adapter, so this array must keep the same length and order as fragmentList.
     */
    val mTitleDataList = arrayOf("紧急", "警报", "通知通告", "工单", "巡检", "培训")

    /**
     * 页码监听
     */
    private var mOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Pages in title order; createFragment hands out these exact instances rather than building
     * new ones.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * Each page is its own lazy instance, so the four AliBrowserFragment pages are separate
     * objects; the init block forces all of them to be created at construction.
     */
    private val urgentFragment: AliBrowserFragment by lazy { AliBrowserFragment() }

    private val alarmListFragment: AlarmListFragment by lazy { AlarmListFragment() }

    private val noticeFragment: AliBrowserFragment by lazy { AliBrowserFragment() }

    private val workOrderFragment: WorkOrderListFragment by lazy { WorkOrderListFragment() }

    private val inspectionFragment: AliBrowserFragment by lazy { AliBrowserFragment() }

    private val trainFragment: AliBrowserFragment by lazy { AliBrowserFragment() }
    /**
     * Required by Refresher; this fragment does nothing when asked to refresh.
     */
    override fun onRefresh() {
    }

    /**
     * Adding in this order fixes the positions: 0 is urgent and 5 is train, matching the title
     * array.
     */
    init {
        fragmentList.add(urgentFragment)
        fragmentList.add(alarmListFragment)
        fragmentList.add(noticeFragment)
        fragmentList.add(workOrderFragment)
        fragmentList.add(inspectionFragment)
        fragmentList.add(trainFragment)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_daily
    }

    /**
     * Both helpers and the notch check call requireView, which throws unless this fragment's view
     * already exists.
     */
    override fun initView() {
        initMagicIndicator()
        initViewPager()
        activity?.let {
            //判断手机类型，如果是全面屏，就将顶部往下移动一个状态栏的高度，防止手机时间和顶部信息重叠
            if (NotchTools.getFullScreenTools().isNotchScreen(it.window)) {
                //获取状态栏高度
                val statusBarHeight = NotchTools.getFullScreenTools().getStatusHeight(it.window)
                // Sets only top padding, to the status bar height; left, right and bottom are set
                // to 0.
                requireView().findViewById<LinearLayout>(R.id.ll_title_bar).setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    private fun initMagicIndicator() {
        val mCommonNavigator = CommonNavigator(context)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            // Called once per title index. Each title gets its own listener holding that index, so
            // tapping "工单" (index 3) shows workOrderFragment.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitleDataList[index]
                simplePagerTitleView.textSize = 20f
                simplePagerTitleView.normalColor = getColorCompat(R.color.white80tran)
                simplePagerTitleView.selectedColor = getColorCompat(R.color.white)
                simplePagerTitleView.setOnClickListener(IndexClickListener(this@TabDailyFragment, index))
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(getColorCompat(R.color.blue32B8EC))
                // MODE_WRAP_CONTENT sizes the underline to the title's content width rather than
                // the full tab width.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = mCommonNavigator
    }

    /**
     * Empty; nothing is loaded at this level.
     */
    override fun initData() {

    }

    private fun initViewPager() {
        // A limit equal to the page count (6) keeps every page alive once created, so switching
        // tabs does not recreate them.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = fragmentList.size
        //是否可滑动，在主页Fragment，该布局被设置为无法横向滑动
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {
            // Returns the shared pre-built instance. Because getItemCount uses the title array, a
            // title with no matching fragment would make this index past the end of fragmentList.
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return mTitleDataList.size
            }
        }
        mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Forwards pager motion so the title strip animates in step with the pages.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Refreshes the newly selected page before updating the indicator; for example,
            // selecting index 1 calls onRefresh on alarmListFragment if it implements Refresher.
            override fun onPageSelected(position: Int) {
                val fragment = fragmentList[position]
                if (fragment is Refresher) {
                    fragment.onRefresh()
                }
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrollStateChanged(state)
            }
        }
        // The callback is only registered in onStart, so this initial selection neither refreshes
        // a page nor notifies the indicator.
        requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop. Between onStop and the next onStart, page changes
        // reach neither the indicator nor the pages' refresh.
        mOnPageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(it) }
    }

    /**
     * Removes the same instance that onStart registered, so start/stop cycles do not stack
     * duplicate registrations.
     */
    override fun onStop() {
        super.onStop()
        mOnPageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(it) }
    }

}
