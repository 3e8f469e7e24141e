// Stand-in for the maker's image decoder library (pexode): the state an incremental (progressive)
// decode keeps between the chunks of data it is given. The stand-in decoder decodes whole images.
package com.taobao.pexode.entity;

public class IncrementalStaging {
}
