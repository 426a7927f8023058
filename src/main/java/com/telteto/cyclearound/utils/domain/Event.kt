package com.telteto.cyclearound.utils.domain

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.result.Event

fun <T> LiveData<Event<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<in T>
) {
    observe(lifecycleOwner, { event ->
        event?.let {
            // the content is handed out only once
            val content = if (it.hasBeenHandled) {
                null
            } else {
                // Marked before delivery, so a later observer of the same event, such as one
                // re-attached after rotation, receives nothing.
                it.hasBeenHandled = true
                it.value
            }
            content?.let { value -> observer.onChanged(value) }
        }
    })
}

/**
 * The same observation called as a plain function: `observeEvent(liveData, owner, observer)`.
 */
@JvmName("observeEventOf")
fun <T> observeEvent(
    event: LiveData<Event<T>>,
    lifecycleOwner: LifecycleOwner,
    observerAction: Observer<in T>
) = event.observeEvent(lifecycleOwner, observerAction)
