/*
 * Decorator that passes its wrapped rule through only some of the time. The first time the inner
 * rule triggers, one random draw decides, and every later trigger returns false. The JSON
 * constructor builds the inner rule from the first "children" entry.
 */
package app.rules.decorator

import app.rules.Event
import app.rules.RuleFactory
import app.rules.core.Rule
import app.rules.core.RuleType
import org.json.JSONObject
import java.io.Serializable
import java.util.Random

class PercentageRule (rule: Rule, val percentage: Int, val randomiser: Random): RuleDecorator(rule), Serializable {
    var evaluated = false //Once the inner rule has triggered, it is never evaluated again, whatever events follow

    override fun getRuleType(): RuleType {
        return RuleType.PERCENTAGE
    }

    constructor(json: JSONObject, randomiser: Random) : this(RuleFactory.createRule(json.getJSONArray("children").getJSONObject(0)), json.getInt("percentage"), randomiser)

    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        // The inner rule is checked before evaluated, so it keeps receiving triggersWith calls
        // even after the draw.
        if(mRule.triggersWith(event, activeStatuses) && !evaluated) {
          evaluated = true
          // nextInt(100) gives 0 to 99. With percentage 30, draws 0 to 29 pass, about 30 in 100; 0
          // never passes, and 100 or more always passes.
          if(randomiser.nextInt(100) < percentage) return true
        }
        return false
    }

    override fun getKeyValuePair(): List<Pair<String, Any>> {
        return listOf(Pair("percentage", percentage))
    }

    override fun isEqual(rule: Rule): Boolean {
        return rule is PercentageRule && super.isEqual(rule) && percentage == rule.percentage
    }

    companion object{
        private const val serialVersionUID = 1L
    }
}
