package com.ixnevia.android.inbox

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.inbox.InboxAdapter
import app.inbox.InboxObserver
import app.inbox.InboxRepository
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity

/**
 * The inbox: the stored push messages, newest first; a tap runs the message's action and marks it
 * read.
 */
class InboxActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {

    val adapter = InboxAdapter { action -> performAction(action) }

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        findViewById<RecyclerView>(R.id.inbox_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InboxActivity.adapter
        }
        InboxRepository.instance.messages.observe(this, InboxObserver(this))
    }
}
