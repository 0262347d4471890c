/*
 * Shows the order history list. onCreate inflates the layout and sets up a vertical RecyclerView
 * whose adapter passes selected order ids to OrderSelectedHandler. It then gets
 * OrderHistoryViewModel and observes its initial load state and its order list, using observers
 * that are given this activity.
 */
package com.ixnevia.android.orderhistory

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.base.RIActivity

import androidx.lifecycle.ViewModelProvider

import app.ViewIds
import app.extensions.GridSpacingDecoration
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.orderhistory.LoadStateObserver
import app.orderhistory.OrderHistoryObserver
import app.orderhistory.OrderHistoryViewModel
import app.orderhistory.OrderListAdapter

class OrderHistoryActivity: RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {
    companion object {
        const val DEFAULT_ID : Int = 0
    }

    lateinit var viewModel: OrderHistoryViewModel
    /**
     * The adapter is built on the first read of orderListAdapter, which happens when onCreate
     * assigns it to the RecyclerView.
     */
    @JvmField val adapterDelegate = lazy { OrderListAdapter(OrderSelectedHandler(this)) }
    private val orderListAdapter: OrderListAdapter by adapterDelegate

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.ixnevia.android.R.layout.activity_order_history)

        timber.log.Timber.i("Viewed order history list")

        findViewById<RecyclerView>(ViewIds.order_history_recycler).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(GridSpacingDecoration(16, 8, 16, 8))
            adapter = orderListAdapter
        }

        // NewInstanceFactory needs a no-argument constructor. The provider returns the same view
        // model instance across configuration changes, while the observers are registered again on
        // each onCreate and are tied to this activity's lifecycle.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(OrderHistoryViewModel::class.java).apply {
            getInitialLoadState().observe(this@OrderHistoryActivity, LoadStateObserver(this@OrderHistoryActivity))
            orderHistoryList.observe(this@OrderHistoryActivity, OrderHistoryObserver(this@OrderHistoryActivity))
        }
    }
}
