// Stand-in for the maker's JSON library (com.alibaba.fastjson): parsing options; keys that match no
// field are always skipped, so IgnoreNotMatch is the reader's only way.
package com.alibaba.fastjson.parser;

public enum Feature {
    IgnoreNotMatch
}
