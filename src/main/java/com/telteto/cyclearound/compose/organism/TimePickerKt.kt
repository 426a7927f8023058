package com.telteto.cyclearound.compose.organism

import androidx.activity.f_2
import androidx.activity.q_2
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelSmall
import com.telteto.cyclearound.compose.athom.CycleLabelText
import dates.TimeFormat
import java.util.Calendar
import palette.Colors
import typography.TextStyles

public fun CycleTimePickerDialog(
    modifier: Modifier?,
    shownTime: String,
    onTimeSelected: (String) -> Unit,
    containerColor: Int,
    isInteractive: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaultsDirty: Int
) {
    val `$composer` = composer.p( -1898864737 )
    // Per-parameter change flags: forced when the default bit is set, otherwise taken from the composer
    val `$dirty` = if ((defaultsDirty and 1) != 0) changed or 6 else if ((changed and 14) == 0)
        (if (`$composer`.J( modifier )) 4 else 2) or changed else changed
    // Each parameter has a 3-bit slot. For shownTime, 32 marks it as changed and 16 as unchanged.
    // A set default bit forces 48, and the composer is consulted only when the caller left the
    // slot at 0.
    val `$dirty1` = if ((defaultsDirty and 2) != 0) `$dirty` or 48 else if ((changed and 112) == 0)
        `$dirty` or (if (`$composer`.J( shownTime )) 32 else 16) else `$dirty`
    val `$dirty2` = if ((defaultsDirty and 4) != 0) `$dirty1` or 384 else if ((changed and 896) == 0)
        `$dirty1` or (if (`$composer`.l( onTimeSelected )) 256 else 128) else `$dirty1`
    val `$dirty3` = if ((defaultsDirty and 8) != 0) `$dirty2` or 3072 else if ((changed and 7168) == 0)
        `$dirty2` or (if (`$composer`.i( containerColor )) 2048 else 1024) else `$dirty2`
    val `$dirty4` = if ((defaultsDirty and 16) != 0) `$dirty3` or 24576 else if ((changed and 57344) == 0)
        `$dirty3` or (if (`$composer`.c( isInteractive )) 16384 else 8192) else `$dirty3`
    val `$dirty5` = if ((defaultsDirty and 32) != 0) `$dirty4` or 196608 else if ((changed and 458752) == 0)
        `$dirty4` or (if (`$composer`.l( onClick )) 131072 else 65536) else `$dirty4`
    var modifier2 = modifier
    // Skips only when every parameter slot reads "unchanged" and bit 0 is clear. The restart at
    // the end passes changed or 1, which sets bit 0, so a restarted call never skips here.
    if ((`$dirty5` and 374491 xor 74898) == 0 && `$composer`.s()) `$composer`.y() else {
        val companion = Modifier
        // With default bit 0 set, the empty Modifier is used instead of the passed value.
        if ((defaultsDirty and 1) != 0) modifier2 = companion
        val columnModifier = SizeKt.l( SizeKt.g( modifier2 ) )
        `$composer`.e( -483455358 )
        val columnPolicy = ColumnKt.a( Arrangement.c, v0.a_2.a_3.l, `$composer` )
        `$composer`.e( -1323940314 )
        val density = `$composer`.K( CompositionLocalsKt.e_3 )
        val layoutDirection = `$composer`.K( CompositionLocalsKt.k )
        val viewConfiguration = `$composer`.K( CompositionLocalsKt.p )
        val nodeFactory = ComposeUiNode.Companion.b
        val columnContent = androidx.compose.ui.layout.b_2.a( columnModifier )
        // If the applier is not a k0.c_2, this throws before any column node is created.
        if (`$composer`.a !is k0.c_2) {
            c8.a_2.N0()
            throw NullPointerException()
        }
        `$composer`.r()
        // When L is set, a new node is built from nodeFactory. Otherwise the existing node is
        // reused.
        if (`$composer`.L) `$composer`.t( nodeFactory ) else `$composer`.A()
        `$composer`.x = false
        // The measure policy, density and layout direction are written to the node before its
        // content is composed.
        ra.b_2.u0( `$composer`, columnPolicy, ComposeUiNode.Companion.e_3 )
        ra.b_2.u0( `$composer`, density, ComposeUiNode.Companion.d )
        ra.b_2.u0( `$composer`, layoutDirection, ComposeUiNode.Companion.f )
        f_2.l( 0, columnContent, q_2.m( `$composer`, viewConfiguration, ComposeUiNode.Companion.g, `$composer` ), `$composer`, 2058660585 )
        // The containerColor slot (mask 7168) shifted right by 6 becomes mask 112. That is the
        // second-parameter slot, where containerColor is passed, so the label can skip when the
        // color is unchanged.
        CycleLabelSmall( c8.a_2.l1( companion, ra.b_2.X( R.dimen.material_half, `$composer` ) ), containerColor, 0L, `$composer`, (`$dirty5` shr 6) and 112, 4 )
        val cardModifier = SizeKt.h( companion, ra.b_2.X( R.dimen.material_fifth, `$composer` ) )
        val border = ra.b_2.m( 1, r1.b_2.a( R.color.already_read, `$composer` ) )
        f0.e.a( cardModifier, c0.g_2.a( ra.b_2.X( R.dimen.card_radius, `$composer` ) ), r1.b_2.a( R.color.white, `$composer` ), border, 0,
            r0.a_2.b( `$composer`, -122105882, { rowComposer: Composer, rowChanged: Int ->
                if ((rowChanged and 11) == 2 && rowComposer.s()) rowComposer.y() else {
                    val rowCompanion = Modifier
                    val rowModifier = SizeKt.g( rowCompanion )
                    val horizontalArrangement = Arrangement.g
                    val verticalAlignment = v0.a_2.a_3.j
                    val time = shownTime
                    rowComposer.e( 693286680 )
                    val rowPolicy = RowKt.a( horizontalArrangement, verticalAlignment, rowComposer )
                    rowComposer.e( -1323940314 )
                    val rowDensity = rowComposer.K( CompositionLocalsKt.e_3 )
                    val rowLayoutDirection = rowComposer.K( CompositionLocalsKt.k )
                    val rowViewConfiguration = rowComposer.K( CompositionLocalsKt.p )
                    val rowNodeFactory = ComposeUiNode.Companion.b
                    val rowContent = androidx.compose.ui.layout.b_2.a( rowModifier )
                    if (rowComposer.v() !is k0.c_2) {
                        c8.a_2.N0()
                        throw NullPointerException()
                    }
                    rowComposer.r()
                    if (rowComposer.m()) rowComposer.t( rowNodeFactory ) else rowComposer.A()
                    rowComposer.u()
                    ra.b_2.u0( rowComposer, rowPolicy, ComposeUiNode.Companion.e_3 )
                    ra.b_2.u0( rowComposer, rowDensity, ComposeUiNode.Companion.d )
                    ra.b_2.u0( rowComposer, rowLayoutDirection, ComposeUiNode.Companion.f )
                    q_2.o( 0, rowContent, f_2.i( rowComposer, rowViewConfiguration, ComposeUiNode.Companion.g, rowComposer ), rowComposer, 2058660585 )
                    val minusModifier = c8.a_2.p1( rowCompanion, ra.b_2.X( R.dimen.material_single, rowComposer ), 0f, 0f, 0f, 14 )
                    // Reuses the shownTime slot (mask 112) because time is the second argument of
                    // CycleLabelText below.
                    val labelChanged = `$dirty5` and 112
                    // Remembered action: moves the shown time 30 minutes back
                    rowComposer.e( 511388516 )
                    val onTimeSelectedRef = onTimeSelected
                    val minusChanged = rowComposer.J( onTimeSelectedRef ) or rowComposer.J( time )
                    var minusAction = rowComposer.f()
                    val empty = Composer.Companion.a
                    // The lambda is rebuilt only when onTimeSelected or time changed, or when
                    // nothing is stored yet. Otherwise the stored instance is reused, so the
                    // clickable keeps the same action.
                    if (minusChanged || minusAction === empty) {
                        // Calendar.add carries into the day field, so 00:15 minus 30 minutes is
                        // 23:45 of the previous day. Only what TimeFormat.format emits reaches
                        // onTimeSelected.
                        minusAction = {
                            val calendar = TimeFormat.parse( time )
                            calendar.add( Calendar.MINUTE, -30 )
                            val newTime = TimeFormat.format( calendar )
                            onTimeSelectedRef( newTime )
                        }
                        rowComposer.B( minusAction )
                    }
                    rowComposer.G()
                    val interactive = isInteractive
                    // Tapping does nothing unless isInteractive is true. The same flag switches
                    // the text between the active and inactive colors.
                    val clickableMinus = ClickableKt.d( minusModifier, interactive, minusAction as () -> Unit, 6 )
                    val baseStyle = TextStyles.base
                    TextKt.b( "-", clickableMinus, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        t1.q_2.a( baseStyle, if (interactive) Colors.active else Colors.inactive, 0L, null, null, 0L, null, null, 0L, null, 4194302 ),
                        rowComposer, 6, 0, 65532 )
                    val timeStyle = t1.q_2.a( baseStyle, if (interactive) Colors.active else Colors.inactive, 0L, null, null, 0L, null, null, 0L, null, 4194302 )
                    rowComposer.e( 1157296644 )
                    val onClickRef = onClick
                    val clickChanged = rowComposer.J( onClickRef )
                    var clickAction = rowComposer.f()
                    // The click action is keyed only on onClick, so a new time alone does not
                    // rebuild it.
                    if (clickChanged || clickAction === empty) {
                        clickAction = { onClickRef() }
                        rowComposer.B( clickAction )
                    }
                    rowComposer.G()
                    CycleLabelText( ClickableKt.d( rowCompanion, interactive, clickAction as () -> Unit, 6 ), time, false, timeStyle, 0, rowComposer, labelChanged, 20 )
                    val plusModifier = c8.a_2.p1( rowCompanion, 0f, 0f, ra.b_2.X( R.dimen.material_single, rowComposer ), 0f, 11 )
                    // Remembered action: moves the shown time 30 minutes forward
                    rowComposer.e( 511388516 )
                    val plusChanged = rowComposer.J( onTimeSelectedRef ) or rowComposer.J( time )
                    var plusAction = rowComposer.f()
                    if (plusChanged || plusAction === empty) {
                        // In the other direction, 23:45 plus 30 minutes is 00:15 of the next day.
                        plusAction = {
                            val calendar = TimeFormat.parse( time )
                            calendar.add( Calendar.MINUTE, 30 )
                            val newTime = TimeFormat.format( calendar )
                            onTimeSelectedRef( newTime )
                        }
                        rowComposer.B( plusAction )
                    }
                    rowComposer.G()
                    val clickablePlus = ClickableKt.d( plusModifier, interactive, plusAction as () -> Unit, 6 )
                    val plusStyle = t1.q_2.a( baseStyle, if (interactive) Colors.active else Colors.inactive, 0L, null, null, 0L, null, null, 0L, null, 4194302 )
                    TextKt.b( "+", clickablePlus, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, plusStyle,
                        rowComposer, 6, 0, 65532 )
                    f_2.m( rowComposer )
                }
            } ), `$composer`, 1769472, 8 )
        q_2.p( `$composer`, false, true, false, false )
    }
    val endRestartGroup = `$composer`.Z()
    if (endRestartGroup != null) {
        val restartModifier = modifier2
        // On recomposition this re-invokes the function with the same arguments and the modifier
        // actually used, including a substituted default.
        endRestartGroup.d = { restartComposer: Composer, _: Int ->
            CycleTimePickerDialog( restartModifier, shownTime, onTimeSelected, containerColor, isInteractive, onClick, restartComposer, changed or 1, defaultsDirty )
        }
    }
}
