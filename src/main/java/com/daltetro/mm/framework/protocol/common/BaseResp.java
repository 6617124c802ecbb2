package com.daltetro.mm.framework.protocol.common;

import java.io.Serializable;

/** Base of the promotion server's responses. */
public class BaseResp implements Serializable {
}
