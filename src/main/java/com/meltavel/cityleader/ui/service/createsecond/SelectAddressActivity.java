/*
 * Lets the user set where a service takes place: online, as free text, or offline, filled from the
 * AddressSettingActivity map screen and editable afterwards. onCreate sets up the toolbar and
 * copies the incoming MapAddressInfo and type from the intent into the matching edit box. The type
 * picker switches which box and rows are visible, and the location row opens the map screen, whose
 * result refreshes the offline text. Saving writes the visible box's trimmed text into
 * addressInfo, posts that object on the default EventBus and closes.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.ui.service.AddressSettingActivity;
import com.meltavel.cityleader.ui.widget.ActionListDialog;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends BasePresenterActivity {

    @BindView(R.id.fl_location_type) FrameLayout flLocationType;
    @BindView(R.id.tv_location_type) TextView tvLocationType;
    @BindView(R.id.et_location_on) EditText etOnLocation;
    @BindView(R.id.et_location_off) EditText etOffLocation;
    @BindView(R.id.view_location_line) View viewLine;
    @BindView(R.id.fl_location) FrameLayout flLocation;

    /**
     * These values match the positions in the type picker's list, so a picked position can be
     * stored as the type directly.
     */
    public final int typeOnline = 0;            //线上
    public final int typeOffline = 1;

    private String onlineAddress = "";
    private String offlineAddress = "";

    /**
     * Starts as online; the intent extra, and later the picker, override it.
     */
    private int addressType = 0;
    private MapAddressInfo addressInfo = new MapAddressInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);

        initToolbar2();
        loadAddressFromIntent();

    }

    private void loadAddressFromIntent() {

        // Replaces the default instance with the extra, which is null when the caller sent none;
        // the boxes and visibility are filled in only when an address arrived.
        addressInfo = (MapAddressInfo) getIntent().getSerializableExtra("serviceAddress");
        addressType = getIntent().getIntExtra("serviceAddressType",0);

        if (addressInfo != null){

            if (addressType == typeOnline){
                onlineAddress = addressInfo.address;
                etOnLocation.setText(onlineAddress);
            }else {
                offlineAddress = addressInfo.address;
                etOffLocation.setText(offlineAddress);
            }

            updateLocationViews();
        }
    }

    private void initToolbar2() {

        setTitle("地点");
        // No listener is passed because toolbar_right_tv is bound to onViewClick, where the save
        // happens.
        setRightImgTxt("保存", null);
        hideBackBtn();
        setLeftImgTxt("取消",new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }});

        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
    }

    @OnClick({R.id.fl_location_type,R.id.fl_location, R.id.toolbar_right_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_location_type:
                showLocationTypePicker();
                break;
            case R.id.fl_location:
                Intent intent = new Intent(this,AddressSettingActivity.class);
                intent.putExtra("serviceAddress",addressInfo);
                // Request code 1003 must match the case handled in onActivityResult.
                startActivityForResult(intent, 1003);
                break;

            case R.id.toolbar_right_tv:

                // For offline, an address must already be in addressInfo, coming from the intent
                // or the map screen; text typed into the box alone does not pass. Online has no
                // such check, so an empty string can be saved.
                if (addressType == typeOffline && TextUtils.isEmpty(addressInfo.address)){

                    showToast("请选择定位");
                    return;
                }

                if (addressType == typeOnline){

                    addressInfo.address = etOnLocation.getText().toString().trim();
                }else {

                    addressInfo.address = etOffLocation.getText().toString().trim();
                }

                // The event posted is the MapAddressInfo instance itself, so subscribers receive
                // the same object this screen holds.
                EventBus.getDefault().post(addressInfo);
                finish();

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the current address unchanged.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){

            case 1003:

                // The returned object replaces addressInfo entirely and is tagged offline, since
                // the location row that opens the map screen is visible only for offline.
                addressInfo = (MapAddressInfo) data.getSerializableExtra("serviceAddress");
                addressInfo.addressType = typeOffline;
                offlineAddress = addressInfo.address;
                etOffLocation.setText(addressInfo.address);

                // Moves the cursor to the end of the new text; skipped when the text is empty.
                if (!TextUtils.isEmpty(offlineAddress)){
                    etOffLocation.setSelection(offlineAddress.length());
                }

                break;
        }
    }

    /**
     * 更新地点显示
     */

    private void updateLocationViews() {

        // Online shows only the free-text box, while offline shows the map row, its divider and
        // the offline box. Each box keeps its own text, so switching the type back and forth does
        // not lose either one.
        if (addressType == typeOnline) {

            tvLocationType.setText("线上");
            flLocation.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);

            etOffLocation.setVisibility(View.GONE);
            etOnLocation.setVisibility(View.VISIBLE);

        } else {

            tvLocationType.setText("线下");
            flLocation.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

            etOffLocation.setVisibility(View.VISIBLE);
            etOnLocation.setVisibility(View.GONE);
        }
    }

    private void showLocationTypePicker() {

        ActionListDialog actionListDialog = new ActionListDialog(this, new String[]{"线上", "线下"}, new ActionListDialog.OnItemSelectListener() {
            @Override
            public void onItemChosen(int position) {

                // Position 0 or 1 maps straight to typeOnline or typeOffline and is also written
                // into addressInfo, so the posted object carries it.
                addressType = position;
                addressInfo.addressType = addressType;
                updateLocationViews();
            }
        });
        actionListDialog.show();
    }

}
