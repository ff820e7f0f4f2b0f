// Stand-in for the youth Banner library's OnBannerClickListener (library not served; small working
// replacement): told which image was tapped, counting from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
