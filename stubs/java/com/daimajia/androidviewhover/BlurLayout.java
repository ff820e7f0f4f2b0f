// Stand-in for AndroidViewHover's BlurLayout (library not served; small working replacement): a layout
// that, on a tap or showHover(), lays its hover view over itself on a blurred snapshot of its content and
// plays the children's appear animations; a tap on the hover background hides it again with the
// disappear animations.
package com.daimajia.androidviewhover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

public class BlurLayout extends RelativeLayout {
    private static long globalDefaultDuration = 400;

    private View hoverView;
    private ImageView blurView;
    private int blurRadius = 10;
    private long blurDuration = globalDefaultDuration;
    private boolean hoverShown;
    private final List<ChildAnimation> appearAnimations = new ArrayList<>();
    private final List<ChildAnimation> disappearAnimations = new ArrayList<>();

    private static class ChildAnimation {
        final int resId;
        final Techniques technique;

        ChildAnimation(int resId, Techniques technique) {
            this.resId = resId;
            this.technique = technique;
        }
    }

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setGlobalDefaultDuration(long duration) {
        globalDefaultDuration = duration;
    }

    public void setHoverView(View hoverView) {
        if (hoverShown) {
            removeHover();
        }
        this.hoverView = hoverView;
        appearAnimations.clear();
        disappearAnimations.clear();
        hoverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissHover();
            }
        });
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurDuration(long blurDuration) {
        this.blurDuration = blurDuration;
    }

    /**
     * The hoverView argument is ignored; the child is looked up by resId in whichever hover view
     * is set when play() runs, unlike the library, which uses the view passed in.
     */
    public void addChildAppearAnimator(View hoverView, int resId, Techniques technique) {
        appearAnimations.add(new ChildAnimation(resId, technique));
    }

    public void addChildDisappearAnimator(View hoverView, int resId, Techniques technique) {
        disappearAnimations.add(new ChildAnimation(resId, technique));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !hoverShown && hoverView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hoverShown && hoverView != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showHover();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void showHover() {
        if (hoverShown || hoverView == null) {
            return;
        }
        hoverShown = true;
        Bitmap blurred = blurredSnapshot();
        if (blurred != null) {
            blurView = new ImageView(getContext());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageBitmap(blurred);
            addView(blurView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            blurView.setAlpha(0f);
            blurView.animate().alpha(1f).setDuration(blurDuration).start();
        }
        if (hoverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) hoverView.getParent()).removeView(hoverView);
        }
        addView(hoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        play(appearAnimations);
    }

    public void dismissHover() {
        if (!hoverShown) {
            return;
        }
        play(disappearAnimations);
        if (blurView != null) {
            blurView.animate().alpha(0f).setDuration(blurDuration).start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeHover();
            }
        }, Math.max(blurDuration, globalDefaultDuration));
    }

    private void removeHover() {
        if (blurView != null) {
            removeView(blurView);
            blurView = null;
        }
        if (hoverView != null) {
            removeView(hoverView);
        }
        hoverShown = false;
    }

    private void play(List<ChildAnimation> animations) {
        for (ChildAnimation animation : animations) {
            View child = hoverView.findViewById(animation.resId);
            if (child != null) {
                YoYo.with(animation.technique).duration(globalDefaultDuration).playOn(child);
            }
        }
    }

    /** A snapshot of the content, scaled down by the blur radius and smoothed when scaled back up. */
    private Bitmap blurredSnapshot() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // This is not a real blur: the content is only drawn at 1/(radius+3) of its size, and
        // FIT_XY smooths it when scaled back up. For example, a 300-px-wide layout at radius 10
        // becomes 23 px wide (300/13 = 23.07). The library instead applies a blur filter to its
        // snapshot.
        float scale = 1f / (blurRadius + 3);
        int smallWidth = Math.max(1, (int) (width * scale));
        int smallHeight = Math.max(1, (int) (height * scale));
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(scale, scale);
        draw(canvas);
        return small;
    }
}
