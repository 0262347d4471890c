/*
 * Detects paste edits in a text field by comparing the text before and after each change, then
 * reports them through the shared SDK instance and an optional OnPaste listener. beforeTextChanged
 * saves the old text in previous, and onTextChanged classifies the edit with checkAll.
 */
package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.util.LogUtils

/**
 * Custom TextWatch implementation for tracking paste events
 * Will track the event before afterTextChanged is called.
 *
 * Calls interface PasteListener.OnPaste callback on paste event
 *
 * @param pageTitle Optional title to track with the event
 * @param pasteEvent discreet callback for the pasted event
 */
class PasteListener (
    val pageTitle: String? = null,
    private val pasteEvent: OnPaste? = null
): TextWatcher{

    private lateinit var previous: CharSequence
    private var isPasted = false

    interface OnPaste {
        fun pasted()
    }

    /**
     * Counts the characters of s1 that are not matched in order in s2. For example, s1 "abc" and
     * s2 "ab" give one mismatch, so the result is false; s1 "xyz" and s2 "abc" give three, and
     * sameEnd fails because the length difference 0 is not 3, so the result is true.
     */
    private fun countChanges(s1: CharSequence, s2: CharSequence): Boolean {
        var i1 = 0
        var mismatch = 0
        for (c1 in s1) {
            if (i1 < s2.length && c1 == s2[i1]) {
                i1++
            } else {
                mismatch++
            }
        }

        val removedStart = s1.commonPrefixWith(s2).length
        val sameEnd = s1.length - s2.length == mismatch && removedStart <= s2.length &&
                s1.subSequence(0 , removedStart) == s2.subSequence(0, removedStart) &&
                s1.subSequence(removedStart + mismatch, s1.length) == s2.subSequence(removedStart, s2.length)

        return !sameEnd && mismatch > 1
    }

    /* Any inserted text where more than one changes have occurred
    is assumed to be a paste
     */
    private fun checkAll(previous: CharSequence, next: CharSequence): Boolean {
        // Text that grows by two or more characters is always a paste; text that shrinks to a
        // prefix or suffix of the old text counts as a deletion.
        return if(next.length - previous.length >= 0) {
            if (next.length - previous.length < 2){
                 // likely a backspace or type event
                 countChanges(next, previous)
            } else {
                true
            }
        } else {
            when {
                previous.startsWith(next) -> { false }// backspace
                previous.endsWith(next) -> { false } // backspace
                else -> { countChanges(previous, next)}
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // previous is lateinit, so onTextChanged throws if this method has not run first.
        previous = s.subSequence(s.indices)
        LogUtils.log("Before Text Changed: $s\ncursor: $start before: $count after: $after")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        LogUtils.log("After Text Changed: $s\ncursor: $start before: $before after: $count")
        isPasted = checkAll(previous, s)
        if(isPasted) run {
            // Tracks the whole new text, not only the pasted part; failures are dropped because
            // GarsatiaSuccessCallback ignores them.
            GarsatiaSDK.getSharedInstance(object: GarsatiaSuccessCallback<GarsatiaSDK>(){
                override fun success(result: GarsatiaSDK?) {
                    result?.trackPaste(pageTitle, s.toString())
                }
            })
            pasteEvent?.pasted()
        }
    }

    override fun afterTextChanged(s: Editable?) { }
}
