/*
 * Event holding home screen modules; constructed without an argument, its list is empty.
 */
package com.ixnevia.android.homescreen

import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout

import java.util.ArrayList

data class HomeScreenAdapterEvent(val originalModules: List<HomescreenLayout.HomescreenModule> = ArrayList())
