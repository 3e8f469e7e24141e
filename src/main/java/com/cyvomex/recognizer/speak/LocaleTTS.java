package com.cyvomex.recognizer.speak;

import java.util.Locale;

public class LocaleTTS implements android.speech.tts.TextToSpeech.OnInitListener {
   private Locale chineseLocale = null;
   private Locale englishLocale = null;
   private android.speech.tts.TextToSpeech tts = null;
   @SuppressWarnings("unused")
   private static LocaleTTS instance = null;
   @SuppressWarnings("unused")
   private boolean ready = false;

   public LocaleTTS(android.content.Context context) {
      tts = new android.speech.tts.TextToSpeech(context, this);
   }

   private boolean isLocaleAvailable(Locale l) {
      int rv = tts.isLanguageAvailable(l);

      // Any of the three available codes counts. Missing-data and not-supported results count as
      // unavailable.
      @SuppressWarnings("deprecation")
      boolean exist = rv == android.speech.tts.TextToSpeech.LANG_AVAILABLE
            || rv == android.speech.tts.TextToSpeech.LANG_COUNTRY_AVAILABLE
            || rv == android.speech.tts.TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;

      return exist;
   }

   /*
    * https://developer.android.com/reference/java/util/Locale.html
    * 
    * Class Overview Value class representing a Locale. A Locale object
    * represents a specific geographical, political, or cultural region. An
    * operation that requires a Locale to perform its task is called
    * locale-sensitive and uses the Locale to tailor information for the user.
    * For example, displaying a number is a locale-sensitive operation—the
    * number should be formatted according to the customs/conventions of the
    * user's native country, region, or culture.
    * 
    * To create a Locale you can use the constructors in this class:
    * 
    * Locale(String language) Locale(java.lang.String language,
    * java.lang.String country) Locale(String language, String country, String
    * variant) Each of these constructors takes from one to three parameters,
    * which are of language, country, and variant. language is a valid ISO 639
    * alpha-2 or alpha-3 code. country is a valid ISO-3166 alpha-2 code. variant
    * does not have any standard to definition. You need to be careful about the
    * input value, since a wrong value will cause an invalid Locale created.
    * Note: ISO 639 is not a stable standard and some language code has been
    * changed. The Locale class uses the new language code instead of the old
    * one. e.g. iw -> he, in -> id, ji -> yi, More information for the change
    * can be found on http://www.loc.gov/standards/iso639-2/iso639jcd_chg.html.
    */
   private void pickChineseLocale() {
      // The first locale the engine reports as available wins. If none is, chineseLocale stays
      // null.
      if (isLocaleAvailable(Locale.CHINESE)) {
         chineseLocale = Locale.CHINESE;
      } else if (isLocaleAvailable(Locale.CHINA)) {
         chineseLocale = Locale.CHINA;
      } else if (isLocaleAvailable(Locale.SIMPLIFIED_CHINESE)) {
         chineseLocale = Locale.SIMPLIFIED_CHINESE;
      } else if (isLocaleAvailable(Locale.PRC)) {
         // 中华人民共和国
         chineseLocale = Locale.PRC;
      }
   }

   @Override
   public void onInit(int status) {
      // On any other status the locales picked earlier are left unchanged.
      if (status == android.speech.tts.TextToSpeech.SUCCESS) {

         // Cleared first, so a locale that is no longer available after a new init is not kept.
         chineseLocale = null;
         englishLocale = null;

         pickChineseLocale();

         // Only plain English is tried; when it is unavailable, englishLocale stays null.
         if (isLocaleAvailable(Locale.ENGLISH)) {
            englishLocale = Locale.ENGLISH;
         }
      }
   }
}
