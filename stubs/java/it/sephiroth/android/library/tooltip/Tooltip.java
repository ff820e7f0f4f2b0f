// Stand-in for android-target-tooltip's Tooltip (library not served; small working replacement): shows the
// builder's text in a small bubble (PopupWindow) beside the anchor view, with an optional arrow pointing at
// it and an optional up-and-down floating motion; it closes on a touch inside (after the activate delay)
// when the close policy says so, or when the close-policy time runs out.
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltipView(context, builder);
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    public interface TooltipView {
        void show();

        void hide();

        void remove();
    }

    public static class ClosePolicy {
        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        public ClosePolicy() {
        }

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(8, 400);

        final int radiusDp;
        final long duration;

        /**
         * Private here, so DEFAULT is the only floating animation; the library's AnimationBuilder
         * lets radius, duration and direction be set.
         */
        private AnimationBuilder(int radiusDp, long duration) {
            this.radiusDp = radiusDp;
            this.duration = duration;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        long activateDelay;
        long showDelay;
        CharSequence text;
        boolean withArrow = true;
        boolean withOverlay = true;
        Typeface typeface;
        AnimationBuilder floatingAnimation;
        int styleId;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean value) {
            this.withArrow = value;
            return this;
        }

        /**
         * Stored but never read here; the library draws an animated overlay on the anchor when
         * this is on.
         */
        public Builder withOverlay(boolean value) {
            this.withOverlay = value;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floatingAnimation = animation;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static class PopupTooltipView implements TooltipView {
        private final Context context;
        private final Builder builder;
        private PopupWindow popup;
        private ObjectAnimator floating;
        private long shownAt;

        private final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        };
        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        PopupTooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        @Override
        public void show() {
            if (builder.anchor == null) {
                return;
            }
            builder.anchor.postDelayed(showRunnable, builder.showDelay);
        }

        private void showNow() {
            View anchor = builder.anchor;
            if (popup != null || anchor.getWindowToken() == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            int textColor = Color.WHITE;
            Drawable background = null;
            TextView textView = new TextView(context);
            // Only the text appearance, android:background and android:textColor are taken from
            // the style; the library reads its own tooltip attributes from it, such as corner
            // radius and stroke.
            if (builder.styleId != 0) {
                TextViewCompat.setTextAppearance(textView, builder.styleId);
                TypedArray a = context.obtainStyledAttributes(builder.styleId,
                        new int[]{android.R.attr.background, android.R.attr.textColor});
                background = a.getDrawable(0);
                textColor = a.getColor(1, textColor);
                a.recycle();
            }
            int bubbleColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xE6333333;
            if (background == null || background instanceof ColorDrawable) {
                GradientDrawable rounded = new GradientDrawable();
                rounded.setColor(bubbleColor);
                rounded.setCornerRadius(4 * density);
                background = rounded;
            }
            textView.setText(builder.text);
            textView.setTextColor(textColor);
            // This fixed size replaces any size set by the style's text appearance, unlike the
            // library, which keeps the style's size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (builder.typeface != null) {
                textView.setTypeface(builder.typeface);
            }
            int pad = (int) (8 * density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setBackgroundDrawable(background);

            LinearLayout content = new LinearLayout(context);
            boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.CENTER;
            content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            content.setGravity(android.view.Gravity.CENTER);
            View arrow = null;
            if (builder.withArrow && builder.gravity != Gravity.CENTER) {
                arrow = new ArrowView(context, builder.gravity, bubbleColor);
                int size = (int) (8 * density);
                arrow.setLayoutParams(new LinearLayout.LayoutParams(vertical ? 2 * size : size, vertical ? size : 2 * size));
            }
            // The arrow sits on the side facing the anchor.
            boolean arrowFirst = builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.RIGHT;
            if (arrow != null && arrowFirst) {
                content.addView(arrow);
            }
            content.addView(textView);
            if (arrow != null && !arrowFirst) {
                content.addView(arrow);
            }

            content.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x;
            int y;
            switch (builder.gravity) {
                case TOP:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] - height;
                    break;
                case BOTTOM:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] + anchor.getHeight();
                    break;
                case LEFT:
                    x = location[0] - width;
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
                case RIGHT:
                    x = location[0] + anchor.getWidth();
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
                default:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
            }
            // Only the left and top edges are kept; nothing stops the bubble from running off the
            // right or bottom edge, and the gravity is never changed, whereas the library tries
            // other sides when the bubble does not fit.
            x = Math.max(0, x);
            y = Math.max(0, y);

            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setClippingEnabled(false);
            popup.setOutsideTouchable(builder.closePolicy.outsideClose);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean active = SystemClock.uptimeMillis() - shownAt >= builder.activateDelay;
                    boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    boolean close = outside ? builder.closePolicy.outsideClose : builder.closePolicy.insideClose;
                    if (active && close && (outside || event.getAction() == MotionEvent.ACTION_UP)) {
                        hide();
                        return outside ? builder.closePolicy.outsideConsume : builder.closePolicy.insideConsume;
                    }
                    return false;
                }
            });
            // Shown at once with no fade-in, unlike the library, which fades the tooltip in.
            popup.showAtLocation(anchor.getRootView(), android.view.Gravity.NO_GRAVITY, x, y);
            shownAt = SystemClock.uptimeMillis();

            if (builder.floatingAnimation != null) {
                float radius = builder.floatingAnimation.radiusDp * density;
                boolean up = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.CENTER;
                floating = ObjectAnimator.ofFloat(content, up ? "translationY" : "translationX", -radius / 2, radius / 2);
                floating.setDuration(builder.floatingAnimation.duration);
                floating.setRepeatCount(ValueAnimator.INFINITE);
                floating.setRepeatMode(ValueAnimator.REVERSE);
                floating.start();
            }
            if (builder.showDuration > 0) {
                anchor.postDelayed(hideRunnable, builder.showDuration);
            }
        }

        @Override
        public void hide() {
            if (builder.anchor != null) {
                builder.anchor.removeCallbacks(showRunnable);
                builder.anchor.removeCallbacks(hideRunnable);
            }
            if (floating != null) {
                floating.cancel();
                floating = null;
            }
            if (popup != null) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                popup = null;
            }
        }

        @Override
        public void remove() {
            // Same as hide() here; the library fades out on hide() but removes the tooltip at once
            // on remove().
            hide();
        }
    }

    /** A small triangle pointing from the bubble to the anchor. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Gravity gravity;

        ArrowView(Context context, Gravity gravity, int color) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            Path path = new Path();
            switch (gravity) {
                case TOP:
                    path.moveTo(0, 0);
                    path.lineTo(w, 0);
                    path.lineTo(w / 2, h);
                    break;
                case BOTTOM:
                    path.moveTo(0, h);
                    path.lineTo(w, h);
                    path.lineTo(w / 2, 0);
                    break;
                case LEFT:
                    path.moveTo(0, 0);
                    path.lineTo(0, h);
                    path.lineTo(w, h / 2);
                    break;
                default:
                    path.moveTo(w, 0);
                    path.lineTo(w, h);
                    path.lineTo(0, h / 2);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
