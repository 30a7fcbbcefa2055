package com.evnevex.custom

/**
 * These must match the keys the fragment and saved-state libraries write into the saved Bundle.
 */
private const val FRAGMENT_MANAGER_SAVED_STATE_KEY = "android:support:fragments"
private const val SAVED_STATE_REGISTRY_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
