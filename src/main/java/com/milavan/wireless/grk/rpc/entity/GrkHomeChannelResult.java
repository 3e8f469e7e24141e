/*
 * Wraps the home channel list returned over MTOP, with one entry per channel.
 */
package com.milavan.wireless.grk.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页分类列表
 */
public class GrkHomeChannelResult implements IMTOPDataObject {
    public List<GrkHomeChannelResultEntity> result;
}
