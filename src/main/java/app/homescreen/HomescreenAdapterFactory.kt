package app.homescreen

import com.cyrolor.framework.nnhomescreens.model.HomescreenModule

/** A factory to allow other implementations to create [HomescreenAdapter]
 */
interface HomescreenAdapterFactory {
    /**
     * The definition key is passed on so modules can tell which screen they belong to.
     */
    fun createHomescreenAdapter(definitionKey: String, modules: List<HomescreenModule>, baseUrl: String): HomescreenAdapter
    fun isModuleTypeKnown(moduleType: String): Boolean
}
