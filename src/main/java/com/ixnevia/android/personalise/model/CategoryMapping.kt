/*
 * Names a HashMap whose string keys nest three levels to string lists.
 */
package com.ixnevia.android.personalise.model

class CategoryMapping : HashMap<String, Map<String, Map<String, List<String>>>>() {



}
