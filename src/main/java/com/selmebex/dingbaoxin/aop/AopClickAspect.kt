/*
 * One shared aspect instance, created eagerly and returned by aspectOf(); the private constructor
 * keeps it the only one.
 */
package com.selmebex.dingbaoxin.aop

/**
 * The click-throttle aspect. Nothing is woven here: the listeners that carry its advice get the
 * instance from aspectOf() and make the AopClickUtil check themselves.
 */
class AopClickAspect private constructor() {

    companion object {
        private val INSTANCE = AopClickAspect()

        @JvmStatic
        fun aspectOf(): AopClickAspect = INSTANCE
    }
}
