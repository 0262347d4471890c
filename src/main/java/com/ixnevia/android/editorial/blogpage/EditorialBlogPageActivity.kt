/*
 * Shows an editorial blog page as a RecyclerView list filled by the presenter. onCreate sets up
 * the list once through setupRecycler. It then launches a main-thread coroutine that downloads
 * content for the blog path extra and passes the items to displayContent. A link tap goes through
 * checkUrl, which shows a loader and asks the presenter about the URL. handleProxyResponse then
 * either performs the response as an action or opens the URL, and hides the loader. onDestroy
 * cancels the coroutine scope, which stops a download that is still running.
 */
package com.ixnevia.android.editorial.blogpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.editorial.EditorialBlogNavigator
import app.editorial.adapter.EditorialBlogAdapter
import app.editorial.blogpage.BlogPagePresenter
import app.editorial.blogpage.BlogPageView
import app.extensions.isAction
import app.tracking.TrackingManager
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.utils.ViewType
import kohii.v1.exoplayer.Kohii
import kohii.v1.core.Manager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class EditorialBlogPageActivity : RIActivity<BlogPageView, BlogPagePresenter>(), BlogPageView,
    EditorialBlogNavigator, CoroutineScope by MainScope() {
    /**
     * Null until setupRecycler runs; once it is set, later setup calls return early.
     */
    private var editorialAdapter: EditorialBlogAdapter? = null
    override fun createPresenter() = BlogPagePresenter()

    companion object {
        // The blog path is the third argument, so fewer than three arguments give no intent
        fun createIntent(context: Context, args: List<String>) =
            if (args.size <= 2) {
                null
            } else {
                Intent(context, EditorialBlogPageActivity::class.java)
                    .putExtra("EXTRA_BLOG_PATH", args[2])
            }
    }

    override fun checkUrl(url: String, ctaName: String?, fromCTA: Boolean) {
        // The loader stays visible until handleProxyResponse or loadUrl hides it.
        showLoader(false, false)
        presenter.checkUrl(url)
        // Only CTA taps are tracked, and a null CTA name is sent as an empty string.
        if (fromCTA) TrackingManager.trackEditorialCtaClick(ctaName ?: "", url)
    }

    override fun displayContent(viewTypes: List<ViewType>) {
        // If the adapter has not been created yet, the downloaded items are dropped.
        editorialAdapter?.setEditorialItems(viewTypes)
        // Returns to the top so new content is not shown from a stale scroll offset.
        findViewById<RecyclerView>(ViewIds.blog_page_recyclerview).smoothScrollToPosition(0)
    }

    private fun setupRecycler() {
        // Without this guard, the onResume call would register another Kohii manager and replace
        // the adapter, which would lose its items.
        editorialAdapter?.let { return }
        val kohii = Kohii[this]
        val playerManager: Manager = kohii.register(this)
        editorialAdapter = EditorialBlogAdapter(
            this,
            kohii,
            playerManager.addBucket(findViewById<RecyclerView>(ViewIds.blog_page_recyclerview))
        )
        findViewById<RecyclerView>(ViewIds.blog_page_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = editorialAdapter
        }
    }

    override fun handleProxyResponse(response: String?, url: String) {
        // A null, empty or non-action response falls back to opening the URL as a plain link.
        if (response.isNullOrEmpty() || !isAction(response)) {
            loadUrl(url)
        } else {
            performAction(response)
        }
        hideLoader()
    }

    override fun loadUrl(url: String) {
        // The URL is wrapped as a GOTO_URL deep-link action and handled like any other action.
        val action = DeepLinkHandler.buildAction("GOTO_URL", url)
        performAction(action)
        hideLoader()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editorial_blog_page)
        setupRecycler()
        val blogPath = intent.getStringExtra("EXTRA_BLOG_PATH")
        launch {
            // A missing extra becomes an empty path rather than null.
            val onlineListItems = presenter.downloadBlogPageContent(blogPath ?: "")
            // MainScope runs this on the main thread, so the view update here is allowed.
            displayContent(onlineListItems)
        }
    }

    override fun navigateToBlogPost(path: String, trackingInfo: EditorialBlogTracking) {
        val action = DeepLinkHandler.buildAction("GOTO_BLOG_POST", path)
        performAction(action)
        TrackingManager.trackArticleClick(trackingInfo)
    }

    override fun onResume() {
        super.onResume()
        // Does nothing if onCreate already built the adapter.
        setupRecycler()
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, so a pending download cannot update the
        // destroyed views.
        cancel()
        super.onDestroy()
    }

    override fun seeMoreArticles() {
        // This action takes no argument, unlike the URL and blog post actions.
        performAction(DeepLinkHandler.buildAction("GOTO_EDITORIAL"))
    }
}
