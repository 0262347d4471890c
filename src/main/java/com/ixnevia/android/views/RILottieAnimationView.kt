/*
 * A LottieAnimationView that plays an animation named by a settings key, using a file under
 * filesDir and downloading it when it is missing or stale. loadManagedAnimation reads the local
 * path, expiry, remote URL and optional size and loop config from settings built from the key. It
 * hides the view when there is neither a file nor a URL. It then loads the cached file, or
 * requests a download whose listener loads the result.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixnevia.android.views.model.AnimationConfig
import app.ApiRequest
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.then
import app.net.request.FileCache
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.settings.SettingsAccessor
import timber.log.Timber
import java.io.File
import java.io.FileInputStream

class RILottieAnimationView: LottieAnimationView {
    constructor(context: Context?, attrSet: AttributeSet?): super(context, attrSet)

    fun loadCachedFile(cachedFile: File, cacheKey: String) {
        try {
            // The file's modification time is part of the cache key, so a re-downloaded file gets
            // a new key.
            setAnimation(FileInputStream(cachedFile), cacheKey)
        } catch (e: Exception) {
            // Open or parse failures are only logged; the view keeps whatever it showed before.
            Timber.e(e, "Failed to load lottie animation $cacheKey")
        }
    }

    fun loadManagedAnimation(key: String) {
        if (key.isEmpty()) {
            gone()
            return
        }
        // Example: key "intro" with no LocalPath setting gives "intro.json" with an empty folder
        // path, so the file sits directly in filesDir; "anim/intro.json" splits into folder "anim"
        // and name "intro.json".
        val filePath: String = NNSettingsString(key + "LocalPath", "$key.json")
        val fileName = filePath.substringAfterLast('/')
        val folderPath = filePath.substringBeforeLast('/', "")
        val folderFile = File("${context.filesDir.absolutePath}/$folderPath").apply { mkdirs() }
        val file = File(folderFile, fileName)
        val expiry = NNSettingsInt(key + "Date")
        val url: String = NNSettingsUrl(key + "RemoteURL")
        val animationConfig = SettingsAccessor.`object`(key + "Config", "", AnimationConfig::class.java)
        if (!file.exists() && url.isEmpty()) {
            gone()
            return
        }
        animationConfig?.let { config ->
            setWidth(config.width)
            setHeight(config.height)
            setRepeatMode(config.loopReverse.then { LottieDrawable.REVERSE } ?: LottieDrawable.RESTART)
            repeatCount = config.loopCount
        }
        // A download is started when the file is missing, or when FileCache.ageCheck returns false
        // for this expiry and a URL exists.
        if (!file.exists() || (!FileCache.ageCheck(file.absolutePath, expiry.toLong()) && url.isNotEmpty())) {
            ApiRequest.init(File::class.java).url(url).file(file.absolutePath)
                .listener { loadCachedFile(it, key + it.lastModified()) }
                .errorListener {
                    // If the download fails, an existing older copy still plays; otherwise the
                    // view is hidden.
                    if (file.exists()) loadCachedFile(file, key + file.lastModified())
                    else gone()
                }
                .go()
        } else {
            loadCachedFile(file, key + file.lastModified())
        }
        playAnimation()
    }
}
