/*
 * A property reference bound to one AlarmDetailTabFragment, so code can read and write its
 * mHeaderAlarmDetailConductingBinding field through the generic reference interface.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailConductingBinding
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AlarmDetailConductingBindingProperty(fragment: AlarmDetailTabFragment) : MutablePropertyReference0Impl(fragment, AlarmDetailTabFragment::class.java, "mHeaderAlarmDetailConductingBinding", "getMHeaderAlarmDetailConductingBinding()Lcom/selmebex/dingbaoxin/databinding/HeaderAlarmDetailConductingBinding;", 0) {
	/**
	 * Reads the bound fragment's field on each call, so later reassignments are seen.
	 */
	override fun get(): Any? {
		return (this.receiver as AlarmDetailTabFragment).mHeaderAlarmDetailConductingBinding
	}

	/**
	 * The cast fails for any value that is not a HeaderAlarmDetailConductingBinding.
	 */
	override fun set(value: Any?) {
		(this.receiver as AlarmDetailTabFragment).mHeaderAlarmDetailConductingBinding = value as HeaderAlarmDetailConductingBinding
	}
}
