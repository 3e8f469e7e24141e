/*
 * Builds an mtop request from a JSON parameter string and starts it through the base business.
 * Results go back through a CNWXCommonMTopBusinessListener, which posts them to the Handler given
 * to the constructor. The caller must use that Handler to receive the outcome.
 */
package com.milavan.intranet.library.net.request;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.intranet.library.net.CNWXBaseMTopBusiness;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.CommonMTopResponseData;

import mtopsdk.mtop.domain.MtopRequest;

public class CNWXCommonMTopBusiness extends CNWXBaseMTopBusiness
{
	public CNWXCommonMTopBusiness( Handler handler, Context ctx )
	{
		// The listener is created here, so each instance reports to the Handler and context given
		// at construction.
		super( false, ctx,
				new CNWXCommonMTopBusinessListener( handler, ctx ) );
	}

	public void request(String params)
	{
		// params is a JSON string describing the mtop call
		try
		{
			JSONObject o =  JSON.parseObject(params );
			String  method = o.getString( "method" ) ;
			String version = o.getString( "v" );
			// getBoolean returns a Boolean. If the "needEcodeSign" key is missing, unboxing null
			// throws, and the catch below swallows it, so no request starts.
			boolean needEcodeSign = o.getBoolean( "needEcodeSign" );
			String data = o.getString( "businessParam" );
			MtopRequest request = new MtopRequest();
			request.setApiName(method);
			request.setNeedEcode( needEcodeSign );
			// Every request built here asks for a logged-in session, whatever the JSON says.
			request.setNeedSession( true );
			request.setVersion( version );
			request.setData(data);
			// When parsing fails, the empty catch means nothing is sent and no message ever
			// reaches the Handler.
			startRequest(request, CommonMTopResponseData.class);

		} catch( Exception e ){

		}
	}
}
