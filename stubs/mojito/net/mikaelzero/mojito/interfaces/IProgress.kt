// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.interfaces

/** The loading progress of one page (not drawn by this stand-in). */
interface IProgress
