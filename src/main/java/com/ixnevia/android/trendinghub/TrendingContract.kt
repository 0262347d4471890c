/*
 * Contract pairing a trending view, which receives divisions to show, with a presenter that
 * downloads them.
 */
package com.ixnevia.android.trendinghub

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.trendinghub.model.TrendingDivision

interface TrendingContract {
    interface View : BaseContract.View {

        fun setAdapter(list: List<TrendingDivision>)
    }

    interface Presenter {

        fun downloadTrendingItems()
    }
}
