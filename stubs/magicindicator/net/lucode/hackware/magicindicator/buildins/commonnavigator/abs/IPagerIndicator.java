// Stand-in for MagicIndicator (net.lucode.hackware, not served here): the mark under the selected title; it is told
// the horizontal bounds of the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onSelectedBounds(int left, int right);
}
