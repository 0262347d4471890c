/*
 * Wraps the root category "shop" and picks one of its top-level categories to flatten for display.
 * Its parcel form is just the root node's, delegated to SubCat both ways.
 */
package com.ixnevia.android.shop.categories.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Tree(
    @JsonProperty("Shop")
    val shop: SubCat = SubCat()
): Parcelable {

  // Children and grandchildren of the top-level category with the given id,
  // falling back to the first top-level category.
  fun flatList(id: String?): ArrayList<SubCat> {
    // A null id, or one matching no top-level category, falls back to the first top-level
    // category; with no top-level categories the result is empty.
    val firstChild = if (id != null) {
      shop.subCats.firstOrNull { it.id == id }
          ?: shop.subCats.firstOrNull()
    } else {
      null
    } ?: shop.subCats.firstOrNull()

    val result = ArrayList<SubCat>()

    // Only two levels are taken, each child followed by its own children; a first child X with
    // children P (having Q) and R gives [P, Q, R], and anything below Q is left out.
    firstChild?.subCats?.forEach { subCat ->
      result.add(subCat)
      subCat.subCats.forEach { subCat2 ->
        result.add(subCat2)
      }
    }

    return result
  }

  fun flatList(index: Int): ArrayList<SubCat> {
    // The index must lie within shop.subCats, or this throws IndexOutOfBoundsException.
    val id = shop.subCats[index].id
    return flatList(id)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Only the root node is written, matching createFromParcel, which reads a single SubCat.
    shop.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Tree> {
    override fun createFromParcel(parcel: Parcel): Tree {
      return Tree(SubCat.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<Tree?> {
      return arrayOfNulls(size)
    }
  }

}
