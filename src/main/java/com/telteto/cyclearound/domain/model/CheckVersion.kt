/*
 * Outcome of an app version check, from no action to forced upgrade.
 */
package com.telteto.cyclearound.domain.model

enum class CheckVersion {
    NONE,
    UPGRADE_RECOMMENDED,
    UPGRADE_REQUIRED,
}
