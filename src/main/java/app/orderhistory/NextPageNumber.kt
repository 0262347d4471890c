/*
 * Supplies the page after the one in params; for example, key 3 gives 4.
 */
package app.orderhistory

import androidx.paging.PageKeyedDataSource

class NextPageNumber(val params: PageKeyedDataSource.LoadParams<Int>) : () -> Int {
    override fun invoke() = params.key + 1
}
