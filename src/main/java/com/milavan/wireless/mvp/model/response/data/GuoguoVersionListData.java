package com.milavan.wireless.mvp.model.response.data;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * Answer of the edition list query.
 */
public class GuoguoVersionListData extends MtopResponse<GuoguoVersionListResult> {
}
