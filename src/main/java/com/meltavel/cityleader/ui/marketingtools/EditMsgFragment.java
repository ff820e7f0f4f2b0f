/*
 * Lets the user write an SMS and send it to a chosen set of phone numbers, inside a dialog
 * fragment. On creation it registers with EventBus and binds views with ButterKnife. It can also
 * take a preselected recipient list as JSON in its arguments, and it asks MessageApi for the
 * template and remaining message count; replies arrive in onSuccess, keyed by request code.
 * Recipients arrive as HasSelectSendObjEvent, which replaces selectedPhones and refreshes the
 * counters. Sending checks balance, text and recipients in that order and asks for confirmation
 * before MessageApi.sendMessage; its reply opens a summary dialog and reloads the balance.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cyvolix.util.Validator;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.MsgBaseInfo;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.bean.SendMsgResponse;
import com.meltavel.cityleader.bean.SendMsgStatusInfo;
import com.meltavel.cityleader.bean.event.EditMsgfmShowEvent;
import com.meltavel.cityleader.bean.event.HasSelectSendObjEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.marketingtools.selectingsend.PreviewDialog;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.widget.ImgTextView;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditMsgFragment extends BaseDialogFragment
{

	/**
	 * Built with this fragment, so request results come back through onSuccess.
	 */
	private MessageApi presenter;
	@BindView(R.id.toolbar_left_ibtn)
	ImageView toolbarLeftIbtn;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_right_tv)
	ImgTextView mRightTv;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	private Unbinder unbinder;
	@BindView(R.id.edit_msg)
	TextView editMsg;
	@BindView(R.id.tv_server)
	TextView tvServer;
	@BindView(R.id.tv_has_input_number)
	TextView tvHasInputNumber;
	@BindView(R.id.tv_msg_desc)
	TextView tvDesc;
	@BindView(R.id.select_obj_click)
	TextView tvSelectDesc;
	@BindView(R.id.send_msg_count)
	TextView sendMsgCount;
	ConfirmDialog cancelDialog;
	ConfirmDialog sendDialog;
	ConfirmDialog rechargeDialog;
	/**
	 * Raw JSON from the "user_manager_container" argument; userManagerInfo holds its parsed form.
	 */
	String userManagerArgs;
	private MsgBaseInfo msgBaseInfo;
	/**
	 * One entry per selected object, in event order. Its size drives the counts shown, the confirm
	 * text and the send summary. Empty means no recipients are chosen.
	 */
	private List<String> selectedPhones = new ArrayList<>();
	private Bundle selectObjArgs;
	private UserManegerObjFragment.SelectPayload userManagerInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.edit_msg_fragment, container, false);
		presenter = new MessageApi(this);
		// Registered here and unregistered in onDestroyView, so bus events reach this fragment
		// only while its view exists.
		EventBus.getDefault().register(this);
		unbinder = ButterKnife.bind(this, view);
		// Runs after ButterKnife.bind because postSelectedObjs writes to bound views.
		if (getArguments() != null)
		{
			userManagerArgs = getArguments().getString("user_manager_container");
			userManagerInfo = new Gson().fromJson(userManagerArgs, UserManegerObjFragment.SelectPayload.class);
			postSelectedObjs();
		}
		loadMsgInfo();
		initViews();
		return view;
	}

	/**
	 * Passes the preselected list through the same handler the bus calls, so both paths update
	 * selectedPhones and the labels the same way.
	 */
	private void postSelectedObjs()
	{
		HasSelectSendObjEvent objEvent = new HasSelectSendObjEvent();
		objEvent.list = userManagerInfo.selectedList;
		hasSelectSendObj(objEvent);
	}

	private void loadMsgInfo()
	{
		// Asynchronous; the reply reaches onSuccess with request code 170001.
		presenter.fetchMsgBase();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void initViews()
	{

		toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
		toolbarTitle.setText("编辑短信内容");
		mToolbar.setContentInsetsRelative(0, 0);
		mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setText("充值");

		// Goes through Html.fromHtml so the font tags show their parts in red.
		String str = "短信内容每<font color='#FF0000'>67</font>字为一条短信" +
				"（字数统计含默认内容、应数字、空白、标点符号及示例签名）" +
				"请确保短信余额充足。发送列表内重复手机号，系统已自动合并。" +
				"<font color='#FF0000'>";
		tvDesc.setText(Html.fromHtml(str));
	}

	/**
	 * Creates the fragment and shows it at once with the activity's platform FragmentManager. Null
	 * extras leave arguments unset, so onCreateView skips preselection.
	 */
	public static EditMsgFragment newInstance(FragmentActivity activity, Bundle extras)
	{
		EditMsgFragment dialogFragment = new EditMsgFragment();
		if (extras != null)
			dialogFragment.setArguments(extras);
		dialogFragment.show(activity.getFragmentManager(), EditMsgFragment.class.getSimpleName());
		return dialogFragment;
	}

	@Override
	public void onDestroyView()
	{
		if (unbinder != null)
		{
			unbinder.unbind();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onSuccess(ResponseResult response)
	{
		super.onSuccess(response);
		// 170001 delivers base info: the template goes to tvServer, and the count line pairs the
		// current selectedPhones size with msgLeft. 170002 delivers the send result: the balance
		// is reloaded, the text cleared, and a summary built. For example, 20 selected with 3
		// failed mobiles gives allSend 20, failSend 3, successSend 17.
		switch (response.getRequestCode())
		{
			case 170001:
				msgBaseInfo = (MsgBaseInfo) response.getData();
				tvServer.setText(String.valueOf(msgBaseInfo.msgTemplate));
				String charSequence = String.format("本次将要发送<font color='#FF0000'>%s</font>条,可用短信数<font color='#FF0000'>%s</font>条",
						selectedPhones.size(), msgBaseInfo.msgLeft);
				sendMsgCount.setText(Html.fromHtml(charSequence));
				break;
			case 170002:
				loadMsgInfo();
				// Clearing the text fires onTextChanged, which resets the character counter to 0.
				editMsg.setText("");
				SendMsgResponse sendMsgResponse = (SendMsgResponse) response.getData();
				SendMsgStatusInfo sendMsgStatusInfo = new SendMsgStatusInfo();
				sendMsgStatusInfo.allSend = selectedPhones.size();
				sendMsgStatusInfo.failSend = sendMsgResponse.failMobiles.size();
				sendMsgStatusInfo.successSend = selectedPhones.size() - sendMsgResponse.failMobiles.size();
				Bundle bundle = new Bundle();
				bundle.putSerializable("send_msg_status", sendMsgStatusInfo);
				SendMsgSuccessDialog.show((FragmentActivity) getActivity(), bundle);
				break;
		}
	}


	@OnClick(R.id.toolbar_left_ibtn)
	public void leftBtnClick()
	{
		// With no recipients the dialog closes at once. Otherwise the user confirms, and
		// confirming also clears the shared static selection state.
		if (selectedPhones.isEmpty())
		{
			dismiss();
		} else
		{
			//给与二次弹窗提示
			cancelDialog = new ConfirmDialog(getActivity(),
					String.format("是否取消对该%s位用户发送短信？", selectedPhones.size()),
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							cancelDialog.dismiss();
						}
					}, new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Cleared so the next selectObj builds a new selector instead of
							// reshowing this one with its old choices.
							SelectorObjFragment.instance = null;
							SelectSendGroupActivity.fragments = null;
							dismiss();
						}
					});

			cancelDialog.show();
			cancelDialog.hideSayLater();
		}
	}


	@OnClick(R.id.toolbar_right_tv)
	public void reCharge()
	{
		MsgRechargeFragment.show2((FragmentActivity) getActivity(), null);
	}

	@OnClick(R.id.select_obj_click)
	public void selectObj()
	{
		selectObjArgs = new Bundle();
		// Tells the selector whether a selection already exists.
		if (selectedPhones.size() == 0)
		{
			selectObjArgs.putBoolean("has_select_msg_obj", false);
		} else
		{
			selectObjArgs.putBoolean("has_select_msg_obj", true);
		}
		if (getArguments() != null)
		{
			selectObjArgs.putString("user_manager_container", getArguments().getString("user_manager_container"));
		}

		// The selector is kept in a static field and reshown rather than rebuilt, so its choices
		// persist between opens until cancel or send resets it.
		if (SelectorObjFragment.instance == null)
		{
			SelectorObjFragment.instance = SelectorObjFragment.show((FragmentActivity) getActivity(), selectObjArgs);
		} else
		{
			SelectorObjFragment.instance.show(getActivity().getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
		}
	}

	/**
	 * Runs on the main thread because it touches views. The send-count line is updated only once
	 * base info has loaded; before that, the 170001 handler writes it later from selectedPhones.
	 * The list is replaced, not merged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hasSelectSendObj(HasSelectSendObjEvent event)
	{
		tvSelectDesc.setTextColor(Color.BLACK);
		String string = String.format("已经选择发送对象(<font color='#FF0000'>%s个</font>)", event.list.size());
		tvSelectDesc.setText(Html.fromHtml(string));

		if (msgBaseInfo != null)
		{
			String charSequence = String.format("本次将要发送<font color='#FF0000'>%s</font>条,可用短信数<font color='#FF0000'>%s</font>条", event.list.size(), msgBaseInfo.msgLeft);
			sendMsgCount.setText(Html.fromHtml(charSequence));
		}

		selectedPhones.clear();
		for (SelectObjInfo selectObjInfo : event.list)
		{
			selectedPhones.add(selectObjInfo.userPhone);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dismiss(EditMsgfmShowEvent event)
	{
		dismiss();
	}

	@OnTextChanged(value = R.id.edit_msg, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Shows the raw character count of the whole text.
		tvHasInputNumber.setText(String.valueOf(s.length()));
	}

	@OnClick({R.id.preview, R.id.send})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.preview:
				Bundle bundle = new Bundle();
				bundle.putString("send_msg_content", editMsg.getText().toString());
				// The default phone is included only after base info has arrived.
				if (msgBaseInfo != null)
				{
					bundle.putString("send_default_phone", String.valueOf(msgBaseInfo.userPhone));
				}
				PreviewDialog.show4((FragmentActivity) getActivity(), bundle);
				break;
			case R.id.send:
				// Checks run in this order. While msgBaseInfo is still null the balance check is
				// skipped, and only the text and recipient checks apply.
				if (msgBaseInfo != null && msgBaseInfo.msgLeft <= 0)
				{
					rechargeDialog = new ConfirmDialog(getActivity(),
							getString(R.string.mg_left_not_enough),
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									rechargeDialog.dismiss();
								}
							}, new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							//去充值
							MsgRechargeFragment.show2((FragmentActivity) getActivity(), null);

						}
					}).setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.go_charge));
					rechargeDialog.show();
					rechargeDialog.hideSayLater();
				} else if (Validator.isBlank(editMsg.getText().toString()))
				{
					Toast.makeText(getActivity(), "请输入短信内容", Toast.LENGTH_LONG).show();
				} else if (selectedPhones.isEmpty())
				{
					Toast.makeText(getActivity(), "请选择发送对象", Toast.LENGTH_LONG).show();
				} else
				{
					sendDialog = new ConfirmDialog(getActivity(),
							"你本次对" + selectedPhones.size() + "条信息，是否发送",
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									sendDialog.dismiss();
								}
							}, new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							Gson gson = new Gson();
							String s = gson.toJson(selectedPhones);
							SendCommitInfo sendCommitInfo = new SendCommitInfo();
							// Text is checked again at confirm time. After submitting, the static
							// selector state is reset, as on cancel.
							if (!Validator.isBlank(editMsg.getText().toString()))
							{
								sendCommitInfo.message = editMsg.getText().toString();
								sendCommitInfo.mobiles = selectedPhones;
								presenter.sendMessage(sendCommitInfo);
								SelectorObjFragment.instance = null;
								SelectSendGroupActivity.fragments = null;
							} else
							{
								Toast.makeText(getActivity(), "去输入短信内容", Toast.LENGTH_LONG).show();
							}
						}
					}).setLeftText("取消").setRightText("确定");
					sendDialog.show();
					sendDialog.hideSayLater();
				}

				break;
		}
	}
}
