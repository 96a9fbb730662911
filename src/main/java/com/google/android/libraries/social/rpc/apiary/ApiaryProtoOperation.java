package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;
import android.os.Bundle;

import com.google.android.libraries.social.rpc.HttpOperation;
import com.google.android.libraries.social.rpc.RpcContext;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * An apiary operation whose answer is a proto: the URL is built by {@link ApiaryUrls} from the
 * subclass's api name and the path, with "alt=proto" asking for a binary answer; the headers
 * (language, user agent, OAuth token) come from an {@link ApiaryHttpRequestConfiguration}; the
 * answer is merged into the response message.
 */
public abstract class ApiaryProtoOperation<RS extends MessageNano> extends HttpOperation {

    private final String path;
    private final RS response;

    protected ApiaryProtoOperation(Context context, RpcContext rpcContext, String httpMethod,
            String path, RS response, String accountName, String scope) {
        super(context, httpMethod, rpcContext,
                new ApiaryHttpRequestConfiguration(context, accountName, scope));
        this.path = path;
        this.response = response;
    }

    /**
     * The api's name, by which the bound RpcConfig gives its frontend URL. Each concrete
     * operation names its api; ApiaryProtoPostOperation, which is no abstract class, leaves it to
     * its subclasses too.
     */
    protected String getApiName() {
        throw new IllegalStateException(getClass().getName() + " names no api");
    }

    @Override
    protected String getUrl() {
        Bundle query = new Bundle();
        query.putString("alt", "proto");
        return ApiaryUrls.createApiaryRequestUrl(context, getApiName(), path, false, query);
    }

    @Override
    protected String getContentType() {
        return "application/x-protobuf";
    }

    @Override
    protected void onHttpHandleContent(byte[] content) throws IOException {
        MessageNano.mergeFrom(response, content);
    }

    /** The answer, once start() has run without error. */
    public RS getResponse() {
        return response;
    }
}
