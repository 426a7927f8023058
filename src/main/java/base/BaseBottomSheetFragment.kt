/*
 * Wires a bottom sheet fragment into Hilt by hand. The component manager is made lazily, and
 * contexts and layout inflaters are wrapped so views and lookups resolve through this fragment.
 * Injection happens once, from whichever onAttach runs first, while getContext() builds the
 * wrapper on demand.
 */
package base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telteto.cyclearound.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Base of the bottom sheets that draw a Compose screen: it inflates `bottom_sheet_close_fragment`
 * and, like [BaseFragment], hands out contexts and inflaters that wrap this fragment, gives view
 * models the app's factory and, on the first attach, injects the sheet through the fragment
 * component (the inject method that takes this sheet's class, if there is one).
 */
abstract class BaseBottomSheetFragment :
    BottomSheetDialogFragment(R.layout.bottom_sheet_close_fragment), GeneratedComponentManager<Any> {

    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false
    private val componentLock = Any()

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    private fun initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Both values are read once per instance, from the first context seen; a later attach
            // keeps the first wrapper.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // While detached this returns null, as Fragment.getContext() does, unless the fix is
        // disabled; in that case it goes on to the wrapper.
        if (super.getContext() == null && !disableGetContextFix) return null
        initializeContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A second attach is allowed only to the same activity; a sheet reattached to a new
        // activity would still hold the old activity's wrapper and component.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Wrapping the inflater's context lets views inflated for the sheet reach this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private fun inject() {
        // Both onAttach overloads call this, so the flag limits injection to the first call.
        if (injected) return
        injected = true
        injectThrough(generatedComponent(), this)
    }
}
