// Stand-in for the maker's JSON library (com.alibaba.fastjson): writing options; the writer here never
// follows references and never escapes beyond JSON, so these change nothing.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    DisableCircularReferenceDetect,
    DisableCheckSpecialChar
}
