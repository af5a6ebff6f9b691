package com.selmebex.dingbaoxin.imagepicker.viewmodel

import androidx.lifecycle.ViewModel

/**
 * 图片选择的 ViewModel：Koin 注册（单独的和 PICKER_IMAGE_SCOPE 作用域内的），暂无页面使用。
 */
class PickerViewModel : ViewModel()
