/*
 * A settings-style row that inflates a fixed layout into itself, with a left label, an editable
 * field on the right and an optional arrow with plain right-hand text. The constructor reads
 * custom attributes into fields, inflates the layout, binds the views with ButterKnife, and then
 * applyAttributes pushes those fields onto the views; this order matters because each step needs
 * the previous one. After that, the setters and getters act directly on the bound views.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;

public class CustomItemTextView extends RelativeLayout {

    Context context;
    @BindView(R.id.iv_arrow)
    ImageView ivRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.edit_right)
    RegularEditText etRight;
    @BindView(R.id.tv_right)
    TextView tvRight;


    /**
     * 0 keeps the edit field; any other value swaps it for the arrow and the plain right-hand
     * text.
     */
    private int rightMode = 0;
    private String leftText = "";
    private String rightText = "";
    private String rightHint = "";
    private boolean editable;
    private boolean whiteBackground;
    /**
     * -1 (or any value of 0 or less) leaves the label's line count as the layout defines it.
     */
    private int leftLines = -1;

    public CustomItemTextView(Context context) {
        this(context, null);
    }

    public CustomItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // 获取自定义属性的值
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomItemTextView, defStyle, 0);
        // Attributes are read by their index in the styleable array: 9 right mode, 0 left text, 2
        // hint, 3 right text, 4 editable, 8 white background, 10 left lines. Reordering the
        // declared attributes shifts these indices.
        rightMode = a.getInteger(9, rightMode);
        leftText = a.getString(0);
        rightHint = a.getString(2);
        rightText = a.getString(3);
        editable = a.getBoolean(4, true);
        whiteBackground = a.getBoolean(8, true);
        leftLines = a.getInteger(10, leftLines);
        a.recycle();
        // The views must exist before binding, and the bound fields must exist before
        // applyAttributes uses them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_item, this);
        ButterKnife.bind(this);
        applyAttributes();
    }

    private void applyAttributes() {
        tvLeft.setText(leftText);
        etRight.setHint(rightHint);
        // One flag controls focus, enabled state, clicks and long clicks together, so
        // editable=false makes the field display-only.
        etRight.setFocusable(editable);
        etRight.setEnabled(editable);
        etRight.setClickable(editable);
        etRight.setLongClickable(editable);
        if (leftLines > 0) {
            tvLeft.setLines(leftLines);
        }
        // setContextClickable exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            etRight.setContextClickable(editable);
        }
        // Both defaults are true, so rows get the white selector background unless whiteBackground
        // is set to false, which gives a plain white color.
        setBackgroundResource(whiteBackground ? R.drawable.selector_btn_white : R.color.white);
        // An empty or missing attribute keeps the text the layout already has.
        if (!TextUtils.isEmpty(rightText)) {
            etRight.setText(rightText);
        }
        // The edit field becomes GONE, so getRightEditString then reads a hidden field, and
        // getRightTextString is the matching getter.
        if (rightMode != 0) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            etRight.setVisibility(View.GONE);
        }
    }

    public void setArrowVisible(boolean flag) {
        ivRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setRightEditString(int resId) {
        setRightEditString(context.getString(resId));
    }

    public void setRightEditString(String text) {
        etRight.setText(text);
    }

    public void setRightTextString(String text) {
        tvRight.setText(text);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setRightInputType(int inputType) {
        etRight.setInputType(inputType);
    }


    public RegularEditText getRightEditText() {
        return etRight;
    }

    public String getRightTextString() {
        return tvRight.getText().toString();
    }

    public String getRightEditString() {
        return etRight.getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
