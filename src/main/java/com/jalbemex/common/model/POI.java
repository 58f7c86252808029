/*
 * Describes a point of interest on a building floor: position, building id, floor, category id,
 * number, style and zTop. The constructors and setX or setY store only absolute coordinates.
 * Equality and hashing rest on buildId, floor and poiNO alone, so two POIs with the same number
 * but different names or positions compare equal. Constructors without a poiNO derive one from the
 * clock. fromJson reads every key toString writes and fills absent optional keys with defaults.
 */
package com.jalbemex.common.model;

import com.jalbemex.core.model.Location;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * POI信息类
 */
public class POI implements Serializable,Cloneable{
	// POI名称
	public String name;
	// x坐标
	public float x;
	// y坐标
	public float y;
	// 建筑物编号(必填)
	public String buildId;
	// 所属分类ID
	public String categroyId;
	// 楼层（必填）
	public String floor;
	// POI独立编号
	public int poiNO;

	// 图标样式
	public int style = 0;

	//地址点Zgao
	public float zTop = 0;

	public float getzTop() {
		return zTop;
	}

	public void setzTop(float zTop) {
		this.zTop = zTop;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public void setName(String poiName) {
		this.name = poiName;
	}

	public float getX() {
		return x;
	}

	/**
	 * Stores the magnitude, so setX(-3.5f) keeps 3.5; setY does the same for y.
	 */
	public void setX(float x) {
		this.x = Math.abs(x);
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = Math.abs(y);
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getCategroyId() {
		return categroyId;
	}

	public void setCategroyId(String categroyId) {
		this.categroyId = categroyId;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public int getPoiNO() {
		return poiNO;
	}

	public void setPoiNO(int poiNO) {
		this.poiNO = poiNO;
	}

	/**
     * 设置Poi的地址
	 * @param name POI信息名字
	 * @param x 坐标x
	 * @param y 坐标y
	 * @param buildId 建筑物ID
	 * @param floor 楼层ID
	 * @param poiNO POI独立编号
	 */
	public POI(String buildId,String floor,int poiNO,String name,float x,float y){
		// Leaves categroyId null and style at its field default of 0, unlike the eight-argument
		// constructor.
		this.name = name;
		this.x = Math.abs(x);
		this.y = Math.abs(y);
		this.buildId = buildId;
		this.floor = floor;
		this.poiNO = poiNO;
		this.style  = style;
	}


	public POI(String buildId,String floor,int poiNO,String name,float x,float y,int style,String icon){
		this.name = name;
		this.x = Math.abs(x);
		this.y = Math.abs(y);
		this.buildId = buildId;
		// The icon argument becomes categroyId; fromJson relies on this by passing its parsed
		// categroyId here.
		this.categroyId = icon;
		this.floor = floor;
		this.poiNO = poiNO;
		this.style  = style;
	}


    /**
     * 设置Poi的地址
     * @param name POI信息名字
     * @param x 坐标x
     * @param y 坐标y
     * @param buildId 建筑物ID
     * @param floor 楼层ID
     */
    public POI(String buildId,String floor,String name,float x,float y){
        this.name = name;
        this.x = Math.abs(x);
        this.y = Math.abs(y);
        this.buildId = buildId;
        this.floor = floor;
        // Hashes the current millisecond count written as decimal text, so objects built in the
        // same millisecond share a poiNO, and the number may be negative; the no-argument
        // constructor does the same.
        this.poiNO = (System.currentTimeMillis()+"").hashCode();
    }

	/**
     * 设置POI默认的地址
	 */
	public POI(){
		this.poiNO = (System.currentTimeMillis()+"").hashCode();
	}

	/**
	 * Builds a new Location on each call from the current x, y, floor and buildId values, in that
	 * argument order.
	 */
	public Location getLocation(){
		return new Location(x,y,floor,buildId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof POI)) return false;

		POI poi = (POI) o;

		// buildId and floor must be non-null here and in hashCode, since both are dereferenced.
		// hashCode mixes the same three fields with factor 31, so equal POIs hash alike.
		return poiNO == poi.poiNO && buildId.equals(poi.buildId) && floor.equals(poi.floor);

	}

	@Override
	public int hashCode() {
		int result = buildId.hashCode();
		result = 31 * result + floor.hashCode();
		result = 31 * result + poiNO;
		return result;
	}

	@Override
	public POI clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field shallow copy; it succeeds because POI implements
        // Cloneable.
        return (POI) super.clone();
	}

	@Override
	public String toString() {
		return "{" +
				"  \"name\":\"" + name + "\"" +
				", \"x\":" + x +
				", \"y\":" + y +
				", \"buildId\":\"" + buildId + "\"" +
				", \"categroyId\":\"" + categroyId + "\"" +
				", \"floor\":\"" + floor + "\"" +
				", \"poiNO\":" + poiNO +
				", \"style\":" + style +
				", \"zTop\":" + zTop +
				'}';
	}

	/**
	 * "name", "buildId", "floor", "x" and "y" are required; poiNO, categroyId, style and zTop fall
	 * back to a time-based number, "", 0 and 0. Any failure is logged and returns
	 * null.
	 */
	public static POI fromJson(String poi){
	    POI result = null;
        try {
            JSONObject json = new JSONObject(poi);
            String name = json.getString("name");
            String buildId = json.getString("buildId");
            String floor = json.getString("floor");
            float x  = (float) json.getDouble("x");
            float y = (float) json.getDouble("y");
            // Default poiNO is clock-derived as in the short constructors, so parsing the same
            // text twice without poiNO gives different numbers unless both parses fall in the same
            // millisecond.
            int  poiNO = (System.currentTimeMillis()+"").hashCode();
            if (json.has("poiNO")){
                poiNO = json.getInt("poiNO");
            }
            String categroyId = "";
            if (json.has("categroyId")){
                categroyId = json.getString("categroyId");
            }
            int style  = 0;
            if (json.has("style")){
                style = json.getInt("style");
            }
		    float zTop = 0;
			if (json.has("zTop")){
				zTop = (float) json.getDouble("zTop");
			}
            result = new POI(buildId,floor,poiNO,name,x,y,style,categroyId);
			// zTop has no constructor parameter, so it is applied after construction.
			result.setzTop(zTop);
        } catch (Exception e) {
           // The stack trace is printed and any partially parsed values are dropped, so the caller
           // sees only null.
           e.printStackTrace();
           result = null;
        }
        return result;
	}
}
