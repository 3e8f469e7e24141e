/*
 * Loads vertex data in OBJ format, places it on the AMap as a GL3DModel, and can animate that
 * model along a line with SmoothMoveModel while painting the travelled part of the route in a
 * second colour. Models are reached in two steps: a caller id goes through mModelsOfMarker, or a
 * line id through mModelsOfLine, to a key in mDrawed3DModels. add3DModel must run before
 * getGL3DMarkerModel, setPosition or either remove method can find a model. The remove methods
 * take a model off the map but leave its map entries in place; clear3DModels empties only
 * mDrawed3DModels.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GL3DModel;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.quaratia.oobjloader.builder.Build;
import com.quaratia.oobjloader.builder.Face;
import com.quaratia.oobjloader.builder.FaceVertex;
import com.quaratia.oobjloader.builder.VertexGeometric;
import com.quaratia.oobjloader.builder.VertexTexture;
import com.quaratia.oobjloader.parser.Parse;
import com.taobao.cainiao.logistic.ui.view.amap.map.SmoothMoveModel;
import com.taobao.cainiao.logistic.ui.view.amap.model.Amap3dModel;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapLine;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.amap.utils.CNmapUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Map3dModelHandler {
    /**
     * Used only by readFromRaw to open raw resources.
     */
    private Context mContext;

    /**
     * Key is Amap3dModel.modelId, or LatLng.toString() of the model position when that id is
     * empty.
     */
    private Map<String, GL3DModel> mDrawed3DModels = new HashMap<>();
    /**
     * Caller id to the mDrawed3DModels key, so a model can be found by its position string even
     * when it has its own modelId.
     */
    private Map<String, String> mModelsOfMarker = new HashMap<>();
    /**
     * Line id to the key of the line's model in mDrawed3DModels; remove3DLineModel looks models up
     * through this map.
     */
    private Map<String, String> mModelsOfLine = new HashMap<>();
    /**
     * Every animator started by draw3DModelAndLine; remove3DSmoothMoveModel and destroy walk this
     * list and then empty it.
     */
    private List<SmoothMoveModel> mSmoothMoveModelList=new ArrayList<>();

    public Map3dModelHandler(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Needs at least two colours: the first paints the whole route, the second the travelled part.
     * A string list wins over an int list, and a one-entry list returns before anything is drawn.
     */
    public void draw3DModelAndLine(final GuoGuoAmapView mMApView, final AmapLine line) {
        List<Integer> colors;
        if (line.strokeColorsStringList != null && line.strokeColorsStringList.size() > 0) {
            colors = CNmapUtils.parseStrokeColors(line.strokeColorsStringList);
        } else if (line.strokeColorsIntList != null && line.strokeColorsIntList.size() > 0) {
            colors = line.strokeColorsIntList;
        } else {
            colors = null;
        }
        if (colors == null || colors.size() < 2) {
            return;
        }
        // Same default id that add3DModel builds, e.g. latitude 30.1 and longitude 120.2 give
        // "30.1120.2", so the lookup on the next line finds the model just added.
        String modelId = String.valueOf(line.model.latitude) + line.model.longitude;
        add3DModel(mMApView, line.model, modelId);
        final SmoothMoveModel smoothMoveModel = new SmoothMoveModel(mMApView.mAMap, getGL3DMarkerModel(modelId));
        smoothMoveModel.setPoints(line.coordinateList);
        smoothMoveModel.setTotalDuration(line.totalDuration);
        final int mBeforeColor = colors.get(0);
        final int mAfterColor = colors.get(1);
        smoothMoveModel.setMoveListener(new SmoothMoveModel.MoveListener() {
            // lastComeIndex is set only when the passed polyline is first created, so later calls
            // with a larger index keep refreshing its points.
            private int lastComeIndex = 0;
            private Polyline alreayPassPolyLine;
            private boolean endMarkerAdded;

            @Override
            public void move(double v) {
                // One past the animator's current index; the passed line covers points 0 through
                // index. For example, getIndex 2 gives index 3 and subList(0, 4), which is four
                // points.
                int index = smoothMoveModel.getIndex() + 1;
                if (lastComeIndex < index) {
                    if (alreayPassPolyLine == null) {
                        PolylineOptions options = new PolylineOptions();
                        options.width(line.getLineWidth())
                                .color(mAfterColor)
                                .zIndex(line.zIndex);
                        lastComeIndex = index;
                        alreayPassPolyLine = mMApView.mAMap.addPolyline(options);
                        mMApView.polylineMap.put(line.lineId + "across", alreayPassPolyLine);
                    }
                    alreayPassPolyLine.setPoints(line.coordinateList.subList(0, index + 1));
                }

                // With five coordinates this fires at index 4: the end marker is added only once,
                // and an endRotate of -10000 leaves the rotation alone.
                if (index == line.coordinateList.size() - 1) {
                    if (line.amapMarker != null) {
                        if (!endMarkerAdded) {
                            endMarkerAdded = true;
                            mMApView.addMarker(line.amapMarker);
                        }
                        if (line.endRotate != -10000) {
                            smoothMoveModel.setRotate(line.endRotate);
                        }
                    }
                }

            }

            @Override
            public void moveStart() {

            }

            @Override
            public void moveEnd() {

            }
        });

        // Whole route in the before colour, kept in polylineMap under lineId plus "unacross", next
        // to the "across" line.
        PolylineOptions options = new PolylineOptions();
        options.addAll(line.coordinateList)
                .width(line.getLineWidth()).color(mBeforeColor).zIndex(line.zIndex);
        mMApView.polylineMap.put(line.lineId + "unacross", mMApView.mAMap.addPolyline(options));
        // Started only after the listener and the full route exist, so the first move callback has
        // both to work with.
        smoothMoveModel.startSmoothMove();
        // Stores the model key for remove3DLineModel.
        mModelsOfLine.put(line.lineId, mModelsOfMarker.get(modelId));
        mSmoothMoveModelList.add(smoothMoveModel);
    }

    /**
     * A raw resource id takes priority over a file path; when neither is set, empty vertex lists
     * are passed. The texture always comes from textureResource.
     */
    public void add3DModel(GuoGuoAmapView mMApView,Amap3dModel model,String modelId) {
        ArrayList<Float> vdata = new ArrayList<>();
        ArrayList<Float> vtdata = new ArrayList<>();
        if (model.objResource != 0) {
            readFromRaw(vdata, vtdata, model.objResource);
        } else if (!TextUtils.isEmpty(model.objFilePath)) {
            readFromFilePath(vdata, vtdata, model.objFilePath);
        }
        //添加3d模型
        GL3DModelOptions options = new GL3DModelOptions()
                .position(new LatLng(model.latitude, model.longitude))
                .textureDrawable(BitmapDescriptorFactory.fromResource(model.textureResource))
                .vertexData(vdata, vtdata)
                .angle(model.modelAngle);
        GL3DModel gl3DModel = mMApView.mAMap.addGL3DModel(options);
        String tmpId = model.modelId;
        if (TextUtils.isEmpty(tmpId)) {
            LatLng latLng = new LatLng(model.latitude, model.longitude);
            tmpId = latLng.toString();
        }
        mDrawed3DModels.put(tmpId, gl3DModel);
        // An empty modelId falls back to the same latitude-plus-longitude string that
        // draw3DModelAndLine uses.
        if (TextUtils.isEmpty(modelId)) {
            modelId = String.valueOf(model.latitude) + model.longitude;
        }
        mModelsOfMarker.put(modelId, tmpId);
    }

    /**
     * Resolve3DModel closes the stream.
     */
    private void readFromRaw(List<Float> vdata, List<Float> vtdata, int id) {
        InputStream is = mContext.getResources().openRawResource(id);
        Resolve3DModel(vdata, vtdata, is);
    }

    /**
     * A missing file prints a trace and leaves both lists empty.
     */
    private void readFromFilePath(List<Float> vdata, List<Float> vtdata, String id) {
        try {
            InputStream is = new FileInputStream(id);
            Resolve3DModel(vdata, vtdata, is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both lists, then fills vdata with x,y,z triples and vtdata with u,v pairs. A parse
     * error is caught and leaves whatever was added before it; the stream is closed either way.
     */
    private void Resolve3DModel(List<Float> vdata, List<Float> vtdata, InputStream is) {
        vdata.clear();
        vtdata.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            Build build = new Build();
            new Parse(build, null, reader);
            ArrayList<Face> faces = build.faces;
            // Without faces, vertices and texture coordinates are copied in file order and v is
            // not flipped.
            if(faces.size() == 0) {
                //this is point cloud
                for (VertexGeometric vface : build.verticesG) {
                    vdata.add(vface.x);
                    vdata.add(vface.y);
                    vdata.add(vface.z);
                }
                for (VertexTexture vface : build.verticesT) {
                    vtdata.add(vface.u);
                    vtdata.add(vface.v);
                }
            } else {
                // Each face vertex is emitted in turn, so a vertex shared by several faces
                // repeats, and a triangle yields 9 floats.
                for (int i = 0, length = faces.size(); i < length; i++) {
                    Face face = faces.get(i);
                    ArrayList<FaceVertex> vertices = face.vertices;
                    for(int j = 0, len = vertices.size(); j < len; j++) {
                        FaceVertex faceVertex = vertices.get(j);
                        VertexGeometric vface = faceVertex.v;
                        if (vdata != null) {
                            vdata.add(vface.x);
                            vdata.add(vface.y);
                            vdata.add(vface.z);
                        }
                        VertexTexture vtface = faceVertex.t;
                        // Face vertices without a texture coordinate add nothing, so vtdata can
                        // hold fewer pairs than vdata has triples. v is flipped, e.g. 0.25 becomes
                        // 0.75.
                        if (vtface != null) {
                            vtdata.add(vtface.u);
                            vtdata.add(1 - vtface.v);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when either lookup step misses.
     */
    private GL3DModel getGL3DMarkerModel(String modelId) {
        if (mModelsOfMarker == null) {
            return null;
        }
        if (mModelsOfMarker.containsKey(modelId)) {
            String orderId = mModelsOfMarker.get(modelId);
            if (mDrawed3DModels == null || !mDrawed3DModels.containsKey(orderId)) {
                return null;
            }
            return mDrawed3DModels.get(orderId);
        }
        return null;
    }

    /**
     * Removes the model from the map only, so a later clear3DModels still calls remove on it.
     */
    public void remove3DLineModel(String lineId) {
        if (mDrawed3DModels == null || mModelsOfLine == null || !mModelsOfLine.containsKey(lineId)) {
            return;
        }
        String modelId = mModelsOfLine.get(lineId);
        if (TextUtils.isEmpty(modelId) || !mDrawed3DModels.containsKey(modelId)) {
            return;
        }
        mDrawed3DModels.get(modelId).remove();
    }

    /**
     * Same walk as destroy, but calls removeMarker on each animator.
     */
    public void remove3DSmoothMoveModel(){
        if (mSmoothMoveModelList != null && mSmoothMoveModelList.size() > 0) {
            for (SmoothMoveModel smoothMoveModel : mSmoothMoveModelList) {
                smoothMoveModel.removeMarker();
            }
            mSmoothMoveModelList.clear();
        }
    }

    public void destroy(){
        if (mSmoothMoveModelList != null && mSmoothMoveModelList.size() > 0) {
            for (SmoothMoveModel smoothMoveModel : mSmoothMoveModelList) {
                smoothMoveModel.destroy();
            }
            mSmoothMoveModelList.clear();
        }
    }

    /**
     * Lookup by caller id, the same as getGL3DMarkerModel.
     */
    public void remove3DMarkerModel(String modelId) {
        if (mDrawed3DModels == null || mModelsOfMarker == null || !mModelsOfMarker.containsKey(modelId)) {
            return;
        }
        String orderId = mModelsOfMarker.get(modelId);
        if (TextUtils.isEmpty(orderId) || !mDrawed3DModels.containsKey(orderId)) {
            return;
        }
        mDrawed3DModels.get(orderId).remove();
    }

    /**
     * Removes every non-null model; mModelsOfMarker and mModelsOfLine keep their entries, so later
     * lookups return null at the containsKey check.
     */
    public void clear3DModels(){
        if(mDrawed3DModels != null && mDrawed3DModels.size() > 0){
            Iterator<Map.Entry<String, GL3DModel>> iterator = mDrawed3DModels.entrySet().iterator();
            while (iterator.hasNext()) {
                GL3DModel model = iterator.next().getValue();
                if (model != null) {
                    model.remove();
                }
            }
            mDrawed3DModels.clear();
        }
    }

    /**
     * Does nothing when no model is found for the id.
     */
    public void setPosition(String modelId,LatLng latLng){
        GL3DModel gl3DModel = getGL3DMarkerModel(modelId);
        if (gl3DModel == null) {
            return;
        }
        gl3DModel.setPosition(latLng);
    }
}
