package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;

import com.google.android.libraries.social.rpc.RpcContext;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.MessageNanoPrinter;

/**
 * A base class that provides common POST handling methods for performing Apiary operations
 * with protos as the data interchange.  Sub-classes are expected to override
 * the populateRequest method.  This method is only called once during the course of the operation
 * execution.
 * <p>
 * This class does not handle non-proto post data.
 */
public class ApiaryProtoPostOperation<RQ extends MessageNano, RS extends MessageNano>
        extends ApiaryProtoOperation<RS> {

    protected final RQ request;
    /**
     * Makes populateRequest(RQ) run at most once per operation, even though both getPostData and
     * getPostDataString trigger it.
     */
    private boolean requestPopulated;

    protected ApiaryProtoPostOperation(Context context, RpcContext rpcContext, String path,
            RQ request, RS response, String accountName, String scope) {
        super(context, rpcContext, "POST", path, response, accountName, scope);
        this.request = request;
    }

    /**
     * Subclasses may implement this method to prepare the request prior to being posted.
     * It will be called exactly once prior to the HTTP request being issued.
     */
    protected void populateRequest(RQ request) {}

    private void populateRequest() {
        if (!requestPopulated) {
            populateRequest(request);
            // The flag is set only after the hook returns, so a hook that throws runs again on the
            // next call.
            requestPopulated = true;
        }
    }

    @Override
    public byte[] getPostData() {
        populateRequest();
        return MessageNano.toByteArray(request);
    }

    @Override
    public String getPostDataString() {
        // Whichever getter runs first populates the request, so both see the same populated
        // message.
        populateRequest();
        return MessageNanoPrinter.print(request);
    }
}
