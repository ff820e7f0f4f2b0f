/*
 * Turns user-account actions (login, third-party login and binding, registration, passwords, phone
 * binding, profile, order times, messages, suggestions) into UserHandle requests, each tagged with
 * a request code that differs from every other method here. Most methods build a bean from plain
 * arguments or pass one through, then hand it over with either a DecryptCallback around the view
 * callback or a buildCallback wrapper that names the response type. Login, account-info and
 * home-page replies are also written to local storage, and logout clears those same entries, so
 * readers of local storage see the last fetched values until logout.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.log.Logger;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.bean.AcceptTimeInfo;
import com.meltavel.cityleader.bean.AccountBindInfo;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.AutoLoginInfo;
import com.meltavel.cityleader.bean.CommitRecCodeInfo;
import com.meltavel.cityleader.bean.FirstBindPhoneInfo;
import com.meltavel.cityleader.bean.HomePageInfo;
import com.meltavel.cityleader.bean.MessageListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SetAcceptTime;
import com.meltavel.cityleader.bean.ThirdBindInfo;
import com.meltavel.cityleader.bean.ThirdJumpOutInfo;
import com.meltavel.cityleader.bean.ThirdPartRegisterInfo;
import com.meltavel.cityleader.bean.ThirdUnbindInfo;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.WxLoginResponseInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.api.LoginTracker;
import com.meltavel.cityleader.http.UserHandle;

import java.util.List;

/**
 * 用户相关Presenter集合
 */

public class UserPresenter extends BasePresenter {

    public UserPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    public void login(String account, String password) {
        UserInfo userInfo = new UserInfo();
        userInfo.account = account;
        // A null password skips the assignment, leaving whatever UserInfo sets by default in
        // place.
        if(password != null) {
            userInfo.password = password;
        }

        // DecryptCallback is subclassed so the stock handling runs first via super.onResponse,
        // then the verified account is cached and its openId handed to LoginTracker as the user
        // id; logout undoes both.
        UserHandle.login(userInfo, new DecryptCallback<AccountVerifyInfo>(callback, 10002) {
            @Override
            public void onResponse(AccountVerifyInfo response) {
                super.onResponse(response);
                getLocalStorageInfo().setAccountVerifyInfo(response);
                LoginTracker.setUserId(response.openId);
            }
        });
    }

    /**
     * 自动登陆接口
     */
    public void autoLogin(AutoLoginInfo autoLoginInfo) {
        // buildCallback gets the response class so the reply is read as AccountVerifyInfo; unlike
        // login, nothing is cached here.
        UserHandle.autoLogin(autoLoginInfo, buildCallback(AccountVerifyInfo.class,
                10015));
    }

    public void wXLogin(WxChatInfo wxChatInfo) {
        UserHandle.wXLogin(wxChatInfo, buildCallback(WxLoginResponseInfo.class, 11003));
    }

    public void thirdRegister(ThirdPartRegisterInfo info) {
        UserHandle.thirdRegister(info, buildCallback(AccountVerifyInfo.class, 10011));
    }

    public void thirdBind(ThirdBindInfo info) {
        UserHandle.thirdBind(info, buildCallback(AccountVerifyInfo.class, 10013));
    }

    public void thirdJump(ThirdJumpOutInfo info) {
        UserHandle.jumpOut(info, buildCallback(AccountVerifyInfo.class, 10012));
    }

    public void thirdUnbind() {
        // The request bean is sent with no fields set.
        ThirdUnbindInfo info = new ThirdUnbindInfo();
        UserHandle.thirdUnbind(info, new DecryptCallback<>(callback, 10016));
    }

    public void getBindAccountInfo() {
        UserHandle.getAccountBindInfo(buildCallback(AccountBindInfo.class, 10017));
    }

    /**
     * Purely local: no request is sent; LoginTracker gets an empty user id and the three entries
     * written by login, getAccountInfo and getHomeInfo are set to null.
     */
    public void logout() {
        LoginTracker.setUserId("");
        getLocalStorageInfo().setAccountInfo(null);
        getLocalStorageInfo().setAccountVerifyInfo(null);
        getLocalStorageInfo().setHomePageInfo(null);
    }


    public void register(String phone, String password, String validCode, String inviteCode) {
        UserInfo userInfo = new UserInfo();
        userInfo.code = validCode;
        userInfo.password = password;
        userInfo.account = phone;
        userInfo.recommendCode = inviteCode;
        // The empty anonymous subclass only fixes the response type to UserInfo; it behaves as a
        // plain DecryptCallback.
        UserHandle.register(userInfo, new DecryptCallback<UserInfo>(callback, 10004) {
        });
    }


    public void validForgot(String userName, String code) {
        AccountChangeInfo info = new AccountChangeInfo();
        info.validCode = code;
        info.phone = userName;
        // Empty subclass again, only to type the reply as AccountChangeInfo.
        UserHandle.validateForgotPassword(info, new DecryptCallback<AccountChangeInfo>(callback, 10103) {
        });
    }


    public void resetForgot(String pid, String pwd) {
        AccountChangeInfo info = new AccountChangeInfo();
        // pid travels as the identification field of the reset request, beside the new password.
        info.identification = pid;
        info.password = pwd;
        UserHandle.resetForgotPassword(info, new DecryptCallback<>(callback, 10104));
    }


    public void changePassword(String oldPassword, String newPassword) {
        UserHandle.changePassword(oldPassword, newPassword, new DecryptCallback<>(callback, 10106));
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        UserHandle.editUserInfo(accountInfo, new DecryptCallback<>(callback, 10107));
    }

    public void bindAccount(String account, String username, RelationAccountType type) {
        UserHandle.bindAccount(account, username, type, new DecryptCallback<>(callback, 10108));
    }

    public void unbindAccount(RelationAccountType type) {
        UserHandle.unbindAccount(type, new DecryptCallback<>(callback, 10109));
    }

    public void getAcceptTimeByMonth(String datetime) {
        // An anonymous TypeToken captures List<AcceptTimeInfo>, which a Class object cannot
        // express, so Gson can read the reply as a list.
        UserHandle.getAcceptTimeByMonth(datetime, buildCallback(new TypeToken<List<AcceptTimeInfo>>() {
        }.getType(), 10118));
    }

    public void setAcceptOrderTime(SetAcceptTime setAcceptTime) {
        UserHandle.setAcceptOrderTime(setAcceptTime, new DecryptCallback<>(callback, 10111));
    }

    public void getAccountInfo() {
        UserHandle.getAccountInfo(new DecryptCallback<AccountInfo>(callback, 10113) {
            @Override
            public void onResponse(AccountInfo response) {
                super.onResponse(response);
                // Only a non-null reply is cached, so an empty body leaves the previous
                // AccountInfo in local storage; getHomeInfo instead stores whatever arrives, null
                // included.
                if(response != null) {
                    getLocalStorageInfo().setAccountInfo(response);
                    Logger.error("===getAccountInfo===", "accountInfo\n" + response.nickname);
                }
            }
        });
    }

    public void unbindPhone(String phone, String code){
        AccountChangeInfo info = new AccountChangeInfo();
        info.phone = phone;
        info.code = code;
        UserHandle.unbindPhone(info, new DecryptCallback<AccountChangeInfo>(callback, 10114) {
        });
    }

    public void firstBindPhone(FirstBindPhoneInfo info){
        UserHandle.firstBindPhone(info, new DecryptCallback<>(callback, 10014));
    }

    public void bindPhone(String phone, String code, String identification){
        AccountChangeInfo info = new AccountChangeInfo();
        info.phone = phone;
        info.code = code;
        info.identification = identification;
        UserHandle.bindPhone(info, new DecryptCallback<>(callback, 10115));
    }


    public void getHomeInfo() {
        UserHandle.getHomeInfo(new DecryptCallback<HomePageInfo>(callback, 10018) {
            @Override
            public void onResponse(HomePageInfo response) {
                super.onResponse(response);
                // Stored without a null check, so a null reply clears the cached home page.
                getLocalStorageInfo().setHomePageInfo(response);
            }
        });
    }

    public void getMessagePage(PageInfo pageInfo) {
        UserHandle.getMessagePage(pageInfo, buildCallback(MessageListInfo.class, 40110));
    }

    public void submitSuggestion(String word) {
        // Unlike the other calls, the callback comes first and the text second, and buildCallback
        // gets only a request code, no response type.
        UserHandle.commitSuggestion(buildCallback(140001), word);
    }

    public void commitRecCode(CommitRecCodeInfo info) {
        UserHandle.commitRecCode(info, new DecryptCallback<>(callback, 150001));
    }

}
