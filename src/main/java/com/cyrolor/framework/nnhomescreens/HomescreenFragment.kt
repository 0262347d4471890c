/*
 * Shows a homescreen as a vertical list of modules in a RecyclerView, and keeps a per-key hotspot
 * definition and its images under the app's files directory. onCreate reads the definition key,
 * layout resource and URLs from the arguments, and onViewCreated finds the recycler and progress
 * view. onResume may request a fresh hotspot definition and then calls refreshLayout, whose
 * response goes to displayHomescreen. That method keeps only known module types and builds an
 * adapter through the host activity; if no known modules remain, it falls back to a single
 * "default" module. EventBus subscribers, registered between onAttach and onDetach, let other code
 * re-check, update or refresh modules, and the {DEFINITION_KEY} placeholder keeps each key's paths
 * and settings apart.
 */
package com.cyrolor.framework.nnhomescreens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import app.telemetry.Preferences
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import app.homescreen.AppLayoutRes
import app.homescreen.HomescreenAdapter
import app.homescreen.HomescreenAdapterFactory
import app.homescreen.HomescreenBase
import app.homescreen.HomescreenErrorCallback
import app.homescreen.HomescreenPlaceholder
import app.homescreen.HotspotDataCallback
import app.homescreen.ModuleTypeFilter
import app.homescreen.SectionSpacingDecoration
import app.homescreen.ViewIds
import app.homescreen.request.CachedRequest
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import app.net.task.BasicRequest
import app.settings.SettingsAccessor
import app.settings.SettingsManager
import com.cyrolor.framework.nnhomescreens.model.Homescreen
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

open class HomescreenFragment : Fragment() {

    // field
    private var homescreenRecycler: RecyclerView? = null
    private var progressView: View? = null
    private var adapter: HomescreenAdapter? = null

    // args
    private lateinit var layoutUrl: String
    /**
     * Both lateinit URLs are set only when an arguments bundle is present, so arguments must be
     * supplied before refreshLayout or displayHomescreen read them.
     */
    private lateinit var baseUrl: String

    /**
     * The attached context, if it implements the factory. It is null before onAttach, after
     * onDetach, or when the activity does not implement it; then displayHomescreen builds no
     * adapter and only the four built-in module types count as known.
     */
    private var homescreenHost: HomescreenAdapterFactory? = null
    private var homescreen: Homescreen? = null
    /**
     * Kept so the old decoration can be removed before a new one is added; without this, spacing
     * would stack up with each adapter rebuild.
     */
    private var sectionSpacingDecoration: SectionSpacingDecoration? = null
    private var imageTarget: Target? = null
    private var definitionKey: String = ""

    /**
     * Passed to the adapter on module updates. It is set true in onAttach and onResume, and false
     * in onPause and onDetach.
     */
    private var resumed = false

    // setting
    private var layoutRes: Int = AppLayoutRes.fragment_homescreen

    /**
     * Downloads the images one at a time by calling itself with index + 1 after each file is
     * saved. success(true) fires once index reaches the list size, and the first failed load
     * reports false and ends the chain. Example: ["a","b"] from index 0 saves a.webp, then b.webp,
     * then reaches index 2 and reports true; an empty list reports true at once.
     */
    fun downloadImages(imageIds: List<String>, index: Int, success: (success: Boolean) -> Unit) {
        if (index == imageIds.size) {
            success(true)
        } else {
            val imageId = imageIds[index]

            // The URL template comes from the "ImageHotspotUrl" setting, with {ID} replaced by the
            // image id.
            val imageUrl =
                SettingsManager.getInstance().getUrl("ImageHotspotUrl").replace("{ID}", imageId)

            val file = File(
                BaseApplication.getContext().filesDir,
                ("json_cache/defaultHotspot/{DEFINITION_KEY}/" + "images/").replaceWithDefinitionKey(
                    definitionKey
                ) + imageId + ".webp"
            )

            // Picasso keeps weak references to targets, so the Target is held in a field until
            // the load ends; the next download in the chain replaces it.
            Picasso.with(context).load(imageUrl).into(object : Target {

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // Creates the per-key images directory on the first write.
                    if (!file.exists()) file.parentFile?.mkdirs()
                    FileOutputStream(file).use { out ->
                        bitmap?.compress(Bitmap.CompressFormat.WEBP, 100, out)
                    }
                    downloadImages(
                        imageIds,
                        index + 1,
                        success
                    )
                }

                override fun onBitmapFailed(drawable: Drawable?) {
                    // The remaining ids are not tried after a failure.
                    success(false)
                }

                override fun onPrepareLoad(drawable: Drawable?) {

                }
            }.also { imageTarget = it })
        }
    }

    /**
     * Look through the given homescreen definition file of any images it uses and convert it
     * to a list of the IDs of the images used
     *
     * @param homescreenDefinitionFile the definition file for a hotspot
     * @return a list of the IDs of all images used by the given definition file
     */
    fun extractImageIds(homescreenDefinitionFile: HotspotData): List<String> {
        return homescreenDefinitionFile.images.map { it.imageId }
    }

    // event
    @Subscribe
    fun checkModulesEvent(event: HomescreenPlaceholder) {
        // Falls back only when an adapter exists and reports every module invalid; with no adapter
        // this does nothing.
        if (adapter?.areAllModulesInvalid() == true) {
            showDefaultHomescreen()
        }
    }

    open fun displayHomescreen(homescreen: Homescreen) {
        // The same homescreen with an existing adapter already set on the recycler only rebinds
        // the current rows with a payload, which keeps the adapter and its scroll state. Any other
        // case builds a new adapter.
        if (adapter != null && this.homescreen == homescreen && homescreenRecycler?.adapter === adapter) {
            // The payload true lets the adapter do a partial rebind of each row.
            adapter?.notifyItemRangeChanged(0, homescreen.modules.size, true)
            return
        } else {
            // Unknown types are dropped here, so the adapter only ever gets types that this
            // fragment or the host accepts.
            val modules = homescreen.modules.filter { isModuleTypeKnown(it.type) }
            if (modules.isEmpty()) {
                // The fallback calls back into this method with a "default" module, which is
                // always known, so the recursion stops after one level.
                showDefaultHomescreen()
                hideHomescreenProgress()
                return
            }

            // Without a host nothing is built, but the progress view is still hidden below.
            homescreenHost?.let {
                val adapter = it.createHomescreenAdapter(definitionKey, modules, baseUrl)

                // Stored only when an adapter is built, so a later call with an equal homescreen
                // can take the rebind path above.
                this.homescreen = homescreen

                setHomescreenAdapter(adapter)

                homescreenRecycler?.let {
                    sectionSpacingDecoration?.let { decoration ->
                        it.removeItemDecoration(decoration)
                    }

                    val decoration = SectionSpacingDecoration(homescreen.sectionSpacing)
                    it.addItemDecoration(decoration)
                    sectionSpacingDecoration = decoration

                    it.setBackgroundColor(homescreen.backgroundColour)
                }
            }
        }

        hideHomescreenProgress()
    }

    fun getHomescreenRecycler(): RecyclerView? {
        return homescreenRecycler
    }

    fun hideHomescreenProgress() {
        progressView?.hide()
    }

    // helper
    fun isModuleTypeKnown(type: String): Boolean {
        // The four built-in types are accepted without a host; any other type is decided by the
        // host, or rejected when there is none.
        return when (type) {
            "image" -> true
            "default" -> true
            "banners" -> true
            "webview" -> true
            else -> {
                (homescreenHost)?.isModuleTypeKnown(type) ?: false
            }
        }
    }

    /**
     * Returns plain file names, including the extension that downloadImages adds, such as
     * "a.webp".
     */
    fun getSavedImageIds(): List<String> {
        val featureDir = File(
            BaseApplication.getContext().filesDir,
            ("json_cache/defaultHotspot/{DEFINITION_KEY}/" + "images/").replaceWithDefinitionKey(
                definitionKey
            )
        )

        return if (!featureDir.exists()) {
            emptyList()
        } else {
            featureDir.listFiles()!!.map { it.name }
        }
    }

    // Deletes the saved images whose file names are in the given list
    fun deleteSavedImages(imageIds: List<String>) {
        val featureDir = File(
            BaseApplication.getContext().filesDir,
            "json_cache/defaultHotspot/{DEFINITION_KEY}/images/".replaceWithDefinitionKey(definitionKey)
        )

        if (featureDir.exists()) {
            val listOfSavedImages = featureDir.listFiles()
            // The results of the deletes are not checked.
            listOfSavedImages.filter { imageIds.contains(it.name) }.map { it.delete() }
        }
    }

    // Stores the given hotspot definition as the cached definition file
    fun updateDefaultHotspotDefinitionFile(hotspotData: HotspotData) {
        JsonMapper.writeToDisk(
            hotspotData,
            File(
                BaseApplication.getContext().filesDir,
                "json_cache/defaultHotspot/{DEFINITION_KEY}/definitionFile.json".replaceWithDefinitionKey(
                    definitionKey
                )
            )
        )
    }

    // Remembers when the hotspot definition was last checked
    fun updateDefaultHotspotTimeStamp() {
        // Example: with definition key "Home", the preference key becomes
        // "HomePrefsDefaultHotspotLastCheckTime". onResume reads the same key.
        Preferences.putLong(
            ("{DEFINITION_KEY}" + DEFAULT_HOTSPOT_LAST_CHECK_TIME_KEY).replaceWithDefinitionKey(
                definitionKey
            ), System.currentTimeMillis()
        )
    }

    /**
     * Builds a one-module homescreen (id 0, type "default", reload time 320) with default section
     * spacing.
     */
    fun showDefaultHomescreen() {
        displayHomescreen(
            Homescreen(
                listOf(
                    HomescreenModule(
                        id = 0,
                        type = "default",
                        _reloadTime = 320L
                    )
                ),
                "",
                SectionSpacing()
            )
        )
    }

    /**
     * The adapter is kept even when there is no recycler yet, for example before onViewCreated or
     * after onDestroyView.
     */
    fun setHomescreenAdapter(value: HomescreenAdapter) {
        adapter = value

        homescreenRecycler?.let {
            it.adapter = value
        }
    }

    fun showHomescreenProgress() {
        progressView?.show()
    }

    // fragment lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the factory leaves homescreenHost null
        // instead of throwing.
        homescreenHost = context as? HomescreenAdapterFactory
        resumed = true
        // This pairs with the unregister in onDetach, so events reach the fragment only while it
        // is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            definitionKey = it.getString("ARG_DEFINITION_KEY") ?: ""
            layoutRes = it.getInt("ARG_LAYOUT_RES", AppLayoutRes.fragment_homescreen)
            layoutUrl = it.getString("ARG_LAYOUT_URL") ?: ""
            baseUrl = it.getString("ARG_BASE_URL") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the views are dropped; the adapter and homescreen are kept. Once a new view exists,
        // the identity check in displayHomescreen fails against the new recycler, so a fresh
        // adapter is built.
        homescreenRecycler = null
        progressView = null
    }

    override fun onDetach() {
        super.onDetach()
        homescreenHost = null
        resumed = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onModuleUpdateEvent(event: ModuleTypeFilter) {
        // Hands the adapter a copy of the event's type array, along with whether the fragment is
        // currently resumed.
        adapter?.updateModule(event.type.copyOf(), resumed)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    @Subscribe
    fun onRefreshHomescreenEvent(event: HomescreenBase) {
        adapter?.updateAllModules()
        // After all modules are updated, the list returns to its first row.
        homescreenRecycler?.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // Check when the definition was last updated and if necessary run a request to check if there have been any updates
        val lastCheckTime = Preferences.getLong(
            ("{DEFINITION_KEY}" + DEFAULT_HOTSPOT_LAST_CHECK_TIME_KEY).replaceWithDefinitionKey(
                definitionKey
            ), 0L
        )
        // With no stored time the default is 0, so the first resume always counts as stale.
        val timeSinceLastCheck = System.currentTimeMillis() - lastCheckTime

        // The cache setting is read as hours and defaults to 24. Example: a setting of 6 gives
        // 21,600,000 ms.
        val hotspotCacheDuration = TimeUnit.HOURS.toMillis(
            SettingsAccessor.integer(
                ("{DEFINITION_KEY}" + DEFAULT_HOTSPOT_CACHE_TIME_KEY).replaceWithDefinitionKey(
                    definitionKey
                ), 24
            ).toLong()
        )
        if (timeSinceLastCheck > hotspotCacheDuration) {
            val homescreenDefinitionUrl =
                SettingsAccessor.url(
                    ("{DEFINITION_KEY}" + DEFAULT_HOTSPOT_URL).replaceWithDefinitionKey(
                        definitionKey
                    )
                )

            // An empty URL setting skips the definition request; the layout refresh below still
            // runs.
            if (homescreenDefinitionUrl.isNotEmpty()) {
                // The response goes to HotspotDataCallback, which is given this fragment.
                BasicRequest.init(HotspotData::class.java).url(homescreenDefinitionUrl)
                    .listener(
                        HotspotDataCallback(
                            this
                        )
                    ).cache(
                        TimeUnit.MINUTES.toMillis(
                            SettingsAccessor.integer(
                                ("{DEFINITION_KEY}" + DEFAULT_HOTSPOT_CACHE_TIME_KEY).replaceWithDefinitionKey(
                                    definitionKey
                                )
                            ).toLong()
                        )
                    )
                    .go()
            }
        }

        // The layout is refreshed on every resume, whether or not the hotspot check ran.
        refreshLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(ViewIds.homescreen_progress)

        homescreenRecycler = view.findViewById<RecyclerView>(ViewIds.homescreen_recycler).apply {
            layoutManager = LinearLayoutManager(view.context)
        }
    }

    fun refreshLayout() {
        // The spinner shows only when nothing has been displayed yet, so a refresh over a visible
        // homescreen does not flash it.
        if (homescreen == null) {
            showHomescreenProgress()
        }

        // The response is passed straight to displayHomescreen; errors go to
        // HomescreenErrorCallback with this fragment. The cache value comes from the
        // "<key>LayoutCacheTime" setting.
        CachedRequest.init(Homescreen::class.java).url(layoutUrl)
            .listener(ResponseListener<Homescreen> {
                displayHomescreen(it)
            }).errorListener(HomescreenErrorCallback(this))
            .cache(
                SettingsAccessor.integer(
                    "{DEFINITION_KEY}LayoutCacheTime".replace(
                        "{DEFINITION_KEY}", definitionKey
                    )
                ).toLong()
            )
            .go()
    }

    companion object {
        private const val DEFAULT_HOTSPOT_URL = "DefaultHotspotURL"
        private const val DEFAULT_HOTSPOT_CACHE_TIME_KEY = "DefaultHotspotCacheTime"
        private const val DEFAULT_HOTSPOT_LAST_CHECK_TIME_KEY = "PrefsDefaultHotspotLastCheckTime"

        /**
         * Every path, preference and setting name in this class goes through this replacement, so
         * one key maps to one cache directory and one set of keys.
         */
        fun String.replaceWithDefinitionKey(definitionKey: String): String {
            return this.replace("{DEFINITION_KEY}", definitionKey)
        }

        @JvmName("replaceWithDefinitionKeyIn") fun replaceWithDefinitionKey(value: String, definitionKey: String) = value.replaceWithDefinitionKey(definitionKey)
    }
}
