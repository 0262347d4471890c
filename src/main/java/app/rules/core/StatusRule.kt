/*
 * Leaf rule that triggers only when activeStatuses maps the status name to exactly its value, so a
 * missing name never matches a non-null value.
 */
package app.rules.core

import app.rules.Event
import app.rules.status.Status2

class StatusRule(val status: Status2) : BaseRule(RuleType.LEAF, ArrayList(), false) {

    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        if(activeStatuses[status.name] == status.value) return true
        return false
    }

    override fun respondsToEvent(event: Event): Boolean {
        return false
    }

    override fun isEqual(rule: Rule): Boolean {
        // Only name and value are compared.
        return rule is StatusRule && status.name == rule.status.name && status.value == rule.status.value
    }

}
