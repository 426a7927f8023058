package base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telteto.cyclearound.utils.handler.ErrorHandler
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Base of the fragment screens. It takes the layout id, hands out contexts and inflaters that wrap
 * this fragment, gives view models the app's factory and, on the first attach, injects the screen
 * through the fragment component (the component's inject method that takes this screen's class).
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), GeneratedComponentManager<Any> {

    open lateinit var errorHandler: ErrorHandler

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
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Null while detached, as in Fragment, unless the get-context fix is disabled.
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
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with the clone reach this fragment's component through its context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private fun inject() {
        if (injected) return
        injected = true
        injectThrough(generatedComponent(), this)
    }
}

/**
 * The fragment component has one inject method per screen, taking that screen's class; screens with
 * nothing to inject have none that takes them.
 */
internal fun injectThrough(component: Any, fragment: Any) {
    component.javaClass.methods.firstOrNull {
        it.name.startsWith("inject") && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(fragment)
    }?.invoke(component, fragment)
}
