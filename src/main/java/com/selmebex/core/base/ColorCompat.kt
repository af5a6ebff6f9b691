/*
 * Color lookups that go through ContextCompat, for a context or for a fragment.
 */
package com.selmebex.core.base

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * requireContext throws when the fragment is not attached to a context.
 */
@ColorInt
fun Fragment.getColorCompat(@ColorRes id: Int): Int = requireContext().getColorCompat(id)
