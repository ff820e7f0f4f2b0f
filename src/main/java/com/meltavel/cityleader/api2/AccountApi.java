/*
 * Most methods copy their arguments into a request bean, or pass them straight through, and give
 * the static call one of two things: a DecryptCallback bound to the shared listener, or a request
 * from BaseApi.newRequest, which takes a result Class or Type when a typed result is wanted.
 * login, loadAccountInfo and loadHomePage subclass the callback so that, after the usual delivery,
 * the result is also written to local storage. logout reverses this, clearing those entries with
 * no network call. Request codes are distinct within this class, so changing one means changing
 * the listener branch that matches it.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.account.AccountManager;
import com.meltavel.cityleader.api.LoginTracker;
import com.meltavel.cityleader.bean.AcceptTimeInfo;
import com.meltavel.cityleader.bean.AccountBindInfo;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.AutoLoginInfo;
import com.meltavel.cityleader.bean.CommitRecCodeInfo;
import com.meltavel.cityleader.bean.FirstBindPhoneInfo;
import com.meltavel.cityleader.bean.HomePageInfo;
import com.meltavel.cityleader.bean.SetAcceptTime;
import com.meltavel.cityleader.bean.ThirdBindInfo;
import com.meltavel.cityleader.bean.ThirdJumpOutInfo;
import com.meltavel.cityleader.bean.ThirdPartRegisterInfo;
import com.meltavel.cityleader.bean.ThirdUnbindInfo;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.WxLoginResponseInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.bean.user.UserMessageReceiveListInfo;
import com.meltavel.cityleader.mvp.api.RongApi;
import com.meltavel.cityleader.mvp.api.ServiceProxyFactory;
import com.meltavel.cityleader.mvp.utils.RongHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Wraps the static calls in com.meltavel.cityleader.api.AccountApi, sending each result to the
 * IViewCallBack given to the constructor, tagged with a numeric request code so one listener
 * can tell the calls apart.
 */
public class AccountApi extends BaseApi {

    public AccountApi(IViewCallBack callback) {
        super(callback);
    }

    /**
     * Only account and password go into the body; a null password is skipped, leaving whatever
     * UserInfo starts with.
     */
    public void login(final String account, String password) {
        UserInfo userInfo = new UserInfo();
        userInfo.account = account;
        if (password != null) {
            userInfo.password = password;
        }

        com.meltavel.cityleader.api.AccountApi.loginWithPassword(userInfo, new DecryptCallback<AccountVerifyInfo>(callback, 10002) {
            @Override
            public void onResponse(AccountVerifyInfo accountVerifyInfo) {
                // super.onResponse runs first, so whatever it delivers happens before the
                // crash-report data and the stored verify info are updated.
                super.onResponse(accountVerifyInfo);
                // Crash reports get the user tag "nickname(openId)", so nickname "nick" and openId
                // "x1" give "nick(x1)".
                CrashReport.putUserData(ClApplication.getInstance().getApplicationContext(), "userKey",
                        accountVerifyInfo.nickname + "(" + accountVerifyInfo.openId + ")");
                getLocalStorage().setAccountVerifyInfo(accountVerifyInfo);
                accountVerifyInfo.account = account;
                // The tracker keys on openId here; logout resets it to an empty string.
                LoginTracker.setUserId(accountVerifyInfo.openId);
            }
        });
    }

    public void autoLogin(AutoLoginInfo autoLoginInfo) {
        // The result is parsed as AccountVerifyInfo under code 10015, but unlike login nothing is
        // stored or tracked here.
        com.meltavel.cityleader.api.AccountApi.autoLogin(autoLoginInfo, newRequest(AccountVerifyInfo.class, 10015));
    }

    public void wxLogin(WxChatInfo wxChatInfo) {
        // WeChat login parses WxLoginResponseInfo rather than AccountVerifyInfo, so the listener
        // branch for 11003 must expect that type.
        com.meltavel.cityleader.api.AccountApi.loginWithWechat(wxChatInfo, newRequest(WxLoginResponseInfo.class, 11003));
    }

    /**
     * Third-party register, bind and jump-out all parse AccountVerifyInfo and differ only in body
     * and code (10011, 10013, 10012).
     */
    public void thirdPartRegister(ThirdPartRegisterInfo registerInfo) {
        com.meltavel.cityleader.api.AccountApi.registerThirdPart(registerInfo, newRequest(AccountVerifyInfo.class, 10011));
    }

    public void thirdBind(ThirdBindInfo input) {
        com.meltavel.cityleader.api.AccountApi.bindThirdPart(input, newRequest(AccountVerifyInfo.class, 10013));
    }

    public void thirdJumpOut(ThirdJumpOutInfo input) {
        com.meltavel.cityleader.api.AccountApi.jumpOutThirdPart(input, newRequest(AccountVerifyInfo.class, 10012));
    }

    public void thirdUnbind() {
        // A freshly built ThirdUnbindInfo is sent with no fields set here, and the raw callback
        // names no result type.
        com.meltavel.cityleader.api.AccountApi.unbindThirdPart(new ThirdUnbindInfo(), new DecryptCallback(callback, 10016));
    }

    public void getAccountBind() {
        com.meltavel.cityleader.api.AccountApi.loadAccount(newRequest(AccountBindInfo.class, 10017));
    }

    /**
     * Clears the chat session and tracker id, then the three stored objects that login,
     * loadAccountInfo and loadHomePage write.
     */
    public void logout() {
        RongHelper.getInstance().logout2();
        LoginTracker.setUserId("");
        getLocalStorage().setAccountInfo(null);
        getLocalStorage().setAccountVerifyInfo(null);
        getLocalStorage().setHomePageInfo(null);
    }

    /**
     * All five arguments go into one UserInfo body, including recommendCode and headimg, which
     * login does not send.
     */
    public void register(String account, String password, String code, String recommendCode, String headimg) {
        UserInfo data = new UserInfo();
        data.code = code;
        data.password = password;
        data.account = account;
        data.recommendCode = recommendCode;
        data.headimg = headimg;

        // The empty anonymous subclass captures the generic type UserInfo at runtime, where a raw
        // DecryptCallback would not.
        com.meltavel.cityleader.api.AccountApi.updatePassword(data, new DecryptCallback<UserInfo>(callback, 10004) {
        });
    }

    /**
     * 验证手机号
     */
    public void verifyPhoneChange(String phone, String validCode) {
        // Only phone and validCode are set; identification and password stay unset, unlike
        // resetPassword and rebindPhone.
        AccountChangeInfo body = new AccountChangeInfo();
        body.validCode = validCode;
        body.phone = phone;
        com.meltavel.cityleader.api.AccountApi.changeAccount(body, new DecryptCallback<AccountChangeInfo>(callback, 10103) {
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String identification, String password) {
        AccountChangeInfo accountInfo = new AccountChangeInfo();
        accountInfo.identification = identification;
        accountInfo.password = password;
        com.meltavel.cityleader.api.AccountApi.verifyAccountChange(accountInfo, new DecryptCallback(callback, 10104));
    }

    public void changePassword(String oldPassword, String newPassword) {
        // Both passwords go as separate arguments to the static call; no bean is built here.
        com.meltavel.cityleader.api.AccountApi.changePassword(oldPassword, newPassword, new DecryptCallback(callback, 10106));
    }

    public void updateAccountInfo(AccountInfo accountInfo) {
        com.meltavel.cityleader.api.AccountApi.saveAccount(accountInfo, new DecryptCallback(callback, 10107));
    }

    public void bindRelation(String account, String userName, RelationAccountType relationAccountType) {
        com.meltavel.cityleader.api.AccountApi.bindRelationAccount(account, userName, relationAccountType, new DecryptCallback(callback, 10108));
    }

    public void loadRelationAccounts(RelationAccountType type) {
        com.meltavel.cityleader.api.AccountApi.loadRelationAccount(type, new DecryptCallback(callback, 10109));
    }


    public void getAcceptTimes(String time) {
        // A Class cannot express List<AcceptTimeInfo>, so the anonymous TypeToken subclass
        // captures the full generic Type for the Type overload of newRequest.
        Type type = new TypeToken<List<AcceptTimeInfo>>() {
        }.getType();
        com.meltavel.cityleader.api.AccountApi.loadByDate(time, newRequest(type, 10118));
    }

    public void setAcceptTime(SetAcceptTime input) {
        com.meltavel.cityleader.api.AccountApi.setAcceptTime(input, new DecryptCallback(callback, 10111));
    }

    public void loadAccountInfo() {
        com.meltavel.cityleader.api.AccountApi.loadUserProfile(new DecryptCallback<AccountInfo>(callback, 10113) {
            @Override
            public void onResponse(AccountInfo accountInfo) {
                super.onResponse(accountInfo);
                // A null profile still reaches super.onResponse but leaves the stored account info
                // and head image untouched.
                if (accountInfo != null) {
                    getLocalStorage().setAccountInfo(accountInfo);
                    AccountManager.getInstance().saveHeadImage(accountInfo);
                }
            }
        });
    }

    public void bindPhone(String phone, String code) {
        AccountChangeInfo info = new AccountChangeInfo();
        info.phone = phone;
        info.code = code;
        com.meltavel.cityleader.api.AccountApi.applyAccountChange(info, new DecryptCallback<AccountChangeInfo>(callback, 10114) {
        });
    }

    /**
     * 第一次绑定手机号
     */
    public void firstBindPhone(FirstBindPhoneInfo param) {
        com.meltavel.cityleader.api.AccountApi.bindFirstPhone(param, new DecryptCallback(callback, 10014));
    }

    /**
     * Like bindPhone this sends AccountChangeInfo with phone and code, but it adds identification
     * and goes to a different static call under code 10115.
     */
    public void rebindPhone(String phone, String code, String identification) {
        AccountChangeInfo info = new AccountChangeInfo();
        info.phone = phone;
        info.code = code;
        info.identification = identification;
        com.meltavel.cityleader.api.AccountApi.confirmAccountChange(info, new DecryptCallback(callback, 10115));
    }

    public void loadHomePage() {
        com.meltavel.cityleader.api.AccountApi.loadSettings(new DecryptCallback<HomePageInfo>(callback, 10018) {
            @Override
            public void onResponse(HomePageInfo homePageInfo) {
                super.onResponse(homePageInfo);
                // There is no null check here, unlike loadAccountInfo, so a null response replaces
                // the stored home page info with null.
                getLocalStorage().setHomePageInfo(homePageInfo);
            }
        });
    }

    public void loadMessages() {
        // A new proxy is built on each call and bound to the same listener; no request code is
        // passed from here.
        RongApi api = new ServiceProxyFactory().create(RongApi.class, callback);
        api.getMessageStatistics();
    }

    public void loadMessagesByKey(String key) {
        RongApi api = new ServiceProxyFactory().create(RongApi.class, callback);
        api.deleteMessages(key);
    }
    public void loadNotifySettings() {
        // The code-only overload of newRequest is used, so no result class is named for the
        // settings response.
        com.meltavel.cityleader.api.AccountApi.loadMessageSettings(newRequest(190001));
    }
    public void setNotifySetting(boolean isAccept,String type) {
        com.meltavel.cityleader.api.AccountApi.setMessageReceive(isAccept,type,newRequest(190002));
    }
    public void loadMessageReceiveList(){
        // This one names UserMessageReceiveListInfo, so code 190003 arrives typed while 190001 and
        // 190002 do not.
        com.meltavel.cityleader.api.AccountApi.loadUserStatus(newRequest(UserMessageReceiveListInfo.class,190003));
    }
    public void requestVerifyCode(String content){
        // The request argument comes before content here, unlike the other calls.
        com.meltavel.cityleader.api.AccountApi.submitFeedback(newRequest(140001),content);
    }


    public void commitRecCode(CommitRecCodeInfo code){
        com.meltavel.cityleader.api.AccountApi.commitRecCode(code,new DecryptCallback(callback,150001));
    }
}
