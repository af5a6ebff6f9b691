/*
 * Shows a row of six tab titles above a single web view, and loads a different dashboard page into
 * that view for each tab. mTitleDataList and typeUrlList are parallel lists: tab i loads
 * typeUrlList[i] after WebUrlConstant.addUrlParams is applied. initView builds the indicator first
 * and then the web view on the first URL. changePageType moves the indicator, remembers the index
 * and reloads the page, and onRefresh repeats that for the remembered index.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.ScaleTransitionPagerTitleView
import com.selmebex.dingbaoxin.web.WebUrlConstant
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ManagerFragment : BaseFragment(), Refresher {
    private lateinit var fragmentContainerHelper: FragmentContainerHelper
    /**
     * The tab last chosen, which onRefresh reloads. It starts at 0 to match the first URL loaded
     * in initView.
     */
    var currentIndex = 0
    lateinit var webView: CustomH5WebView

    companion object {
        fun newInstance() =
            ManagerFragment()
    }

    /**
     * Tab labels. Their order must match typeUrlList, because one index reads both lists.
     */
    val mTitleDataList = ArrayList<String>().apply {
        add("行业分析")
        add("总览")
        add("培训分析")
        add("设施分析")
        add("巡检及隐患排查分析")
        add("报警及预案演练分析")
    }

    private val typeUrlList = ArrayList<String>().apply {
        add("https://datav.aliyuncs.com/share/0f09ff2d9210267fbd57e37167bdc0ca")
        add("https://datav.aliyuncs.com/share/52e12353a6619e7a0c1d89909bde2701")
        add("https://datav.aliyuncs.com/share/b985030e8c63e4170a96ed4a92da9be9")
        add("https://datav.aliyuncs.com/share/04fbd2b97adeb1c938f24f007dc27f61")
        add("https://datav.aliyuncs.com/share/0804d5ec6edce3fcdcaafc9ff14fbc19")
        add("https://datav.aliyuncs.com/share/9f86f69bf52cd7a8a64bcba59a61ff10")
    }


    override fun getLayoutResId(): Int = R.layout.fragment_alarm_tab_manager
    override fun onRefresh() {
        // webView is set only after initView has run with an attached activity, so a refresh
        // before that does nothing instead of throwing.
        if (this@ManagerFragment::webView.isInitialized) {
            changePageType(currentIndex)
        }
    }

    override fun initView() {
        initMagicIndicator()
        // If activity is null here, webView stays uninitialized. onRefresh checks for that, while
        // changePageType assumes it is set.
        activity?.apply {
            val rootView = requireView().findViewById<FrameLayout>(R.id.webRoot)
            webView = initWebView(this, rootView, WebUrlConstant.addUrlParams(typeUrlList[0]))
        }
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String): CustomH5WebView {
        val webView = CustomH5WebView(act, false)
        webView.initWebView(rootView, url)
        return webView
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this@ManagerFragment.context)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitleDataList.size
            }

            // Each title view captures its own index, so a click on the fourth title calls
            // changePageType(3).
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val pagerTitleView = ScaleTransitionPagerTitleView(context)
                pagerTitleView.text = mTitleDataList[index]
                pagerTitleView.textSize = 18f
                pagerTitleView.normalColor = getColorCompat(R.color.white80tran)
                pagerTitleView.selectedColor = getColorCompat(R.color.white)
                pagerTitleView.setOnClickListener {
                    changePageType(index)
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(getColorCompat(R.color.blue32B8EC))
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }

        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = commonNavigator

        // Wraps the same MagicIndicator the navigator was attached to, so selections made in code
        // move that navigator's underline and title colours.
        fragmentContainerHelper = FragmentContainerHelper(
            requireView().findViewById<View>(R.id.magic_indicator) as MagicIndicator
        )
    }


    /**
     * Needs initView to have set both fragmentContainerHelper and webView, and index must be in
     * 0..5, since a larger index throws from typeUrlList. The indicator is updated before the load
     * starts, so the highlighted tab changes right away.
     */
    fun changePageType(index: Int) {
        fragmentContainerHelper.handlePageSelected(index)
        currentIndex = index
        webView.loadUrl(WebUrlConstant.addUrlParams(typeUrlList[index]))
    }

    override fun initData() {}
}
