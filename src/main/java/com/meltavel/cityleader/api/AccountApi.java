/*
 * Builds and sends account requests: password, wechat and auto login, password and account
 * changes, third-party binding, relation accounts, settings, status, feedback and a code commit.
 * Each method either passes a bean straight through or fills a fresh HashMap with named fields. It
 * then hands the body and the callback to the postToServer overloads inherited from BaseApi, and
 * the reply arrives through the DecryptCallback. Most methods call needEncrypt just before
 * posting, while some, such as saveAccount and loadSettings, post without it. changePassword
 * hashes its passwords with Md5Util, and several other methods send the result of an MD5Password
 * or MD5password call.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.util.Md5Util;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.AutoLoginInfo;
import com.meltavel.cityleader.bean.CommitRecCodeInfo;
import com.meltavel.cityleader.bean.FirstBindPhoneInfo;
import com.meltavel.cityleader.bean.SetAcceptTime;
import com.meltavel.cityleader.bean.ThirdBindInfo;
import com.meltavel.cityleader.bean.ThirdJumpOutInfo;
import com.meltavel.cityleader.bean.ThirdPartRegisterInfo;
import com.meltavel.cityleader.bean.ThirdUnbindInfo;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;

import java.util.HashMap;

public class AccountApi extends BaseApi {
    /**
     * Only the account and the password are sent, and no other UserInfo field is copied into the
     * body. info must be non-null because its account field is read.
     */
    public static void loginWithPassword(UserInfo info, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", info.account);
        // The password comes from the object that info.MD5Password() returns, not from info
        // itself.
        map.put("password", info.MD5Password().password);

        // needEncrypt runs after the map is built and right before postToServer, the same place it
        // has in the other methods here that call it.
        needEncrypt();

        postToServer(map, callBack, 2);
    }

    public static void loginWithWechat(WxChatInfo wxChatInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(wxChatInfo, callBack, 2);
    }

    public static void autoLogin(AutoLoginInfo autoLogin, DecryptCallback callBack) {
        needEncrypt();

        postToServer(autoLogin, callBack, 2);
    }

    public static void updatePassword(UserInfo info, DecryptCallback callBack) {
        needEncrypt();

        // The body is the whole object that MD5Password() returns, not a map, so every field it
        // carries is sent.
        postToServer(info.MD5Password(), callBack, 2);
    }

    public static void registerThirdPart(ThirdPartRegisterInfo thirdPartRegisterInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(thirdPartRegisterInfo, callBack, 2);
    }
    public static void bindThirdPart(ThirdBindInfo bindInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(bindInfo, callBack, 2);
    }

    public static void jumpOutThirdPart(ThirdJumpOutInfo jumpOutInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(jumpOutInfo, callBack, 2);
    }

    public static void unbindThirdPart(ThirdUnbindInfo unbindInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(unbindInfo, callBack, 2);
    }

    public static void loadAccount(DecryptCallback callBack) {
        needEncrypt();

        // No body is passed; this overload takes only the callback and the trailing 2.
        postToServer(callBack, 2);
    }

    public static void changeAccount(AccountChangeInfo changeInfo, DecryptCallback callBack) {
        needEncrypt();

        // The body is the object that changeInfo.MD5password() returns, sent through the
        // two-argument form without the trailing 2 used by the login calls.
        postToServer(changeInfo.MD5password(), callBack);
    }

    public static void verifyAccountChange(AccountChangeInfo changeInfo, DecryptCallback callBack) {
        needEncrypt();

        postToServer(changeInfo.MD5password(), callBack);
    }

    public static void changePassword(String prePassword, String currentPassword, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Both passwords are hashed with Md5Util and lower-cased, so both reach the server with
        // the same letter case whatever case Md5Util returns.
        map.put("prePassword", Md5Util.md5(prePassword).toLowerCase());
        map.put("password", Md5Util.md5(currentPassword).toLowerCase());

        needEncrypt();

        // The cast to Object makes the compiler pick the two-argument overload declared for Object
        // over any overload more specific to maps.
        postToServer((Object) map, callBack);
    }

    public static void saveAccount(AccountInfo account, DecryptCallback callBack) {
        // The account bean is posted without a needEncrypt call, unlike the account-change methods
        // around it.
        postToServer(account, callBack);
    }

    public static void bindRelationAccount(String account, String userName, RelationAccountType relationAccountType, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("userName", userName);
        // relationAccountType must be non-null because its name field is read, and that name
        // string, not the enum constant, goes into the body.
        map.put("relationAccountType", relationAccountType.name);

        needEncrypt();

        postToServer((Object) map, callBack);
    }

    public static void loadRelationAccount(RelationAccountType relationAccountType, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("relationAccountType", relationAccountType.name);
        needEncrypt();

        postToServer((Object) map, callBack);
    }

    public static void loadByDate(String date, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        // There is no needEncrypt call, and the date string is sent as given with no format check.
        postToServer((Object) map, callBack);
    }

    public static void setAcceptTime(SetAcceptTime setAcceptTime, DecryptCallback callBack) {
        postToServer(setAcceptTime, callBack);
    }

    public static void loadUserProfile(DecryptCallback callBack) {
        postToServer(callBack);
    }

    public static void applyAccountChange(AccountChangeInfo info, DecryptCallback callBack) {
        needEncrypt();
        // Unlike changeAccount, info goes out as is, with no MD5password() call on it.
        postToServer(info, callBack);
    }

    public static void bindFirstPhone(FirstBindPhoneInfo info, DecryptCallback callBack) {
        needEncrypt();
        postToServer(info, callBack, 2);
    }

    public static void confirmAccountChange(AccountChangeInfo info, DecryptCallback callBack) {
        needEncrypt();
        postToServer(info, callBack);
    }

    public static void loadSettings(DecryptCallback callBack) {
        postToServer(callBack, 2);
    }

    public static void loadMessageSettings(DecryptCallback callBack) {
        postToServer(callBack, 2);
    }

    public static void setMessageReceive(boolean receive, String type, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // receive is boxed to Boolean when stored, and type is sent under the key
        // userMessageSettingType.
        map.put("receive", receive);
        map.put("userMessageSettingType", type);
        postToServer(map, callBack, 2);
    }

    public static void loadUserStatus(DecryptCallback callBack) {
        postToServer(callBack, 2);
    }

    public static void submitFeedback(DecryptCallback callBack, String content) {
        HashMap<String, Object> map = new HashMap<>();
        // Every feedback body carries the hexId key with a fixed value, so only content varies
        // from call to call.
        map.put("hexId", "");
        map.put("content", content);
        postToServer(map, callBack, 2);
    }

    public static void commitRecCode(CommitRecCodeInfo info, DecryptCallback callBack) {
        needEncrypt();
        postToServer(info, callBack, 2);
    }
}
