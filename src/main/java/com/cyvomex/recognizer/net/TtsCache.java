/*
 * Keeps up to 101 downloaded speech streams keyed by a string, ordered from least to most recently
 * used. put appends a new entry, and get scans the list and moves any hit to the end. Both methods
 * lock on the instance.
 */
package com.cyvomex.recognizer.net;

import com.pnf.dex2jar2;

import java.io.InputStream;
import java.util.ArrayList;

public class TtsCache {
  private static TtsCache instance = null;
  private ArrayList<TtsData> entries = null;
  public static TtsCache getInstance() {
    if (instance == null) {
      instance = new TtsCache();
    }
    return instance;
  }
  public TtsCache() {
    entries = new ArrayList<TtsData>();
  }
  
  public void put(String key, InputStream tts) {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    synchronized (this) {
      TtsData tdata = null;
      // Once the list holds 101 entries, the oldest is removed and its holder reused, so the size
      // stays at 101. put does not check for an existing key, so when a key is duplicated, get
      // returns the match nearest the front.
      if (entries.size() > 100) {
        tdata = entries.remove(0);
      } else {
        tdata = new TtsData();
      }
      tdata.set(key, tts);
      entries.add(tdata);
    }
  }
  public InputStream get(String key) {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    synchronized(this) {
      int size = entries.size();
      InputStream tts = null;
      for(int i = 0; i<size; i++) {
        TtsData tdata = entries.get(i);
        tts = tdata.getStream(key);
        if (tts != null) {
          entries.remove(i);
          entries.add(tdata);
          break;
        }
      }
      return tts;
    }
  }
  class TtsData{
    // tts 的标识
    public String key = "";
    // tts 的内容
    public InputStream stream;
    
    public InputStream getStream(String nKey) {
      dex2jar2.b(dex2jar2.a() ? 1 : 0);
      if (nKey!= null && nKey.equals(key)) {
        return stream;
      }
      return null;
    }
    public void set(String nKey, InputStream nStream) {
      key = nKey;
      stream = nStream;
    }
  }
}
