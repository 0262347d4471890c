package currency.select

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CurrencyItemBinding
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.currency.model.CurrencyCountriesList
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * The currency screen's countries in the order the currencies call gives them: name, currency
 * symbol and a tick on the chosen country, with the initial letter over the first country of each
 * letter. A tap goes through CurrencySelectListener, which runs [onDismissed] when the currency
 * changed.
 */
class CurrencyListAdapter(
    private val countries: CurrencyCountriesList,
    @JvmField val onDismissed: () -> Unit
) : RecyclerView.Adapter<CurrencyListAdapter.CountryViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    class CountryViewHolder(binding: CurrencyItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val heading: TextView = binding.headingLetterText
        val name: TextView = binding.countryNameText
        val symbol: TextView = binding.symbolText
        val selected: ImageView = binding.selectedImage
        val row: View = binding.itemLayout
    }

    override fun getItemCount() = countries.size

    override fun getSectionName(position: Int) = countries[position].countryName.take(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryViewHolder(CurrencyItemBinding.inflate(parent.layoutInflater(), parent, false))

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]
        holder.heading.text = getSectionName(position)
        holder.heading.showIf { position == 0 || getSectionName(position - 1) != getSectionName(position) }
        holder.name.text = country.countryName
        holder.symbol.text = country.currencySymbol
        holder.selected.showIf(View.INVISIBLE) { country.isoCode == CurrencyManager.countryKey }
        holder.row.setOnClickListener(CurrencySelectListener(country, this))
    }
}
