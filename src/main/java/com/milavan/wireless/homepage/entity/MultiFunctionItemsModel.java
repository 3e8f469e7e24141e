/*
 * Groups the list of multi-function entries with one mask model, both built on the base package
 * model.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

import java.util.List;

public class MultiFunctionItemsModel extends BasePackageModel {
    public List<MultiFunctionItemDto> items;
    public MultiFunctionMaskModel mask;
}
