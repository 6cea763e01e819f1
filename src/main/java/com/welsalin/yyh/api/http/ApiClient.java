/*
 * Builds the api interfaces once: one Retrofit over the api base URL setting (Gson replies, RxJava
 * Observables) whose requests carry the signed-in session, and one over the WeChat OAuth base URL.
 */
package com.welsalin.yyh.api.http;

import android.content.Context;
import android.text.TextUtils;

import com.welsalin.yyh.App;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.AccountService;
import com.welsalin.yyh.api.LiveService;
import com.welsalin.yyh.api.RelationService;
import com.welsalin.yyh.api.UserService;
import com.welsalin.yyh.api.WalletService;
import com.welsalin.yyh.api.WeChatService;
import com.welsalin.yyh.model.AccountModel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The header that carries the session id the login calls returned; the server knows the user
     * by it.
     */
    public static final String SESSION_HEADER = "Session-Id";

    private static ApiClient instance;

    private final AccountService accountService;
    private final UserService userService;
    private final WalletService walletService;
    private final LiveService liveService;
    private final RelationService relationService;
    private final WeChatService weChatService;

    private ApiClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String sessionId = AccountModel.getInstance().getSessionId();
                        if (!TextUtils.isEmpty(sessionId)) {
                            request = request.newBuilder().header(SESSION_HEADER, sessionId).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        accountService = retrofit.create(AccountService.class);
        userService = retrofit.create(UserService.class);
        walletService = retrofit.create(WalletService.class);
        liveService = retrofit.create(LiveService.class);
        relationService = retrofit.create(RelationService.class);

        Retrofit weChat = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.wechat_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        weChatService = weChat.create(WeChatService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(App.getContext());
        }
        return instance;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public UserService getUserService() {
        return userService;
    }

    public WalletService getWalletService() {
        return walletService;
    }

    public LiveService getLiveService() {
        return liveService;
    }

    public RelationService getRelationService() {
        return relationService;
    }

    public WeChatService getWeChatService() {
        return weChatService;
    }
}
