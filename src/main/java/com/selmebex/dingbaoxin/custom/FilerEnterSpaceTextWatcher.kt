/*
 * A TextWatcher strips every plain space from an EditText as the user types by rewriting the text.
 */
package com.selmebex.dingbaoxin.custom

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * @description:输入昵称时,过滤掉空格
 */
class FilerEnterSpaceTextWatcher(val editText: EditText) : TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s.toString().run {
            if (contains(" ")) {
                // Splitting on " " and joining the parts removes only plain spaces, not tabs or
                // other whitespace.
                val split = split(" ")
                var result = ""
                split.forEach { result+=it }
                editText.apply {
                    // setText fires onTextChanged again, but the new text has no spaces, so it
                    // stops after one pass.
                    setText(result)
                    // The cursor goes back to where the edit began. Typing a space after "abc"
                    // gives start 3 and a cursor at 3.
                    setSelection(start)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
