// Stand-in for BubbleView's BubbleTextView (library not served; small working replacement): a plain
// TextView (the bubble-shaped background is not drawn).
package com.github.library.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
    }

    /**
     * Bubble attributes in attrs go unread here; the library's BubbleTextView reads them to draw
     * its bubble.
     */
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
