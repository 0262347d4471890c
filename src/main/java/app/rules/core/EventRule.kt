/*
 * Leaf rule that triggers when an incoming event has the same name as its stored event. It has no
 * children and, unlike the status rules, reports that it responds to events with that name.
 */
package app.rules.core

import app.rules.Event
import org.json.JSONObject
import java.io.Serializable

class EventRule(val event: Event, triggered: Boolean = false): BaseRule(RuleType.LEAF, ArrayList(), triggered), Serializable {

    /**
     * Reads only the "name" key, and getString throws if it is missing; the rule starts
     * untriggered.
     */
    constructor(json: JSONObject) : this(Event( json.getString("name")), false)

    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        return (this.event.name == event.name)
    }

    override fun getKeyValuePair(): List<Pair<String, Any>> {
        return listOf(Pair("name", event.name))
    }

    override fun isEqual(rule: Rule): Boolean {
        // Compares whole Event objects with equals rather than just their names.
        return rule is EventRule && super.isEqual(rule) && event == rule.event
    }

    override fun respondsToEvent(event: Event): Boolean {
        return (this.event.name == event.name)
    }

    companion object{
        private const val serialVersionUID = 1L
    }
}
