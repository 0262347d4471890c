package app.homescreen

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnhomescreens.modules.DefaultModule
import com.cyrolor.framework.nnhomescreens.modules.HotspotModule
import com.cyrolor.framework.nnhomescreens.modules.WebModuleView
import com.cyrolor.framework.nnhomescreens.modules.banners.BannersModule

/** A [HomescreenAdapter] object which is responsible for creating module views & distributing module specific calls to views
 */
abstract class HomescreenAdapter(
    private val definitionKey: String,
    val modules: List<HomescreenModule>,
    val dataBaseUrl: String,
    val actionCallback: (action: String) -> Unit
) : RecyclerView.Adapter<ModuleViewHolder>() {

    /**
     * Maps module id to its list position; getItemViewType returns the id so onCreateViewHolder
     * can find the model.
     */
    private val moduleIndexById = SparseIntArray()

    init {
        // Ids must be unique; a duplicate id resolves to whichever index the array holds for it.
        modules.forEachIndexed { index, module ->
            moduleIndexById.append(module.id, index)
        }
    }

    /**
     * checks whether all the [HomescreenFragment]'s modules return invalid or if single module, is set to not show alone
     * In this case the homescreen is invalid
     */
    fun areAllModulesInvalid(): Boolean {
        val validModules = modules.filter { it.isValid }
        // For example two valid modules is valid, but one valid module with canShowAlone false is
        // invalid.
        return validModules.isEmpty() || validModules.size == 1 && !validModules.first().canShowAlone
    }

    /**
     * Dispatches data to corresponding [BaseModule] for update
     */
    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        holder.bindModule(getItem(position))
    }

    /**
     * Flags all modules for forced update then notifies the change
     */
    fun updateAllModules() {
        modules.forEachIndexed { index, module ->
            module.forceUpdate = true
            // forceUpdate is left set; bindModule is where the module sees it.
            notifyItemChanged(index)
        }
    }

    /**
     * Flags all modules whose types match the [types] array for forced update then notifies the change if [notifyChanged] = true
     */
    fun updateModule(types: Array<out String>, notifyChanged : Boolean) {
        modules.forEachIndexed { index, module ->
            if (module.type in types) {
                module.forceUpdate = true
                // With notifyChanged false the flag is set but the row only refreshes on its next
                // bind.
                if (notifyChanged) notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount() = modules.size

    /**
     * Instantiates view for [viewType] according to its module type
     * Returns custom view for classes overriding this adapter
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        // viewType is a module id, not a type, so each module gets its own view type and holders
        // are not shared between modules.
        val model = getItem(moduleIndexById[viewType])
        // A subclass returning non-null overrides the built-in module types, including the known
        // ones.
        val viewHolder: BaseModule<*> = createCustomModuleViewHolder(parent, model) ?: when (model.type) {
            "banners" -> BannersModule(parent.context, dataBaseUrl, actionCallback)
            "image" -> HotspotModule(parent.context, dataBaseUrl, actionCallback)
            "webview" -> WebModuleView(parent.context, dataBaseUrl, actionCallback)
            "default" -> DefaultModule(parent.context, actionCallback = actionCallback, definitionKey = definitionKey)
            else -> DefaultModule(parent.context, actionCallback = actionCallback, definitionKey = definitionKey)
        }
        return ModuleViewHolder(viewHolder)
    }

    abstract fun createCustomModuleViewHolder(parent: ViewGroup, model: HomescreenModule): BaseModule<*>?

    override fun getItemViewType(position: Int): Int {
        return getItem(position).id
    }

    fun getItem(position: Int): HomescreenModule = modules[position]
}
