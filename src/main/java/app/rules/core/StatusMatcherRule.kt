/*
 * Leaf rule that triggers whenever the matcher accepts its status value. It ignores the event and
 * the activeStatuses map, and it never reports responding to an event.
 */
package app.rules.core

import app.rules.Event
import app.rules.status.StatusValue
import app.rules.status.ValueMatcher

class StatusMatcherRule(val status: StatusValue, val matcher: ValueMatcher) : BaseRule(RuleType.LEAF, ArrayList(), false) {

    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        return matcher.matches(status.value)
    }

    override fun respondsToEvent(event: Event): Boolean {
        return false
    }

    override fun isEqual(rule: Rule): Boolean {
        return rule is StatusMatcherRule && super.isEqual(rule) && status == rule.status
    }

}
