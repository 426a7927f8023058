/*
 * Shows the tutorial as a snapping, page-by-page list and moves on to the home screen when the
 * continue button is pressed. The layout must be set before any view is looked up.
 * persistentDataManager is used only if the don't-show-again box is checked at the moment of the
 * press.
 */
package com.telteto.cycle_around.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.telteto.cycle_around.home.HomeActivity
import com.telteto.cycle_around.utils.PersistentDataManager
import com.telteto.cycle_around.utils.SpacingItemDecoration
import com.telteto.cyclearound.R
import app.shared.core.ViewIds
import javax.inject.Inject

class SplashTutorialActivity : BaseSplashActivity() {

    /**
     * Must be filled by injection before the continue button is pressed, since onFinishClicked
     * calls it.
     */
    @Inject
    lateinit var persistentDataManager: PersistentDataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_tutorial)
        // Views are found through the shared ViewIds constants, so these ids must exist in
        // activity_splash_tutorial, or the lookup fails.
        findViewById<Button>(ViewIds.continueButton).setOnClickListener { onFinishClicked() }
        setupRecyclerView()
    }

    private fun onFinishClicked() {
        // Remember the choice so the tutorial is not shown again
        if (findViewById<MaterialCheckBox>(ViewIds.dontShowAgainCheckBox).isChecked) persistentDataManager.setTutorialShown()
        // HomeActivity starts whether or not the box is checked; the checkbox only decides whether
        // the flag is stored.
        startActivity(Intent(this, HomeActivity::class.java))
    }

    private fun setupRecyclerView() {
        // Each step looks up the same RecyclerView again, so all four lookups must use the same
        // id.
        findViewById<RecyclerView>(ViewIds.tutorialRecyclerView).adapter = SplashTutorialAdapter()
        findViewById<RecyclerView>(ViewIds.tutorialRecyclerView).addItemDecoration(
            SpacingItemDecoration(
                10,
                10,
                30,
                ContextCompat.getColor(this, R.color.yellow_telteto),
                ContextCompat.getColor(this, R.color.yellow_telteto)
            )
        )
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // resizing itself.
        findViewById<RecyclerView>(ViewIds.tutorialRecyclerView).setHasFixedSize(true)
        // Makes scrolling settle on one item at a time, so the list behaves like pages.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(ViewIds.tutorialRecyclerView))
    }
}
