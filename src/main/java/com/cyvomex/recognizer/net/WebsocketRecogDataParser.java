/*
 * Turns a JSON reply string into a Result holding the recognition text, the NLP text, the outcome
 * text and a success flag.
 */
package com.cyvomex.recognizer.net;

import org.json.JSONObject;

/**
 * Web识别系统。数据处理代码。
 */
public class WebsocketRecogDataParser {
   /**
    * 识别结果
    */
   public static class Result {
      /**
       * ASR返回内容
       */
      public String asrText;
      /**
       * NLP返回内容
       */
      public String nlpText;
      /**
       * 执行结果
       */
      public String resultText;
      /**
       * true:成功。 false:失败
       */
      public boolean success;

   }

   /**
    * 数据处理
    * 
    * @param data JSON格式字符串
    * @return Result
    * @see Result
    */
   public static Result parse(String data) {
      // The Result is returned even when parsing fails, so callers must check success rather than
      // test for null.
      Result result = new Result();
      try {
         JSONObject jobj = new JSONObject(data);
         // Any nonzero status counts as success. If the text is not JSON or status is missing or
         // not numeric, an exception skips the rest: success stays false and all three texts stay
         // null.
         result.success = jobj.getDouble("status") != 0;
         result.asrText = jobj.optString("asr_ret");
         result.nlpText = jobj.optString("nlp_ret");
         result.resultText = jobj.optString("ret");
      } catch (Exception ex) {
      }
      return result;
   }
}
