package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images for a fragment and hands their file paths back to its onActivityResult, under the
 * requested code, as the string list extra {@link #SELECT_RESULT}. The system picker does the
 * picking (several images unless single, at most maxSelectCount of them kept); a content uri
 * without a file path is copied to the app's cache. useCamera and canPreview are kept for the
 * picker page, which the system picker shows in its own way.
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    private static final String FRAGMENT_TAG = "ImageSelectorResultFragment";
    private static final int SYSTEM_PICK = 0x1F01;

    private boolean useCamera = true;
    private boolean single = false;
    private boolean canPreview = true;
    private int maxSelectCount = 9;

    private ImageSelector() {
    }

    public static ImageSelector builder() {
        return new ImageSelector();
    }

    public ImageSelector useCamera(boolean useCamera) {
        this.useCamera = useCamera;
        return this;
    }

    public ImageSelector setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public ImageSelector canPreview(boolean canPreview) {
        this.canPreview = canPreview;
        return this;
    }

    public ImageSelector setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /** Opens the picker; the result reaches fragment.onActivityResult(requestCode, ...). */
    public void start(Fragment fragment, int requestCode) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        ResultFragment resultFragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putBoolean("single", single);
        args.putInt("maxSelectCount", single ? 1 : Math.max(1, maxSelectCount));
        resultFragment.setArguments(args);
        manager.beginTransaction().add(resultFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        resultFragment.openPicker();
    }

    /** Headless child fragment that runs the system picker and forwards its result as paths. */
    public static class ResultFragment extends Fragment {

        void openPicker() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getArguments().getBoolean("single"));
            try {
                startActivityForResult(intent, SYSTEM_PICK);
            } catch (Exception e) {
                finish(Activity.RESULT_CANCELED, null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != SYSTEM_PICK) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                finish(resultCode, null);
                return;
            }
            int max = getArguments().getInt("maxSelectCount");
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= max) {
                    break;
                }
                String path = toPath(getContext(), uri);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            Intent result = new Intent();
            result.putStringArrayListExtra(SELECT_RESULT, paths);
            finish(Activity.RESULT_OK, result);
        }

        private void finish(int resultCode, Intent result) {
            Fragment target = getParentFragment();
            int requestCode = getArguments().getInt("requestCode");
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, result);
            }
        }

        private static String toPath(Context context, Uri uri) {
            if (context == null || uri == null) {
                return null;
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // No readable file behind the uri: copy its content to the cache.
            File out = new File(context.getCacheDir(), "image_selector_" + System.nanoTime() + ".jpg");
            try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                return out.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
