/*
 * Static queries over a ConfigDO. Most of them resolve a configuration key to a data-source name
 * through ConfigDO.getDsName, then read that source's Schema or Relation array. They compare the
 * eTags found there with those recorded in the DSConfig that dataSourceConfig holds under the key
 * itself. mergeRelations combines a fresh relation array with a previous one.
 */
package com.taobao.acds.domain.utils;

import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DSConfig;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.tql.domain.Relation;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户配置系统辅助类，提供对配置系统的基本操作
 */
public class ConfigDOHelper {

	public static boolean isTqlDataSource(ConfigDO config, String configUniqueKey) {
		// Depends only on dbType; the key is not read, and config must be non-null.
		return config.dbType == 3;
	}

	public static Schema getSchema(ConfigDO config, String configUniqueKey) {

		// A null config, schemaMap or key, or a key without a data-source name, yields null. For
		// example, key "k" with keyConfig entry k→dsName "t" returns schemaMap.get("t").
		if(config != null && config.schemaMap != null && configUniqueKey != null){
			String dsName = config.getDsName(configUniqueKey);
			if(dsName != null){
				return config.schemaMap.get(dsName);
			}
		}
		return null;

	}

	public static long getSchemaEtag(ConfigDO config, String configUniqueKey) {

		Schema schema = getSchema(config, configUniqueKey);
		// 0 stands for no schema.
		return schema == null ? 0 : schema.eTag;

	}

	public static Map<String, Long> getRelationEtag(ConfigDO config, String configUniqueKey) {
		if(config != null && config.relationMap != null && configUniqueKey != null) {
			String dsName = config.getDsName(configUniqueKey);
			if(dsName != null) {
				Relation[] relations = config.relationMap.get(dsName);
				if(relations != null) {
					Map<String, Long> relationEtag = new HashMap<String, Long>();
					// Maps each relation's fn to its eTag; a repeated fn keeps the later eTag.
					for(Relation relation :relations) {
						relationEtag.put(relation.fn, relation.eTag);
					}
					return relationEtag;
				}
			}
		}
		return null;
	}
	
	public static boolean isSchemaLatest(ConfigDO config, String configUniqueKey) {
		Schema schema = getSchema(config, configUniqueKey);
		if(schema != null) {
			// dataSourceConfig is keyed by the configuration key, while schemaMap is keyed by
			// data-source name.
			DSConfig dsConfig = config.dataSourceConfig == null ? null : config.dataSourceConfig.get(configUniqueKey);
			if(schema != null && dsConfig != null) {
				return schema.eTag == dsConfig.schemaETag;
			}
		}
		// False whenever either side is missing, so an unknown state counts as not latest.
		return false;
	}

	public static boolean isRelationLatest(ConfigDO config, String configUniqueKey) {
		// Returns true when there is nothing to compare: no data-source name, no relations, or no
		// recorded DSConfig or relationETagMap. config must be non-null.
		String dsName = config.getDsName(configUniqueKey);
		if(dsName != null && config.relationMap != null && config.relationMap.get(dsName) != null) {
			if(config.dataSourceConfig!= null && config.dataSourceConfig.get(configUniqueKey) != null) {
				if(config.dataSourceConfig.get(configUniqueKey).relationETagMap != null) {
					Relation[] relations = config.relationMap.get(dsName);
					Map<String, Long> _map = config.dataSourceConfig.get(configUniqueKey).relationETagMap;
					// Counts must match first, then each relation's fn must be recorded with an
					// equal eTag. Relations a:5, b:7 against {a:5, b:7} give true; against {a:5}
					// they give false by size; against {a:5, b:8} they give false.
					if(_map.keySet().size() != relations.length) {
						return false;
					}
					for(Relation relation :relations) {
						if(_map.get(relation.fn) == null) {
							return false;
						}else if(!relation.eTag.equals(_map.get(relation.fn))){
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	public static Relation[] mergeRelations(Relation[] oldRelations, Relation[] newRelations) {
		Map<String, Relation> oldMap = new HashMap<String, Relation>();
		if(oldRelations != null) {
			// Old relations are indexed by ds; with a duplicate ds the last one wins.
			for(Relation rela : oldRelations) {
				oldMap.put(rela.ds, rela);
			}
		}
		// The result keeps the order and length of newRelations, which must be non-null.
		Relation[] result = new Relation[newRelations.length];
		for(int i=0; i<newRelations.length; i++) {
			Relation r = newRelations[i];
			// 304 表示关系未变化，沿用旧的关系
			if(r.dataCode == 304) {
				// When no old relation has the same ds, this slot becomes null.
				result[i] = oldMap.get(r.ds);
			}else {
				result[i] = r;
			}
		}
		return result;
	}
}
