package app.homescreen

import com.cyrolor.framework.nnhomescreens.HomescreenFragment
import com.cyrolor.framework.nnhomescreens.model.HotspotData

/** Updates the Hotspot with the new definition file and image timestamp, and deletes stored images
 */
class HotspotUpdateCallback(private val fragment: HomescreenFragment, private val newHotspotDefinition: HotspotData, private val urlsToDelete: List<String>) : (Boolean) -> Unit {

    /**
     * A failed download leaves the current definition, saved images and timestamp untouched.
     */
    override fun invoke(downloadComplete: Boolean) {
        if (downloadComplete) {
            // The new definition is stored before old images are deleted and the timestamp bumped,
            // so the timestamp only advances after both steps.
            fragment.updateDefaultHotspotDefinitionFile(newHotspotDefinition)
            fragment.deleteSavedImages(urlsToDelete)
            fragment.updateDefaultHotspotTimeStamp()
        }
    }
}
