/*
 * Stand-in for Google Maps for Compose (com.google.maps.android:maps-compose), which the package
 * registry does not serve; the map it wraps (a Play services MapView) can't render under
 * Robolectric either. Written from its callers in the app (the home screen): the camera position
 * state, the map properties and UI settings, and markers with their icons and clicks. The map is
 * a plain Compose Box: each marker is one clickable item placed where the camera (a Web Mercator
 * view around its target at its zoom) shows its position, drawn with its icon's bitmap. The real
 * map's renderer registers the bitmap descriptor factory of play-services-maps; this one
 * registers a plain factory that keeps the bitmap, so BitmapDescriptorFactory.fromBitmap works.
 */
package com.google.maps.android.compose

import android.graphics.Bitmap
import android.os.IBinder
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PinConfig
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/** The camera of a map: [position] (target, zoom, tilt, bearing) is observable state. */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position by mutableStateOf(position)
}

/** A camera position state kept across recompositions, set up by [init]. */
@Composable
inline fun rememberCameraPositionState(
    key: String? = null,
    crossinline init: CameraPositionState.() -> Unit = {}
): CameraPositionState = remember(key) { CameraPositionState().apply(init) }

enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

data class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapType: MapType = MapType.NORMAL,
    val maxZoomPreference: Float = 21f,
    val minZoomPreference: Float = 3f,
)

data class MapUiSettings(
    val myLocationButtonEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
)

/** The position of one marker. */
class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)
}

private val LocalCamera = staticCompositionLocalOf { CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f) }

/**
 * The map: a box showing the [content]'s markers around the camera target, at the camera zoom
 * bounded by [properties].
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    content: @Composable () -> Unit = {},
) {
    BitmapDescriptorFactory.zza(PlainBitmapDescriptorFactory)
    val position = cameraPositionState.position
    val zoom = position.zoom.coerceIn(properties.minZoomPreference, properties.maxZoomPreference)
    val camera = CameraPosition(position.target, zoom, position.tilt, position.bearing)
    Box(modifier = modifier.clipToBounds().semantics { contentDescription = "Google Map" }) {
        CompositionLocalProvider(LocalCamera provides camera) {
            Box { content() }
        }
    }
}

/**
 * One marker at [state]'s position, drawn with the bitmap of [icon] (a plain box without one),
 * with its [anchor] point on the position. [onClick] gets the marker's state (the real library
 * passes the Play services Marker, which only its renderer can create).
 */
@Composable
fun Marker(
    state: MarkerState = remember { MarkerState() },
    contentDescription: String? = "",
    anchor: Offset = Offset(0.5f, 1.0f),
    icon: BitmapDescriptor? = null,
    title: String? = null,
    visible: Boolean = true,
    onClick: (MarkerState) -> Boolean = { false },
) {
    if (!visible) return
    val camera = LocalCamera.current
    val (dx, dy) = offsetFromCamera(state.position, camera)
    val bitmap = icon?.let { ObjectWrapper.unwrap<Any?>(it.zza()) as? Bitmap }
    val density = LocalDensity.current
    val label = title ?: contentDescription?.takeIf { it.isNotEmpty() }
        ?: "Marker ${state.position.latitude},${state.position.longitude}"
    val markerModifier = Modifier
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
            layout(placeable.width, placeable.height) {
                with(density) {
                    placeable.place(
                        (constraints.maxWidth / 2 + dx.roundToPx() - anchor.x * placeable.width).toInt(),
                        (constraints.maxHeight / 2 + dy.roundToPx() - anchor.y * placeable.height).toInt()
                    )
                }
            }
        }
        .semantics { this.contentDescription = label }
        .clickable { onClick(state) }
    if (bitmap != null) {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = markerModifier)
    } else {
        Box(modifier = markerModifier.size(24.dp))
    }
}

/** Web Mercator: the offset of [point] from the camera target, at the camera zoom, in dp. */
private fun offsetFromCamera(point: LatLng, camera: CameraPosition): Pair<Dp, Dp> {
    val worldSize = 256.0 * 2.0.pow(camera.zoom.toDouble())
    fun x(p: LatLng) = (p.longitude + 180.0) / 360.0 * worldSize
    fun y(p: LatLng): Double {
        val s = sin(p.latitude * PI / 180.0)
        return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize
    }
    return (x(point) - x(camera.target)).toFloat().dp to (y(point) - y(camera.target)).toFloat().dp
}

/** Keeps what each BitmapDescriptorFactory call was given: the bitmap, asset, file, resource. */
private object PlainBitmapDescriptorFactory : zzi {
    override fun asBinder(): IBinder? = null
    override fun zzd(): IObjectWrapper = ObjectWrapper.wrap(Unit)
    override fun zze(hue: Float): IObjectWrapper = ObjectWrapper.wrap(hue)
    override fun zzf(assetName: String): IObjectWrapper = ObjectWrapper.wrap(assetName)
    override fun zzg(image: Bitmap): IObjectWrapper = ObjectWrapper.wrap(image)
    override fun zzh(fileName: String): IObjectWrapper = ObjectWrapper.wrap(fileName)
    override fun zzi(absolutePath: String): IObjectWrapper = ObjectWrapper.wrap(absolutePath)
    override fun zzj(pinConfig: PinConfig): IObjectWrapper = ObjectWrapper.wrap(pinConfig)
    override fun zzk(resourceId: Int): IObjectWrapper = ObjectWrapper.wrap(resourceId)
}
