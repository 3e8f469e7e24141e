/*
 * Assembles the body of the batch parcel-add call: the API name, version and two flags, a list of
 * parcel entries, and optional app name, source id and spm strings. Callers add parcels one at a
 * time through either addPackInfo overload, which creates the list on first use and turns remark
 * data into tags on each entry, then set the optional strings. Each method except the querySpm
 * pair first checks a static $ipChange field (the outer class's, or PackInfo's own for addTag)
 * and, when it is set, hands the call to it and skips its own body. The matching response type
 * carries a QueryAddPackResult.
 */
package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.packagelist.remark.RemarkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest implements IMTOPDataObject {
    /**
     * Shared by all instances; when non-null, each checking method passes its signature string and
     * an argument array, with this first, to ipc$dispatch and returns that result. volatile makes
     * a value set on one thread visible to calls on other threads.
     */
    public static transient volatile IpChange $ipChange;
	private String API_NAME="mtop.milavan.lpc.packageinputservice.querypack.add.batch";
	private String VERSION="1.0";
	private boolean NEED_ECODE=true;
	private boolean NEED_SESSION=true;
	/**
	 * Stays null until the first addPackInfo call, so getPackList returns null for a request with
	 * no parcels unless setPackList supplied a list.
	 */
	private List<PackInfo> packList=null;
	private String appName=null;
	private String querySourceId=null;
	private String querySpm=null;

	/**
	 * One parcel in the batch; addPackInfo fills mailNo and cpCode, packageId is never set by this
	 * class, and tagMap stays null until addTag first runs.
	 */
	public static class PackInfo implements IMTOPDataObject{
        public static transient volatile IpChange $ipChange;
		public String mailNo;
		public String cpCode;
		public String packageId;
		public Map<String, Object> tagMap;
		/**
		 * Creates tagMap on first use, then puts the value, so a repeated key replaces the earlier
		 * value.
		 */
		public void addTag(String key, Object value){
            IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("addTag.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
			if(tagMap==null){
				tagMap=new HashMap<String, Object>();
			}
			tagMap.put(key, value);
		}
	}

	/**
	 * Plain-text remark form: a null or empty remark adds no tag, so the entry's tagMap stays
	 * null; otherwise the text goes in tag userRemark. Example: addPackInfo("A1", "CP", "")
	 * appends an entry with only mailNo A1 and cpCode CP. Entries go in call order and duplicates
	 * are not checked.
	 */
	public void addPackInfo(String mailNo, String cpCode, String remark){
	    IpChange ipChange = $ipChange;
	    if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addPackInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, mailNo, cpCode, remark});
            return;
        }
		if(packList==null){
			packList=new ArrayList<PackInfo>();
		}
		PackInfo info = new PackInfo();
		info.mailNo = mailNo;
		info.cpCode = cpCode;
        if(!TextUtils.isEmpty(remark)){
            info.addTag("userRemark", remark);
        }
		packList.add(info);
	}
	/**
	 * Structured remark form: each non-empty RemarkInfo field is copied into a map under its own
	 * key, and the whole map is stored as one JSON string in tag remark rather than as separate
	 * tags. Example: remarkText "hi" with every other field empty gives remark =
	 * {"userRemark":"hi"}; a non-null RemarkInfo with all fields empty still adds remark = {},
	 * while a null remarkInfo adds no tag.
	 */
	public void addPackInfo(String mailNo, String cpCode, RemarkInfo remarkInfo){
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addPackInfo.(Ljava/lang/String;Ljava/lang/String;Lcom/milavan/wireless/packagelist/remark/RemarkInfo;)V", new Object[]{this, mailNo, cpCode, remarkInfo});
            return;
        }
		if(packList==null){
			packList=new ArrayList<PackInfo>();
		}
		PackInfo info = new PackInfo();
		info.mailNo = mailNo;
		info.cpCode = cpCode;
		if(remarkInfo!=null){
            Map<String,String> map=new HashMap<>();
			if(!TextUtils.isEmpty(remarkInfo.remarkText)){
                map.put("userRemark", remarkInfo.remarkText);
            }
            if(!TextUtils.isEmpty(remarkInfo.remarkImageUrl)) {
                map.put("remarkPictureURL", remarkInfo.remarkImageUrl);
            }
            if(!TextUtils.isEmpty(remarkInfo.remarkImageText)) {
                map.put("remarkPictureText", remarkInfo.remarkImageText);
            }
            if(!TextUtils.isEmpty(remarkInfo.remarkTempId)) {
                map.put("remarkTemplateId", remarkInfo.remarkTempId);
            }
            if(!TextUtils.isEmpty(remarkInfo.remarkImageBgUrl)) {
                map.put("remarkBackgroundImageURL", remarkInfo.remarkImageBgUrl);
            }
            if(!TextUtils.isEmpty(remarkInfo.remarkTag)) {
                map.put("remarkTag", remarkInfo.remarkTag);
            }
            info.addTag("remark", JSON.toJSONString(map));
		}
		packList.add(info);
	}

	/**
	 * The accessors below only read or replace a field, with no validation; changing API_NAME or
	 * VERSION affects only this instance.
	 */
	public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
            return;
        }
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
		return VERSION;
	}
	public void setVERSION(String vERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
            return;
        }
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            // The flag is boxed because dispatch arguments travel in an Object array; the matching
            // getter casts the returned object to Boolean and unboxes it, so a null result there
            // throws NullPointerException.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
            return;
        }
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
            return;
        }
		NEED_SESSION = nEED_SESSION;
	}
	public List<PackInfo> getPackList() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return (List<PackInfo>) ipChange.ipc$dispatch("getPackList.()Ljava/util/List;", new Object[]{this});
        }
		return packList;
	}
	/**
	 * Stores the given list itself, so later addPackInfo calls append to that same list; passing
	 * null makes the next addPackInfo start a new one.
	 */
	public void setPackList(List<PackInfo> packList) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPackList.(Ljava/util/List;)V", new Object[]{this, packList});
            return;
        }
		this.packList = packList;
	}
	public String getAppName() {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[]{this});
        }
		return this.appName;
	}
	public void setAppName(String appName) {
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAppName.(Ljava/lang/String;)V", new Object[]{this, appName});
            return;
        }
		this.appName = appName;
	}
    public void setQuerySourceId(String querySourceId){
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setQuerySourceId.(Ljava/lang/String;)V", new Object[]{this, querySourceId});
            return;
        }
        this.querySourceId=querySourceId;
    }
    public String getQuerySourceId(){
        IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getQuerySourceId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.querySourceId;
    }

    /** The import path (PackageImportTracer's text) this batch came through. */
    public void setQuerySpm(String querySpm){
        // Unlike the other accessors, this pair has no $ipChange check and always runs its own
        // body.
        this.querySpm=querySpm;
    }

    public String getQuerySpm(){
        return this.querySpm;
    }
}
