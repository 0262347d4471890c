package currency.select

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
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

    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val heading: TextView = view.findViewById(ViewIds.currency_heading_letter_text)
        val name: TextView = view.findViewById(ViewIds.currency_country_name_text)
        val symbol: TextView = view.findViewById(ViewIds.currency_symbol_text)
        val selected: ImageView = view.findViewById(ViewIds.currency_selected_image)
        val row: View = view.findViewById(ViewIds.currency_item_layout)
    }

    override fun getItemCount() = countries.size

    override fun getSectionName(position: Int) = countries[position].countryName.take(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryViewHolder(parent.layoutInflater().inflate(R.layout.item_currency_list, parent, false))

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
