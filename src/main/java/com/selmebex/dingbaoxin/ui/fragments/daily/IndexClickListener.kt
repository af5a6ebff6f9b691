/*
 * On click, looks up the fragment's ViewPager2 and moves it to the fixed page index given at
 * construction.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.selmebex.dingbaoxin.R

class IndexClickListener(
    val fragment: TabDailyFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = index
    }
}
