package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.libraries.social.rpc.HttpRequestConfiguration;
import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.flags.DebugFlag;
import com.google.android.libraries.stitch.flags.Flags;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.chromium.net.CronetEngine;

/**
 * Configuration for RPC requests to Apiary backed by OAuth.
 */
public class ApiaryHttpRequestConfiguration implements HttpRequestConfiguration {

    private final Context mContext;
    private final String mAccount;
    private final String mScope;
    private final String mPageId;
    private final String mMethod;

    /**
     * Constructs an {@link ApiaryHttpRequestConfiguration}.
     *
     * @param context used to grab the application context of the user's current account for
     *            making authenticated requests.
     * @param accountName name of the account fetching tokens for or null if not
     *            authenticated.
     * @param scope the OAuth scope to use.
     */
    public ApiaryHttpRequestConfiguration(
            Context context, String accountName, String scope) {
        this(context, accountName, null, scope);
    }

    /**
     * @param pageId identifier of a page entity, sent as the X-Goog-PageId header on
     *            authenticated requests when set.
     */
    public ApiaryHttpRequestConfiguration(
            Context context, String accountName, String pageId, String scope) {
        this(context, accountName, pageId, scope, null);
    }

    /**
     * @param method when set to PUT, the X-HTTP-Method-Override header is added to every request.
     */
    public ApiaryHttpRequestConfiguration(Context context, String accountName, String pageId,
            String scope, String method) {
        mContext = context;
        mAccount = accountName;
        mScope = scope;
        mPageId = pageId;
        mMethod = method;
    }

    /**
     * A new header map is built on every call. Auth headers are added only when an account is set,
     * so unauthenticated requests carry only language, user agent and the optional override
     * headers.
     */
    @Override
    public Map<String, String> getHeaders(String url) throws IOException {
        Map<String, String> headerMap = new ArrayMap<String, String>();
        Locale locale = Locale.getDefault();
        headerMap.put("Accept-Language", locale.toString());
        headerMap.put("User-Agent", getUserAgentHeader(mContext));

        if (mAccount != null) {
            // Get auth token
            String token;
            long time;
            // Any failure from the binder lookup or the token fetch is wrapped in IOException, the
            // only checked exception this method declares.
            try {
                ApiaryAuthDataFactory.ApiaryAuthToken authToken =
                        Binder.get(mContext, ApiaryAuthDataFactory.class)
                        .getAuthData(mScope)
                        .getAuthToken(mContext, mAccount);
                token = authToken.token();
                time = authToken.time();
            } catch (Exception ex) {
                throw new IOException("Cannot obtain authentication token", ex);
            }
            headerMap.put("Authorization", "Bearer " + token);
            // X-Auth-Time carries the token's time() as a decimal string.
            headerMap.put("X-Auth-Time", Long.toString(time));
            // The page id is sent only with an auth token. Without an account it is dropped.
            if (mPageId != null) {
                headerMap.put("X-Goog-PageId", mPageId);
            }
        }

        // The override header is added only when the debug flag is on, RpcConfig is bound, and its
        // override URL is non-empty.
        if (Flags.get(ALLOW_BACKEND_URL_OVERRIDE)) {
            String backendOverrideUrl = null;
            RpcConfig rpcConfig = Binder.getOptional(mContext, RpcConfig.class);
            if (rpcConfig != null) {
                backendOverrideUrl = rpcConfig.getBackendOverrideUrl();
            }
            if (!TextUtils.isEmpty(backendOverrideUrl)) {
                if (Log.isLoggable("HttpOperation", Log.DEBUG)) {
                    Log.d("HttpOperation", "Setting backend override url " + backendOverrideUrl);
                }
                headerMap.put("X-Google-Backend-Override", backendOverrideUrl);
            }
        }

        // This is an exact, case-sensitive match, so "put" adds no header.
        if ("PUT".equals(mMethod)) {
            headerMap.put("X-HTTP-Method-Override", "PUT");
        }
        return headerMap;
    }

    @Override
    public void invalidateAuthToken() throws IOException {
        // Does nothing without an account, matching getHeaders, which sends no token in that case.
        if (mAccount != null) {
            try {
                Binder.get(mContext, ApiaryAuthDataFactory.class)
                        .getAuthData(mScope)
                        .invalidateAuthToken(mContext, mAccount);
            } catch (Exception ex) {
                throw new IOException("Cannot invalidate authentication token", ex);
            }
        }
    }

    private static String sUserAgent;

    /**
     * Gets the user-agent String to report in HTTP headers.
     */
    protected String getUserAgentHeader(Context context) {
        // Computed once and shared by all instances. After the first call, the context passed in
        // is not used.
        if (sUserAgent == null) {
            String chromeUserAgent = new CronetEngine.Builder(context).getDefaultUserAgent();
            // Appends " (gzip)" to Cronet's default user agent.
            sUserAgent = chromeUserAgent + " (gzip)";
        }
        return sUserAgent;
    }

    /**
     * If true, then we add an "X-Google-Backend-Override" HTTP header to override the
     * backend address to fetch.
     */
    static final DebugFlag ALLOW_BACKEND_URL_OVERRIDE =
            new DebugFlag("debug.allowBackendOverride");
}
