/*
 * Video module payload listing the home screen videos, tagged with the "video" module type.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.homescreen.ModuleTypeFilter

data class HomeScreenVideos(
    @JsonProperty("videos")
    val videos : List<Video>
): ModuleTypeFilter("video")
