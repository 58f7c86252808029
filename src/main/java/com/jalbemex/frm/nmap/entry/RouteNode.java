/*
 * One step of a navigation route, copied from a NavigatePoint with its position, floor, building,
 * nearby POI, text and a remapped action code. The constructor divides the point's distance by
 * 1000 and maps its action onto a smaller set of codes, with isUp forcing code 8. Equality and
 * hash use only position, action, floor and building, so nodes at the same spot with the same
 * action match whatever their distance, text or indices.
 */
package com.jalbemex.frm.nmap.entry;

import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.frm.nmap.utils.RtmMath;

public class RouteNode implements Cloneable {
    /**
     * 导航点x坐标
     */
    private float x;
    /**
     * 导航点y坐标
     */
    private float y;
    private float distance;
    /**
     * 方向动作
     */
    private int action;
    /**
     * 距离node的poi名称
     */
    private String nearPoiName;
    /**
     * 距离node的poi位置x
     */
    private float nearPoiX;
    /**
     * 距离node的poi位置y
     */
    private float nearPoiY;

    /**
     * 导航提示
     */
    private String description;
    /**
     * 所属楼层
     */
    private String floor;
    /**
     * 所在楼宇id
     */
    private String buildingId;
    /**
     * node的索引
     */
    private int index;//当前索引
    private int keyIndex;

    public RouteNode(NavigatePoint p, int index, int keyIndex) {
        this(p, index, keyIndex, false);
    }

    public RouteNode(NavigatePoint p, int index, int keyIndex, boolean isUp) {
        this.buildingId = p.getBuildId();
        this.floor = p.getFloor();
        this.x = p.x;
        this.y = p.y;
        this.nearPoiX = p.getAroundPoiX();
        this.nearPoiY = p.getAroundPoiY();
        this.nearPoiName = p.getAroundPoiName();
        // Example: a point distance of 2500 is stored as 2.5.
        this.distance = p.getDistance() / 1000f;
        // 将导航点的动作码映射为本层的动作码
        switch (p.getAction()) {
            // Example: incoming 2, 3 or 4 become 2, and 5 to 7 become 3; 8 to 11 shift down by 4
            // to become 4 to 7, and anything else, including 0 and 1, becomes 1.
            case 2:
            case 3:
            case 4:
                action = 2;
                break;
            case 5:
            case 6:
            case 7:
                action = 3;
                break;
            case 8:
                action = 4;
                break;
            case 9:
                action = 5;
                break;
            case 10:
                action = 6;
                break;
            case 11:
                action = 7;
                break;
            default:
                action = 1;
                break;
        }
        // isUp overrides whatever the switch chose.
        if (isUp) {
            action = 8;
        }
        this.description = p.getDesc();
        this.index = index;
        this.keyIndex = keyIndex;
    }

    public float getNearPoiX() {
        return nearPoiX;
    }

    public float getNearPoiY() {
        return nearPoiY;
    }

    public String getNearPoiName() {
        return nearPoiName;
    }

    public void setNearPoiName(String nearPoiName) {
        this.nearPoiName = nearPoiName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 距离该动作node的距离，单位：米
     */
    public float getDistance() {
        return RtmMath.toScaleNumber(distance, 2);
    }

    /**
     * Stores the value as given, without the division the constructor applies.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * 当前node的引导方向
     */
    public int getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public String getFloor() {
        return floor;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public int getIndex() {
        return index;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof RouteNode) {
            RouteNode node = (RouteNode) o;
            // floor and buildingId must be non-null here and in hashCode, or these calls throw
            // NullPointerException.
            return Float.compare(node.x, x) == 0 &&
                    Float.compare(node.y, y) == 0 &&
                    action == node.action &&
                    floor.equals(node.floor) &&
                    buildingId.equals(node.buildingId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both +0.0 and -0.0 hash to 0, since -0.0f compares equal to +0.0f; equals tells them
        // apart through Float.compare, and equal nodes still share a hash.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + action;
        result = 31 * result + floor.hashCode();
        result = 31 * result + buildingId.hashCode();
        return result;
    }

    /**
     * 复制
     */
    @Override
    protected RouteNode clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the String fields are shared with the copy.
        return (RouteNode) super.clone();
    }

    @Override
    public String toString() {
        // Lists every field, including those left out of equals.
        return "RouteNode{" +
                "x=" + x +
                ", y=" + y +
                ", distance=" + distance +
                ", action=" + action +
                ", nearPoiName='" + nearPoiName + '\'' +
                ", nearPoiX=" + nearPoiX +
                ", nearPoiY=" + nearPoiY +
                ", description='" + description + '\'' +
                ", floor='" + floor + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", index=" + index +
                ", keyIndex=" + keyIndex +
                '}';
    }
}
