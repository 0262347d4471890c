/*
 * A category node that Jackson builds from JSON keys and that Android passes between components as
 * a Parcelable, nesting further nodes in subCats to any depth. writeToParcel writes id, name, the
 * header flag, the categories, then the child count followed by each child. createFromParcel reads
 * those values back in the same order, so the two must always change together. getAllChildren
 * flattens the whole subtree below a node.
 */
package com.ixnevia.android.shop.categories.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SubCat(
    @JsonProperty("ID")
    val id: String = "",
    @JsonProperty("Name")
    val name: String = "",
    @JsonProperty("Header")
    val header: Boolean = false,
    @JsonProperty("Categories")
    val categories: List<String> = listOf(),
    @JsonProperty("SubCats")
    val subCats: List<SubCat> = listOf()
) : Parcelable {

  // Direct children first, followed by all deeper descendants.
  fun getAllChildren(): List<SubCat> {
    // Each direct child's own flattened subtree is gathered recursively, grouped by child; for A
    // with children B and C, where B has child D, A returns [B, C, D].
    val children = ArrayList<SubCat>()

    subCats.map { subCat ->
      children.addAll(subCat.getAllChildren())
    }

    return subCats + children
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeInt(if (header) 1 else 0)
    parcel.writeStringList(categories)
    // The count goes before the children so the reader knows how many nested nodes to read back.
    parcel.writeInt(subCats.size)
    subCats.forEach {
      it.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SubCat> {
    override fun createFromParcel(parcel: Parcel): SubCat {
      // Arguments are read in the write order; the non-null assertions throw if a string or list
      // comes back null.
      return SubCat(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.createStringArrayList()!!,
          mutableListOf<SubCat>().apply {
            repeat(parcel.readInt()) {
              // Each child is rebuilt recursively from the same parcel, consuming exactly what its
              // writeToParcel wrote.
              add(SubCat.CREATOR.createFromParcel(parcel))
            }
          }
      )
    }

    override fun newArray(size: Int): Array<SubCat?> {
      return arrayOfNulls(size)
    }
  }
}
