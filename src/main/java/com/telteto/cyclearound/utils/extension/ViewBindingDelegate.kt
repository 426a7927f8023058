/*
 * Caches one ViewBinding per fragment view and drops it when that view goes away. Construction
 * registers a fragment lifecycle observer. On the fragment's onCreate, it watches
 * viewLifecycleOwnerLiveData, and each new view lifecycle gets an onDestroy hook that clears the
 * cache. getValue binds requireView() the first time it is read after each view is created.
 */
package com.telteto.cyclearound.utils.extension

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and forgets the binding when the view is destroyed,
 * so a recreated view gets a fresh one.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Null before the first read and again after each view destroy, which makes the next read bind
     * anew.
     */
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The LiveData emits null once the view is destroyed, so the safe calls skip that
                // case.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Reading before onCreateView returns a view, or after onDestroyView, makes requireView throw
     * IllegalStateException.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: bind(thisRef.requireView()).also { binding = it }
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) = FragmentViewBindingDelegate(this, bind)

/**
 * Without this name, the top-level function and the extension compile to the same static JVM
 * signature (Fragment, Function1) and clash.
 */
@JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T) = FragmentViewBindingDelegate(fragment, bind)
