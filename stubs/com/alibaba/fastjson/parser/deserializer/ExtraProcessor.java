// Stand-in for the maker's JSON library (com.alibaba.fastjson): told of each key that no field of the
// object being read takes (JSON.parseObject(text, type, processor)).
package com.alibaba.fastjson.parser.deserializer;

public interface ExtraProcessor {

    void processExtra(Object object, String key, Object value);
}
