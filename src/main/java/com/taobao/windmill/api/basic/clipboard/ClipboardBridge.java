package com.taobao.windmill.api.basic.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import unnamed.BridgeCallback;

/**
 * JSBridge for ClipboardBridge
 */
public class ClipboardBridge extends JSBridge {

    /**
     * readText returns the clip text under both this key and DATA; writeText reads the input only
     * from this key.
     */
    private static final String TEXT = "text";
    private static final String DATA = "data";

    @JSBridgeMethod
    public void readText(Map<String, Object> param, BridgeCallback callback) {
        Context context = callback.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Map<String, Object> res = new ArrayMap<>();
        ClipData primaryClip = clipboard == null ? null : clipboard.getPrimaryClip();
        // An empty map goes to fail when there is no clipboard service, no primary clip, or a clip
        // with zero items.
        if (primaryClip == null || primaryClip.getItemCount() <= 0) {
            callback.fail(res);
        } else {
            // Only the first item is read; any further items in the clip are ignored.
            CharSequence text = coerceToText(context, primaryClip.getItemAt(0));
            if (text != null) {
                res.put(DATA, text);
                res.put(TEXT, text);
                callback.success(res);
            } else {
                callback.fail(res);
            }
        }
    }


    @JSBridgeMethod
    public void writeText(Map<String, Object> param, BridgeCallback callback) {
        Map<String, Object> res = new ArrayMap<>();
        Object textObj = param.get(TEXT);

        // Any non-null value is accepted and stored as its toString() form, so numbers and
        // booleans become text.
        if (textObj == null || textObj.toString() == null) {
            callback.fail(res);
        } else {
            // The clip label is this class's simple name; only the text matters to readText.
            ClipData clipData = ClipData.newPlainText(getClass().getSimpleName(), textObj.toString());
            ClipboardManager clipboard = (ClipboardManager) callback.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
                callback.success(res);
            } else {
                callback.fail(res);
            }
        }

    }

    /**
     * Tries, in order: the item's own text, the URI's content as text, the URI string, then the
     * Intent as an "intent:" URI. Returns null only when the item has none of these.
     */
    @Nullable
    private CharSequence coerceToText(Context context, ClipData.Item item) {
        // If this Item has an explicit textual value, simply return that.
        CharSequence text = item.getText();
        if (text != null) {
            return text;
        }

        // If this Item has a URI value, try using that.
        Uri uri = item.getUri();
        if (uri != null) {

            // First see if the URI can be opened as a plain text stream
            // (of any sub-type).  If so, this is the best textual
            // representation for it.
            FileInputStream stream = null;
            InputStreamReader reader = null;
            try {
                // Ask for a stream of the desired type.
                stream = context.getContentResolver()
                        .openTypedAssetFileDescriptor(uri, "text/*", null).createInputStream();
                // Content is decoded as UTF-8 whatever charset the provider declares.
                reader = new InputStreamReader(stream, "UTF-8");

                // Got it...  copy the stream into a local string and return it.
                StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                int len;
                // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so
                // the loop stops only at the end.
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                return builder.toString();

            } catch (FileNotFoundException e) {
                // Unable to open content URI as text...  not really an
                // error, just something to ignore.

            } catch (IOException e) {
                // Something bad has happened.
                Log.w("Bridge", "ClippedData Failure loading text.");
            } finally {
                // Closing the reader also closes the underlying stream; the second close is
                // harmless. Close errors are swallowed so they cannot hide the text already
                // returned.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

            // If we couldn't open the URI as a stream, then the URI itself
            // probably serves fairly well as a textual representation.
            return uri.toString();
        }

        // Finally, if all we have is an Intent, then we can just turn that
        // into text.  Not the most user-friendly thing, but it's something.
        Intent intent = item.getIntent();
        if (intent != null) {
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }

        // Shouldn't get here, but just in case...
        return null;
    }
}
