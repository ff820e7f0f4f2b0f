/*
 * Draws a scanner overlay over an inflated scanner layout: a dim mask around a scan rectangle, a
 * thin frame, thick corner marks, a hint line below, and a blinking horizontal laser. The
 * rectangle is computed once at construction from the scanner frame's layout params and centered
 * on the screen width. onDraw paints these parts in that order, then asks for a redraw of just the
 * rectangle 100 ms later; each redraw advances alphaIndex, which makes the laser pulse. In edit
 * mode nothing is inflated or drawn.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.verification.util.ScreenUtil;

/**
 * 二维码扫描界面
 */
public final class QrCodeFinderView extends RelativeLayout {

    /**
     * Eight-step alpha cycle for the laser, rising to opaque and falling again; at one step per
     * 100 ms redraw, a full pulse takes 800 ms.
     */
    private static final int[] ALPHA_VALUES = {0, 64, 128, 192, 255, 192, 128, 64};

    private Context context;
    private Paint paint;
    private int maskColor;//非扫描区颜色
    private int frameColor;//扫描区边框颜色
    private int laserColor;//激光条颜色
    private int whiteColor;//文字颜色
    private int darkColor;//激光条颜色
    private int frameThickness;//矩形的边框宽度
    private int cornerThickness;//拐角边框宽度
    private int cornerLength;//拐角线的长度
    private int alphaIndex;
    private Rect frameRect;

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.qr_code_finder_mask);
        frameColor = resources.getColor(R.color.qr_code_finder_frame);
        laserColor = resources.getColor(R.color.qr_code_finder_laser);

        whiteColor = resources.getColor(R.color.qr_code_white);
        darkColor = resources.getColor(R.color.default_dark);

        // These are raw pixel sizes and are not scaled for screen density.
        frameThickness = 1;//框线粗细
        cornerThickness = 8;//角框粗细
        cornerLength = 40;//角框长度
        alphaIndex = 0;//激光透明度取值参数
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            // A ViewGroup skips onDraw by default; clearing this flag makes the overlay drawing
            // run.
            setWillNotDraw(false);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Passing this view as the root attaches the layout to it, so the view returned is
            // this view itself.
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout
                    .layout_qr_code_scanner, this);
            FrameLayout scannerFrame = (FrameLayout) relativeLayout.findViewById(R.id
                    .qr_code_fl_scanner);
            frameRect = new Rect();
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) scannerFrame
                    .getLayoutParams();
            // Centers the frame on the screen width. Example: screen 1080 px, frame width 600 px
            // gives left 240 and right 840. This assumes the frame has a fixed pixel width and
            // this view spans the screen.
            frameRect.left = (ScreenUtil.getScreenWidth(context) - layoutParams.width) / 2;
            // Only the top margin sets the top, so the frame is taken to sit at the top of this
            // view, offset by that margin.
            frameRect.top = layoutParams.topMargin;
            frameRect.right = frameRect.left + layoutParams.width;
            frameRect.bottom = frameRect.top + layoutParams.height;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {// 编辑状态下直接返回
            return;
        }
        if (frameRect == null) {// 扫描区域为空直接返回
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();


        // 绘制扫描区域外四周阴影部分
        paint.setColor(maskColor);// 绘制除方框部分阴影
        // Four bands cover everything except the rectangle: full-width bands above and below it,
        // and strips to its left and right; the +1 bounds keep the rectangle's right and bottom
        // edge pixels unmasked.
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, paint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, paint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);


        // 绘制方框
        drawFrame(canvas, frameRect);

        // 绘制4个角落
        drawCorners(canvas, frameRect);

        // 绘制方框下的提示语句
        drawHint(canvas, frameRect);

        // 绘制激光扫描线条
        drawLaser(canvas, frameRect);

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(100, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
    }

    /**
     * 绘制扫描框
     */
    private void drawFrame(Canvas canvas, Rect frame) {
        // Each straight edge stops cornerLength short of the corners, leaving those stretches to
        // the corner marks.
        paint.setColor(frameColor);
        // 上
        canvas.drawRect(frame.left + cornerLength, frame.top, frame.right - cornerLength, frame
                .top + frameThickness, paint);
        // 左
        canvas.drawRect(frame.left, frame.top + cornerLength, frame.left + frameThickness, frame
                .bottom - cornerLength, paint);
        // 右
        canvas.drawRect(frame.right - frameThickness, frame.top + cornerLength, frame.right, frame
                .bottom - cornerLength, paint);
        // 下
        canvas.drawRect(frame.left + cornerLength, frame.bottom - frameThickness, frame.right -
                cornerLength, frame.bottom, paint);

    }

    /**
     * 绘制4个拐角激光条
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(laserColor);
        // Forces full opacity whatever alpha laserColor itself carries.
        paint.setAlpha(255);//绘制不透明
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(cornerThickness);

        //绘制4个角
        int left = frame.left;
        int top = frame.top;
        int right = frame.right;
        int bottom = frame.bottom;

        // 左上
        canvas.drawRect(left, top, left + cornerLength, top + cornerThickness, paint);
        canvas.drawRect(left, top, left + cornerThickness, top + cornerLength, paint);

        // 右上
        canvas.drawRect(right - cornerLength, top, right, top + cornerThickness, paint);
        canvas.drawRect(right - cornerThickness, top, right, top + cornerLength, paint);

        // 左下
        canvas.drawRect(left, bottom - cornerLength, left + cornerThickness, bottom, paint);
        canvas.drawRect(left, bottom - cornerThickness, left + cornerLength, bottom, paint);

        // 右下
        canvas.drawRect(right - cornerLength, bottom - cornerThickness, right, bottom, paint);
        canvas.drawRect(right - cornerThickness, bottom - cornerLength, right, bottom, paint);
    }

    /**
     * 绘制方框下的提示语句
     */
    private void drawHint(Canvas canvas, Rect frame) {
        paint.setColor(whiteColor);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size_13sp));
        String hintString = getResources().getString(R.string.qr_code_auto_scan_notification);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTextHeight = fontMetrics.bottom - fontMetrics.top;
        float fontTotalHeight = fontTextHeight / 2 - fontMetrics.bottom;
        // Puts the text's vertical middle 40 px below the frame. Example: top -12 and bottom 3
        // give height 15, offset 7.5 - 3 = 4.5, and a baseline at bottom + 44.5; the text middle,
        // 4.5 above the baseline, lands at bottom + 40.
        float baseline = frame.bottom + 40 + fontTotalHeight;
        // Estimates text width as text size times character count, which fits full-width
        // characters. Example: screen 1080 px, size 39 px, 10 characters gives x = (1080 - 390) /
        // 2 = 345.
        float x = (ScreenUtil.getScreenWidth(context) - paint.getTextSize() * hintString.length())
                / 2;
        canvas.drawText(hintString, x, baseline, paint);
    }

    /**
     * 绘制闪烁的扫描线
     */
    private void drawLaser(Canvas canvas, Rect frame) {
        paint.setColor(darkColor);// 线的具体位置和颜色等
        paint.setAlpha(ALPHA_VALUES[alphaIndex]);
        // Advances for the next frame and wraps from index 7 back to 0.
        alphaIndex = (alphaIndex + 1) % ALPHA_VALUES.length;
        // The laser is a 3 px tall bar at the frame's vertical middle, inset 2 px on the left and
        // 1 px on the right.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
    }
}
