/*
 * Static helpers that each turn one account-related request into a payload and hand it, with a
 * DecryptCallback, to the inherited postToServer. The requests cover login, registration,
 * third-party binding, passwords, phone binding, order-accepting times, home data, messages,
 * feedback and referral codes. The payload is one of three things: the bean passed in, the bean
 * returned by its MD5Password or MD5password method, or a HashMap built here. Most methods call
 * needEncrypt() just before postToServer; editUserInfo, getAcceptTimeByMonth, setAcceptOrderTime,
 * getAccountInfo, getHomeInfo, getMessagePage and commitSuggestion do not. Some calls pass an
 * extra argument 2 and others leave it out.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.util.Md5Util;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.AutoLoginInfo;
import com.meltavel.cityleader.bean.CommitRecCodeInfo;
import com.meltavel.cityleader.bean.FirstBindPhoneInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SetAcceptTime;
import com.meltavel.cityleader.bean.ThirdBindInfo;
import com.meltavel.cityleader.bean.ThirdJumpOutInfo;
import com.meltavel.cityleader.bean.ThirdPartRegisterInfo;
import com.meltavel.cityleader.bean.ThirdUnbindInfo;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;

import java.util.HashMap;

/**
 * 用户模块接口管理
 *
 */
public class UserHandle extends BaseHandle {

    /**
     * 用户登录
     *
     * @param userInfo
     * @param callBack
     */
    public static void login(UserInfo userInfo, DecryptCallback callBack) {
        // Only the account and the password field of the bean returned by MD5Password() are sent,
        // not the whole UserInfo as register does.
        HashMap<String, String> data = new HashMap<>();
        data.put("account", userInfo.account);
        data.put("password", userInfo.MD5Password().password);
        // needEncrypt() comes after the map is built and right before postToServer, the same order
        // every method in this class keeps.
        needEncrypt();
        postToServer(data, callBack, 2);
    }

    /**
     * 微信登录
     *
     * @param wxChatInfo
     * @param callBack
     */
    public static void wXLogin(WxChatInfo wxChatInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(wxChatInfo, callBack, 2);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(AutoLoginInfo autoLoginInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(autoLoginInfo, callBack, 2);
    }

    /**
     * 用户注册
     *
     * @param userInfo
     * @param callBack
     */
    public static void register(UserInfo userInfo, DecryptCallback callBack) {
        needEncrypt();
        // Sends the object returned by MD5Password() instead of userInfo itself, so the password
        // it carries is whatever that method left in it.
        postToServer(userInfo.MD5Password(), callBack, 2);

    }

    /**
     * 三方注册
     *
     * @param thirdPartRegisterInfo
     * @param callBack
     */
    public static void thirdRegister(ThirdPartRegisterInfo thirdPartRegisterInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(thirdPartRegisterInfo, callBack, 2);

    }

    /**
     * 三方绑定
     *
     * @param thirdBindInfo
     * @param callBack
     */
    public static void thirdBind(ThirdBindInfo thirdBindInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(thirdBindInfo, callBack, 2);

    }

    /**
     * 跳转绑定
     *
     * @param info
     * @param callBack
     */
    public static void jumpOut(ThirdJumpOutInfo info, DecryptCallback callBack) {
        needEncrypt();
        postToServer(info, callBack, 2);
    }

    /**
     * 第三方解绑
     *
     * @param thirdUnbindInfo
     * @param callBack
     */
    public static void thirdUnbind(ThirdUnbindInfo thirdUnbindInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(thirdUnbindInfo, callBack, 2);

    }

    /**
     * 获取三方的绑定信息
     *
     * @param callBack
     */
    public static void getAccountBindInfo(DecryptCallback callBack) {
        needEncrypt();
        // No payload here: only the callback and the extra argument 2 are passed.
        postToServer(callBack, 2);

    }

    /**
     * 验证忘记的密码
     *
     * @param accountChangeInfo
     * @param callBack
     */
    public static void validateForgotPassword(AccountChangeInfo accountChangeInfo, DecryptCallback callBack) {
        needEncrypt();
        // The body is identical to resetForgotPassword's: the same needEncrypt() call, the same
        // MD5password() payload and no third argument.
        postToServer(accountChangeInfo.MD5password(), callBack);
    }


    /**
     * 重置忘记的密码
     *
     * @param accountChangeInfo
     * @param callBack
     */
    public static void resetForgotPassword(AccountChangeInfo accountChangeInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(accountChangeInfo.MD5password(), callBack);
    }

    /**
     * 修改密码
     *
     * @param prePassword 旧密码
     * @param password    新密码
     * @param callBack
     */
    public static void changePassword(String prePassword, String password, DecryptCallback callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both passwords go through Md5Util.md5 and are then lowercased, so the server gets
        // lowercase digests and never the plain strings. Neither argument is checked for null
        // here.
        hashMap.put("prePassword", Md5Util.md5(prePassword).toLowerCase());
        hashMap.put("password", Md5Util.md5(password).toLowerCase());
        needEncrypt();
        // The cast to Object makes Java pick the postToServer overload that takes an Object. The
        // HashMap<String, Object> maps sent elsewhere in this class are passed without any cast.
        postToServer((Object) hashMap, callBack);
    }

    /**
     * 修改个人信息
     *
     * @param accountInfo 账号信息对象
     * @param callBack
     */
    public static void editUserInfo(AccountInfo accountInfo, DecryptCallback callBack) {
        // Sent without calling needEncrypt(), unlike most other account-changing calls in this
        // class.
        postToServer(accountInfo, callBack);
    }

    /**
     * 绑定第三方账号
     *
     * @param account             账号
     * @param userName            用户名
     * @param relationAccountType 绑定账号类型
     * @param callBack
     */
    public static void bindAccount(String account,
                                   String userName,
                                   RelationAccountType relationAccountType,
                                   DecryptCallback callBack) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", account);
        hashMap.put("userName", userName);
        // relationAccountType.name is read directly, so a null type throws NullPointerException
        // before any request is built.
        hashMap.put("relationAccountType", relationAccountType.name);
        needEncrypt();
        postToServer((Object) hashMap, callBack);

    }

    /**
     * 解绑第三方账户
     *
     * @param relationAccountType
     * @param callBack
     */
    public static void unbindAccount(RelationAccountType relationAccountType, DecryptCallback callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        // As in bindAccount, the enum's name string is sent rather than the enum, and a null type
        // fails here with NullPointerException.
        hashMap.put("relationAccountType", relationAccountType.name);
        needEncrypt();
        postToServer((Object) hashMap, callBack);
    }

    /**
     * 获取已经设置接单时间
     *
     * @param date     查询的年月(2018-09)
     * @param callBack
     */
    public static void getAcceptTimeByMonth(String date, DecryptCallback callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The string is sent unvalidated under the key date, and needEncrypt() is not called.
        map.put("date", date);
        postToServer((Object) map, callBack);
    }

    /**
     * 设置接单时间
     *
     * @param acceptTime
     * @param callBack
     */
    public static void setAcceptOrderTime(SetAcceptTime acceptTime, DecryptCallback callBack) {
        postToServer(acceptTime, callBack);
    }

    /**
     * 获取当前账号信息
     *
     * @param callBack
     */
    public static void getAccountInfo(DecryptCallback callBack) {
        // Sends no body, does not call needEncrypt() and passes no third argument.
        postToServer(callBack);
    }

    /**
     * 手机解绑验证
     *
     * @param accountChangeInfo
     * @param callBack
     */
    public static void unbindPhone(AccountChangeInfo accountChangeInfo, DecryptCallback callBack) {
        needEncrypt();
        // Sends the AccountChangeInfo as is; unlike the forgot-password calls, it does not go
        // through MD5password().
        postToServer(accountChangeInfo, callBack);
    }

    /**
     * 第一次绑定新手机
     *
     * @param firstBindPhoneInfo
     * @param callBack
     */
    public static void firstBindPhone(FirstBindPhoneInfo firstBindPhoneInfo, DecryptCallback callBack) {
        needEncrypt();
        // Unlike unbindPhone and bindPhone, this call passes the extra argument 2.
        postToServer(firstBindPhoneInfo, callBack, 2);
    }

    /**
     * 绑定新手机
     *
     * @param accountChangeInfo
     * @param callBack
     */
    public static void bindPhone(AccountChangeInfo accountChangeInfo, DecryptCallback callBack) {
        needEncrypt();
        postToServer(accountChangeInfo, callBack);
    }

    /**
     * 获取首页详情
     *
     * @param callBack
     */
    public static void getHomeInfo(DecryptCallback callBack) {
        postToServer(callBack, 2);
    }

    /**
     * 获取消息分页列表
     *
     * @param pageInfo
     * @param callBack
     */
    public static void getMessagePage(PageInfo pageInfo, DecryptCallback callBack) {
        // toMap() flattens the paging bean into a HashMap<String, Object>, and that map becomes
        // the request body.
        HashMap<String, Object> map = pageInfo.toMap();
        postToServer(map, callBack);
    }

    /**************************************意见反馈**********************************************/
    public static void commitSuggestion(DecryptCallback callback, String content) {
        // Parameters come callback-first here, the reverse of every other method in this class.
        HashMap<String, Object> map = new HashMap<>();
        // hexId is always sent as an empty string next to the content; content itself is not
        // checked.
        map.put("hexId", "");
        map.put("content", content);
        postToServer(map, callback, 2);
    }

    /************************************推荐码绑定*************************************************/
    public static void commitRecCode(CommitRecCodeInfo bean, DecryptCallback callback) {
        needEncrypt();
        postToServer(bean, callback, 2);
    }


}
