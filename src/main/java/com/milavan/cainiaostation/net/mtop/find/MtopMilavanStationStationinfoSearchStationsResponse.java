/*
 * Response type for the station search, whose data is a page result wrapping a list of
 * MBStationDTO. getData overrides the base accessor with this narrower return type.
 */
package com.milavan.cainiaostation.net.mtop.find;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STPageResult;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationinfoSearchStationsResponse extends BaseOutDo {
	private STPageResult<List<MBStationDTO>> data;

	@Override
	public STPageResult<List<MBStationDTO>> getData() {
		return data;
	}

	public void setData(STPageResult<List<MBStationDTO>> data) {
		this.data = data;
	}

}
