/*
 * Edits the tags of a service: a Tag list passed in the intent under serviceTags fills a list
 * view, the add button inserts new tags, and the confirm action returns adapter.getSelectedTags
 * under the same key with RESULT_OK and finishes. New tags start selected and go into the same
 * list the adapter was given.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.Tag;
import com.meltavel.cityleader.ui.adapter.TagAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class TagsSettingActivity extends BaseToolbarActivity {

    private ListView listView;

    private Button addButton;
    private EditText tagEdit;

    /**
     * Replaced by the intent's list when one is passed; the add button inserts into whichever list
     * is current.
     */
    private List<Tag> tags = new ArrayList<>();

    private TagAdapter adapter;

    private ArrayList<String> selectedTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        setContentView(R.layout.activity_tags_setting);
        setupViews();
        loadTags();
    }

    private void loadTags() {
        // Must run after setupViews because it uses adapter; with no extra, the empty list set
        // there stays.
        List<Tag> cachedTags = (List<Tag>) getIntent().getSerializableExtra("serviceTags");
        if (cachedTags != null) {
            tags = cachedTags;
            adapter.setData(tags);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupViews() {
        setTitle("标签");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTags = adapter.getSelectedTags();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("serviceTags", selectedTags);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        listView = findViewById(R.id.lv_tags_setting_list);
        addButton = findViewById(R.id.btn_tags_setting_add);
        tagEdit = findViewById(R.id.edt_tags_setting_tag);

        adapter = new TagAdapter();
        adapter.setData(tags);

        listView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curTag = tagEdit.getText().toString();
                // Checked in order: blank text, more than 6 characters, then an adapter already
                // holding 15 or more items; each failure shows a toast and adds nothing.
                int tagNum = adapter.getCount();
                if (Validator.isBlank(curTag)) {
                    showToast("标签不能为空");
                    return;
                }
                if (curTag.length() > 6) {
                    showToast("标签长度不能超过6位");
                    return;
                }
                if (tagNum >= 15) {
                    showToast("最多只能添加5个标签");
                    return;
                }

                Tag tag = new Tag();
                tag.isSelected = true;
                tag.tagName = curTag;
                // Index 0 puts the new tag at the top; clearing the edit box afterwards leaves it
                // ready for the next tag.
                tags.add(0, tag);

                adapter.notifyDataSetChanged();
                tagEdit.setText("");
            }
        });
    }
}
