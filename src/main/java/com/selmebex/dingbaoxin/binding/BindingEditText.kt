/*
 * Data binding adapter that attaches a TextWatcher and passes the field's full text to the bound
 * lambda after each change.
 */
package com.selmebex.dingbaoxin.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter

/**
 * Runs the bound check with the field's text after every edit.
 */
@BindingAdapter(value = ["afterTextChanged"])
fun EditText.afterTextChanged(action: ((String) -> Unit)?) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null action does nothing, and a null Editable is passed as the string "null" by
            // Kotlin's toString.
            action?.invoke(s.toString())
        }
    })
}
