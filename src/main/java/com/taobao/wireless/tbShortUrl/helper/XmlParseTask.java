/*
 * Builds the URL rewrite rules and publishes them. run creates the encode and decode rule lists
 * from constants written in the code, stores both in the MEContainer singleton, then raises a
 * static flag that isParseOver reports. The flag is shared by every instance and is only ever set
 * to true. The private helpers build rules from loose string fields, trimming them and dropping
 * incomplete input.
 */
package com.taobao.wireless.tbShortUrl.helper;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class XmlParseTask implements Runnable {
	private String fileName;
	private static AtomicBoolean parseOver = new AtomicBoolean(false);

	public XmlParseTask(String fileName) {
		this.fileName = fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public static boolean isParseOver() {
		return parseOver.get();
	}

	@Override
	public void run() {
		MEContainer container = MEContainer.getInstance();
		LinkedList<EncodeEntity> enEntities = initEncodeEntitiesByCode();
		LinkedList<DecodeEntity> deEntities = initDecodeEntitiesByCode();
		container.setEnMEntities(enEntities);
		container.setDeMEntities(deEntities);
		// Set last: an AtomicBoolean write happens-before any read that sees true, so a thread
		// finding isParseOver true also sees the writes made by both setters above.
		parseOver.set(true);
	}

	private static LinkedList<EncodeEntity> initEncodeEntitiesByCode() {
		LinkedList<EncodeEntity> result = new LinkedList<EncodeEntity>();

		// Passed as the last argument of every encode rule below, so all of them share this one
		// array.
		String[] paramKey = { "ut_sk" };
		// Arguments are domain, path or pattern, type, id name, template and parameter keys, in
		// the order getEncodeEntities uses. This rule and the user_id rule below share a path and
		// differ only in the parameter read and the "/s/" or "/u/" prefix.
		EncodeEntity eEntity1 = new EncodeEntity("shop.m.taobao.com",
				"/shop/shop_index.htm", "id", "shop_id", "/s/%1$s", paramKey);
		EncodeEntity eEntity2 = new EncodeEntity("shop.m.taobao.com",
				"/shop/shopIndex.htm", "id", "shop_id", "/s/%1$s", paramKey);
		EncodeEntity eEntity3 = new EncodeEntity("shop.m.taobao.com",
				"/shop/shop_index.htm", "id", "user_id", "/u/%1$s", paramKey);
		EncodeEntity eEntity4 = new EncodeEntity("shop.m.taobao.com",
				"/shop/shopIndex.htm", "id", "user_id", "/u/%1$s", paramKey);
		EncodeEntity eEntity5 = new EncodeEntity("h5.m.taobao.com",
				"/awp/core/detail.htm", "id", "id", "/i/%1$s", paramKey);
		EncodeEntity eEntity6 = new EncodeEntity("h5.m.taobao.com",
				"/awp/core/index.htm", "id", "id", "/i/%1$s", paramKey);
		// "1N" copies group 1, the query part, but "/w/%2$s" never prints it; only group 2, the
		// digits after "#account/", is converted. Inside the brackets "&amp;" adds the single
		// characters &, a, m, p and ;.
		EncodeEntity eEntity7 = new EncodeEntity("h5.m.taobao.com",
				"/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#account/([0-9]+)",
				"pattern", "1N,2", "/w/%2$s", paramKey);
		EncodeEntity eEntity10 = new EncodeEntity("m.taobao.com",
				"/channel/rgn/pub_account/account.htm", "id", "id", "/w/%1$s",
				paramKey);
		EncodeEntity eEntity8 = new EncodeEntity("h5.m.taobao.com",
				"/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)",
				"pattern", "1N,2,3", "/f/%2$s/%3$s", paramKey);
		EncodeEntity eEntity9 = new EncodeEntity("h5.m.taobao.com",
				"/we/detail.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)",
				"pattern", "1N,2,3", "/f/%2$s/%3$s", paramKey);
		// Keys "1,2" with "/f/%2$s/%1$s" put the converted snsId first and feedId second.
		EncodeEntity eEntity11 = new EncodeEntity(
				"m.taobao.com",
				"/channel/rgn/pub_account/feed.htm[?]feedId=([0-9]+)&snsId=([0-9]+)",
				"pattern", "1,2", "/f/%2$s/%1$s", paramKey);

		// The domain is null and the host is part of the pattern, where each unescaped "." matches
		// any character.
		EncodeEntity eEntity12 = new EncodeEntity(null, "a.m.tmall.com/i([0-9]+).htm", "pattern", "1",
				"/i/%1$s", paramKey);
		EncodeEntity eEntity13 = new EncodeEntity(null, "a.m.taobao.com/i([0-9]+).htm", "pattern", "1",
				"/i/%1$s", paramKey);
		EncodeEntity eEntity14 = new EncodeEntity(null, "shop([0-9]+).m.taobao.com/", "pattern", "1", "/s/%1$s", paramKey);
		
		// List order follows these add calls, not the variable numbers, so eEntity10 comes before
		// eEntity8.
		result.add(eEntity1);
		result.add(eEntity2);
		result.add(eEntity3);
		result.add(eEntity4);
		result.add(eEntity5);
		result.add(eEntity6);
		result.add(eEntity7);
		result.add(eEntity10);
		result.add(eEntity8);
		result.add(eEntity9);
		result.add(eEntity11);
		result.add(eEntity12);
		result.add(eEntity13);
		result.add(eEntity14);
		return result;
	}

	private static LinkedList<DecodeEntity> initDecodeEntitiesByCode() {
		LinkedList<DecodeEntity> result = new LinkedList<DecodeEntity>();

		DecodeEntity deEntity1 = new DecodeEntity("/s/([0-9a-zA-Z]+)",
				"pattern", "1",
				"http://shop.m.taobao.com/shop/shop_index.htm?shop_id=%1$s");
		DecodeEntity deEntity2 = new DecodeEntity("/u/([0-9a-zA-Z]+)",
				"pattern", "1",
				"http://shop.m.taobao.com/shop/shop_index.htm?user_id=%1$s");
		DecodeEntity deEntity3 = new DecodeEntity("/i/([0-9a-zA-Z]+)",
				"pattern", "1", "http://a.m.taobao.com/i%1$s.htm");
		DecodeEntity deEntity4 = new DecodeEntity(
				"/w/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]*)",
				"pattern",
				"1,2N",
				"http://h5.m.taobao.com/we/index.htm%2$s#account/%1$s/");
		// "/f/ab/cd?x=1" fills the template as "index.htm?x=1#detail/<converted ab>/<converted
		// cd>/": the first two groups are converted, and the third, marked "3N", is copied.
		DecodeEntity deEntity5 = new DecodeEntity(
				"/f/([0-9a-zA-Z]+)/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]*)",
				"pattern",
				"1,2,3N",
				"http://h5.m.taobao.com/we/index.htm%3$s#detail/%1$s/%2$s/");
		result.add(deEntity1);
		result.add(deEntity2);
		result.add(deEntity3);
		result.add(deEntity4);
		result.add(deEntity5);
		return result;
	}

	/**
	 * Returns an empty list when type, idName or format is missing or uris is empty. Otherwise it
	 * makes one rule per uri, each sharing the trimmed fields and the parameter keys. A domain
	 * that isStringNull rejects is passed on without trimming.
	 */
	private static List<EncodeEntity> getEncodeEntities(String domain,
			List<String> uris, String type, String idName, String appendParam,
			String format) {
		List<EncodeEntity> result = new LinkedList<EncodeEntity>();
		if (isStringNull(type) || isStringNull(idName)
				|| isStringNull(format)) {
			return result;
		}
		if(uris == null || uris.isEmpty()) {
			return result;
		}
		
		String inType = type.trim();
		String inIdName = idName.trim();
		String stringFormat = format.trim();
		String[] appendParams = null;
		// split does not trim, so "a, b" gives the keys "a" and " b" with its leading space.
		if(!isStringNull(appendParam)) {
			appendParams = appendParam.split(",");
		}
		String inDomain = domain;
		if(!isStringNull(domain)) {
			inDomain = domain.trim();
		}
		for (String tempUri : uris) {
			EncodeEntity eEntity = new EncodeEntity(inDomain, tempUri.trim(),
					inType, inIdName, stringFormat, appendParams);
			result.add(eEntity);
		}
		return result;
	}

	/**
	 * A null result marks input with any of the four fields missing.
	 */
	private static DecodeEntity getDecodeEntity(String uri, String type,
			String idName, String format) {
		DecodeEntity result = null;
		if (isStringNull(uri) == false && isStringNull(type) == false
				&& isStringNull(idName) == false && isStringNull(format) == false) {
			uri = uri.trim();
			type = type.trim();
			idName = idName.trim();
			format = format.trim();
			result = new DecodeEntity(uri, type, idName, format);
		}
		return result;
	}

	private static boolean isStringNull(String source) {
		return source == null || source == "";
	}

}
