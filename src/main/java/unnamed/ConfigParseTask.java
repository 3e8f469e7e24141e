/*
 * Task that turns a JSONObject into a p value and hands that result to the DecodeLoadedListener
 * given at construction. doInBackground delegates to parse, and onPostExecute passes the result to
 * notifyLoaded.
 */
package unnamed;

import android.content.res.Resources;

import org.json.JSONObject;

public final class ConfigParseTask extends CancelableTask<JSONObject, Void, p> {
    private final Resources resources;
    private final DecodeLoadedListener loadedListener;

    @Override
    protected p doInBackground(JSONObject[] params) {
        return parse(params);
    }

    @Override
    protected void onPostExecute(p result) {
        notifyLoaded(result);
    }

    public ConfigParseTask(Resources resources, DecodeLoadedListener loadedListener) {
        this.resources = resources;
        this.loadedListener = loadedListener;
    }

    /**
     * Only args[0] is read, so an empty argument array throws ArrayIndexOutOfBoundsException.
     */
    protected p parse(JSONObject... args) {
        return p.a.a(resources, args[0]);
    }

    protected void notifyLoaded(p result) {
        loadedListener.onLoaded(result);
    }
}
