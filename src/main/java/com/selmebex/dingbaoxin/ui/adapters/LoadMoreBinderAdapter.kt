package com.selmebex.dingbaoxin.ui.adapters

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 多类型 Binder 列表，带分页加载
 */
class LoadMoreBinderAdapter : BaseBinderAdapter(), LoadMoreModule
