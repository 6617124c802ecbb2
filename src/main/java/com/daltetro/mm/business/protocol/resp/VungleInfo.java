package com.daltetro.mm.business.protocol.resp;

import java.io.Serializable;

/** Vungle settings; no Vungle plugin reads them in this build. */
public class VungleInfo implements Serializable {
}
