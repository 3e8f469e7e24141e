/*
 * Holds the agreement-template payload: model has one PrivacyModel per returned agreement, and
 * their public fields are filled directly.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntsStationAgreementTemplateGetResponseData implements Serializable, IMTOPDataObject {
	/**
	 * 隐私协议对应的模型
	 */
	public List<PrivacyModel> model;

	public static class PrivacyModel implements IMTOPDataObject {
        
		/**
		 * version and id are ints, so an absent value reads as 0 rather than null.
		 */
		public int version;

        public String content;

        public String name;

        public int id;

        public String status;

        public String code;

    }
}
