/*
 * The constructor takes an app key and listener but stores neither.
 */
package com.cyvomex.recognizer.speak;

public class Interpret {
   public Interpret(String appKey, OnInterpretListener listener) {
   }

   public class Define {
   }

   public interface OnInterpretListener {
   }
}
