package com.ixnevia.android

/**
 * The base activity's name for the deep-link action builder (NN4MRI::…).
 */
typealias ActionProvider = app.DeepLinkHandler.IntentFactory
