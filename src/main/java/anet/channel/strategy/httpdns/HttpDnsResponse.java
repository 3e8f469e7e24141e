/*
 * Holds one parsed httpdns answer: the client address, user agent and unit flag the server
 * reported, plus one entry per resolved host with its TTL and endpoint list. HttpDnsTools fills it
 * and hands it to listeners inside a DNSSUCCESS event. The getters return the live lists, so
 * changes a caller makes show up in the response itself. Adding and setting behave differently, as
 * the methods below show.
 */
package anet.channel.strategy.httpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * httpdns 应答内容<br>
 * Httpdns返回的结果中包含HttpDnsHostResult（域名A的结果）、HttpDnsHostResult（域名B的结果）<br>
 * 以此类推，HttpDnsHostResult包括Host域名，和List<HttpDnsOrigin>（A的原始IP：端口列表、域名B的原始IP：端口列表）<br>
 * 
 * 
 */
public class HttpDnsResponse {
	private String clientIp;
	private String clientUa;
	private String unitFlag;
	/**
	 * Starts as an empty list, so addHostResultList works before any set call.
	 */
	private List<HttpDnsHostResult> hostResults = new ArrayList<HttpDnsHostResult>();

	public void addHostResultList(List<HttpDnsHostResult> list) {
		if (list != null) {
			hostResults.addAll(list);
		}
	}

	public List<HttpDnsHostResult> getHostResultList() {
		return hostResults;
	}

	public void setHostResultList(List<HttpDnsHostResult> list) {
		// Replaces the list reference, so the response then shares the caller's list; a null
		// argument is stored as is, while addHostResultList ignores null.
		this.hostResults = list;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public void setClientUa(String clientUa) {
		this.clientUa = clientUa;
	}
	public String getClientUa() {
		return clientUa;
	}

	public void setUnitFlag(String unit) {
		this.unitFlag = unit;
	}
	
	public String getUnitFlag() {
		return unitFlag;
	}

	public static class HttpDnsHostResult {
		private String host;
		private List<HttpDnsOrigin> originList = new ArrayList<HttpDnsOrigin>();
		/**
		 * Parsed with optLong, so it is 0 when the host entry has no "ttl".
		 */
		private long ttl;
		/**
		 * Stays null when the host entry has no "safeAisles", because the parser passes null as
		 * the default.
		 */
		private String safeAisles;

		/**
		 * Despite its name, this appends to the existing list rather than replacing it; null is
		 * ignored.
		 */
		public void setOriginList(List<HttpDnsOrigin> list) {
			if (list != null)
				this.originList.addAll(list);
		}

		public List<HttpDnsOrigin> getOriginList() {
			return originList;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public long getTTL() {
			return this.ttl;
		}

		public void setTTL(long ttl) {
			this.ttl = ttl;
		}
		
		public void setSafeAisles(String safeAisles) {
			this.safeAisles = safeAisles;
		}
		
		public String getSafeAisles() {
			return this.safeAisles;
		}
	}

}
