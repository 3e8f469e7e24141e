/*
 * Draws 3D models on an AMap map, either fixed at a position or moving along a route with two
 * colored polylines. `add3DModel` builds vertex and texture float lists from an OBJ file (a raw
 * resource or a file path) and adds a `GL3DModel`. It records the model under a model key in
 * `mDrawed3DModels` and maps a marker key to that model key in `mModelsOfMarker`.
 * `draw3DModelAndLine` adds a model, finds it again through those two maps and hands it to a
 * `SmoothMoveModel`, which is kept in a list for later removal or destruction. The remove, clear
 * and `setPosition` methods reach models through the same key maps.
 */
package com.taobao.milavan.logistic.ui.view.amap.ui;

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
import com.taobao.milavan.logistic.ui.view.amap.map.SmoothMoveModel;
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

/**
 * 3d 模型加载工具类，主要包括：</br>
 * 1、绑定3d mark模型</br>
 * 2、绑定3d 轨迹平滑移动模型</br>
 * 3、加载本地 obj模型</br>
 */
public class Map3dModelHandler {
    /**
     * Only used to open raw resources in `readFromRaw`, so any Context with access to the app
     * resources works.
     */
    private Context mContext;
    /**
     * Keyed by the model's `modelId`, or by `LatLng.toString()` of its position when `modelId` is
     * empty.
     */
    private Map<String, GL3DModel> mDrawed3DModels = new HashMap<String, GL3DModel>();
    /**
     * Marker key to model key, so reaching a model by marker key takes two lookups: this map, then
     * `mDrawed3DModels`.
     */
    private Map<String, String> mModelsOfMarker = new HashMap<String, String>();
    /**
     * Line id to the key of the line's model in mDrawed3DModels, used by remove3DLineModel.
     */
    private Map<String, String> mModelsOfLine = new HashMap<String, String>();

    /**
     * Every `SmoothMoveModel` started by `draw3DModelAndLine`, held so `remove3DSmoothMoveModel`
     * and `destroy` can release them.
     */
    private List<SmoothMoveModel> mSmoothMoveModelList = new ArrayList<SmoothMoveModel>();

    public Map3dModelHandler(@NonNull Context context){
        mContext = context;
    }

    /**
     * 绘制3D 运动轨迹
     * 运动轨迹已经走过和未走过，颜色以strokeColors中颜色为准
     * @param mMApView 当前绘制地图对象
     * @param line 运动轨迹对象
     */
    public void draw3DModelAndLine(final GuoGuoAmapView mMApView, final AmapLine line){
        // String colors take priority over int colors; when both lists are null or empty,
        // `strokeColors` stays null and nothing is drawn.
        final List<Integer> strokeColors;
        if (line.strokeColorsStringList != null && line.strokeColorsStringList.size() > 0){
            strokeColors = CNmapUtils.parseStrokeColors(line.strokeColorsStringList);
        }else if (line.strokeColorsIntList != null && line.strokeColorsIntList.size() > 0){
            strokeColors = line.strokeColorsIntList;
        }else{
            strokeColors = null;
        }
        // Fewer than two colors means no model, no polylines and no animation, since both the
        // before and after colors are required.
        if (strokeColors != null && strokeColors.size() >= 2){
            // 以模型经纬度作为marker key
            String markerKey = String.valueOf(line.model.latitude) + line.model.longitude;
            // Must run before `getGL3DMarkerModel`, which reads the mapping `add3DModel` records;
            // latitude 30.25 and longitude 120.1 give the key "30.25120.1".
            add3DModel(mMApView, line.model, markerKey);

            // If the lookup misses, a null model is passed to `SmoothMoveModel`.
            final SmoothMoveModel smoothMoveModel = new SmoothMoveModel(mMApView.mAMap, getGL3DMarkerModel(markerKey));
            smoothMoveModel.setPoints(line.coordinateList);
            smoothMoveModel.setDuration(line.totalDuration);
            // Color 0 paints the full route, which stays visible as the untraveled part; color 1
            // paints the traveled part drawn over it.
            final int beforeColor = strokeColors.get(0);
            final int mAfterColor = strokeColors.get(1);

            // The listener is set before `startSmoothMove` so the first move callback already
            // draws the traveled line.
            smoothMoveModel.setMoveListener(new SmoothMoveModel.MoveListener() {
                // 已经过的点下标
                private int lastComeIndex = 0;
                private Polyline alreayPassPolyLine;
                private boolean endMarkerAdded;

                @Override
                public void move(double v) {
                    // The index from `getIndex` is the start of the current segment; with index 2,
                    // `nextIndex` is 3 and `subList(0, 4)` draws points 0 to 3.
                    int point = smoothMoveModel.getIndex();
                    int nextIndex = point+1;
                    //只有在新的点出现的时候，才会画线
                    if (lastComeIndex < nextIndex) {
                        if (alreayPassPolyLine == null) {
                            PolylineOptions polylineOptions2 = new PolylineOptions();
                            polylineOptions2.width(line.getLineWidth()).color(mAfterColor).zIndex(line.zIndex);
                            lastComeIndex = nextIndex;

                            alreayPassPolyLine = mMApView.mAMap.addPolyline(polylineOptions2);
                            // The traveled line is stored as lineId + "across" and the full route
                            // as lineId + "unacross", both in polylineMap.
                            mMApView.polylineMap.put(line.lineId + "across", alreayPassPolyLine);
                        }
                        List<LatLng> regFloorLatlngs = line.coordinateList.subList(0, nextIndex+1);
                        alreayPassPolyLine.setPoints(regFloorLatlngs);
                    }

                    // True while on the last segment; `move` fires repeatedly there, so
                    // `endMarkerAdded` keeps the end marker from being added more than once.
                    if (nextIndex == line.coordinateList.size()-1 && line.amapMarker != null){
                        if (!endMarkerAdded) {
                            endMarkerAdded = true;
                            mMApView.addMarker(line.amapMarker);
                        }
                        // Applied on every frame of the last segment unless `endRotate` is
                        // -10000f.
                        if (line.endRotate != -10000f){
                            smoothMoveModel.setRotate(line.endRotate);
                        }
                    }
                }

                @Override
                public void moveEnd() {
                }

                @Override
                public void moveStart() {
                }
            });

            // 绘制剩余未走轨迹
            PolylineOptions polylineOptions = new PolylineOptions();
            // The full route in the before color, with the same width and `zIndex` as the traveled
            // line.
            polylineOptions.addAll(line.coordinateList).width(line.getLineWidth()).color(beforeColor).zIndex(line.zIndex);
            mMApView.polylineMap.put(line.lineId +"unacross", mMApView.mAMap.addPolyline(polylineOptions));
            // Started only after the listener and both polylines exist.
            smoothMoveModel.startSmoothMove();

            // The model's key in mDrawed3DModels, so remove3DLineModel also finds a model stored
            // under its LatLng key because it has no modelId.
            mModelsOfLine.put(line.lineId, mModelsOfMarker.get(markerKey));
            mSmoothMoveModelList.add(smoothMoveModel);
        }
    }

    /**
     * 绘制3D 模型，模型数据从raw资源或本地文件中读取
     * @param model 模型数据
     * @param markerKey 需要绑定的marker 唯一key
     */
    public void add3DModel(GuoGuoAmapView mapView, Amap3dModel model, String markerKey) {
        // Filled by `Resolve3DModel`; if neither a resource nor a path is set, both stay empty and
        // the model is added with no vertex data.
        ArrayList<Float> verticesArr = new ArrayList<Float>();
        ArrayList<Float> textArr = new ArrayList<Float>();
        // A nonzero raw resource id wins over `objFilePath`.
        if (model.objResource != 0) {
            readFromRaw(verticesArr, textArr, model.objResource);
        }else if (!TextUtils.isEmpty(model.objFilePath)){
            readFromFilePath(verticesArr, textArr, model.objFilePath);
        }
        GL3DModelOptions modelOptions = new GL3DModelOptions()
                .position(new LatLng(model.latitude, model.longitude))
                .textureDrawable(BitmapDescriptorFactory.fromResource(model.textureResource))
                .vertexData(verticesArr, textArr)
                .angle(model.modelAngle);
        // Added even when reading failed, using whatever the lists hold.
        GL3DModel drawed3DModel = mapView.mAMap.addGL3DModel(modelOptions);

        // Without a `modelId`, two models at the same position share a key and the later one
        // replaces the earlier in `mDrawed3DModels`.
        String key = model.modelId ;
        if (TextUtils.isEmpty(key)) {
            key = (new LatLng(model.latitude, model.longitude)).toString();
        }
        mDrawed3DModels.put(key, drawed3DModel);

        // 没有传入marker key，则以模型经纬度作为key
        String markerPositionKey = TextUtils.isEmpty(markerKey) ? String.valueOf(model.latitude) + String.valueOf(model.longitude) : markerKey;
        mModelsOfMarker.put(markerPositionKey, key);
    }

    /**
     * 从raw资源中读取 3D模型相关信息
     */
    private void readFromRaw(List<Float> verticesArr, List<Float> textArr,int resId) {
        // Not closed here; `Resolve3DModel` closes it in its finally block.
        InputStream input = mContext.getResources().openRawResource(resId);
        Resolve3DModel(verticesArr, textArr, input);
    }

    /**
     * 加载本地的3d模型数据
     */
    private void readFromFilePath(List<Float> verticesArr, List<Float> textArr, String filePath) {
        // On a missing file, only the stack trace is printed, so the lists stay empty.
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            Resolve3DModel(verticesArr, textArr, inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析3d model 文件
     */
    private void Resolve3DModel(List<Float> verticesArr, List<Float> textArr, InputStream input) {
        // Cleared first so the lists hold one model's data, not data added to earlier content.
        verticesArr.clear();
        textArr.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            Build builder = new Build();
            // The `Parse` constructor reads the whole stream and fills `builder`; its result
            // object is not used.
            new Parse(builder, null, reader);
            ArrayList<Face> faceList = builder.faces;
            if (faceList.size() == 0) {
                //没有面信息的obj文件可单独进行顶点信息及纹理信息的处理
                for (VertexGeometric vertexGeometric : builder.verticesG) {
                    verticesArr.add(vertexGeometric.x);
                    verticesArr.add(vertexGeometric.y);
                    verticesArr.add(vertexGeometric.z);
                }
                for (VertexTexture vertexTexture : builder.verticesT) {
                    textArr.add(vertexTexture.u);
                    textArr.add(vertexTexture.v);
                }
            } else {
                // With faces, each face vertex is written out in full, so a triangle adds 9 vertex
                // floats and shared vertices repeat.
                for (int i = 0; i < faceList.size(); i++) {
                    Face mface = faceList.get(i);
                    ArrayList<FaceVertex> mfaceVertexs = mface.vertices;
                    for (int j = 0; j < mfaceVertexs.size(); j++) {
                        FaceVertex mf = mfaceVertexs.get(j);
                        VertexGeometric mv = mf.v;
                        if (verticesArr != null) {
                            verticesArr.add(mv.x);
                            verticesArr.add(mv.y);
                            verticesArr.add(mv.z);

                        }
                        VertexTexture mvt = mf.t;
                        // Face vertices without texture coordinates add nothing to `textArr`, so
                        // it can hold fewer pairs than there are vertices.
                        if (mvt != null) {
                            textArr.add(mvt.u);
                            // The v coordinate is flipped, so 0.25 becomes 0.75; the faceless
                            // branch above keeps v unchanged.
                            textArr.add(1 - mvt.v);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any error, including errors from the parser, is only printed, and the lists keep
            // whatever was added before it.
            e.printStackTrace();
        } finally {
            try {
                // Closing here covers both `readFromRaw` and `readFromFilePath`.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据Marker key 获取相应3D 模型
     * @param key Marker 唯一值，经纬构成
     * @return
     */
    private GL3DModel getGL3DMarkerModel(String key) {
        // Returns null when the marker key is unknown or its model key has no drawn model.
        String modelKey = null;
        if (mModelsOfMarker != null && mModelsOfMarker.containsKey(key)) {
            modelKey = mModelsOfMarker.get(key);
        }
        GL3DModel gl3DMarkModel = null;
        if (mDrawed3DModels != null && mDrawed3DModels.containsKey(modelKey)) {
            gl3DMarkModel = mDrawed3DModels.get(modelKey);
        }
        return gl3DMarkModel;
    }

    /**
     * Removes the line's model from the map; the entries in `mModelsOfLine`, `mModelsOfMarker` and
     * `mDrawed3DModels` are left in place.
     */
    public void remove3DLineModel(String lineId){
        if (mDrawed3DModels != null && mModelsOfLine != null && mModelsOfLine.containsKey(lineId)){
            String modelID = mModelsOfLine.get(lineId);
            if (!TextUtils.isEmpty(modelID) && mDrawed3DModels.containsKey(modelID)){
                mDrawed3DModels.get(modelID).remove();
            }
        }
    }

    /**
     * 调用:<br/>重新绘制地图前清除原先绘制的平滑移动模型</br>
     */
    public void remove3DSmoothMoveModel() {
        // Each model's marker is removed, then the list is emptied so a redraw starts with none.
        if (mSmoothMoveModelList != null && mSmoothMoveModelList.size() > 0) {
            for (SmoothMoveModel smoothMoveModel : mSmoothMoveModelList) {
                smoothMoveModel.removeMarker();
            }
            mSmoothMoveModelList.clear();
        }
    }

    /**
     * 调用:<br/>Activity onDestroy 时资源清理</br>
     * 1、销毁各平滑移动模型
     * 2、清空SmoothMoveModelList 引用
     */
    public void destroy(){
        // Unlike `remove3DSmoothMoveModel`, this calls `destroy` on each model rather than
        // `removeMarker`.
        if (mSmoothMoveModelList != null && mSmoothMoveModelList.size() > 0) {
            for (SmoothMoveModel smoothMoveModel : mSmoothMoveModelList) {
                smoothMoveModel.destroy();
            }
            mSmoothMoveModelList.clear();
        }
    }

    /**
     * The key is a marker key, resolved through `mModelsOfMarker` to the drawn model, which is
     * removed from the map only.
     */
    public void remove3DMarkerModel(String markerModelKey) {
        if (mDrawed3DModels != null && mModelsOfMarker != null && mModelsOfMarker.containsKey(markerModelKey)) {
            String modelKey = mModelsOfMarker.get(markerModelKey);
            if (!TextUtils.isEmpty(modelKey) && mDrawed3DModels.containsKey(modelKey)) {
                mDrawed3DModels.get(modelKey).remove();
            }
        }
    }

    /**
     *调用:<br/>地图refreshMap时清除绘制的3D模型并清除对于关系</br>
     */
    public void clear3DModels() {
        // Null values are skipped; every drawn model is removed from the map before
        // `mDrawed3DModels` is emptied.
        if (mDrawed3DModels != null && mDrawed3DModels.size() > 0) {
            Iterator<Map.Entry<String, GL3DModel>> iterator = mDrawed3DModels.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GL3DModel> entry = iterator.next();
                if (entry.getValue() != null) {
                    entry.getValue().remove();
                }
            }
            mDrawed3DModels.clear();
        }
    }

    /**
     * Does nothing when the marker key resolves to no drawn model.
     */
    public void setPosition(String makerModelKey, LatLng latLng) {
        GL3DModel gl3DModel = getGL3DMarkerModel(makerModelKey);
        if (gl3DModel != null) {
            gl3DModel.setPosition(latLng);
        }
    }
}
