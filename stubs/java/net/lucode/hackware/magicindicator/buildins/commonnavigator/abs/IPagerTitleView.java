// Stand-in for MagicIndicator's IPagerTitleView (library not served; small working replacement): one tab
// title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library adds onEnter and onLeave here and keeps content bounds in IMeasurablePagerTitleView.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Width of the drawn content (e.g. the text), used by indicators that wrap the content. */
    int getContentWidth();
}
