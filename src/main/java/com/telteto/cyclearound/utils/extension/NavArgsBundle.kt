package com.telteto.cyclearound.utils.extension

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import java.io.Serializable

/**
 * Function object that builds a fresh Bundle from the handle's current entries.
 */
class NavArgsBundle(private val savedStateHandle: SavedStateHandle) : () -> Bundle {

    // Copies every saved-state entry that a Bundle can hold
    override fun invoke(): Bundle {
        val bundle = Bundle()

        val allKeys = savedStateHandle.keys()

        for (key in allKeys) {
            val value = savedStateHandle.get<Any>(key)
            // Serializable is tested first, so a value that is both is stored as Serializable.
            // Null values and other types are skipped.
            when (value) {
                is Serializable -> bundle.putSerializable(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
            }
        }
        return bundle
    }
}

/**
 * The screen's navigation arguments read from the view model's saved state.
 */
inline fun <reified Args : NavArgs> SavedStateHandle.navArgs() = NavArgsLazy(Args::class, NavArgsBundle(this))
