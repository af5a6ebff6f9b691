package com.selmebex.dingbaoxin.ui.fragments.risk

import android.view.View

// Switches to the tab at the given index; fast double clicks are filtered by the click aspect.
internal class TabRiskFragmentTitleClickListener(
    private val fragment: TabRiskFragment,
    private val index: Int
) : View.OnClickListener {
    /**
     * The index is fixed when the title view is built and matches its tab position.
     */
    override fun onClick(v: View?) {
        fragment.changeFragmentByIndex(index)
    }
}
