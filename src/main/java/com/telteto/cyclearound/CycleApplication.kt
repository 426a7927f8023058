/*
 * Application subclass whose onCreate only calls GeneratedApplication's onCreate.
 */
package com.telteto.cyclearound

import app.di.GeneratedApplication

class CycleApplication : GeneratedApplication() {

    override fun onCreate() {
        super.onCreate()

    }
}
