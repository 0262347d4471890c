/*
 * Contract for every rule in the tree: identity, triggered state, children, type, event checks and
 * reset.
 */
package app.rules.core

import app.rules.Event
import java.io.Serializable

/**
 * Interface for Rules
 */
interface Rule: Serializable {
    fun getRuleID(): String
    val isTriggered: Boolean
    fun getChildRules(): ArrayList<Rule>
    fun getRuleType(): RuleType
    fun triggersWith(event: Event, activeStatuses: Map<String, String>): Boolean
    fun respondsToEvent(event: Event): Boolean
    fun reset()
    fun getKeyValuePair(): List<Pair<String, Any>> { return listOf() }

    /**
     * Child lists are compared with ArrayList equals, so each child pair is checked with equals,
     * not isEqual.
     */
    fun isEqual(rule: Rule): Boolean {
        return getRuleID() == rule.getRuleID()
            && isTriggered == rule.isTriggered
            && getRuleType() == rule.getRuleType()
            && getChildRules() == rule.getChildRules()
    }
}
