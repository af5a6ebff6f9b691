package com.selmebex.dingbaoxin.event.alarm.fragment

import android.content.ComponentCallbacks
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmHandleViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AlarmHandleViewModelProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
	override fun invoke(): Any? {
		// Each call asks Koin itself, not a fragment scope; a null qualifier or parameters
		// is passed through unchanged.
		return  callbacks.getKoin().get<AlarmHandleViewModel>(AlarmHandleViewModel::class, qualifier, parameters)
	}
}
