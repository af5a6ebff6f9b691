package com.selmebex.dingbaoxin.event.alarm.fragment

import android.content.ComponentCallbacks
import com.selmebex.core.upload.UploadViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UploadViewModelProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
	override fun invoke(): Any? {
		// Resolved from Koin; a null qualifier selects the unqualified definition,
		// null parameters supply none.
		return  callbacks.getKoin().get<UploadViewModel>(UploadViewModel::class, qualifier, parameters)
	}
}
