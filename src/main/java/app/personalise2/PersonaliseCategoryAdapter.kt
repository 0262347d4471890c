/*
 * Binds one selectable category row of the personalise list. onCreateViewHolder inflates the row
 * into a CategoryViewHolder, and onBindViewHolder fills that holder's name and checkbox from a
 * PersonaliseCategory and attaches the click callback.
 */
package app.personalise2

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.personalise.model.PersonaliseCategory
import com.ixnevia.android.utils.ViewType

class PersonaliseCategoryAdapter : PersonaliseAdapterDelegate {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, callback: (Int, ViewType) -> Unit) {
        // If either cast fails, the method returns without binding, so a holder or item of another
        // type is silently ignored.
        val categoryVH = holder as? CategoryViewHolder ?: return
        val category = item as? PersonaliseCategory ?: return

        categoryVH.name.text = category.name

        categoryVH.selected.isChecked = category.selected

        categoryVH.itemView.setOnClickListener(ViewTypeItemClickListener(callback, holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = parent.layoutInflater().inflate(R.layout.item_personalise, parent, false)
        return CategoryViewHolder(view)
    }

    class CategoryViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = itemView.findViewById(R.id.personalise_category)
        val selected: CheckBox = itemView.findViewById(R.id.personalise_category_selected)
    }
}
