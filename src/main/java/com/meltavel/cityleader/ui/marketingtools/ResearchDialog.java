/*
 * Full-screen translucent dialog that searches push records by a typed phone number and shows the
 * matches in a list or in a not-found panel. A tap on the search icon writes the trimmed input and
 * a fixed page size into the shared pageInfo and passes it to MessageApi. onSuccess then shows
 * either the list or the empty panel. show3 creates the dialog, attaches any arguments and shows
 * it.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.PushRecordInfoResp;
import com.meltavel.cityleader.ui.adapter.PushRecordSearchAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

/**
 * 研究对话框
 */
public class ResearchDialog extends BaseDialogFragment{

    @BindView(R.id.toolbar_left_ibtn)
    ImageView leftBtn;
    @BindView(R.id.etMLCityPoi)
    EditText etMLCityPoi;
    @BindView(R.id.not_found_result)
    RelativeLayout notFoundResult;
    @BindView(R.id.lv_research)
    ListView lvResearch;

    private MessageApi searchPresenter;
    /**
     * One request object is reused for every search, so each search overwrites its page size and
     * search value.
     */
    ResearchPageInfo pageInfo = new ResearchPageInfo();

    /**
     * Adds the search text to the paging fields inherited from PageInfo.
     */
    public class ResearchPageInfo extends PageInfo {
        public String searchValue;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view is built, so the dialog has no title bar and a translucent window.
        setStyle(STYLE_NO_TITLE,android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_push_research, container, false);
        // Binding must happen before leftBtn is used on the next line.
        ButterKnife.bind(this, view);
        leftBtn.setImageResource(R.mipmap.ic_back_black);
        // Built together with the view, so search, which is reachable only from a click on this
        // view, finds it set.
        searchPresenter = new MessageApi(this);
        return view;
    }

    @OnClick({R.id.iv_to_research})
    public void onClick() {

        search();
    }

    private void search() {
        // Fixed at 6000 on every search; no other page is requested in this class.
        pageInfo.pageSize = 6000;
        String s = etMLCityPoi.getText().toString().trim();
        // Input made only of spaces trims to empty and is stopped here with a toast saying the
        // phone number must not be empty, so no request is sent.
        if (Validator.isBlank(s)) {
            Toast.makeText(getActivity(), "搜索的手机号码不能为空", Toast.LENGTH_LONG).show();
        } else {
            pageInfo.searchValue = s;
            searchPresenter.sendResearch(pageInfo);
        }
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void leftClick() {
        dismiss();
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // The cast assumes the response data is a PushRecordInfoResp; any other type throws
        // ClassCastException.
        PushRecordInfoResp result = (PushRecordInfoResp) response.getData();

        if (!result.hasData) {
            lvResearch.setVisibility(View.GONE);
            notFoundResult.setVisibility(View.VISIBLE);
        } else {
            // A new adapter for each response replaces the earlier results rather than adding to
            // them.
            PushRecordSearchAdapter pushRecordSearchAdapter = new PushRecordSearchAdapter(result.list, getActivity());
            lvResearch.setVisibility(View.VISIBLE);
            notFoundResult.setVisibility(View.GONE);
            lvResearch.setAdapter(pushRecordSearchAdapter);
        }
    }

    public static ResearchDialog show3(FragmentActivity activity, Bundle args) {
        ResearchDialog dialog = new ResearchDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        // Uses the activity's platform fragment manager and tags the dialog with this class's
        // simple name.
        dialog.show(activity.getFragmentManager(), ResearchDialog.class.getSimpleName());
        return dialog;
    }
}
