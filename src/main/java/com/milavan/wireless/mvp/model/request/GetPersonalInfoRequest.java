/*
 * Request data object for a data-acquire API that takes dataScene, extendParam and edition
 * strings, along with the API name, version and two flags that default to true. Every getter and
 * setter first reads the static $ipChange slot. When that slot holds a dispatcher, the call goes
 * to ipc$dispatch with the method descriptor and the arguments, and the field is neither read nor
 * written.
 */
package com.milavan.wireless.mvp.model.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetPersonalInfoRequest implements IMTOPDataObject {
	
	/**
	 * Static and volatile: one write redirects all accessors of every instance, and each call sees
	 * the latest value from any thread.
	 */
	public transient static volatile IpChange $ipChange;
	
	private String API_NAME = "mtop.milavan.nbpresentation.protocol.data.acquire";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true ;
	
	/**
	 * 数据场景ID
	 */
	private String dataScene = null;
	
	/**
	 * 扩展参数
	 */
	private String extendParam = null;
	
	/**
	 * Starts null like dataScene and extendParam; no accessor supplies a default.
	 */
	private String edition = null;
	
	public String getAPI_NAME() {
		// Read once into a local so the null check and the dispatch use the same value; instanceof
		// is false for null, so the field is returned whenever no dispatcher is set.
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
		}
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			// Returning right after the dispatch leaves the field unchanged, so with a dispatcher
			// set the value lives wherever the dispatcher puts it.
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,aPI_NAME});
			return;
		}
		this.API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this});
		}
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,vERSION});
			return;
		}
		this.VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			// The dispatcher must return a non-null Boolean, since the cast result is unboxed to
			// the primitive return type.
			return (Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
		}
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			// The boolean is boxed because the arguments travel in an Object array alongside this.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,new Boolean(nEED_ECODE)});
			return;
		}
		this.NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this});
		}
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,new Boolean(nEED_SESSION)});
			return;
		}
		this.NEED_SESSION = nEED_SESSION;
	}
	public String getDataScene() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getDataScene.()Ljava/lang/String;",new Object[]{this});
		}
		return dataScene;
	}
	public void setDataScene(String dataScene) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setDataScene.(Ljava/lang/String;)V",new Object[]{this,dataScene});
			return;
		}
		this.dataScene = dataScene;
	}
	public String getExtendParam() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getExtendParam.()Ljava/lang/String;",new Object[]{this});
		}
		return extendParam;
	}
	public void setExtendParam(String extendParam) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setExtendParam.(Ljava/lang/String;)V",new Object[]{this,extendParam});
			return;
		}
		this.extendParam = extendParam;
	}
	public String getEdition() {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getEdition.()Ljava/lang/String;",new Object[]{this});
		}
		return edition;
	}
	public void setEdition(String edition) {
		IpChange ipChange= GetPersonalInfoRequest.$ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setEdition.(Ljava/lang/String;)V",new Object[]{this,edition});
			return;
		}
		this.edition = edition;
	}
}
