package com.selmebex.dingbaoxin.event.alarm.fragment

import android.content.ComponentCallbacks
import com.selmebex.core.upload.UploadViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UploadViewModelProvider(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
	override fun invoke(): Any? {
		val getter = thisInject
		val qualifierIv = qualifier
		val parametersIv = parameters
		// Resolved from Koin; a null qualifier selects the unqualified definition,
		// null parameters supply none.
		return  getter.getKoin().get<UploadViewModel>(UploadViewModel::class, qualifierIv, parametersIv)
	}
}
