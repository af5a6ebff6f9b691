// Stand-in for the mPaaS RPC annotation: names the gateway operation that an interface method calls.
package com.alipay.mobile.framework.service.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OperationType(val value: String)
