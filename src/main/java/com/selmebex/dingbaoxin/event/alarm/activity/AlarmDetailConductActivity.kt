/*
 * Shows the details of one alarm item as three pages in a ViewPager2, with a MagicIndicator tab
 * strip above it. The item arrives as a serializable extra inside a bundle built by the companion
 * invoke. It is handed to the Koin-injected AlarmDetailViewModel before the view model's timeline
 * request runs. Tab titles, the fragment list and the pager adapter all share the same positions,
 * so they must stay the same length and order. Page changes reach the indicator through a callback
 * that is attached only between onStart and onStop.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.selmebex.core.base.BaseActivity
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.ScaleTransitionPagerTitleView
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmDetailTabFragment
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmTimeLineFragment
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmDetailViewModel
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmDetailConductActivity : BaseActivity() {

    private val mAlarmDetailViewModel: AlarmDetailViewModel by viewModel()
    private lateinit var mAlarmListItem: AlarmListItem
    /**
     * Tab titles in page order. The array's size drives both the indicator count and the pager's
     * item count, so it must match fragmentList, which has three entries.
     */
    private val mTitleDataList: Array<String> = arrayOf("详情", "时间轴", "移动轨迹")
    /**
     * Filled by initFragments. The pager adapter returns these same instances by position instead
     * of building new fragments.
     */
    private val fragmentList = ArrayList<androidx.fragment.app.Fragment>()
    /**
     * Built in initViewPager and kept in this field so that onStart and onStop register and
     * unregister the very same object.
     */
    private var mOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val alarmDetailTabFragment: AlarmDetailTabFragment by lazy { AlarmDetailTabFragment() }
    private val timeLineFragment by lazy { AlarmTimeLineFragment.newInstance() }
    private val moveLineFragment: AliBrowserFragment by lazy { AliBrowserFragment() }

    override fun getLayoutResId(): Int = R.layout.activity_alarm_conduct

    override fun getIntentExtra() {
        // Without the bundle there is no item to show, so the activity closes and returns before
        // reading anything.
        if (!intent.hasExtra(PARAMS)) {
            finish()
            return
        }
        val bundleExtra = intent.getBundleExtra(PARAMS)

        // Only the ACTION_ALARM action is handled. It stores the item and passes it to the view
        // model, which initData later asks for the timeline.
        when (bundleExtra.getString("action")) {
            "ACTION_ALARM" -> {
                mAlarmListItem = bundleExtra.getSerializable(DATA) as AlarmListItem
                mAlarmDetailViewModel.mAlarmListItem = mAlarmListItem
            }
        }

    }

    override fun initView() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
    }

    /**
     * Order matters here: initFragments must fill fragmentList before initViewPager reads its size
     * for offscreenPageLimit and indexes it in createFragment.
     */
    override fun initData() {
        mAlarmDetailViewModel.getAlarmTimeLine()
        initFragments()
        initMagicIndicator()
        initViewPager()
    }

    private fun initFragments() {
        fragmentList.add(alarmDetailTabFragment)
        fragmentList.add(timeLineFragment)
        fragmentList.add(moveLineFragment)
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitleDataList[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = getColorCompat(R.color.white80tran)
                simplePagerTitleView.selectedColor = getColorCompat(R.color.white)
                // Clicking a title is the only way to change page, because initViewPager turns off
                // swiping.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager2>(R.id.viewPager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(getColorCompat(R.color.blue32B8EC))
                indicator.setMode(1)
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
    }

    private fun initViewPager() {
        // The limit equals the page count, which is 3 here, so pages on either side of the current
        // one are kept rather than destroyed when off screen.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = fragmentList.size
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        // createFragment indexes fragmentList, while getItemCount uses the title array. A position
        // beyond the fragment list would throw if the two arrays ever differed in length.
        findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return mTitleDataList.size
            }
        }
        // Forwards each scroll, selection and scroll-state change to the MagicIndicator so the tab
        // strip follows the pager.
        mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                // Let the newly selected page reload its content
                (fragmentList[position] as? Refresher)?.onRefresh()
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrollStateChanged(state)
            }
        }
        // Starts on the details page, the first entry in both arrays.
        findViewById<ViewPager2>(R.id.viewPager).currentItem = 0

    }

    override fun onStart() {
        super.onStart()
        // If initViewPager has not run yet, the field is null and nothing is registered.
        mOnPageChangeCallback?.also {
            findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering the same instance stops the indicator and fragment refreshes from being
        // driven while the activity is stopped.
        mOnPageChangeCallback?.also {
            findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(it)
        }
    }

    companion object {

        /**
         * Outer extra key for the bundle. getIntentExtra finishes the activity when this key is
         * absent.
         */
        private const val PARAMS = "params"
        private const val DATA = "AlarmListItem"

        /**
         * Lets callers launch with AlarmDetailConductActivity(context, item). The action string
         * and the PARAMS and DATA keys must match what getIntentExtra reads.
         */
        operator fun invoke(context: Context, alarmListItem: AlarmListItem) {
            val intent = Intent(context, AlarmDetailConductActivity::class.java)
            val bundle = Bundle()
            bundle.putString("action", "ACTION_ALARM")
            bundle.putSerializable(DATA, alarmListItem)
            intent.putExtra(PARAMS, bundle)
            context.startActivity(intent)
        }
    }
}
