package com.milavan.wireless.dorado.module.channel.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * An answer of the sync gateway; dataId names the request it answers (MtopListener sets it).
 */
public abstract class DoradoOutDo extends BaseOutDo {
    public String dataId;
}
