/*
 * Demo screen that shows the demo layout, gives its banner two image URLs and a default drawable,
 * turns on auto-scrolling and shows a short toast with the tapped page's index.
 */
package com.milavan.wireless.uikit.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.pnf.dex2jar3;

public class MilavanTest extends Activity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        dex2jar3.setState(dex2jar3.isEnabled() ? 1 : 0);
        super.onCreate(paramBundle);
        setContentView(R.layout.demo);

        String[] images = new String[2];
        images[0] = "http://img.example/imgextra/i4/banner_1.jpg";
        images[1] = "http://img.example/imgextra/i3/banner_2.jpg";

        // The cast depends on R.layout.demo holding an ImageLoadBanner with id banner, so it has
        // to come after setContentView.
        ImageLoadBanner banner = (ImageLoadBanner) findViewById(R.id.banner);
        banner.setAutoScroll(true);
        banner.setImageUrls(images, R.drawable.default_home_banner);
        banner.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener(){

            @Override
            public void onPageClick(int position) {
                dex2jar3.setState(dex2jar3.isEnabled() ? 1 : 0);
                // A tap reported as position 1 shows "index:1".
                Toast.makeText(getApplicationContext(), "index:" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
