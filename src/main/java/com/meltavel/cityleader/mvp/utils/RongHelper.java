/*
 * A singleton that connects the app to RongIM, fetches tokens and user profiles through RongApi,
 * and installs RongIM callbacks for user info and portrait clicks. Every RongApi reply comes back
 * to one callback that tells requests apart by request code. A token reply is saved under
 * rong_token and used to connect; a user-info reply is saved under user_info and pushed into
 * RongIM's user cache. AccountCache holds one user_info entry, so each new profile overwrites the
 * last one and lookups for any other user trigger a fetch. The constructor registers the RongIM
 * listeners, so getInstance must run before those callbacks are needed.
 */
package com.meltavel.cityleader.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.common.NoOpCallback;
import com.meltavel.cityleader.mvp.api.RongApi;
import com.meltavel.cityleader.mvp.api.ServiceProxyFactory;
import com.meltavel.cityleader.mvp.bean.rong.RongTokenInfo;
import com.meltavel.cityleader.mvp.bean.rong.RongUserInfo;
import com.meltavel.cityleader.mvp.cache.AccountCache;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.util.ProcessUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongHelper {
  private static RongHelper instance = null;

  /**
   * Allows one token refetch after an incorrect-token error per connectIfLoggedIn call, which
   * resets it.
   */
  private boolean tokenRequested = false;

  /**
   * onError does nothing, so a failed token or profile request leaves all state unchanged and is
   * not retried.
   */
  private RongApi userApi = new ServiceProxyFactory().create(RongApi.class, new NoOpCallback() {

    @Override
    public void onError(ResponseResult response) {
    }

    @Override
    public void onSuccess(ResponseResult response) {
      // Only the codes 200001 and 200003 are handled; replies with any other code are ignored.
      switch (response.getRequestCode()) {
        // token request
        case 200001: {
          RongTokenInfo result = (RongTokenInfo) response.getData();
          if (result != null) {
            com.cyvolix.log.Logger.debug("GET_RONG_TOKEN ==" + result.getToken());
            AccountCache.getInstance().save("rong_token", result.getToken());
            // The token is saved before connecting, so a later connectIfLoggedIn reuses it without
            // a new request.
            connect(result.getToken());
          }
          break;
        }
        // user info request
        case 200003: {
          RongUserInfo result = (RongUserInfo) response.getData();
          // The user id is taken from the request parameters and stamped onto the reply before
          // caching. Without an "id" parameter, nothing is stored.
          if (response.getParams() != null && response.getParams().containsKey("id")) {
            String id = (String) response.getParams().get("id");
            if (result != null) {
              result.setUserId(id);
              AccountCache.getInstance().save("user_info", JSON.toJSONString(result));
              RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, result.getNickname(), Uri.parse(result.getHeadimg())));
            }
          }

          break;
        }

      }
    }

  });

  /**
   * Private because the listener registration below must happen once per instance, through
   * getInstance.
   */
  private RongHelper() {
    // The true argument lets RongIM cache what the provider returns, so the provider is not asked
    // again for each message.
    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

      @Override
      public UserInfo getUserInfo(String userId) {
        return getUserInfoFromCache(userId);
      }
    }, true);

    // Only portrait clicks are handled. Every other callback returns false, leaving RongIM's
    // default behaviour.
    RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
      @Override
      public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        String userKey = AccountCache.getInstance().get("user_info");
        if (!TextUtils.isEmpty(userKey)) {
          RongUserInfo cachedUserInfo = JSON.parseObject(userKey, RongUserInfo.class);
          if (cachedUserInfo != null && TextUtils.equals(cachedUserInfo.getUserId(), userInfo.getUserId())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", cachedUserInfo.getNickname());
            intent.putExtra("weburl", cachedUserInfo.getUserUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("web_type", 1);
            context.startActivity(intent);
          }
        }
        // Opens the cached profile, if it belongs to the clicked user, and also refreshes the info for the clicked
        // user. Returning true marks the click as handled.
        userApi.getUserInfo(userInfo.getUserId());
        return true;
      }

      @Override
      public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
      }

      @Override
      public boolean onMessageClick(Context context, View view, Message message) {
        return false;
      }

      @Override
      public boolean onMessageLinkClick(Context context, String link) {
        return false;
      }

      @Override
      public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
      }
    });
    // Uses the same logic as the chat portrait click, keyed by the user id string of the list row.
    RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
      @Override
      public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String userId) {
        String userKey = AccountCache.getInstance().get("user_info");
        if (!TextUtils.isEmpty(userKey)) {
          RongUserInfo userInfo = JSON.parseObject(userKey, RongUserInfo.class);
          if (userInfo != null && TextUtils.equals(userInfo.getUserId(), userId)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", userInfo.getNickname());
            intent.putExtra("weburl", userInfo.getUserUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("web_type", 1);
            context.startActivity(intent);
          }
        }
        // The fetch runs even when the profile page was opened, so every portrait click refreshes
        // the cached info.
        userApi.getUserInfo(userId);
        return true;
      }

      @Override
      public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String userId) {
        return false;
      }

      @Override
      public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
      }

      @Override
      public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
      }
    });
  }

  /**
   * Returns the single cached user when its id matches userId. Returns null and starts a fetch when
   * the cache is empty or holds another user, and the 200003 handler later pushes the result into
   * RongIM's cache.
   */
  private UserInfo getUserInfoFromCache(String userId) {
    String user_key = AccountCache.getInstance().get("user_info");
    if (!TextUtils.isEmpty(user_key)) {
      RongUserInfo userInfo = JSON.parseObject(user_key, RongUserInfo.class);
      if (userInfo != null && TextUtils.equals(userInfo.getUserId(), userId)) {
        return new UserInfo(userInfo.getUserId(), userInfo.getNickname(), Uri.parse(userInfo.getHeadimg()));
      }
    }
    userApi.getUserInfo(userId);
    return null;
  }

  /**
   * The method-level lock makes concurrent first calls build only one instance.
   */
  public synchronized static RongHelper getInstance() {
    if (instance == null) {
      instance = new RongHelper();
    }
    return instance;
  }


  /**
   * Clears the saved token so the next connectIfLoggedIn requests a new one. Nulling instance
   * makes the next getInstance build a new helper and register the listeners again. The cached
   * user_info entry is kept.
   */
  public void logout2() {
    RongIM.getInstance().disconnect();
    RongIM.getInstance().logout();
    AccountCache.getInstance().save("rong_token", "");
    instance = null;
  }

  public void requestToken() {
    userApi.getToken();
  }

  /**
   * Resets the retry flag, then connects with the cached token or requests one from the server.
   * Without account verification info, it only logs.
   */
  public void connectIfLoggedIn() {
    tokenRequested = false;
    if (ClApplication.getInstance().localStorageInfo.getAccountVerifyInfo() == null) {
      com.cyvolix.log.Logger.debug("accountVerifyInfo == null");
    } else {
      String accountToken = AccountCache.getInstance().get("rong_token");
      com.cyvolix.log.Logger.debug("accountToken ==" + accountToken);
      if (TextUtils.isEmpty(accountToken)) {
        requestToken();
      } else {
        connect(accountToken);
      }
    }
  }

  public void connect(String token) {
    com.cyvolix.log.Logger.debug("connect ==" + token);
    // Connects only in the process whose name equals the package name; calls from any other
    // process do nothing.
    if (ClApplication.getInstance().getPackageName().equals(ProcessUtil.readProcessName(android.os.Process
        .myPid()))) {
      //注意 :
      //在使用 connect 连接融云服务器时，
      //如果返回 TOKEN_INCORRECT 错误，需要重新获取:
      com.cyvolix.log.Logger.debug("RongIM connect ==" + token);
      RongIM.connect(token, new RongIMClient.ConnectCallback() {

        @Override
        public void onSuccess(String userId) {
          logSuccess(userId);
        }

        // A plain helper inside the callback, not an override; it only logs the connected id.
        public void logSuccess(String userId) {
          Log.d("RongHelper", "--onSuccess" + userId);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          Log.d("RongHelper", "--onError" + errorCode.getMessage() + "/" + errorCode.getValue());
        }

        @Override
        public void onTokenIncorrect() {
          // After the first incorrect-token error, one new token is requested. A second error in
          // the same cycle only logs, which stops a fetch, connect and fail loop.
          if (!tokenRequested) {
            tokenRequested = true;
            requestToken();
          }
          Log.d("RongHelper", "--onTokenIncorrect");
        }
      });
    }
  }
}
