/*
 * Lets the user choose how a service is charged, either free with a single amount field or online
 * payment with a list of priced entries, and returns the choice to whoever listens on the default
 * EventBus. onCreate builds the views and adapter first, then initData parses the price JSON
 * passed in the intent, picks the mode and snapshots the list as JSON. Both the cancel button and
 * the hardware back key go through confirmExit, which compares the list with that snapshot. The
 * save button packs the current mode into one PriceSettingInfo, posts it and finishes.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.util.Validator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PriceSettingInfo;
import com.meltavel.cityleader.gson.GsonUtil;
import com.meltavel.cityleader.gson.IgnoreStrategy;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.ui.widget.ActionListDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCostTypeActivity extends BasePresenterActivity {

    @BindView(R.id.fl_cost_type)
    FrameLayout flCostType;
    @BindView(R.id.fl_amount)
    RelativeLayout flAmount;
    @BindView(R.id.tv_cost_type)
    TextView tvCostType;
    @BindView(R.id.tv_amount)
    EditText etAmount;
    @BindView(R.id.listview)
    RecyclerView rvCost;

    private ConfirmDialog confirmDialog;

    CostAdapter costAdapter;
    /**
     * Set to true only when the intent carries a non-blank price JSON string.
     */
    private boolean hasPriceData = false;
    /**
     * 0 means free and 1 means online payment, matching the item positions in showCostTypeDialog.
     */
    private int costType = 0;
    private List<PriceSettingInfo> priceList = new ArrayList<>();
    /**
     * JSON of priceList as it was at load, used by confirmExit to detect edits.
     */
    private String originalPriceJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cost);
        ButterKnife.bind(this);

        // initView must run first because initData writes to etAmount and hands the list to
        // costAdapter, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        String priceSettingJson = "";
        int itemCount = 1;

        if (getIntent().getExtras() != null) {
            priceSettingJson = getIntent().getExtras().getString("servicepricekey");
            if (!Validator.isBlank(priceSettingJson)) {
                hasPriceData = true;
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
                priceList = gsonBuilder.create().fromJson(priceSettingJson, new TypeToken<List<PriceSettingInfo>>() {
                }.getType());
            }
        }

        if (priceList == null) {
            priceList = new ArrayList<>();
        } else if (priceList.size() >= 0) {
            // An entry with a non-empty name marks the data as online payment; otherwise the free
            // amount field is filled from the data.
            boolean hasName = false;
            String accept = "";
            for (int i = 0; i < priceList.size(); i++) {
                PriceSettingInfo priceSettingInfo = priceList.get(i);
                // Without a named entry the loop runs to the end, so accept holds the last entry's
                // acceptNum, e.g. entries with "5" and "8" leave "8"; an empty list leaves "".
                accept = priceSettingInfo.acceptNum;
                if (!TextUtils.isEmpty(priceSettingInfo.name)) {
                    hasName = true;
                    break;
                }
            }
            if (hasName) {
                costType = 1;
            } else {
                etAmount.setText(accept);
            }
        } else {
            List<PriceSettingInfo> priceSettingInfos = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                priceSettingInfos.add(new PriceSettingInfo());
            }
            priceList.addAll(priceSettingInfos);
        }
        updateCostTypeView();
        // Taken after the mode is chosen so later list edits make the JSON differ and trigger the
        // discard prompt.
        originalPriceJson = new Gson().toJson(priceList);

        costAdapter.setItems(priceList);

    }

    private void initView() {
        setTitle("费用");
        setRightImgTxt("保存", null);
        hideBackBtn();
        setLeftImgTxt(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        // recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCost.setLayoutManager(layoutManager);
        costAdapter = new CostAdapter();
        rvCost.setAdapter(costAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void confirmExit() {
        if (costAdapter != null) {
            // Only the price list is compared; an unchanged list closes the screen without asking.
            String json = new Gson().toJson(priceList);
            if (originalPriceJson.equals(json)) {
                finish();
                return;
            }
        }

        // The left button only closes the dialog; the right button also finishes the activity,
        // discarding the edits.
        confirmDialog = new ConfirmDialog(this, "确定要放弃此次编辑？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                finish();
            }
        }).setLeftText("取消").setRightText("确定");
        confirmDialog.show();
    }

    @OnClick({R.id.fl_cost_type, R.id.fl_amount, R.id.toolbar_right_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_cost_type:
                showCostTypeDialog();
                break;
            case R.id.fl_amount:
                break;
            case R.id.toolbar_right_tv:
                PriceSettingInfo selectPriceSettingInfo = new PriceSettingInfo();
                // Free mode wraps the typed amount in a one-entry list so both modes send the same
                // shape: a JSON list in all plus the mode in type.
                if (costType == 0) {
                    PriceSettingInfo priceSettingInfo = new PriceSettingInfo();
                    priceSettingInfo.acceptNum = etAmount.getText().toString();
                    List<PriceSettingInfo> infos = new ArrayList<>();
                    infos.add(priceSettingInfo);
                    GsonUtil<List<PriceSettingInfo>> gsonUtil = new GsonUtil<>();
                    selectPriceSettingInfo.all = gsonUtil.toJson(infos);
                    selectPriceSettingInfo.type = costType;
                } else {
                    for (PriceSettingInfo priceSettingInfo : priceList) {
                        // Adds 0.5 and casts to int before serializing, so a fractional price such
                        // as 12.6 would become 13; the entries in priceList are changed in place.
                        priceSettingInfo.price = (int) (priceSettingInfo.price + 0.5);
                    }
                    GsonUtil<List<PriceSettingInfo>> gsonUtil = new GsonUtil<>();
                    selectPriceSettingInfo.all = gsonUtil.toJson(priceList);
                    selectPriceSettingInfo.type = costType;
                }
                // The result leaves only through this event; the screen finishes right after
                // posting it.
                EventBus.getDefault().post(selectPriceSettingInfo);
                finish();
                break;
        }
    }

    private void showCostTypeDialog() {
        ActionListDialog dialog = new ActionListDialog(this, new String[]{"免费", "线上支付"}, new ActionListDialog.OnItemSelectListener() {
            @Override
            public void onItemChosen(int position) {
                // The dialog position is stored directly as the mode: 0 for free, 1 for online
                // payment.
                costType = position;
                updateCostTypeView();
            }
        });
        dialog.show();
    }

    private void updateCostTypeView() {
        // Only one input is visible at a time: the amount field for free mode, the price list for
        // online payment.
        if (costType == 0) {
            rvCost.setVisibility(View.GONE);
            flAmount.setVisibility(View.VISIBLE);
            tvCostType.setText("免费");
        } else {
            flAmount.setVisibility(View.GONE);
            rvCost.setVisibility(View.VISIBLE);
            tvCostType.setText("线上支付");
        }
    }
}
