/*
 * Runs a rich-text editing screen. It reads starting HTML and a position from the launching intent
 * and loads the HTML into a CLRichEditor. On save it posts the edited HTML, with that same
 * position, as a CreateFirstContentEvent on the default EventBus. Nine formatting buttons (four
 * heading levels, bold, three alignments, underline) drive the editor through onViewClick. Their
 * selected state is set on click and again from the editor's decoration-change callback through
 * updateToolbarState. Pressing Enter clears formatting and the heading and alignment highlights,
 * and cancel asks for confirmation only when the editor holds HTML.
 */
package com.meltavel.cityleader.ui.service;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.RichEditorInfo;
import com.meltavel.cityleader.bean.event.service.CreateFirstContentEvent;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.richeditor.CLRichEditor;
import com.meltavel.cityleader.ui.widget.richeditor.CLRichEditor.Type;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ContentEditActivity extends BaseToolbarActivity {


    /**
     * All nine buttons are assigned by ButterKnife.bind in onCreate, so they are null before that
     * call; each button's selected flag is the toolbar's record of the formatting at the cursor.
     */
    @BindView(R.id.to_h1)
    Button btnToH1;
    @BindView(R.id.to_h2)
    Button btnToH2;
    @BindView(R.id.to_h3)
    Button btnToH3;
    @BindView(R.id.to_h4)
    Button btnToH4;
    @BindView(R.id.to_bold)
    Button btnBold;
    @BindView(R.id.left)
    Button btnAlignLeft;
    @BindView(R.id.right)
    Button btnAlignRight;
    @BindView(R.id.center)
    Button btnAlignCenter;
    @BindView(R.id.add_line)
    Button btnUnderLine;

    private CLRichEditor richEditor;
    /**
     * getStringExtra overwrites the "" initializer with null when the intent has no
     * "serviceContent" extra, and setupEditor checks for both cases.
     */
    private String serviceContent = "";
    /**
     * Defaults to 0 when the intent has no "position" extra; it is not used for editing and is
     * only echoed back in the event posted on save.
     */
    private int contentPosition;
    private RichEditorInfo richEditorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_edit);
        serviceContent = getIntent().getStringExtra("serviceContent");
        contentPosition = getIntent().getIntExtra("position", 0);
        initialize();
        // setupEditor runs before this bind, so it must not touch the bound buttons directly; it
        // reaches them only inside listeners, which fire after binding has filled the fields.
        ButterKnife.bind(this);
    }

    private void initialize() {
        setupEditor();
    }

    /**
     * Mirrors the editor's reported formatting onto the buttons; a null list leaves every button
     * unchanged. Bold, underline and each heading level are set exactly to whether their Type is
     * in the list, e.g. [BOLD, H2] selects bold and H2 and deselects underline, H1, H3 and H4.
     */
    private void updateToolbarState(List<Type> state) {
        if (state != null) {
            if (state.contains(Type.BOLD)) {
                btnBold.setSelected(true);
            } else {
                btnBold.setSelected(false);
            }
            // Alignment buttons change only when the list names an alignment, and with none they
            // keep their earlier state. When several are present the later check wins, e.g. a list
            // holding JUSTIFYCENTER and JUSTIFYRIGHT ends with only the right button selected.
            if (state.contains(Type.JUSTIFYCENTER)) {
                btnAlignCenter.setSelected(true);
                btnAlignRight.setSelected(false);
                btnAlignLeft.setSelected(false);
            }
            if (state.contains(Type.JUSTUFYLEFT)) {
                btnAlignCenter.setSelected(false);
                btnAlignRight.setSelected(false);
                btnAlignLeft.setSelected(true);
            }
            if (state.contains(Type.JUSTIFYRIGHT)) {
                btnAlignCenter.setSelected(false);
                btnAlignRight.setSelected(true);
                btnAlignLeft.setSelected(false);
            }
            if (state.contains(Type.UNDERLINE)) {
                btnUnderLine.setSelected(true);
            } else {
                btnUnderLine.setSelected(false);
            }

            if (state.contains(Type.H1)) {
                btnToH1.setSelected(true);
            } else {
                btnToH1.setSelected(false);
            }
            if (state.contains(Type.H2)) {
                btnToH2.setSelected(true);
            } else {
                btnToH2.setSelected(false);
            }
            if (state.contains(Type.H3)) {
                btnToH3.setSelected(true);
            } else {
                btnToH3.setSelected(false);
            }
            if (state.contains(Type.H4)) {
                btnToH4.setSelected(true);
            } else {
                btnToH4.setSelected(false);
            }
        }
    }

    private void setupEditor() {
        richEditorInfo = new RichEditorInfo();
        hideBackBtn();
        setLeftImgTxt(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is shown only when getHtml returns non-empty text; with empty or
                // null HTML the screen closes at once, and in both paths nothing is posted, so the
                // caller gets no result.
                if (!TextUtils.isEmpty(richEditor.getHtml())) {
                    ConfirmDialog mConfirmDialog = new ConfirmDialog(ContentEditActivity.this, "是否放弃已编辑内容？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    mConfirmDialog.show();
                    mConfirmDialog.hideSayLater();
                } else {
                    finish();
                }
            }
        });

        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        richEditor = (CLRichEditor) findViewById(R.id.editor);
        // A null extra also takes the placeholder branch, since the null check comes before any
        // use of the string.
        if ( "".equals(serviceContent) || serviceContent == null) {
            richEditor.setPlaceholder("添加文字描述，500字以内");
        } else {
            richEditor.setHtml(serviceContent);
        }
        richEditor.setEditorFontSize(16);
        richEditor.setEditorFontColor(Color.BLACK);
        richEditor.setPadding(10, 15, 10, 10);
        richEditor.setKeyUpListener(new CLRichEditor.OnKeyUpListener() {
            @Override
            public void onKeyUp(int keyCode) {
                // 监听键盘的回车事件
                if (keyCode == 13) {
                    // Moves the Enter handling onto the Android main thread, so the editor and
                    // button calls in onEnter run there no matter which thread delivered the
                    // key-up callback.
                    Observable.just(keyCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BitmapSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    onEnter((Integer) o);
                                }

                                //回车监听
                                public void onEnter(Integer integer) {
                                    // Clears formatting at the new line and drops the heading and
                                    // alignment highlights; bold and underline buttons keep their
                                    // state here.
                                    richEditor.removeFormat();
                                    btnToH1.setSelected(false);
                                    btnToH2.setSelected(false);
                                    btnToH3.setSelected(false);
                                    btnToH4.setSelected(false);
                                    btnAlignLeft.setSelected(false);
                                    btnAlignRight.setSelected(false);
                                    btnAlignCenter.setSelected(false);
                                }
                            });
                }
            }
        });
        richEditor.setOnDecorationChangeListener(new CLRichEditor.OnDecorationChangeListener() {
            @Override
            public void onDecorationChange(String text, List<Type> types) {
                // Skips button updates once the activity is finishing, so a late decoration
                // callback after save or cancel does no toolbar work.
                if (!isFinishing()) {
                    updateToolbarState(types);
                }

            }
        });

        setTitle("编辑文字");
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null HTML is posted, including an empty string, so the toast appears
                // only when getHtml returns null; finish() runs only after the post.
                if (richEditor.getHtml() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CreateFirstContentEvent(contentPosition, richEditor.getHtml()));
                    finish();
                } else {
                    showToast("请输入内容");
                }
            }
        });
        richEditor.setHtml(serviceContent);
    }

    //设置点击事件
    @OnClick({R.id.to_h1, R.id.to_h2, R.id.to_h3, R.id.to_h4, R.id.to_bold, R.id.left, R.id.right, R.id.center, R.id.add_line})
    public void onViewClick(View v) {
        // Each case updates the buttons before or after calling the editor, and updateToolbarState
        // later overwrites them with what the editor reports, so the two sources must agree for
        // the toolbar to stay steady.
        switch (v.getId()) {
            case R.id.to_h1:
                // Heading buttons are exclusive toggles: tapping the selected level calls
                // removeFormat and deselects only that button, while tapping another level applies
                // it and makes it the only selected heading, e.g. H2 selected then tap H3 gives
                // setHeading(3) with only H3 selected.
                if (btnToH1.isSelected()) {
                    richEditor.removeFormat();
                    btnToH1.setSelected(false);
                } else {
                    richEditor.setHeading(1);
                    btnToH1.setSelected(true);
                    btnToH2.setSelected(false);
                    btnToH3.setSelected(false);
                    btnToH4.setSelected(false);
                }
                break;
            case R.id.to_h2:
                if (btnToH2.isSelected()) {
                    richEditor.removeFormat();
                    btnToH2.setSelected(false);
                } else {
                    richEditor.setHeading(2);
                    btnToH1.setSelected(false);
                    btnToH2.setSelected(true);
                    btnToH3.setSelected(false);
                    btnToH4.setSelected(false);
                }
                break;
            case R.id.to_h3:
                if (btnToH3.isSelected()) {
                    richEditor.removeFormat();
                    btnToH3.setSelected(false);
                } else {
                    richEditor.setHeading(3);
                    btnToH1.setSelected(false);
                    btnToH2.setSelected(false);
                    btnToH3.setSelected(true);
                    btnToH4.setSelected(false);
                }
                break;
            case R.id.to_h4:
                if (btnToH4.isSelected()) {
                    richEditor.removeFormat();
                    btnToH4.setSelected(false);
                } else {
                    richEditor.setHeading(4);
                    btnToH1.setSelected(false);
                    btnToH2.setSelected(false);
                    btnToH3.setSelected(false);
                    btnToH4.setSelected(true);
                }
                break;
            case R.id.to_bold:
                // The button is flipped locally before the editor applies bold, so its state
                // reflects the tap until the next decoration callback replaces it.
                btnBold.setSelected(!btnBold.isSelected());
                richEditor.setBold();
                break;
            case R.id.left:
                // Alignment is exclusive among the three buttons, but tapping an already selected
                // one only deselects it and still calls setAlignLeft; the same holds for right and
                // center below.
                btnAlignLeft.setSelected(!btnAlignLeft.isSelected());
                btnAlignRight.setSelected(false);
                btnAlignCenter.setSelected(false);
                richEditor.setAlignLeft();
                break;
            case R.id.right:
                btnAlignRight.setSelected(!btnAlignRight.isSelected());
                btnAlignCenter.setSelected(false);
                btnAlignLeft.setSelected(false);
                richEditor.setAlignRight();
                break;
            case R.id.center:
                btnAlignCenter.setSelected(!btnAlignCenter.isSelected());
                btnAlignRight.setSelected(false);
                btnAlignLeft.setSelected(false);
                richEditor.setAlignCenter();
                break;
            case R.id.add_line:
                // Underline toggles independently of the other buttons, like bold.
                btnUnderLine.setSelected(!btnUnderLine.isSelected());
                richEditor.setUnderline();
                break;
        }
    }
}
