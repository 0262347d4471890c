/*
 * Provides a bottom sheet fragment for finding collection points by typed text, by country and by
 * the device's location, and lists the results in a RecyclerView. Edits to the search field are
 * debounced through searchTimer before search sends the term, with selectedCountry's code, to
 * CheckoutPreferencesRepository; the results come back through showCollectionPoints into
 * StoreAdapter. A location fix goes through ReverseGeocodeTask to a postal code, then
 * searchLocationResult shows currentLocationLabel in the field and searches the code.
 * selectedCountry, searchTimer and currentLocationLabel are shared by these paths, and searched
 * views must exist, so results are applied only while the fragment is added.
 */
package com.ixnevia.android.utils.bottomsheets

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.views.RITextInputLayout
import com.squareup.picasso.Picasso
import app.checkout.preferences.CheckoutPreferencesRepository
import app.extensions.StyledText
import app.ui.fragment.FragmentOptionalArgumentDelegate
import app.extensions.afterTextChanged
import app.extensions.color
import kotlin.collections.isNullOrEmpty
import app.bottomsheet.listeners.CollectionEditFocusListener
import app.bottomsheet.listeners.CollectionSearchActionListener
import app.bottomsheet.listeners.CollectionSearchFocusListener
import app.bottomsheet.listeners.CollectionStoreClickListener
import app.bottomsheet.listeners.DialogDismissClickListener
import app.bottomsheet.listeners.LoaderVisibilityListener
import app.bottomsheet.listeners.LocationPermissionClickListener
import app.bottomsheet.listeners.UpdateListCheckedListener
import com.cyrolor.framework.nnbase.NNApplication
import app.telemetry.Telemetry
import e.j.a.a.permission.PermissionHelper.INSTANCE as PermissionHelper
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import kotlinx.android.synthetic.main.bottomsheet_collection.*
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer

/**
 * Expects its host activity to implement LoaderVisibilityListener, because onAttach casts the
 * context to it.
 */
class CollectionBottomSheet : BaseBottomSheet() {

    companion object {
        @JvmField val P = this
        /**
         * Builds the sheet with its starting state. A non-null points value is shown as soon as
         * the view is created, and onSearchCallback is only stored here.
         */
        fun newInstance(
            searchTerm: String?,
            points: SearchedCollectionPoints?,
            countries: PickupProviderCountries?,
            selectedCountry: PickupProviderCountry?,
            onSearchCallback: (String) -> Unit
        ): CollectionBottomSheet = CollectionBottomSheet().apply {
            this.searchTerm = searchTerm
            stores = points
            providerCountries = countries
            this.selectedCountry = selectedCountry
            this.onSearchCallback = onSearchCallback

        }

        /**
         * Turns one Location into one Address off the main thread, then starts a search on the
         * sheet with that address's postal code.
         */
        class ReverseGeocodeTask(
            bottomsheet: CollectionBottomSheet
        ) : AsyncTask<Location, Void, Address?>() {

            /**
             * Holds the sheet weakly so that the running task does not keep a closed fragment in
             * memory.
             */
            private val activityRef: WeakReference<CollectionBottomSheet> =
                WeakReference(bottomsheet)

            /**
             * Only the first Location is used. Geocoder is asked for at most one result. Any
             * exception, such as a missing network geocoder, is logged and leaves the result null.
             */
            override fun doInBackground(vararg params: Location?): Address? {
                var address: Address? = null
                params.firstOrNull()?.run {
                    try {
                        val geocoder = Geocoder(
                            NNApplication.getContext(),
                            Locale.getDefault()
                        )
                        val results = geocoder.getFromLocation(latitude, longitude, 1)
                        address = results.firstOrNull()
                    } catch (e: Exception) {
                        Telemetry.logException(e)
                    }
                }
                return address
            }

            /**
             * Runs on the main thread. Nothing happens if the sheet was collected or is no longer
             * added, or if the address or its postal code is null, since searchLocationResult
             * touches views.
             */
            override fun onPostExecute(address: Address?) {
                activityRef.get()?.takeIf { it.isAdded }
                    ?.run {
                        address?.postalCode?.let { searchLocationResult(it) }
                    }
            }
        }
    }

    var activityHost: LoaderVisibilityListener? = null
    /**
     * Cleared whenever search actually sends a request.
     */
    @JvmField var searchPending: Boolean = false
    var onSearchCallback: ((String) -> Unit)? = null

    internal var searchTerm: String? by FragmentOptionalArgumentDelegate()
    internal var providerCountries: PickupProviderCountries? by FragmentOptionalArgumentDelegate()
    internal var selectedCountry: PickupProviderCountry? by FragmentOptionalArgumentDelegate()
    internal var stores: SearchedCollectionPoints? by FragmentOptionalArgumentDelegate()
    var textColor: Int = Color.BLACK
    /**
     * Replaced on each edit, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    @JvmField var searchTimer = Timer()
    /**
     * Text put in the search field when results come from the device location. search refuses it
     * as a term, and the field takes a separate colour while showing it.
     */
    @JvmField val currentLocationLabel = NNSettingsString("CollectionBottomSheetCurrentLocationLabel")

    /**
     * Lazy, so a single adapter instance serves every showCollectionPoints call.
     */
    internal val collectionAdapter by lazy { StoreAdapter() }

    /**
     * Calls requireActivity, so the first access must happen while the fragment is attached, or it
     * throws IllegalStateException.
     */
    internal val fusedLocationServices by lazy { com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(requireActivity()) }

    /**
     * Sends nothing for terms shorter than the SearchPredictionThreshold setting. For example,
     * with a threshold of 3, "ab" is dropped and "abc" is sent. The label text is also dropped, so
     * putting it in the field never searches it as a place. The country falls back to "GB" when
     * none is selected.
     */
    fun search(term: String) {
        if (term.length >= NNSettingsInt(
                "SearchPredictionThreshold"
            ) && term != currentLocationLabel
        ) {
            searchPending = false
            CheckoutPreferencesRepository.searchCollectionPoints(
                term,
                selectedCountry?.code ?: "GB",
                this::showCollectionPoints
            )
        }
    }

    /**
     * Offers only countries whose containStoreOrLocalShop is true. Picking one stores it, writes
     * its name into the country field, and reruns search on the current field text so the results
     * use the new country code. When the dialog is dismissed, focus goes back to the sheet.
     */
    fun showCountryPicker() {
        providerCountries?.countries?.let { countries ->
            countries.filterTo(ArrayList()) { it.containStoreOrLocalShop() }
                .run {

                    val dialog = SingleListBottomSheet.singleInstance(
                        NNSettingsString("CollectionBottomSheetCountryLabel"), ArrayList(this),
                        callback = {
                            selectedCountry = it
                            collection_search_country_selector
                                .findViewById<RITextInputLayout>(R.id.form_item_edit_layout)
                                .editText?.run {
                                    setText(it.displayName)
                                }
                            collection_search_country_selector
                                .findViewById<RITextInputLayout>(R.id.form_item_edit_layout)
                                .clearFocus()
                            val editable: Editable? = collection_search_edit.text
                            search(editable?.toString() ?: "")
                        },
                        onDismissed = {
                            bottomSheet?.requestFocus()
                        })
                    dialog.show(childFragmentManager, "BottomSheetTag")
                }
        }
    }

    /**
     * Ignores results that arrive after the fragment is removed, because the callback from the
     * repository may outlive it.
     */
    fun showCollectionPoints(store: SearchedCollectionPoints) {
        if (isAdded) {

            // Merges store points and pickup points into one list, stores first, before the sort.
            val collection = ArrayList<CollectionStoreInformation>(
                store.data.stores.collectionPoint.plus(
                    store.data.pickupPoints.collectionPoint
                )
            )
            if (collection.size > 1) {
                // The list is sorted by distance first, then by shop type. Java's list sort is
                // stable, so within each shop type the nearer points stay ahead. For example, two
                // points of the same type at 0.4 and 1.2 keep that order.
                collection.sortWith(DistanceComparator())
            }
            if (collection.size > 1) {
                collection.sortWith(LocalShopTypeComparator())
            }

            collection_ri_stores_switch_text.text =
                NNSettingsString("CollectionBottomsheetToggleText")
            // When the switch is checked, the merged list is shown. Otherwise only the store
            // points are shown, unsorted. The same lambda handles later toggles.
            val updateList: (Boolean) -> Unit = { showOnlyStore ->
                if (showOnlyStore) {
                    collectionAdapter.setItems(collection)
                } else {
                    collectionAdapter.setItems(store.data.stores.collectionPoint)
                }

                collection_ri_stores_list.show()
            }
            updateList(collection_ri_stores_switch.isChecked)
            // The toggle only appears when pickup points exist, since otherwise both lists would
            // be the same.
            if (store.data.pickupPoints.collectionPoint.isNotEmpty()
            ) {
                collection_toggle_group.show()
            }
            collection_ri_stores_switch.setOnCheckedChangeListener(UpdateListCheckedListener(updateList))
        }
    }

    /**
     * Does nothing unless the fragment is added and fine location is granted. It registers for
     * updates, but the callback removes itself after the first result, so each call gives one fix.
     * Interval and max wait come from settings and default to 0. Callbacks arrive on the calling
     * thread's Looper.
     */
    fun requestCurrentLocation() {
        if (!isAdded) return
        if (PermissionHelper.checkGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationClient = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    reverseGeoCode(locationResult?.lastLocation)
                    fusedLocationServices.removeLocationUpdates(this)
                }
            }
            val request = LocationRequest.create().apply {
                interval =
                    NNSettingsInt("LocationUpdateInterval", 0).toLong()
                maxWaitTime =
                    NNSettingsInt("LocationUpdateMaxWaitTime", 0).toLong()
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            fusedLocationServices.requestLocationUpdates(
                request,
                locationClient,
                Looper.myLooper()
            )
        }
    }

    /**
     * A null location, for example an empty LocationResult, starts no geocoding.
     */
    internal fun reverseGeoCode(location: Location?) {
        location?.let { ReverseGeocodeTask(this).execute(it) }
    }

    //region ------------------ LIFE CYCLE ---------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 25869 with RESULT_OK retries the location lookup. Other codes and
        // results pass through after the super call.
        when (requestCode) {
            25869 -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestCurrentLocation()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityHost = context as LoaderVisibilityListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bottomsheet_collection, container, false)

    override fun onDetach() {
        super.onDetach()
        activityHost = null
    }

    /**
     * Discards any scheduled search task before the views it reads are destroyed.
     */
    override fun onDestroyView() {
        searchTimer.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        textColor = view.context.color(R.color.collection_current_location)
        hideKeyboard()
        activityHost?.hideActivityLoader(false)
        setKeyboardListener()

        bottomsheet_header_cross.setOnClickListener(
            DialogDismissClickListener(this)
        )

        view.findViewById<TextView>(R.id.bottomsheet_header_title).text =
            NNSettingsString("DeliveryCollectionSectionFindStore")
        // The country field cannot be typed into: there is no key listener and it is not
        // clickable. Its focus listener drives it instead. The field and its selector are hidden
        // when there are no provider countries.
        collection_search_country_selector.findViewById<RITextInputLayout>(R.id.form_item_edit_layout).apply {
            isErrorEnabled = false
            updateMargins(bottom = dpToPx(15))
            hint = NNSettingsString("CollectionBottomSheetCountryLabel")
            editText?.let { etv ->
                etv.setText(selectedCountry?.displayName.orEmpty())
                etv.onFocusChangeListener = CollectionEditFocusListener(etv, this@CollectionBottomSheet)
                etv.isClickable = false
                etv.keyListener = null
            }
            goneIf { providerCountries?.countries.isNullOrEmpty() }
        }
        collection_search_country_selector.goneIf { providerCountries?.countries.isNullOrEmpty() }
        collection_search_country_selector.findViewById<ImageView>(R.id.form_arrow_image).show()
        collection_search_edit_layout.hint = NNSettingsString("LocalShopSearchPlaceholder")
        collection_search_edit.apply {

            setTextColor(textColor)
            // When a searchTerm was passed in, the field shows the result of the then call with
            // the current-location label, not the term itself.
            setText(then(!searchTerm.isNullOrEmpty()) { currentLocationLabel })
            setOnEditorActionListener(
                CollectionSearchActionListener(
                    this@CollectionBottomSheet,
                    this
                )
            )
            // Debounces typing by cancelling the pending task and scheduling a new one after the
            // SearchPredictionDelay setting. For example, typing "abc" within that delay after
            // "ab" leaves only the "abc" task to run. The colour falls back to black whenever the
            // then call yields null.
            afterTextChanged { editable ->

                if (isAdded) {
                    searchTimer.cancel()
                    searchTimer = Timer()
                    searchTimer.schedule(
                        SearchTimerTask(
                            this@CollectionBottomSheet,
                            editable
                        ),
                        NNSettingsInt("SearchPredictionDelay").toLong()
                    )

                    findViewById<TextInputEditText>(R.id.collection_search_edit).setTextColor(
                        then(
                            editable == currentLocationLabel,
                            ThresholdProvider(this@CollectionBottomSheet)
                        ) ?: Color.BLACK
                    )
                }

            }
            onFocusChangeListener = CollectionSearchFocusListener(this, this@CollectionBottomSheet)

        }
        collection_ri_stores_list.run {

            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = collectionAdapter
            addOnScrollListener(HideKeyboardOnScrollListener(this))
        }
        collection_location_icon.setOnClickListener(
            LocationPermissionClickListener(
                this@CollectionBottomSheet
            )
        )

        // Results passed at creation are rendered at once. Without them, the list and the toggle
        // stay hidden until a search answers.
        stores?.let {
            collection_ri_stores_list.show()
            showCollectionPoints(it)
        } ?: run {
            collection_toggle_group.gone()
            collection_ri_stores_list.gone()
        }
    }

    /**
     * Runs after reverse geocoding. The field shows the label instead of the postal code, and
     * search itself gets the code. The label change also triggers the text watcher, and search
     * rejects that label.
     */
    fun searchLocationResult(term: String) {
        collection_search_edit.setText(currentLocationLabel)
        collection_search_edit.setTextColor(textColor)
        collection_search_edit.clearFocus()

        search(term)
    }

    //region ------------------ Adapter ----------------------
    inner class StoreAdapter : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

        /**
         * Owned by the adapter. setItems copies the given list into it, so later changes to the
         * caller's list are not seen.
         */
        val items = ArrayList<CollectionStoreInformation>()

        override fun getItemCount(): Int = items.size

        fun setItems(list: List<CollectionStoreInformation>) {
            items.clear()
            items.addAll(list)
            // Redraws every row, because the whole list is replaced at once.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            items[position].run {
                Picasso.with(context)
                    .load(this.collectionPoints.logoUrl)
                    .into(holder.providerImage, ProviderImageCallback(holder))
                // Fills {DISTANCE} in the setting text with two decimals, for example 1.236
                // becomes "1.24". The format uses the default locale, so the separator may be a
                // comma.
                StyledText.from(NNSettingsString("StoreDistanceInMiles")).with(
                    "{DISTANCE}",
                    String.format("%.2f", distance)
                ).into(holder.locationDistance)
                holder.locationName.text = this.collectionPoints.displayName
                holder.locationAddress.text = this.collectionPoints.displayFormat()
                holder.itemView.setOnClickListener(
                    CollectionStoreClickListener(
                        this@CollectionBottomSheet,
                        this
                    )
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
            return StoreViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_bottomsheet_collection,
                    parent,
                    false
                )
            )

        }

        /**
         * Looks up each row's views once, when the holder is created, so binding does not repeat
         * findViewById.
         */
        inner class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val locationName: TextView = view.findViewById(R.id.collection_store_name)
            val locationAddress: TextView = view.findViewById(R.id.collection_address)
            val locationDistance: TextView = view.findViewById(R.id.collection_distance)
            val providerImage: ImageView = view.findViewById(R.id.collection_store_icon)

        }
    }
    //endregion
}
