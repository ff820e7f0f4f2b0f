/*
 * Edits a list of PriceSettingInfo entries and returns them as JSON under "servicePrice". onCreate
 * parses the list passed under "servicepricekey". If nothing parses, it starts with a single blank
 * entry, and it takes a JSON snapshot before the adapter shows the list so confirmExit can
 * compare. A footer icon appends blank entries, and the toolbar save text calls submitResult. The
 * back icon and the back key both go through confirmExit, which asks before edits are discarded.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolix.util.Validator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PriceSettingInfo;
import com.meltavel.cityleader.gson.GsonUtil;
import com.meltavel.cityleader.gson.IgnoreStrategy;
import com.meltavel.cityleader.ui.adapter.PriceAdapter;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingActivity extends BaseActivity {

    ConfirmDialog confirmDialog = null;
    private ListView listView;
    ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    private PriceAdapter adapter;
    private boolean hasExtras;
    private List<PriceSettingInfo> initialInfos;
    private List<PriceSettingInfo> resultInfos;
    private String originalJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_setting);
        // Views must be bound first, since the toolbar setup, back button and title use the fields
        // set here.
        bindViews();
        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setContentInsetsRelative(0, 0);
        setupBackButton();
        titleView.setText("费用设置");

        if (getIntent().getExtras() != null) {
            hasExtras = true;
            String pricesInfo = getIntent().getExtras().getString("servicepricekey");
            if (!Validator.isBlank(pricesInfo)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
                Gson gsonExclude = gsonBuilder.create();
                initialInfos = gsonExclude.fromJson(pricesInfo, new TypeToken<List<PriceSettingInfo>>() {
                }.getType());
            }
        }

        // initialInfos stays null when there are no extras or the string is blank, and then the
        // default single blank entry is used.
        if (initialInfos != null) {
            // priceInfos is already an empty list from its field initializer, which runs before
            // onCreate.
            this.priceInfos.addAll(initialInfos);
        } else {
            this.priceInfos = createDefaultInfos();
        }

        // Snapshot of the starting list, taken before any edit; confirmExit compares the adapter's
        // content string against it.
        originalJson = new Gson().toJson(priceInfos);

        // The adapter gets the priceInfos list itself, so entries the footer adds to priceInfos
        // show up after notifyDataSetChanged.
        adapter = new PriceAdapter(priceInfos, this);
        listView.setAdapter(adapter);

        View footerView = LayoutInflater.from(PriceSettingActivity.this).inflate(R.layout.item_custom_add_icon, null);
        footerView.findViewById(R.id.add_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceInfos.add(new PriceSettingInfo());
                adapter.notifyDataSetChanged();
            }
        });
        listView.addFooterView(footerView);
        setupSaveButton();
    }

    public static void start(Activity activity, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, PriceSettingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Backing list shared with the adapter. It is replaced by the default list when no initial
     * data was parsed.
     */
    List<PriceSettingInfo> priceInfos = new ArrayList<>();

    private void bindViews() {
        listView = (ListView) findViewById(R.id.price_listview);
        backButton = (ImageView) findViewById(R.id.toolbar_left_ibtn);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        saveButton = (TextView) findViewById(R.id.toolbar_right_tv);
        saveButton.setVisibility(View.VISIBLE);
    }

    private ArrayList<PriceSettingInfo> createDefaultInfos() {
        ArrayList<PriceSettingInfo> list = new ArrayList<>();
        // The loop runs once, so the default list holds exactly one blank entry.
        for (int index = 0; index < 1; index++) {
            list.add(new PriceSettingInfo());
        }
        return list;
    }

    protected void setupBackButton() {
        backButton.setImageResource(R.mipmap.ic_back_black);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    private void confirmExit() {
        // When the content string matches the snapshot, onBackPressed leaves without a dialog. Any
        // difference, or a null adapter, shows the confirmation instead.
        if (adapter != null) {
            String newJson = adapter.getAdapterContentString();
            if (originalJson.equals(newJson)) {
                onBackPressed();
                return;
            }
        }
        // Left button only closes the dialog and keeps editing; right button finishes without
        // setting a result, discarding the edits.
        confirmDialog = new ConfirmDialog(this, "确定要放弃此次编辑？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                }).setLeftText("取消").setRightText("确定");
        confirmDialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called, so the same change check runs for the
        // hardware key and the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submitResult() {
        Intent intent = new Intent();
        resultInfos = adapter.getAdapterData();
        for (PriceSettingInfo info : resultInfos) {
            // Adding 0.5 and then truncating rounds a non-negative price to the nearest whole
            // number: 12.5 gives 13 and 12.4 gives 12.
            info.price = (int) (info.price + 0.5);
        }
        intent.putExtra("servicePrice", new GsonUtil().toJson(resultInfos));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupSaveButton() {
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });
    }

}
