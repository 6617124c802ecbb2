package com.daltetro.mm.framework.protocol.common;

/** Receives a response on the main thread: (true, resp) on success, (false, null) on failure. */
public interface ProtocolCallback<T> {
    void onResp(boolean result, T resp);
}
