/*
 * Replaces the plain layout step with a data-binding one and starts the subclass's observers
 * between initView and initData.
 */
package com.selmebex.core.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * An activity with a data-binding layout and a view model; observers start once the views exist.
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    protected lateinit var mViewModel: VM

    protected lateinit var mBinding: ViewDataBinding

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun setLayout() {
        // The view model exists before getIntentExtra, initView and initData run, so all of them
        // can use it.
        mViewModel = initVM()
        mBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        // Layouts bind LiveData, which needs an owner to update the views.
        mBinding.lifecycleOwner = this
    }

    override fun afterInitView() {
        startObserve()
    }
}
