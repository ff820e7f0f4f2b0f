// Stand-in for the youth Banner library's ImageLoaderInterface (library not served; small working
// replacement): makes the view of one banner item and loads an image path into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
