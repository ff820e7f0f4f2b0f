/*
 * Shows a conversation screen from its layout. The window title comes from the title query
 * parameter of the launching intent's data URI.
 */
package com.meltavel.cityleader.mvp.ui.rong;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;

public class RongConversationActivity extends BasePresenterActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rong_conversation);
		setTitleFromUri();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setTitleFromUri() {
		Uri uri = getIntent().getData();
		String title = uri.getQueryParameter("title");
		// A missing or empty title parameter leaves the default title in place.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}
}
