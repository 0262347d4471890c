// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.api.logging

enum class QBLogLevel { DEBUG, SILENT }
