// Stand-in for MagicIndicator's IPagerNavigator (library not served; small working replacement): the
// content of a MagicIndicator, told about the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
