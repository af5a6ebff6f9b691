/*
 * Binding adapter for the setPaintFlags attribute. The bound int replaces all existing flags, so
 * any flag to keep, such as anti-aliasing, must be included in it.
 */
package com.selmebex.dingbaoxin.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Replaces the text paint's flags (bold, strike-through, underline…) with the bound ones.
 */
@BindingAdapter(value = ["setPaintFlags"])
fun TextView.setPaintFlags(flags: Int) {
    paintFlags = flags
}
