/*
 * Edits a list of at most five tags. Names passed in the "tags" extra become selected Tag objects
 * shown through TagAdapter, and new entries are validated and inserted at the top. Confirming
 * returns the adapter's selected names under the same "tags" key with RESULT_OK. loadInitialTags
 * must run before initViews, because the adapter receives the tags list at creation and later
 * additions rely on notifyDataSetChanged over that same list.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.Tag;
import com.meltavel.cityleader.ui.adapter.TagAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class TagsEditActivity extends BaseToolbarActivity{
	private ListView tagListView;
	private Button addButton;
	private EditText tagEditText;
	private TagAdapter tagAdapter;
	/**
	 * Backing list handed to the adapter. Additions go straight into this list, and the adapter is
	 * then notified.
	 */
	private List<Tag> tags = new ArrayList<>();
	/**
	 * Replaced by the adapter's result on submit; its initial empty value is never sent.
	 */
	private ArrayList<String> selectedTags = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tags_edit);
		loadInitialTags();
		initViews();
	}

	private void loadInitialTags() {
		Intent intent = getIntent();
		// A missing extra leaves the list empty. Every name that is passed starts out selected.
		ArrayList<String> tagNames = intent.getStringArrayListExtra("tags");
		if(tagNames != null){
			for (String tagName : tagNames) {
				Tag tag = new Tag();
				tag.tagName = tagName;
				tag.isSelected = true;
				tags.add(tag);
			}
		}
	}
	
	private void initViews() {
		setTitle("标签");
		setRightImgTxt("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitTags();
			}
		});
		
		tagListView = (ListView) findViewById(R.id.lv_tags_edit_list);
		addButton = (Button) findViewById(R.id.btn_tags_edit_add);
		tagEditText = (EditText) findViewById(R.id.edt_tags_edit_tag);
		tagAdapter = new TagAdapter();
		tagAdapter.setData(tags);
		tagListView.setAdapter(tagAdapter);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newTag = tagEditText.getText().toString();
				// The count is taken before the checks. With 5 tags already present, a sixth valid
				// name is still refused.
				int tagCount = tagAdapter.getCount();
				List<Tag> data = tagAdapter.getData();
				// The duplicate check runs before the blank check and compares names exactly, so
				// "a" and "A" can both be added.
				for(Tag firmTag:data){
					if(firmTag.tagName.equals(newTag)){
						Toast.makeText(TagsEditActivity.this,"不能添加重复标签",Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if(Validator.isBlank(newTag)){
					showToast("标签不能为空");
				}else if(newTag.length() > 6){
					showToast("标签长度不能超过6位");
				}else if(tagCount >= 5){
					showToast("最多只能添加5个标签");
				}else{
					Tag tag = new Tag();
					tag.isSelected = true;
					tag.tagName = newTag;
					// Inserted at index 0 so that the newest tag appears first, already selected.
					tags.add(0, tag);
					tagAdapter.notifyDataSetChanged();
					tagEditText.setText("");
				}
			}
		});
	}
	
	private void submitTags(){
		// Whatever getSelectedTags returns is sent back as the new tag list.
		selectedTags = tagAdapter.getSelectedTags();

		Intent intent = new Intent();
		intent.putStringArrayListExtra("tags", selectedTags);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
