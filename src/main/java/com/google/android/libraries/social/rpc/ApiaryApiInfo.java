package com.google.android.libraries.social.rpc;

/** The information of an apiary-style RPC call, carried by an {@link RpcContext}. */
public final class ApiaryApiInfo {
}
