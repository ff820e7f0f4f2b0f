/*
 * Shows the signed-in user's profile page. onCreateView inflates the layout, and initViews makes
 * this fragment the click listener for each row; onClick then routes by view id either to another
 * screen or to a local dialog. onResume reloads the stored account info each time the page comes
 * back to the foreground. Two confirm dialogs guard side effects: one clears the cache directory
 * and then runs CacheCleanTask to drive a progress dialog, and the other opens the phone dialer
 * with the service number. The dialogs are kept in fields so their own button listeners can
 * dismiss them.
 */
package com.meltavel.cityleader.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.user.AcceptTimeActivity;
import com.meltavel.cityleader.ui.user.AccountActivity;
import com.meltavel.cityleader.ui.user.AccountSettingsActivity;
import com.meltavel.cityleader.ui.user.FansActivity;
import com.meltavel.cityleader.ui.user.FavoritesActivity;
import com.meltavel.cityleader.ui.user.MessagesActivity;
import com.meltavel.cityleader.ui.user.SettingMoreActivity;
import com.meltavel.cityleader.ui.user.SuggestionActivity;
import com.meltavel.cityleader.ui.widget.ForwardTextView;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.FileUtil;

import java.util.Random;

/**
 * 用户主页
 */

public class UserFragment extends BaseFragment implements View.OnClickListener
{

	private CircularImageView avatarView;
	private TextView nicknameView;
	private TextView versionView;
	private TextView descView;
	/**
	 * loadingMsgView lives inside loadingDialog's content view, not the fragment layout.
	 * showLoading sets both fields, so it must run before CacheCleanTask writes progress text.
	 */
	private TextView loadingMsgView;
	private Dialog loadingDialog;
	private FrameLayout suggestionItem;
	private FrameLayout moreItem;
	/**
	 * Kept so each dialog's listeners can dismiss it. A new instance replaces the old one each
	 * time the dialog is opened.
	 */
	private ConfirmDialog connectDialog;
	private ConfirmDialog cacheDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_main_user, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Looks up views in the inflated layout and registers this fragment as the click listener on
	 * each row that onClick handles. The service phone label comes from the same string resource
	 * that dialPhone later dials.
	 */
	private void initViews(View view)
	{
		ImgTextView setting = (ImgTextView) view.findViewById(R.id.itv_user_setting); // 设置
		avatarView = (CircularImageView) view.findViewById(R.id.civ_user_avatar); // 头像
		nicknameView = (TextView) view.findViewById(R.id.tv_user_nickname); // 昵称
		descView = (TextView) view.findViewById(R.id.tv_user_desc); // 描述
		ForwardTextView accountSetting = (ForwardTextView) view.findViewById(R.id.ftv_user_account_setting); // 账号设置
		ForwardTextView timeSetting = (ForwardTextView) view.findViewById(R.id.ftv_user_time_setting); // 个人设置 -- 时间
		ForwardTextView collected = (ForwardTextView) view.findViewById(R.id.ftv_user_collected); // 收藏
		FrameLayout fans = (FrameLayout) view.findViewById(R.id.fl_user_fans); // 关注的人
		FrameLayout service = (FrameLayout) view.findViewById(R.id.fl_user_service); // 拨打客服电话
		ForwardTextView aboutUs = (ForwardTextView) view.findViewById(R.id.ftv_user_about_us); // 关于我们
		ForwardTextView recruit = (ForwardTextView) view.findViewById(R.id.ftv_user_leader_recruit); // 领航账号招募计划
		FrameLayout version = (FrameLayout) view.findViewById(R.id.fl_user_version); // 版本号
		FrameLayout inviteFriend = (FrameLayout) view.findViewById(R.id.fl_mine_invite);
		FrameLayout clean = (FrameLayout) view.findViewById(R.id.clean_cache);
		TextView phone = (TextView) view.findViewById(R.id.tv_user_phone);
		suggestionItem = (FrameLayout) view.findViewById(R.id.item_suggestion);
		versionView = (TextView) view.findViewById(R.id.tv_user_version); // 版本号
		moreItem = (FrameLayout) view.findViewById(R.id.fl_user_more);
		// showVersion writes to versionView, so this call must stay after that lookup.
		showVersion();
		phone.setText(getResources().getString(R.string.service_phone));

		setting.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		accountSetting.setOnClickListener(this);
		timeSetting.setOnClickListener(this);
		collected.setOnClickListener(this);
		fans.setOnClickListener(this);
		service.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		recruit.setOnClickListener(this);
		version.setOnClickListener(this);
		clean.setOnClickListener(this);

		// The message row is not kept in a field because only its click is needed.
		view.findViewById(R.id.fl_mine_message).setOnClickListener(this);
		suggestionItem.setOnClickListener(this);
		moreItem.setOnClickListener(this);
		inviteFriend.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
	}

	/**
	 * Reads the versionName of this app's own package; flag 0 asks for no extra package details.
	 * If NameNotFoundException is thrown, the stack trace is printed and the version view keeps
	 * its layout text.
	 */
	private void showVersion()
	{
		PackageManager manager;
		PackageInfo info = null;
		manager = getActivity().getPackageManager();
		try
		{
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			String version = String.format("当前版本号：%s", info.versionName);
			versionView.setText(version);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloaded on every resume rather than once in onCreateView, so account data changed while
		// another screen was open is shown on return.
		showAccountInfo(getLocalStorageInfo().getAccountInfo());
	}

	/**
	 * Public so account data can also be pushed in from outside. A blank headimg skips Glide, so
	 * the avatar keeps whatever image it already shows. Nickname and brief are set as given.
	 */
	public void showAccountInfo(AccountInfo info)
	{
		if (!Validator.isBlank(info.headimg))
			Glide.with(getActivity()).load(info.headimg).into(avatarView);

		nicknameView.setText(info.nickname);

		descView.setText(info.brief);
	}

	@Override
	public void onClick(View v)
	{
		// Routes each click by view id. The settings icon and the nickname fall through to the
		// same case, so both open AccountActivity.
		switch (v.getId())
		{
			case R.id.itv_user_setting: // 设置
			case R.id.tv_user_nickname:
				com.cyvolix.log.Logger.log("i has click here to perform click action");
				startActivity(new Intent(getActivity(), AccountActivity.class));
				break;
			case R.id.civ_user_avatar: // 头像
				// Title and URL are read from the stored account info at the moment of the click,
				// so they match what onResume last displayed.
				Intent myDetailIntent = new Intent(getActivity(), WebViewActivity.class);
				myDetailIntent.putExtra("title", getLocalStorageInfo().getAccountInfo().nickname);
				myDetailIntent.putExtra("weburl", getLocalStorageInfo().getAccountInfo().detailUrl);
				myDetailIntent.putExtra("isShare",true);
				myDetailIntent.putExtra("web_type",1);
				startActivity(myDetailIntent);
				break;
			case R.id.ftv_user_account_setting: // 账号设置
				startActivity(new Intent(getActivity(), AccountSettingsActivity.class));
				break;
			case R.id.ftv_user_time_setting: // 个人设置 -- 时间
				startActivity(new Intent(getActivity(), AcceptTimeActivity.class));
				break;
			case R.id.ftv_user_collected: // 收藏
				startActivity(new Intent(getActivity(), FavoritesActivity.class));
				break;
			case R.id.fl_user_fans: // 我关注的
				startActivity(new Intent(getActivity(), FansActivity.class));
				break;
			case R.id.fl_user_service: // 拨打客服电话
				// Dialing goes through a confirmation dialog first, not straight to the dialer.
				confirmCallService();
				break;
			case R.id.ftv_user_about_us: // 关于我们
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("weburl", "http://www.company.example/more/aboutUs.html");
				intent.putExtra("title", "关于我们");
				startActivity(intent);
				break;
			case R.id.fl_mine_invite: // 邀请好友
				Intent inviteFriendIntent = new Intent(getActivity(), InviteFriendActivity.class);
				getActivity().startActivity(inviteFriendIntent);
				break;
			case R.id.ftv_user_leader_recruit: // 领航账号招募计划
				break;
			case R.id.fl_user_version: // 版本号
				break;
			case R.id.fl_mine_message:
				MessagesActivity.start(getActivity(), "SYSTEM");
				break;
			case R.id.fl_user_more://更多
				startActivity(new Intent(getActivity(), SettingMoreActivity.class));
				break;
			case R.id.clean_cache:
				clearCache();
				break;
			case R.id.item_suggestion:
				// Passes REQUEST_CODE; onActivityResult compares against the same constant.
				SuggestionActivity.start(getActivity(), null, SuggestionActivity.REQUEST_CODE);
				break;
		}
	}

	/**
	 * Each call builds a new dialog and replaces cacheDialog. The first listener only dismisses.
	 * The second deletes the contents of the app's cache directory, starts CacheCleanTask to show
	 * progress, then dismisses.
	 */
	private void clearCache()
	{
		cacheDialog = new ConfirmDialog(getActivity(), "是否清理应用所有的缓存?", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (cacheDialog != null)
				{
					cacheDialog.dismiss();
				}
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cache contents are deleted here, on the calling thread, before the progress
				// task starts.
				FileUtil.deleteDirectoryContents(getActivity().getCacheDir().toString());
				CacheCleanTask task = new CacheCleanTask();
				task.execute(0);
				if (cacheDialog != null)
				{
					cacheDialog.dismiss();
				}
			}
		});
		cacheDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SuggestionActivity.REQUEST_CODE)
		{
		}
	}

	/**
	 * Progress display for cache cleaning. onPreExecute builds and shows the loading dialog. The
	 * background step publishes 0 to 100. Each progress update writes a percentage into
	 * loadingMsgView, and completion sets a finished message and dismisses the dialog. Every
	 * callback delegates to a helper method below.
	 */
	private class CacheCleanTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... integers)
		{
			return clearInBackground(integers);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			showResult(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			showProgress(values);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// showLoading builds a fresh dialog on every run, so loadingMsgView points at the
			// current dialog's text before the first progress update arrives.
			showLoading();
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}

		}

		protected void showResult(Boolean result)
		{
			super.onPostExecute(result);
			loadingMsgView.setText("清理完成");
			if (loadingDialog != null)
			{
				loadingDialog.dismiss();
			}
		}

		protected void showProgress(Integer... values)
		{
			super.onProgressUpdate(values);
			// values[0] is the single int given to publishProgress, from 0 to 100.
			loadingMsgView.setText("正在清理缓存" + values[0] + "%");
		}

		/**
		 * Counts i from 0 through 100, giving 101 progress updates. Each step sleeps 10 ms except
		 * one random step, delay in 0..99, which sleeps 300 ms: 100 × 10 + 300 = about 1.3 s in
		 * total. An interruption only prints a trace and the loop goes on. Always returns true.
		 */
		protected Boolean clearInBackground(Integer... params)
		{
			Random random = new Random();
			int delay = random.nextInt(100);
			for (int i = 0; i <= 100; i++)
			{
				try
				{
					publishProgress(i);
					if (delay == i)
					{
						Thread.sleep(300);
					} else
					{
						Thread.sleep(10);
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			return true;
		}
	}


	private void showLoading()
	{
		// Not cancelable, so the back key can't close it mid-run. The transparent window
		// background leaves only the layout's own content visible.
		loadingDialog = new Dialog(getActivity(), R.style.progress_dialog);
		loadingDialog.setContentView(R.layout.dialog_fragment_loading);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		loadingMsgView = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
	}

	//-------------------------------------------- 拨打客服电话 ----------------------------------------------------------
	private void confirmCallService()
	{
		String message = getString(R.string.connect_service_or_not);
		// The dismiss and call listeners are the fields defined just below.
		connectDialog = new ConfirmDialog(getContext(), message, dismissListener, callListener, false);
		connectDialog.show();
	}

	/**
	 * Created as field initializers along with the fragment. They read connectDialog at click
	 * time, so they act on the most recently shown dialog.
	 */
	View.OnClickListener dismissListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if (connectDialog != null)
			{
				connectDialog.dismiss();
			}
		}
	};

	View.OnClickListener callListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			dialPhone();
		}
	};

	/**
	 * Removes hyphens so the tel: URI holds digits only; for example, 12-34-56 becomes 123456.
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
	 */
	private void dialPhone()
	{
		String phoneNum = getString(R.string.service_phone);
		phoneNum=phoneNum.replace("-","");
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNum));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
