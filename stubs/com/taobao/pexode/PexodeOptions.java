// Stand-in for the maker's image decoder library (com.taobao.pexode): the decode options object that
// the app's animated-image loader hands to the decoder. The app only creates it with its defaults.
package com.taobao.pexode;

public class PexodeOptions {

    public PexodeOptions() {
    }
}
