/*
 * Builds the full request URL for an Apiary call. The base comes from the bound RpcConfig's
 * frontend URL for the named API. That URL is parsed and upgraded to https unless the dogfood flag
 * allows an http override. It is then optionally given an /upload prefix, then the request's query
 * parameters and the request path. Tracing parameters are added last when RpcConfig enables
 * tracing and the path matches its pattern.
 */
package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.libraries.social.rpc.HttpOperation;
import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.flags.Flags;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Common logic for building Apiary request URLs.
 */
public final class ApiaryUrls {

    public static String createApiaryRequestUrl(Context context, String apiName, String requestPath,
                                                boolean uploadRequest, Bundle request) {
        // This entry point always passes false for batch, so createUrl always takes the
        // per-request branch here.
        return createUrl(context, apiName, requestPath, false, uploadRequest, request);
    }

    private static String createUrl(Context context, String apiName, String requestPath,
                                    boolean isBatchPath, boolean isUploadPath, Bundle request) {
        // get the frontend URL for the API
        RpcConfig config = Binder.get(context, RpcConfig.class);
        String frontendUrl = config.getFrontendUrl(apiName);
        Uri uri = parseUrl(frontendUrl);

        // The frontend URL's own path is kept as the API root, so with an upload request "/v1/"
        // becomes "/upload/v1/" before the request path is appended.
        String apiRoot = uri.getPath();

        Uri.Builder urlBuilder = uri.buildUpon();

        // Upgrade to https unless using an insecure server URL override.
        if (!Flags.get(HttpOperation.DOGFOOD) || !frontendUrl.startsWith("http:")) {
            urlBuilder.scheme("https");
        }

        if (isBatchPath) {
            urlBuilder.path("batch");
        } else {
            if (isUploadPath) {
                urlBuilder.path("/upload" + apiRoot);
            }

            if (request != null) {
                for (String key : request.keySet()) {
                    urlBuilder.appendQueryParameter(key, request.getString(key));
                }
            }

            // Dropping one leading slash avoids a double slash, since appendEncodedPath adds its
            // own separator; for example, "/people/me" becomes "people/me".
            if (requestPath.startsWith("/")) {
                requestPath = requestPath.substring(1);
            }
            urlBuilder.appendEncodedPath(requestPath);
        }

        appendTracingToken(context, urlBuilder, requestPath);

        return urlBuilder.build().toString();
    }

    private static Uri parseUrl(String url) {
        // Scheme-less values such as "host/api" get a "//" prefix so that Uri.parse reads the host
        // as an authority rather than as a path.
        if (!url.startsWith("http") && !url.startsWith("//")) {
            url = "//" + url;
        }
        return Uri.parse(url);
    }

    /**
     * Appends a tracing token to the request URL if tracing is enabled
     * and the request path matches the tracing path pattern.
     */
    private static void appendTracingToken(Context context, Uri.Builder urlBuilder,
                                           String requestPath) {
        RpcConfig rpcConfig = Binder.getOptional(context, RpcConfig.class);
        if (rpcConfig == null || !rpcConfig.isTracingEnabled()) {
            return;
        }

        String traceToken = rpcConfig.getTracingToken();
        // If no token is specified, don't turn on tracing.
        if (TextUtils.isEmpty(traceToken)) {
            return;
        }

        String tracingPathPattern = rpcConfig.getTracingPath();

        try {
            Pattern pattern = Pattern.compile(tracingPathPattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(requestPath);

            // find matches anywhere in the path and ignores case, so the pattern "people" hits
            // "People/me" without anchors.
            if (matcher.find()) {
                // Tokens without the email: prefix are tagged, so "abc" becomes "token:abc".
                if (!traceToken.startsWith("email:")) {
                    traceToken = "token:" + traceToken;
                }
                urlBuilder.appendQueryParameter("trace", traceToken);
                String traceLevel = rpcConfig.getTracingLevel();
                if (!TextUtils.isEmpty(traceLevel)) {
                    urlBuilder.appendQueryParameter("trace.deb", traceLevel);
                }
            }
        } catch (PatternSyntaxException ex) {
            // An invalid tracing pattern only logs, leaving the URL without tracing parameters.
            Log.e("ApiaryUrls", "Invalid tracing path", ex);
        }
    }
}
