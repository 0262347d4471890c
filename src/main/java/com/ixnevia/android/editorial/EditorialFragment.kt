/*
 * Shows an editorial blog feed in a RecyclerView whose adapter shares a Kohii bucket for media
 * playback in that list. The presenter is bound to the fragment in onAttach and released in
 * onDetach. The view and navigator overrides either pass lists straight to the adapter or forward
 * filter, category and paging requests to the presenter. Coroutines run on a MainScope: the full
 * feed loads once the view exists and again on refreshFeeds, and onDestroyView cancels both loads.
 */
package com.ixnevia.android.editorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.editorial.EditorialBlogNavigator
import app.editorial.EditorialPresenter
import app.editorial.EditorialView
import app.editorial.adapter.EditorialBlogAdapter
import app.tracking.TrackingManager
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.NumberUtils.orZero
import com.ixnevia.android.R
import com.ixnevia.android.base.BaseFragment
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.utils.ViewType
import kohii.v1.exoplayer.Kohii
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class EditorialFragment : BaseFragment<EditorialView,
        EditorialPresenter>(), EditorialView, EditorialBlogNavigator, CoroutineScope {

    companion object {}

    /**
     * Delegating to scope lets the bare launch calls below run on MainScope's main dispatcher. The
     * getter reads scope only when called, so declaring scope after it causes no initialisation
     * problem.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var job: Job? = null
    private val scope = MainScope()

    private var adapter: EditorialBlogAdapter? = null

    private val presenter: EditorialPresenter by lazy { EditorialPresenter() }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_editorial, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lazy presenter is first created here, so it already holds this fragment before
        // onViewCreated starts any download.
        presenter.onAttach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the fragment and adding the RecyclerView as a bucket must happen before the
        // adapter is built, because the adapter receives that bucket manager.
        val kohii = Kohii[this]
        val playerRegistration = kohii.register(this)
        val bucketManager = playerRegistration.addBucket(requireView().findViewById(R.id.editorial_recyclerview))
        adapter = EditorialBlogAdapter(this, kohii, bucketManager)
        val recycler = requireView().findViewById<RecyclerView>(R.id.editorial_recyclerview)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter

        // Only this first load is kept in job, so onDestroyView cancels it. The refreshFeeds
        // launch is not tracked, but onDestroyView cancels every launch in the scope too.
        job = launch {
            displayBlogList(presenter.downloadCompleteEditorial())
            withContext(Dispatchers.Main) {
                // The load can finish after the view is gone, so a null view simply skips hiding
                // the spinner. Only the first load hides it, not refreshFeeds.
                this@EditorialFragment.view?.findViewById<ProgressBar>(R.id.editorial_container_spinner)
                        ?.apply {
                            gone()
                        }
            }
        }
    }

    override fun refreshFeeds() {
        launch {
            displayBlogList(presenter.downloadCompleteEditorial())
        }
    }

    fun displayBlogList(viewTypes: List<ViewType>) {
        adapter?.setEditorialItems(viewTypes)
    }

    override fun displayFilteredBlogList(viewTypes: List<ViewType>) {
        adapter?.filterBlog(viewTypes)
    }

    override fun filterBlogList(filterList: List<String>, category: String) {
        presenter.downloadFilteredEditorialListings(filterList, category)
    }

    override fun categoryBlogList(category: String) {
        adapter?.notifyItemChanged(3)
        presenter.downloadEditorialListingsCategory(category)
    }

    override fun getTotalBlogCount(): Int {
        // Counts only items whose viewType is 1; for item types [0, 1, 1, 2] this returns 2.
        // orZero turns a missing adapter or item list into 0.
        return orZero(adapter?.items?.filter {
            it.viewType == 1
        }?.size)
    }

    override fun loadMoreArticles(nextPageLink: String) {
        presenter.downloadMoreEditorialBlog(nextPageLink)
    }

    override fun displayMoreBlogList(viewTypes: List<ViewType>) {
        adapter?.addNewBlogArticles(viewTypes)
    }

    override fun navigateToBlogPost(path: String, trackingInfo: EditorialBlogTracking) {
        // The deep-link action is performed before the click is tracked, so tracking runs even if
        // navigation takes the user away.
        performAction(DeepLinkHandler.buildAction("GOTO_BLOG_POST", path))
        TrackingManager.trackArticleClick(trackingInfo)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job?.cancel()
        // Cancelling only the children leaves the scope itself active, so launches still work if
        // the view is created again later.
        scope.coroutineContext.cancelChildren()
    }
}
