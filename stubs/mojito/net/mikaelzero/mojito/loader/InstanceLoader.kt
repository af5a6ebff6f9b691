// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.loader

interface InstanceLoader<T> {

    fun providerInstance(): T
}
