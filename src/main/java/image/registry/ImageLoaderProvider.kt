/*
 * Contract for any class that can supply an ImageLoader on request.
 */
package image.registry

import coil.ImageLoader

interface ImageLoaderProvider {
    fun provideImageLoader(): ImageLoader
}
