// Stand-in for MagicIndicator's IPagerIndicator (library not served; small working replacement): the mark
// under the selected title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The library's indicator gets a list of PositionData and every pager callback instead of title
 * views.
 */
public interface IPagerIndicator {
    /** The title views, laid out in the same coordinates as the indicator. */
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
