package base

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import view.bindings.MainLayoutBinding

/**
 * Keeps the bottom bar of [binding] above the system navigation bar: its bottom padding is the
 * system bars' bottom inset.
 */
class InsetsListener(private val binding: MainLayoutBinding) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        binding.bottomNavigationView.updatePadding(bottom = systemBars.bottom)
        return insets
    }
}
