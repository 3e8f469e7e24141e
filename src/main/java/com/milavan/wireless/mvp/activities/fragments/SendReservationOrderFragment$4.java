/*
 * Opens the link behind a tapped banner page in a web view. The link array is index-aligned with
 * the banner images, so position picks the matching link. A null array, an out-of-range position
 * or a blank link does nothing. Any exception from URL handling or navigation is caught and
 * ignored, so the page stays as it was.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.pnf.dex2jar0;

class SendReservationOrderFragment$4 implements ImageLoadBanner.OnPageClickListener {
   final SendReservationOrderFragment fragment;
   final String[] bannerLinks;

   SendReservationOrderFragment$4(SendReservationOrderFragment fragment, String[] bannerLinks) {
      this.fragment = fragment;
      this.bannerLinks = bannerLinks;
   }

   @Override
   public void onPageClick(int position) {
       dex2jar0.b(dex2jar0.a() ? 1 : 0);

       try {
         if(this.bannerLinks == null) {
            return;
         }

         if(position >= this.bannerLinks.length) {
            return;
         }

         String url = this.bannerLinks[position];
         if(url == null || url.trim().length() == 0) {
            return;
         }

         url = CNUrlHandler.obtainNestedUrlIfCan(url);
         WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
      } catch (Exception e) {
      }

   }
}
