package com.google.android.libraries.social.rpc.datamixer;

import android.content.Context;

import com.google.android.libraries.social.rpc.RpcContext;
import com.google.android.libraries.social.rpc.apiary.ApiaryProtoPostOperation;
import com.google.apps.framework.data.proto.nano.BatchDataRequest;
import com.google.apps.framework.data.proto.nano.BatchDataResponse;
import com.google.apps.framework.data.proto.nano.DataRequest;
import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches several data requests in one POST to the data mixer frontend. Each request added is
 * wrapped in a {@link DataRequest} under its extension; the answer holds one
 * {@link DataResponse} per request, in the same order.
 */
public final class BatchDataFetchOperation
        extends ApiaryProtoPostOperation<BatchDataRequest, BatchDataResponse> {

    static final String API_NAME = "plusdatamixer";
    static final String PATH = "batchfetch";
    static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.peopleapi.readwrite";

    private final List<DataRequest> requests = new ArrayList<>();

    public BatchDataFetchOperation(Context context, RpcContext rpcContext) {
        super(context, rpcContext, PATH, new BatchDataRequest(), new BatchDataResponse(),
                rpcContext.getAccountName(), SCOPE);
    }

    /** Adds a request; its response is read with the same index, in the order of the adds. */
    public <T extends MessageNano> void add(Extension<DataRequest, T> type, T request) {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setExtension(type, request);
        requests.add(dataRequest);
    }

    @Override
    protected String getApiName() {
        return API_NAME;
    }

    @Override
    protected void populateRequest(BatchDataRequest request) {
        request.request = requests.toArray(new DataRequest[requests.size()]);
    }

    /**
     * The response to the index-th request, read from its extension; null if the answer holds
     * none of that type there.
     *
     * @throws IndexOutOfBoundsException if the answer has fewer responses
     */
    public <T extends MessageNano> T getResponse(int index, Extension<DataResponse, T> type) {
        DataResponse[] responses = getResponseEnvelope().response;
        if (index < 0 || index >= responses.length) {
            throw new IndexOutOfBoundsException(
                    "Response " + index + " of " + responses.length);
        }
        return responses[index].getExtension(type);
    }

    /** The whole answer. */
    public BatchDataResponse getResponseEnvelope() {
        return getResponse();
    }
}
