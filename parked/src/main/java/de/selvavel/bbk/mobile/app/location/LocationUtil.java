/*
 * Answers location questions for the app: whether a position lies inside the polygons or bounding
 * box stored for an area, and which rectangles cover a point, by way of an R-tree. Area data comes
 * from JSON assets. loadPolygonAreaMapping gives the area-to-polygon object.
 * getPolygonFromAreaMapping turns one entry into polygon strings, which positionInPolygon then
 * parses. positionInPolygon tests each polygon through isPointInPolygon, which counts edge
 * crossings with LineIntersect. buildTree builds its own spatial index from a separate asset and
 * shares no state with the polygon path.
 */
package de.selvavel.bbk.mobile.app.location;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.github.davidmoten.rtree.RTree;
import com.github.davidmoten.rtree.geometry.Geometries;
import com.github.davidmoten.rtree.geometry.Rectangle;
import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

	private static final String TAG = "LocationUtil";

	/**
	 * Accepts either a JSON array of polygon strings or one bare polygon string; when the text
	 * does not parse as an array, the whole input becomes the single entry.
	 */
	public static List<String> getPolygonFromAreaMapping(String areaName) {
		List<String> polygons = new LinkedList<>();

		try{
			JSONArray array = new JSONArray(areaName);
			for(int i =0; i < array.length();i++) {
				polygons.add(array.getString(i));
			}
		} catch (JSONException e){

			polygons.add(areaName);
		}

		return polygons;
	}

	public static JSONObject loadPolygonAreaMapping(AssetManager assetManager) throws JSONException {
		String json = JSONUtil.loadJSONFromAsset("rs_polygon_mapping.json",assetManager);
		JSONObject polygonMapping = new JSONObject(json);
		return polygonMapping;
	}

	// Ray casting: counts the polygon edges crossed by a ray from the point
	private static boolean isPointInPolygon(LatLng p, ArrayList<LatLng> poly)
	{
		LatLng p1,p2;
		boolean inside =false;

		int count = 0;
		for(int i =0;i<poly.size()-1;i++){
			p1= poly.get(i);
			p2 = poly.get(i+1);

			if(LineIntersect(p,p1,p2))
			{
				count++;
			}
		}

		if((count % 2) ==1 ){
			inside = true;
		}

		return inside;
	}

	/**
	 * Tests whether a ray from p toward larger longitude crosses the edge p1-p2. Edges wholly
	 * above, below or west of p are rejected before any division.
	 */
	private static boolean LineIntersect(LatLng p,LatLng p1, LatLng p2){
		boolean intersect = false;

		double x = p.longitude;
		double y = p.latitude;

		double x1 = p1.longitude;
		double y1 = p1.latitude;

		double x2 = p2.longitude;
		double y2 = p2.latitude;


		if ((y1 > y && y2 > y) || (y1 < y && y2 < y) || (x1 < x && x2 < x)) {
			return false;
		}

		// Solves the edge's line for the longitude at p's latitude. Example: p=(lng 1, lat 1) and
		// edge (2,0)-(3,2) give m=2, bee=-4, x0=2.5, which is east of 1, so it crosses.
		double m = (y1-y2)/(x1-x2);
		double bee = (-x1)*m + y1;
		double x0 = (y - bee) / m;

		if(x0 > x){
			return true;
		}

		return intersect;
	}

	@Deprecated
	public static boolean positionInBoundingBox(String areaName, LatLng position, JSONObject areaMappingJson, Context context) {
		boolean bExists = false;

		if (areaMappingJson != null) {
			try {
				if (areaMappingJson.has(areaName) && areaMappingJson.get(areaName) != null) {
					JSONObject area = areaMappingJson.getJSONObject(areaName);

					String lowerLeft = area.getString("LOWERLEFT");
					String upperRight = area.getString("UPPERRIGHT");

					if (lowerLeft != null && upperRight != null) {
						// Corners are stored as "lng, lat" with a comma and space, and the bounds
						// below are inclusive on all four sides.
						Double minLng = Double.parseDouble(lowerLeft.split(", ")[0]);
						Double minLat = Double.parseDouble(lowerLeft.split(", ")[1]);
						Double maxLng = Double.parseDouble(upperRight.split(", ")[0]);
						Double maxLat = Double.parseDouble(upperRight.split(", ")[1]);

						if (minLng <= position.longitude && minLat <= position.latitude && maxLng >= position.longitude && maxLat >= position.latitude) {
							bExists = true;
							Log.i(TAG, "User in bounding Box");
						}
					}

				}
			} catch (JSONException e) {
				BbkApplication.get().getTrackerHelper().error(e);
			}
		}

		return bExists;
	}

	public static boolean positionInPolygon(List<String> polygonList, LatLng position) {

		// A latitude or longitude of exactly 0.0 is taken as an unusable fix and counted as
		// inside, so callers never exclude the user on it.
		if((position.latitude == 0.0) || (position.longitude == 0.0)){
			Log.i(TAG,"Location service returned 0.0" );
			return true;
		}else{
			for(String s: polygonList) {

				ArrayList<LatLng> p = new ArrayList<>();

				// Each polygon string holds space-separated "lng,lat" pairs; pairs equal to
				// "-1.0,-1.0" are dropped, and LatLng takes latitude first, hence pair[1] before
				// pair[0].
				String[] coordinateList = s.split(" ");

				for (String aCoordinate : coordinateList) {
					if (!aCoordinate.equalsIgnoreCase("-1.0,-1.0")) {
						String[] pair = aCoordinate.split(",");
						p.add(new LatLng(Double.parseDouble(pair[1]), Double.parseDouble(pair[0])));
					}

				}
				if (isPointInPolygon(position, p)) {
					return true;
				}
			}
			return false;
		}

	}

	public static RTree<String, Rectangle> buildTree(AssetManager assetManager) throws JSONException {
		String  json = JSONUtil.loadJSONFromAsset("channelsuche.json",assetManager);
		JSONObject jsonObject = new JSONObject(json);
		Iterator<String> keys = jsonObject.keys();
		RTree<String,Rectangle> tree = RTree.create();

		while(keys.hasNext()) {
			String key = keys.next();

			JSONObject obj = jsonObject.getJSONObject(key);

			// The upperLeft and lowerRight variables actually hold the UPPERRIGHT and LOWERLEFT
			// corners, each parsed as "lng,lat".
			String upperLeft = obj.getString("UPPERRIGHT");
			String lowerRight = obj.getString("LOWERLEFT");

			String[] coordUpperRight  = upperLeft.split(",");
			String[] coordLowerLeft = lowerRight.split(",");

			float upperRightLat = Float.parseFloat(coordUpperRight[1]);
			float upperRightLng = Float.parseFloat(coordUpperRight[0]);

			float lowerLeftLat = Float.parseFloat(coordLowerLeft[1]);
			float lowerLeftLng = Float.parseFloat(coordLowerLeft[0]);



			// RTree is immutable and add returns a new tree, so the reassignment is required. Each
			// entry's value is its JSON key.
			tree = tree.add(key, Geometries.rectangleGeographic(lowerLeftLng,lowerLeftLat,upperRightLng,upperRightLat));

		}

		return tree;

	}

	/**
	 * A missing key or a null mapping yields an empty list; a string value instead of an array
	 * becomes the single entry.
	 */
	public static List<String> getPolygonFromAreaMapping(String areaName, JSONObject areaMapping) {
		List<String> polygons = new LinkedList<>();

		if (areaMapping != null) {
			if(areaMapping.has(areaName)) {
				try {
					JSONArray jsonArray = areaMapping.getJSONArray(areaName);
					for(int i = 0; i < jsonArray.length(); i++){
						polygons.add(jsonArray.getString(i));
					}
				} catch (JSONException e) {
					try {
						polygons.add(areaMapping.getString(areaName));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		return polygons;
	}

}
