// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.impl

import net.mikaelzero.mojito.interfaces.IProgress

class DefaultPercentProgress : IProgress
