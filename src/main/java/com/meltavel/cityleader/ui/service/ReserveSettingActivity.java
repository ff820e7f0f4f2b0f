/*
 * Picks a reserve-days value from fixed choices of 0, 1, 2, 3 or 7, or from a number typed into a
 * custom field, and returns it as the int extra "service_reserve". reserveDays holds the current
 * choice. The radio listener sets it to the checked button's value, and focusing the custom field
 * sets it to -1, which tells the save handler to parse the field instead. Each input clears the
 * other, so only one of them is in effect.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class ReserveSettingActivity extends BaseToolbarActivity {

    private RadioGroup radioGroup;
    private RadioButton noneRadio;
    private RadioButton oneRadio;
    private RadioButton twoRadio;
    private RadioButton threeRadio;
    private RadioButton weekRadio;
    private EditText customEdit;
    /**
     * Current choice; -1 means the value must be read from customEdit when saving.
     */
    private int reserveDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_setting);

        setupViews();
        // Runs after setupViews, so the radio listener is already attached and fires when the
        // stored value is checked here.
        loadSelection();
    }

    private void loadSelection() {
        // An int not in {0,1,2,3,7} is written into the custom field as text. That includes the -1
        // default used when the extra is missing, which shows as "-1".
        reserveDays = getIntent().getIntExtra("service_reserve", -1);
        if (reserveDays == 0) {
            noneRadio.setChecked(true);
        } else if (reserveDays == 1) {
            oneRadio.setChecked(true);
        } else if (reserveDays == 2) {
            twoRadio.setChecked(true);
        } else if (reserveDays == 3) {
            threeRadio.setChecked(true);
        } else if (reserveDays == 7) {
            weekRadio.setChecked(true);
        } else {
            // Filling the field does not give it focus, so reserveDays keeps the loaded value.
            // Saving without touching the field returns it unchanged: a loaded 5 is saved as 5.
            customEdit.setText(reserveDays + "");
        }
    }

    private void setupViews() {
        setTitle("预定设置");

        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        hideBackBtn();
        setLeftImgTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In custom mode the number is read from the field when saving; an empty or
                // non-numeric entry is not saved and the screen stays open.
                if (reserveDays == -1) {
                    try {
                        // Integer.valueOf accepts negatives, so "-3" is saved as -3, while an
                        // empty field or "abc" hits the catch and nothing is saved.
                        reserveDays = Integer.valueOf(customEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                Intent data = new Intent();
                data.putExtra("service_reserve", reserveDays);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.rg_reserve_setting_container);
        noneRadio = (RadioButton) findViewById(R.id.rbtn_reserve_setting_none);
        oneRadio = (RadioButton) findViewById(R.id.rbtn_reserve_setting_one);
        twoRadio = (RadioButton) findViewById(R.id.rbtn_reserve_setting_two);
        threeRadio = (RadioButton) findViewById(R.id.rbtn_reserve_setting_three);
        weekRadio = (RadioButton) findViewById(R.id.rbtn_reserve_setting_week);
        customEdit = (EditText) findViewById(R.id.edt_reserve_setting_custom);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck the checked id is -1, so this only clears the field when a real
                // button was chosen. The focus listener's clearCheck therefore does not wipe what
                // the user is about to type.
                if (group.getCheckedRadioButtonId() > 0) {
                    customEdit.setText("");
                    // Dropping focus fires the focus listener's else branch, which hides the
                    // keyboard.
                    customEdit.clearFocus();
                }
                // There is no default case, so checkedId -1 from clearCheck leaves reserveDays for
                // the focus listener to set to -1 right after.
                switch (checkedId) {
                    case R.id.rbtn_reserve_setting_none:
                        reserveDays = 0;
                        break;
                    case R.id.rbtn_reserve_setting_one:
                        reserveDays = 1;
                        break;
                    case R.id.rbtn_reserve_setting_two:
                        reserveDays = 2;
                        break;
                    case R.id.rbtn_reserve_setting_three:
                        reserveDays = 3;
                        break;
                    case R.id.rbtn_reserve_setting_week:
                        reserveDays = 7;
                        break;
                }
            }
        });

        customEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Unchecking first, then setting -1, means the radio callback triggered by
                    // clearCheck cannot overwrite the custom-mode marker.
                    radioGroup.clearCheck();
                    customEdit.setSelection(0);
                    reserveDays = -1;
                } else {
                    hideInput();
                }
            }
        });
    }


}
