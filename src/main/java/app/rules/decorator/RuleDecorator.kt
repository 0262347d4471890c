/*
 * Base for wrappers of one rule: it copies the inner rule's type, makes it the only child and
 * keeps its own triggered flag.
 */
package app.rules.decorator

import app.rules.core.BaseRule
import app.rules.core.Rule
import java.io.Serializable

abstract class RuleDecorator (val mRule: Rule, triggered: Boolean = false): BaseRule(mRule.getRuleType(), arrayListOf(mRule), triggered), Serializable {
    override var isTriggered: Boolean = triggered

    companion object{
        private const val serialVersionUID = 1L
    }
}
