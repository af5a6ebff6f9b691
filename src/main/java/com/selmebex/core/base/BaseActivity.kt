/*
 * A base activity whose onCreate calls the subclass hooks in a fixed order; setLayout and
 * afterInitView are the steps that data-binding subclasses override.
 */
package com.selmebex.core.base

import android.os.Bundle

/**
 * Sets the layout, reads the intent, then builds the views and loads the data. A screen whose
 * getIntentExtra finishes it goes no further.
 */
abstract class BaseActivity : RootActivity() {

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun getIntentExtra() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
        getIntentExtra()
        // A finish in getIntentExtra skips initView and initData.
        if (isFinishing) return
        initView()
        afterInitView()
        initData()
    }

    protected open fun setLayout() {
        setContentView(getLayoutResId())
    }

    protected open fun afterInitView() {}
}
