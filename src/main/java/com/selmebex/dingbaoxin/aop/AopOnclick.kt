package com.selmebex.dingbaoxin.aop

/**
 * 标记需要防止快速重复点击的方法（AopClickAspect 的切点）
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AopOnclick
