/*
 * Provides one top-level composable lambda that emits no UI at all.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.runtime.Composable

internal val emptyPaymentContent: @Composable () -> Unit = {}
