/*
 * Turns mtop callbacks into Handler messages. On error it sends what 90001 with the raw
 * MtopResponse. On success it sends what 90000 with the response body parsed into a map, so the
 * Handler must switch on these two codes.
 */
package com.milavan.intranet.library.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.milavan.intranet.library.net.CNWXBaseRemoteBusinessListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CNWXCommonMTopBusinessListener extends
		CNWXBaseRemoteBusinessListener
{
	/**
	 * Holds the body of the most recent successful response; each onSuccess overwrites it.
	 */
	private byte[] bytedata;

	public CNWXCommonMTopBusinessListener( Handler handler, Context ctx )
	{
		super( handler, ctx );
	}


	@Override
	public void onError( MtopResponse mtopResponse, Object obj )
	{
		Message failMsg = mHandler.obtainMessage( 90001, mtopResponse );
		mHandler.sendMessage( failMsg );
	}

	@Override
	public void onSuccess( MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo,
						   Object obj )
	{
		bytedata = mtopResponse.getBytedata();
		// Decodes the bytes with the platform default charset, then parses the JSON object into a
		// HashMap.
		Map<String, Object> msgResult = JSON.parseObject( new String(bytedata), HashMap.class);
		Message successMsg = mHandler.obtainMessage( 90000, msgResult );
		mHandler.sendMessage( successMsg );
	}

}
