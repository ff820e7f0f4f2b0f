// Stand-in for MagicIndicator's LinePagerIndicator (library not served; small working replacement): a line
// at the bottom under the selected title (title width, or text width in MODE_WRAP_CONTENT) that slides
// along while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * With no line width in this stub, MODE_EXACTLY draws like MODE_MATCH_EDGE; the library uses
     * its line width.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titleViews = new ArrayList<>();
    private Integer[] colors = {0xFF000000};
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float[] lineEdges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            float content = ((IPagerTitleView) title).getContentWidth();
            float center = (left + right) / 2f;
            left = center - content / 2f;
            right = center + content / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || position < 0 || position >= titleViews.size()) {
            return;
        }
        float[] current = lineEdges(titleViews.get(position));
        float[] next = position + 1 < titleViews.size() ? lineEdges(titleViews.get(position + 1)) : current;
        float left = current[0] + (next[0] - current[0]) * positionOffset;
        float right = current[1] + (next[1] - current[1]) * positionOffset;
        // One colour is picked with no blending; the library blends the colours of both pages by
        // positionOffset.
        paint.setColor(colors[Math.min(position, colors.length - 1)]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
