/*
 * Replaces each list element in place with the mutator's result, and writes only when the result
 * is a different object reference.
 */
package com.selmebex.dingbaoxin.exts

/**
 * MutableList<T> 的扩展方法，用于批量替换 时用
 */
public inline fun <T> MutableList<T>.mapInPlace(mutator: (T) -> T) {
    val iterator = listIterator()
    while (iterator.hasNext()) {
        val oldValue = iterator.next()
        val newValue = mutator(oldValue)
        if (newValue !== oldValue) {
            iterator.set(newValue)
        }
    }
}
