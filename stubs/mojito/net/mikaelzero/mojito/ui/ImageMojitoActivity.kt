// Stand-in for Mojito (net.mikaelzero.mojito, not served here): the image preview, a plain full-screen pager of the images.
package net.mikaelzero.mojito.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.mikaelzero.mojito.MojitoWrapper
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory

/** One page per URL, starting at the tapped one; a tap on a page closes the preview. */
class ImageMojitoActivity : Activity() {

    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wrapper = MojitoWrapper.current ?: return finish()
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        viewPager = ViewPager(this)
        root.addView(viewPager, FrameLayout.LayoutParams(-1, -1))
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = wrapper.urls.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@ImageMojitoActivity).apply {
                    tag = position
                    setOnClickListener { finish() }
                }
                val factory = wrapper.contentLoader?.providerLoader(position) ?: SketchImageLoadFactory()
                factory.loadImage(image, wrapper.urls[position])
                container.addView(image, ViewGroup.LayoutParams(-1, -1))
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        wrapper.indicator?.let { indicator ->
            indicator.attach(root)
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = indicator.onShow(position, wrapper.urls.size)
            })
            indicator.onShow(wrapper.position, wrapper.urls.size)
        }
        viewPager.currentItem = wrapper.position
        wrapper.coverLoader?.attach(this, root) { viewPager.findViewWithTag(viewPager.currentItem) }
        setContentView(root)
    }
}
