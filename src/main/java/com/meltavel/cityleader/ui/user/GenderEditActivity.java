/*
 * Lets the user pick male or female and returns the choice to the caller with RESULT_OK, as a
 * GenderType name in the "gender" extra. The incoming "gender" extra decides which button starts
 * checked. The radio listener keeps selectedGender in step with the checked button, and the
 * toolbar confirm action reads that field.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.enums.GenderType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ImgRadioButton;

public class GenderEditActivity extends BaseToolbarActivity {


    private RadioGroup genderGroup;
    private ImgRadioButton maleButton;
    private ImgRadioButton femaleButton;

    /**
     * Set in initView before any click can happen, and from then on only MALE or FEMALE is
     * assigned.
     */
    private GenderType selectedGender;
    private String originalGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_edit);
        Intent intent = getIntent();
        originalGender = intent.getStringExtra("gender");
        initView();
    }


    private void initView() {
        setTitle("性别");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An UNKNOW selection shows a toast and keeps the screen open instead of returning
                // a result.
                if (selectedGender == GenderType.UNKNOW) {
                    showToast("请选择性别");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("gender", selectedGender.name);
                    GenderEditActivity.this.setResult(RESULT_OK, intent);
                    GenderEditActivity.this.finish();
                }

            }
        });

        genderGroup = (RadioGroup) findViewById(R.id.rg_gender_edit_group);
        maleButton = (ImgRadioButton) findViewById(R.id.rbtn_gender_edit_male);
        femaleButton = (ImgRadioButton) findViewById(R.id.rbtn_gender_edit_female);


        // Only an exact match with FEMALE's name preselects female. Any other value, including a
        // missing extra, preselects male.
        if (GenderType.FEMALE.name.equals(originalGender)) {
            femaleButton.setChecked(true);
            selectedGender = GenderType.FEMALE;
        } else {
            maleButton.setChecked(true);
            selectedGender = GenderType.MALE;
        }
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_gender_edit_male:
                        selectedGender = GenderType.MALE;
                        break;
                    case R.id.rbtn_gender_edit_female:
                        selectedGender = GenderType.FEMALE;
                        break;
                    // Other ids leave the previous selection unchanged.
                    default:
                        break;
                }
            }
        });
    }
}
