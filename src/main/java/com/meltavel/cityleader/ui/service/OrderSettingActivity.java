/*
 * Edits a list of OrderSettingInfo entries and returns the result as JSON to the activity that
 * started it. onCreate parses the JSON list in the "servicefillskey" extra, keeps only entries
 * whose system flag is false, and takes a JSON snapshot of them so confirmExit can tell whether
 * anything changed. The kept entries feed an OrderSettingAdapter, and a footer lets the user
 * append blank rows. Saving goes through submitResult, which drops entries with a null name and
 * returns the rest under "serviceorder". The cancel text and the hardware back key both go through
 * confirmExit.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cyvolix.util.Validator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderSettingInfo;
import com.meltavel.cityleader.gson.GsonUtil;
import com.meltavel.cityleader.gson.IgnoreStrategy;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.ui.adapter.OrderSettingAdapter;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderSettingActivity extends BasePresenterActivity {

    private ListView orderListView;
    private List<OrderSettingInfo> resultInfos;
    ConfirmDialog confirmDialog;
    private OrderSettingAdapter adapter;
    private List<OrderSettingInfo> initialInfos;
    private Boolean hasExtras = false;
    /**
     * Non-system entries taken from the incoming extras; stays empty when there are no extras or
     * the string is blank.
     */
    private List<OrderSettingInfo> selectedInfos = new ArrayList<>();
    /**
     * JSON of selectedInfos taken before any edit; confirmExit compares against it to decide
     * whether to ask about saving.
     */
    private String originalJson = "";
    /**
     * Copy of the adapter data built by submitResult, minus entries whose name is null; this is
     * what gets returned.
     */
    List<OrderSettingInfo> resultList=new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_setting);

        // Parsing must happen before setupListView, because the list is built from selectedInfos.
        if (getIntent().getExtras() != null) {
            hasExtras = true;
            String serviceorderInfos = getIntent().getExtras().getString("servicefillskey");
            if (!Validator.isBlank(serviceorderInfos)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
                Gson gsonExclude = gsonBuilder.create();
                initialInfos = gsonExclude.fromJson(serviceorderInfos, new TypeToken<List<OrderSettingInfo>>() {
                }.getType());
                for (OrderSettingInfo info : initialInfos) {
                    // Entries with system set are left out, so they are neither shown nor part of
                    // the returned list.
                    if (!info.system) {
                        selectedInfos.add(info);
                    }
                }
            }
        }

        // With no usable extras this is the JSON of an empty list, so any added row counts as a
        // change.
        originalJson = new Gson().toJson(selectedInfos);

        bindViews();
        setBackBtn();
        setTitle("下单需填");
        setupListView();
        setupTopBar();
    }

    private void setupListView() {
        // The adapter works on this copy, so rows the footer adds do not alter selectedInfos or
        // the snapshot.
        final List<OrderSettingInfo> items = new ArrayList<>();
        if (selectedInfos != null) {
            items.addAll(selectedInfos);
        }
        adapter = new OrderSettingAdapter(items, OrderSettingActivity.this);
        orderListView.setAdapter(adapter);

        View headerView = LayoutInflater.from(OrderSettingActivity.this).inflate(R.layout.header_order_setting, null);

        View footerView = LayoutInflater.from(OrderSettingActivity.this).inflate(R.layout.item_custom_add_black_slim, null);

        footerView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new blank entry goes into the adapter's list, and notifyDataSetChanged makes
                // it appear as a new row.
                items.add(new OrderSettingInfo());
                adapter.notifyDataSetChanged();

                orderListView.setSelection(130);
            }
        });


        orderListView.addHeaderView(headerView);
        orderListView.addFooterView(footerView);

    }


    /**
     * Copies any extras into the intent and starts the screen for a result under the caller's
     * request code.
     */
    public static void start(Activity activity, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, OrderSettingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void setupTopBar() {
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });
        rightImgTxt.setText("保存");
        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        hideBackBtn();
        // The back button is hidden and replaced by a left text button that goes through the same
        // check as the back key.
        setLeftImgTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    private void confirmExit() {
        // If the adapter's data serializes to the same JSON as the snapshot, nothing changed and
        // the screen closes without a dialog.
        String newJson = new Gson().toJson(adapter.getAdapterData());
        if (originalJson.equals(newJson)) {
            finish();
            return;
        }

        // Left button closes without returning a result; right button saves through submitResult,
        // which also finishes the activity.
        confirmDialog = new ConfirmDialog(this, "是否保存已设置的票券",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitResult();
                        confirmDialog.dismiss();
                    }
                }).setLeftText("取消保存").setRightText("保存");
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called, so the default back handling does not
        // start; confirmExit decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submitResult() {
        resultInfos = adapter.getAdapterData();
        resultList.addAll(resultInfos);

        //如果name为空，不回传

        for (OrderSettingInfo info : resultInfos ) {
         // Only a null name is dropped, so an entry with an empty name is still returned. Removal
         // targets the separate resultList while the loop walks resultInfos, so the list being
         // iterated never changes during the loop.
         if(info.name==null){
             resultList.remove(info);
        }
        }

        Intent intent = new Intent();
        // Serialized with GsonUtil instead of the plain Gson used for the change snapshot.
        intent.putExtra("serviceorder", new GsonUtil().toJson(resultList));
        setResult(RESULT_OK, intent);




        finish();
    }

    private void bindViews() {
        orderListView = (ListView) findViewById(R.id.order_lv);

    }
}
