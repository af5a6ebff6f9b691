// Stand-in for MagicIndicator (net.lucode.hackware, not served here): what a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

/**
 * Unlike the library's, this navigator has no scroll, detach or data-change callbacks.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
