package com.telteto.cyclearound.utils.handler

/**
 * The same class as [support.SupportHandler].
 */
typealias SupportHandler = support.SupportHandler
