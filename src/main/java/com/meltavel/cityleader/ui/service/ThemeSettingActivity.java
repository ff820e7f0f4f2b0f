/*
 * Lets the user choose service themes from a list passed in the intent under serviceTheme, shown
 * in a vertical RecyclerView, and returns what adapter.getSelectedTheme reports under the same key
 * with RESULT_OK when the confirm action is tapped. setupViews must run before loadThemes, which
 * uses the adapter.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.Theme;
import com.meltavel.cityleader.ui.adapter.ThemeAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeSettingActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;

    private List<Theme> themes = new ArrayList<>();

    private ThemeAdapter adapter;

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        setContentView(R.layout.activity_theme_setting);
        setupViews();
        loadThemes();
    }

    private void loadThemes() {
        // setData is called only when the extra is present; otherwise the adapter keeps whatever
        // it holds after construction.
        List<Theme> cachedThemes = (List<Theme>) getIntent().getSerializableExtra("serviceTheme");
        if (cachedThemes != null) {
            themes = cachedThemes;
            adapter.setData(themes);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupViews() {
        setTitle("选择主题");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Theme> selectedThemes = adapter.getSelectedTheme();
                Intent intent = new Intent();
                // The cast lets the whole list go into the result intent as a single extra.
                intent.putExtra("serviceTheme", (Serializable) selectedThemes);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        recyclerView = findViewById(R.id.rv_theme_setting_theme);
        adapter = new ThemeAdapter(this);

        // Without a layout manager the RecyclerView lays out no rows, so it is set before the
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }
}
