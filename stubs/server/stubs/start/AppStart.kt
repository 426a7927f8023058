/*
 * The README's start command (`mvn -B test -Dtest=AppStart`), not a test of the app: it starts the stand-ins
 * (backend and sign-in) on the addresses the app's settings name, opens the app from its manifest launcher under
 * Robolectric as a user would, lets it settle, saves a screenshot of what it shows to target/start.png and prints
 * the texts on the screen.
 */
package stubs.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.provider.FirebaseInitProvider
import com.telteto.cyclearound.R
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub
import stubs.backend.Seed
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.signin.SignInStandIn

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // the system starts the manifest's providers with the process; Robolectric leaves that to the run
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val backend = BackendStub(seed = Seed.sample(), tokenValidator = null)
            .start(Uri.parse(context.getString(R.string.backend_base_url)).port)
        val signIn = SignInStandIn().start(Uri.parse(context.getString(R.string.onelogin_community_url)).port)
        signIn.trustInJvm()
        try {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val target = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            ActivityScenario.launch<Activity>(launcher.setClassName(target.packageName, target.name)).use { scenario ->
                repeat(40) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                    Thread.sleep(50)
                }
                scenario.onActivity { activity ->
                    val root = activity.window.decorView
                    val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(shot))
                    File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screen: ${activity.javaClass.name}, screenshot target/start.png")
                    viewTexts(root).forEach { println("  $it") }
                }
                composeTexts().forEach { println("  $it") }
            }
        } finally {
            signIn.stop()
            backend.stop()
        }
    }

    private fun viewTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(): List<String> {
        fun walk(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { walk(it) }
        return runCatching { compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { walk(it) } }
            .getOrDefault(emptyList())
    }
}
