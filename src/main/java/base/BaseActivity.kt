package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.telteto.cyclearound.screen.MainActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import mainscreen.MainActivityInjector

/**
 * Base of the app's activity. It holds the activity component, injects the activity through the
 * component's injectMainActivity once its context is available (before onCreate runs), and gives
 * view models the app's factory.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityInjector).injectMainActivity(this as MainActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
