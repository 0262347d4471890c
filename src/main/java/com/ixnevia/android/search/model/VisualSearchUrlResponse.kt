package com.ixnevia.android.search.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class VisualSearchUrlResponse : HashMap<String, ArrayList<VisualSearchBounds>>(), Parcelable
