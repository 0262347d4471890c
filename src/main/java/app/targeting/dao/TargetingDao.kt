/*
 * Declares storage operations for targeting records: two bulk updates, reading every record, and
 * setting a campaign's shown count.
 */
package app.targeting.dao

import app.sdk.core.engine.model.TargetingRecord
import l.a.w2.b_2

interface TargetingDao {

    fun update(targetingRecords: List<TargetingRecord>): b_2<Int>

    fun updateTargetingOptions(targetingOptions: List<TargetingRecord>): b_2<Int>

    fun getAll(): b_2<List<TargetingRecord>>

    /**
     * Sets the given count rather than incrementing it.
     */
    fun updateTimesShown(campaignId: String, timesShown: Int): b_2<Int>

}
