/*
 * Decorator that counts how often its wrapped rule triggers and reports true once the count
 * reaches repetition. After each trigger the inner rule is reset so it can trigger again. The
 * count is written out by getKeyValuePair and read back from the optional "occurred" key, which
 * defaults to 0.
 */
package app.rules.decorator

import app.rules.Event
import app.rules.RuleFactory
import app.rules.core.Rule
import app.rules.core.RuleType
import org.json.JSONObject
import java.io.Serializable

class RepetitionRule (rule: Rule, val repetition: Int, var occurred: Int) : RuleDecorator(rule), Serializable {

    override fun getRuleType(): RuleType {
        return RuleType.REPETITION
    }

    constructor(json: JSONObject): this(RuleFactory.createRule(json.getJSONArray("children").getJSONObject(0)), json.getInt("repetition"), json.optInt("occurred",0))

    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        if (mRule.triggersWith(event, activeStatuses)) {
            occurred++
            mRule.reset()
        }
        // With repetition 3, the first two triggers return false and the third returns true.
        // Nothing here lowers occurred, so the result stays true, and a repetition of 0 or less is
        // true at once.
        return if (occurred < repetition) false
        else true
    }

    override fun getKeyValuePair(): List<Pair<String, Any>> {
        return listOf(Pair("repetition", repetition), Pair("occurred", occurred))
    }

    override fun isEqual(rule: Rule): Boolean {
        return rule is RepetitionRule && super.isEqual(rule) && this.mRule.isEqual(rule.mRule) && this.repetition == rule.repetition && this.occurred  == rule.occurred
    }

    companion object{
        private const val serialVersionUID = 1L
    }

}
