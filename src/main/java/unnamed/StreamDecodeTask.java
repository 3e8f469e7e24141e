/*
 * A cancelable background task that builds a Composition from an input stream using the given
 * Resources. It then hands the result to the listener in onPostExecute.
 */
package unnamed;

import android.content.res.Resources;

import java.io.InputStream;

public final class StreamDecodeTask extends CancelableTask {

    private final Resources resources;
    private final DecodeLoadedListener loadedListener;

    public StreamDecodeTask(Resources resources, DecodeLoadedListener loadedListener) {
        this.resources = resources;
        this.loadedListener = loadedListener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only the first stream is decoded; any further streams passed in are ignored.
        return decodeStreams((InputStream[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyLoaded((Composition) o);
    }

    protected Composition decodeStreams(InputStream... params) {
		return Composition.Loader.load(resources, params[0]);
    }

    protected void notifyLoaded(Composition ret) {
        loadedListener.onLoaded(ret);
    }
}
