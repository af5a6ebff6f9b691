// Stand-in for MagicIndicator (net.lucode.hackware, not served here): drives a MagicIndicator that has no pager behind
// it; the page the caller selects by hand is handed on to the indicator.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {

    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        // This stub selects the page at once; the library animates the scroll to it.
        magicIndicator.onPageSelected(selectedIndex);
    }
}
