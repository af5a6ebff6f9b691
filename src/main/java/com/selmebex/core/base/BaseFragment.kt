/*
 * A base fragment that splits making the view from setting it up: createView supplies the view,
 * then onViewCreated runs initView, afterInitView and initData in that order.
 */
package com.selmebex.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selmebex.core.utils.ToastUtils

/**
 * Inflates the layout, then builds the views and loads the data once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        afterInitView()
        initData()
    }

    /**
     * Overridable so a data-binding subclass can inflate a binding instead; the view is not
     * attached here, because the fragment manager adds it.
     */
    protected open fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutResId(), container, false)

    protected open fun afterInitView() {}

    fun toast(msg: String, isSuccess: Boolean = true) {
        ToastUtils.showImageToast(activity, msg, isSuccess)
    }
}
