/*
 * Creates the view model and the binding while the fragment's view is being made, then wires up
 * observers once the views are set up.
 */
package com.selmebex.core.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A fragment with a data-binding layout and a view model; observers start once the views exist.
 */
abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {

    protected lateinit var mViewModel: VM

    protected lateinit var mBinding: ViewDataBinding

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The view model is ready before initView, and observers start before initData loads
        // anything.
        mViewModel = initVM()
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return mBinding.root
    }

    override fun afterInitView() {
        // Bound LiveData follows the view's lifecycle, not the fragment's.
        mBinding.lifecycleOwner = viewLifecycleOwner
        startObserve()
    }
}
