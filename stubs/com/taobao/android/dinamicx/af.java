// Stand-in for DinamicX (template renderer): the engine that a module builds from its config under its
// short name; it is its own engine.
package com.taobao.android.dinamicx;

public class af extends ae {
    public af(DXEngineConfig config) {
        super(config);
    }

    public ae getEngine() {
        return this;
    }
}
