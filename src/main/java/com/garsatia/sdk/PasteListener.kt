/*
 * Watches edits to a text field and compares each new text with a snapshot taken just before the
 * change, then flags edits that look like pastes. When it flags one, it fetches the shared SDK
 * instance, enqueues a paste-tracking event tagged with the page title, and notifies the optional
 * listener.
 */
package com.garsatia.sdk

import android.text.Editable
import android.text.TextWatcher
import unnamed.ravLog

class PasteListener(val pageTitle: String,
                    private val pasteEvent: OnPaste? = null) : TextWatcher {
    /**
     * This is set only in beforeTextChanged. The TextWatcher order of before, then on, is what
     * makes it ready when onTextChanged reads it.
     */
    private lateinit var previous: CharSequence

    private var pasteDetected = false

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previous = s.subSequence(0, s.length)
        "Before Text Changed: $s\ncursor: $start before: $count after: $after".ravLog()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        "After Text Changed: $s\ncursor: $start before: $before after: $count".ravLog()
        val diff = s.length - previous.length

        // Text that shrank or grew by at most one character gets the finer check. Growth of two or
        // more characters, such as "abc" becoming "abcde", always counts as a paste.
        pasteDetected = when {
            diff < 0 -> !previous.startsWith(s) && !previous.endsWith(s) && isPasteChange(previous, s)
            diff < 2 -> isPasteChange(s, previous)
            else -> true
        }

        if (pasteDetected) {
            GarsatiaSDK.getSharedInstance(object : GarsatiaSuccessCallback<GarsatiaSDK>() {
                override fun success(result: GarsatiaSDK) { result.trackPaste(s, pageTitle).enqueue() }
            })

            pasteEvent?.pasted()
        }
    }

    /**
     * Reflects only the most recent onTextChanged call.
     */
    val isPasted: Boolean get() = pasteDetected

    /**
     * Walks cs while greedily matching characters of cs2 in order, and counts those that don't
     * line up as mismatches. Then it checks whether the change fits one contiguous run. A
     * one-character difference yields one mismatch, so it never counts as a paste.
     */
    private fun isPasteChange(cs: CharSequence, cs2: CharSequence): Boolean {
        var matched = 0
        var mismatches = 0

        for (i in cs.indices) {
            if (matched >= cs2.length || cs[i] != cs2[matched]) mismatches++ else matched++
        }

        // the suspected paste starts where the common prefix ends
        val pasteValue = cs.commonPrefixWith(cs2).length

        val match = when {
            cs.length - cs2.length != mismatches -> false
            pasteValue > cs2.length -> false
            cs.subSequence(0, pasteValue) != cs2.subSequence(0, pasteValue) -> false
            cs.subSequence(pasteValue + mismatches, cs.length) != cs2.subSequence(pasteValue, cs2.length) -> false
            else -> true
        }
        return !match && mismatches > 1
    }

    interface OnPaste {
        fun pasted()
    }
}
