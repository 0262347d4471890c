package app.rules.core

import app.rules.Event
import java.io.Serializable

class AndRule(mChildRules: ArrayList<Rule>, triggered: Boolean = false) : BaseRule(RuleType.AND, mChildRules, triggered), Serializable {
    override fun customTriggersWith(event: Event, activeStatuses: Map<String, String>): Boolean {
        for(rule in getChildRules()) {
            //For every childRule, recursively call a check if they triggered
            if(!rule.triggersWith(event, activeStatuses)) {
            //A child that triggered at a previous event still counts
                if(!rule.isTriggered) {
                    return false //A child that neither triggers now nor triggered before fails the whole rule
                }
            }
        }
        return true
    }

    override fun isEqual(rule: Rule): Boolean {
        return rule is AndRule && super.isEqual(rule)
    }

    companion object{
        private const val serialVersionUID = 1L
    }

}
