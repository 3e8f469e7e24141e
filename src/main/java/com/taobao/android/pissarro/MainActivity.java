/*
 * A demo screen that gathers picker and editor settings from radio groups, check boxes and text
 * fields into one shared Config.ConfigBuilder, then passes the built Config to an IService to open
 * the camera, the album, either of them, or the editor. Radio groups and check boxes write into
 * the builder as soon as they change, while the text fields are read only in buildConfig, just
 * before each service call. Results come back through mCallback, which shows them and stores them
 * in mCheckImages, so the edit and preview buttons act only after a completed pick. onDestroy
 * releases the service.
 */
package com.taobao.android.pissarro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.android.pissarro.util.ListUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private IService mPissarro;
    private TextView mTextView;
    private EditText mEditMultiMax;
    private EditText mEditRatioX;
    private EditText mEditRatioY;
    private EditText mEditWidth;
    private EditText mEditHeight;
    private EditText mEditStickerCount;
    private EditText mEditStickerIds;
    /**
     * The last list delivered to onComplete; null until the first pick, and each later pick
     * replaces it whole.
     */
    private List<Image> mCheckImages;

    /**
     * One builder is reused for every buildConfig call, so aspect ratio, bitmap size and sticker
     * ids keep their last value after their fields are cleared, because buildConfig sets them only
     * for non-zero or non-empty input.
     */
    private Config.ConfigBuilder mBuilder = new Config.ConfigBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_activity_main);
        setupView();

        // Every editing feature starts enabled; a check box overrides its flag only when toggled,
        // since onCheckedChanged fires on a change, not on startup.
        mBuilder.setEnableMosaic(true);
        mBuilder.setEnableCrop(true);
        mBuilder.setEnableFilter(true);
        mBuilder.setEnableGraffiti(true);
        mBuilder.setEnableSticker(true);
        mBuilder.setEnablePose(true);

        // The click handlers below all go through this service, so it must exist before any button
        // can be pressed.
        mPissarro = new ServiceImpl(this);

        ((Button) findViewById(R.id.camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPissarro.openCamera(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPissarro.openAlbum(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.camera_or_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPissarro.openCameraOrAlbum(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit needs an earlier pick and opens only the first selected image's path; with
                // no pick the click does nothing.
                if (!ListUtils2.isEmpty(mCheckImages)) {
                    mPissarro.editPicture(buildConfig(), mCheckImages.get(0).getPath(), mCallback);
                }
            }
        });
    }

    /**
     * Radio groups map their checked id onto builder fields, and an id not matched leaves the
     * builder unchanged.
     */
    private void setupView() {
        ((RadioGroup) findViewById(R.id.radio_group_mode))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.radio_multi) {
                            mBuilder.setMultiple(true);
                        } else if (checkedId == R.id.radio_single) {
                            mBuilder.setMultiple(false);
                        }
                    }
                });
        ((RadioGroup) findViewById(R.id.facing_group))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (checkedId == R.id.facing_back) {
                            // Back-facing maps to 0 and front-facing to 1.
                            mBuilder.setFacing(0);
                        } else if (checkedId == R.id.facing_front) {
                            mBuilder.setFacing(1);
                        }
                    }
                });
        ((RadioGroup) findViewById(R.id.radio_group_window))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.radio_dialog) {
                            // Dialog maps to window mode 0 and page to 1.
                            mBuilder.setWindowMode(0);
                        } else if (checkedId == R.id.radio_page) {
                            mBuilder.setWindowMode(1);
                        }
                    }
                });

        mEditMultiMax = (EditText) findViewById(R.id.multi_max);
        ((CheckBox) findViewById(R.id.check_cropper)).setOnCheckedChangeListener(this);
        mEditRatioX = (EditText) findViewById(R.id.edit_ratio_x);
        mEditRatioY = (EditText) findViewById(R.id.edit_ratio_y);
        mEditWidth = (EditText) findViewById(R.id.bitmap_width);
        mEditHeight = (EditText) findViewById(R.id.bitmap_height);
        ((CheckBox) findViewById(R.id.check_fliter)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_sticker)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_mosaic)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_graffiti)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_pose)).setOnCheckedChangeListener(this);
        mEditStickerCount = (EditText) findViewById(R.id.sticker_max);

        mTextView = (TextView) findViewById(R.id.text);
        // Preview is handled by the activity's own onClick, unlike the other buttons, which use
        // anonymous listeners.
        findViewById(R.id.preview).setOnClickListener(this);
        mEditStickerIds = (EditText) findViewById(R.id.stickerIds);
    }

    /**
     * The max-select and max-sticker fields must hold integers, because they are parsed without
     * the empty-to-"0" fallback used for the ratio and size fields.
     */
    private Config buildConfig() {
        String multiMax = mEditMultiMax.getText().toString();
        mBuilder.setMaxSelectCount(Integer.parseInt(multiMax));

        String ratioX = TextUtils.isEmpty(mEditRatioX.getText().toString()) ? "0" : mEditRatioX.getText().toString();
        String ratioY = TextUtils.isEmpty(mEditRatioY.getText().toString()) ? "0" : mEditRatioY.getText().toString();
        int x = Integer.parseInt(ratioX);
        int y = Integer.parseInt(ratioY);

        // For example, 4 and 3 set AspectRatio(4, 3); if either field is zero or empty (read as
        // "0"), the builder keeps its earlier ratio.
        if (x != 0 && y != 0) {
            mBuilder.setAspectRatio(new AspectRatio(x, y));
        }

        String width = TextUtils.isEmpty(mEditWidth.getText().toString()) ? "0" : mEditWidth.getText().toString();
        String height = TextUtils.isEmpty(mEditHeight.getText().toString()) ? "0" : mEditHeight.getText().toString();
        int w = Integer.parseInt(width);
        int h = Integer.parseInt(height);
        // Both sides must be positive, for example 1080 by 1920; otherwise the earlier bitmap size
        // stays in the builder.
        if (w > 0 && h > 0) {
            mBuilder.setBitmapSize(new BitmapSize(w, h));
        }

        String stickerCount = mEditStickerCount.getText().toString();
        mBuilder.setMaxStickerCount(Integer.parseInt(stickerCount));

        String stickers = mEditStickerIds.getText().toString().trim();
        if (!TextUtils.isEmpty(stickers)) {
            // The text is split on commas, and only the whole string is trimmed, so "a, b" gives
            // the ids "a" and " b".
            mBuilder.setStickerIds(Arrays.asList(stickers.split(",")));
        }

        // Built from the builder's current state, which mixes live check box and radio choices
        // with the values parsed above.
        return mBuilder.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the service can release what it holds once the activity
        // is gone.
        mPissarro.onDestory();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unknown ids fall through every branch and change nothing.
        int id = compoundButton.getId();
        if (id == R.id.check_cropper) {
            mBuilder.setEnableCrop(b);
        } else if (id == R.id.check_fliter) {
            mBuilder.setEnableFilter(b);
        } else if (id == R.id.check_sticker) {
            mBuilder.setEnableSticker(b);
        } else if (id == R.id.check_graffiti) {
            mBuilder.setEnableGraffiti(b);
        } else if (id == R.id.check_mosaic) {
            mBuilder.setEnableMosaic(b);
        } else if (id == R.id.check_pose) {
            mBuilder.setEnablePose(b);
        }
    }

    /**
     * Being a field initializer, this callback exists from construction, so the listeners set up
     * in onCreate never pass null even though it is declared further down.
     */
    private Callback mCallback = new Callback() {
        @Override
        public void onComplete(List<Image> medias) {
            // Shows the raw toString of the result list and keeps it for the edit and preview
            // buttons.
            mTextView.setText(medias.toString());
            mCheckImages = medias;
        }

        @Override
        public void onCancel() {
            Toast.makeText(MainActivity.this, "cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview) {
            // preview
            if (mCheckImages != null && !mCheckImages.isEmpty()) {
                // Each Image is turned into a MediaImage that carries only its path, and the list
                // goes to the preview screen as a JSON string under "PREVIEW_ALL".
                List<MediaImage> medias = new ArrayList<>();

                for (Image image : mCheckImages) {
                    MediaImage mediaImage = new MediaImage();
                    mediaImage.setPath(image.getPath());
                    medias.add(mediaImage);
                }

                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra("PREVIEW_ALL", JSON.toJSONString(medias));
                // Started for a result with request code 132.
                startActivityForResult(intent, 132);
            }
        }
    }
}
