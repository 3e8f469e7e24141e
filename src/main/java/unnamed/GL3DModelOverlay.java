/*
 * Places 3D models and animated routes on a map view. drawRoute adds a moving model at the route
 * data's position and draws the full route in one color. A SmoothMoveModel then moves the model
 * along the points while a trail polyline in a second color grows behind it. Model geometry is
 * parsed from a raw resource or a file into flat vertex and texture-coordinate lists. Models are
 * stored by id, with position keys and route ids mapped to those ids, so later lookups, moves and
 * removals can find them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GL3DModel;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.alibaba.ip.runtime.IpChange;
import com.quaratia.oobjloader.builder.Build;
import com.quaratia.oobjloader.builder.Face;
import com.quaratia.oobjloader.builder.FaceVertex;
import com.quaratia.oobjloader.builder.VertexGeometric;
import com.quaratia.oobjloader.builder.VertexTexture;
import com.quaratia.oobjloader.parser.Parse;
import com.taobao.cainiao.logistic.ui.view.amap.map.SmoothMoveModel;
import com.taobao.cainiao.logistic.ui.view.amap.model.GL3DModelData;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapStyleUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GL3DModelOverlay {

    public transient static volatile IpChange $ipChange;
	
	/**
	 * Keyed by modelData.modelId, or by the LatLng's toString when that id is empty.
	 */
	private Map<String, GL3DModel> gl3dModelsById = new HashMap<String, GL3DModel>();
	/**
	 * Position key to model id. Keys are latitude and longitude concatenated as strings, e.g.
	 * latitude 30.1 and longitude 120.2 give "30.1120.2".
	 */
	private Map<String, String> modelIdByPosition = new HashMap<String, String>();
    /**
     * Maps a route polylineId to the raw modelId of its moving model. That id may be empty.
     */
    private Map<String, String> modelIdByMoveKey = new HashMap<String, String>();
	/**
	 * Every SmoothMoveModel started by drawRoute, kept so removeSmoothMoves or destroy can stop
	 * them together.
	 */
	private List<SmoothMoveModel> smoothMoveModels = new ArrayList<SmoothMoveModel>();
	private Context mContext;

    /**
     * The application context is used later to open raw model resources.
     */
    public GL3DModelOverlay() {
        mContext = ApplicationServiceManager.getInstance().getApplicationContext();
    }
	
	/**
	 * Parsed gradientColorStrings take precedence over colors. At least two colors are needed;
	 * with fewer, nothing is drawn and no model is added.
	 */
	public void drawRoute(final GuoGuoAmapView view, final MapPolyline polyline) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("29d71814", new Object[]{this, view, polyline});
            return;
        }
        List<Integer> strokeColors = null;
        if (polyline.gradientColorStrings != null && polyline.gradientColorStrings.size() > 0) {
            strokeColors = MapStyleUtils.parseStrokeColors(polyline.gradientColorStrings);
        } else if (polyline.colors != null && polyline.colors.size() > 0) {
            strokeColors = polyline.colors;
        }

        if (strokeColors != null && strokeColors.size() >= 2) {
            // Built the same way addModel builds its fallback key, so findModel(key) returns the
            // model just added.
            String key = String.valueOf(polyline.moveModelData.latitude) + polyline.moveModelData.longitude;
            addModel(view, polyline.moveModelData, key);

            final SmoothMoveModel smoothMoveModel = new SmoothMoveModel(view.mAMap, findModel(key));
            smoothMoveModel.setPoints(polyline.points);
            smoothMoveModel.setTotalDuration(polyline.animationDuration);

            // The first color paints the whole route; the second paints the traveled trail.
            final int unAcrossColor = strokeColors.get(0);
            final int acrossColor = strokeColors.get(1);

            smoothMoveModel.setMoveListener(new SmoothMoveModel.MoveListener() {

                // Per-route listener state: the trail polyline and whether the end marker has
                // already been added.
                private int lastTrainIndex = 0;
                private Polyline trailPolyline;
                private boolean endMarkerAdded;

                @Override
                public void moveStart() {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("dea9e718", new Object[]{this});
                        return;
                    }
                }

                @Override
                public void moveEnd() {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("a7f3c6d1", new Object[]{this});
                        return;
                    }
                }

                @Override
                public void move(double rate) {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("3cd9eb66", new Object[]{this, new Double(rate)});
                        return;
                    }
                    // The trail covers points 0 through trainIndex inclusive. For example,
                    // getIndex() 2 gives trainIndex 3 and subList(0, 4), the first four points.
                    // lastTrainIndex is set only when the trail is created, so after that the
                    // points are refreshed on every call whose index is past that first value.
                    int trainIndex = smoothMoveModel.getIndex() + 1;
                    if (lastTrainIndex < trainIndex) {
                        // The trail is created on the first advance only and stored in polylineMap
                        // under polylineId + "across".
                        if (trailPolyline == null) {
                            PolylineOptions trailOptions = new PolylineOptions();
                            trailOptions.width(polyline.getLineWidth()).color(
                                    acrossColor).zIndex(polyline.zIndex);
                            lastTrainIndex = trainIndex;
                            trailPolyline = view.mAMap.addPolyline(trailOptions);
                            view.polylineMap.put(polyline.polylineId + "across", trailPolyline);
                        }
                        trailPolyline.setPoints(polyline.points.subList(
                                0, trainIndex + 1));
                    }
                    // On reaching the last point, the end marker is added once; any endRotate
                    // other than -10000 is applied on each such call.
                    if (trainIndex == (polyline.points.size() - 1) && polyline.endMarker != null) {
                        if (!endMarkerAdded) {
                            endMarkerAdded = true;
                            view.addMarker(polyline.endMarker);
                        }
                        if (polyline.endRotate != -10000) {
                            smoothMoveModel.setRotate(polyline.endRotate);
                        }
                    }
                }
            });

            // The full route line is added under polylineId + "unacross". The listener is set before
            // startSmoothMove, so the first move callback already has it.
            PolylineOptions options = new PolylineOptions();
            // The full route line uses all points; the trail added by the listener is drawn in the
            // same zIndex.
            options.addAll(polyline.points).width(polyline.getLineWidth()).color(
                    unAcrossColor).zIndex(polyline.zIndex);
            view.polylineMap.put(polyline.polylineId + "unacross",
                    view.mAMap.addPolyline(options));
            smoothMoveModel.startSmoothMove();

            // Stores the raw modelId, which may be empty; removeModelByMoveKey then finds nothing
            // to remove for that route.
            modelIdByMoveKey.put(polyline.polylineId, polyline.moveModelData.modelId);
            smoothMoveModels.add(smoothMoveModel);
        }
    }
	
	/**
	 * A resource id takes precedence over a file path; with neither, the model gets empty vertex
	 * lists. textureResId is used in every case. A repeated id or key replaces the stored map
	 * entry while the earlier model stays on the map.
	 */
	public void addModel(GuoGuoAmapView view, GL3DModelData modelData, String key) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("824a6fa0", new Object[]{this, view, modelData, key});
            return;
        }
		ArrayList<Float> vertices = new ArrayList<Float>();
		ArrayList<Float> textures = new ArrayList<Float>();
		
		// load model
		if (modelData.modelResId != 0) {
			loadModelFromResource(vertices, textures, modelData.modelResId);
		} else if (!TextUtils.isEmpty(modelData.modelFilePath)) {
			loadModelFromFile(vertices, textures, modelData.modelFilePath);
		}
		
		// create gl3d model
        GL3DModelOptions options = new GL3DModelOptions()
                .position(new LatLng(modelData.latitude, modelData.longitude))
                .textureDrawable(BitmapDescriptorFactory.fromResource(modelData.textureResId))
                .vertexData(vertices, textures)
                .angle(modelData.angle);
        GL3DModel model = view.mAMap.addGL3DModel(options);
		String modelId = modelData.modelId;
        if (TextUtils.isEmpty(modelId)) {
            modelId = new LatLng(modelData.latitude, modelData.longitude).toString();
        }
        
        gl3dModelsById.put(modelId, model);
        
        if (TextUtils.isEmpty(key)) {
            key = String.valueOf(modelData.latitude) + modelData.longitude;
        }
        modelIdByPosition.put(key, modelId);
    }
    
    /**
     * The stream opened here is closed by loadModelFromStream.
     */
    private void loadModelFromResource(List<Float> vertices, List<Float> textures, int resId) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ea6d17f9", new Object[]{this, vertices, textures, new Integer(resId)});
            return;
        }
        Resources resources = mContext.getResources();
        InputStream inputStream = resources.openRawResource(resId);
        loadModelFromStream(vertices,textures,inputStream);
    }
	
	/**
	 * A missing file only prints the stack trace, leaving both lists empty.
	 */
	private void loadModelFromFile(List<Float> vertices, List<Float> textures, String filePath) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("96e44f94", new Object[]{this, vertices,textures,filePath});
            return;
        }
        try {
            loadModelFromStream(vertices, textures, new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both lists, then fills them from the parsed data. Without faces, raw vertices and
     * texture coordinates are copied in file order with v unchanged. With faces, each face vertex
     * adds x, y, z and, if present, u and 1 - v (v 0.25 becomes 0.75). Any Throwable is printed
     * and may leave the lists partly filled; the stream is closed in every case.
     */
    private void loadModelFromStream(List<Float> vertices, List<Float> textures, InputStream inputStream) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("92b45889", new Object[]{this, vertices, textures, inputStream});
            return;
        }
        vertices.clear();
        textures.clear();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            Build data = new Build();
            // parsing fills data
            new Parse(data, null, reader);
            ArrayList<Face> objects = data.faces;
            if (objects.size() == 0) {
                // 没有面数据时直接使用顶点列表
                for (VertexGeometric vt : data.verticesG) {
                    vertices.add(vt.x);
                    vertices.add(vt.y);
                    vertices.add(vt.z);
                }
                //texture
                for (VertexTexture vt : data.verticesT) {
                    textures.add(vt.u);
                    textures.add(vt.v);
                }
            } else {
                for (int i = 0; i < objects.size(); i++) {
                    Face currentObject = objects.get(i);
                    ArrayList<FaceVertex> faces = currentObject.vertices;
                    for (int j = 0; j < faces.size(); j++) {
                        FaceVertex face = faces.get(j);
                        VertexGeometric vt = face.v;
                        if (vertices != null) {
                            vertices.add(vt.x);
                            vertices.add(vt.y);
                            vertices.add(vt.z);
                        }
                        VertexTexture vtt = face.t;
                        if (vtt != null) {
                            textures.add(vtt.u);
                            textures.add(1 - vtt.v);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
    /**
     * Two-step lookup from position key to model id to model; returns null if either step is
     * missing.
     */
    private GL3DModel findModel(String positionKey) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (GL3DModel) ipChange.ipc$dispatch("2bec861a", new Object[]{this, positionKey});
        }
        if (modelIdByPosition != null && modelIdByPosition.containsKey(positionKey)) {
            String modelId = modelIdByPosition.get(positionKey);
            if (gl3dModelsById != null && gl3dModelsById.containsKey(modelId)) {
                return gl3dModelsById.get(modelId);
            }
        }
        return null;
    }
	
    /**
     * Removes the model from the map view only; the entries in both maps remain.
     */
    public void removeModelByMoveKey(String key) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1c62ffba", new Object[]{this, key});
            return;
        }
        if (gl3dModelsById == null || modelIdByMoveKey == null) {
            return;
        }

        if (!modelIdByMoveKey.containsKey(key)) {
            return;
        }

        String modelId = modelIdByMoveKey.get(key);
        if (!TextUtils.isEmpty(modelId) && gl3dModelsById.containsKey(modelId)) {
            gl3dModelsById.get(modelId).remove();
        }
    }

    /**
     * 移除平滑移动
     */
    public void removeSmoothMoves(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bcadc9be", new Object[]{this});
            return;
        }
        if (smoothMoveModels != null && smoothMoveModels.size() > 0) {
            for (SmoothMoveModel moveModel : smoothMoveModels) {
                moveModel.removeMarker();
            }
            smoothMoveModels.clear();
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        if (smoothMoveModels != null && smoothMoveModels.size() > 0) {
            for (SmoothMoveModel moveModel : smoothMoveModels) {
                moveModel.destroy();
            }
            smoothMoveModels.clear();
        }
    }
    
    public void removeModelByPosition(String key) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("669498fb", new Object[]{this, key});
            return;
        }
        if (gl3dModelsById == null || modelIdByPosition == null) {
            return;
        }

        if (!modelIdByPosition.containsKey(key)) {
            return;
        }

        String modelId = modelIdByPosition.get(key);
        if (!TextUtils.isEmpty(modelId) && gl3dModelsById.containsKey(modelId)) {
            gl3dModelsById.get(modelId).remove();
        }
    }

    /**
     * Clears only the id map, so later findModel calls with old position keys return null.
     */
    public void removeAllModels() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b98a8e05", new Object[]{this});
            return;
        }
        if (gl3dModelsById != null && gl3dModelsById.size() > 0) {
            for (Map.Entry<String, GL3DModel> entry : gl3dModelsById.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }

                entry.getValue().remove();
            }
            gl3dModelsById.clear();
        }
    }
    
    /**
     * Does nothing when the key has no stored model.
     */
    public void updateModelPosition(String key, LatLng position) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dde17818", new Object[]{this, key, position});
            return;
        }
        GL3DModel model = findModel(key);
        if (model != null) {
            model.setPosition(position);
        }
    }
}
