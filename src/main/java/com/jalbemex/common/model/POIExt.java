package com.jalbemex.common.model;

/**
 * Adds display fields (names in other forms, description, logo, building and category names) to
 * POI; equality and hashing remain those of POI.
 */
public class POIExt extends POI{
    private static final long serialVersionUID = 1L;

   private String isInside;
   private String buildName;
   private String categroyName;

    private String name_en;
    private String name_qp;
    private String name_jp;
    private String desc;
    /**
     * Exposes the fixed serialization id of 1 for this subclass.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIsInside() {
        return isInside;
    }

    public void setIsInside(String isInside) {
        this.isInside = isInside;
    }

    public String getBuildName() {
        return buildName;
    }

   public String getCategroyName() {
      return categroyName;
   }

   public void setCategroyName(String categroyName) {
      this.categroyName = categroyName;
   }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_qp() {
        return name_qp;
    }

    public void setName_qp(String name_qp) {
        this.name_qp = name_qp;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String logoImage;

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    /**
     * 设置Poi的地址
     *
     * @param name    POI信息名字
     * @param x       坐标x
     * @param y       坐标y
     * @param buildId 建筑物ID
     * @param floor   楼层ID
     * @param poiNO   POI独立编号
     */
    public POIExt(String buildId, String floor, int poiNO, String name, float x, float y, int style, String icon) {
        // Passes icon on as the category id, as POI does; coordinates become absolute values.
        super(buildId, floor, poiNO, name, x, y, style, icon);
    }

    /**
     * 设置Poi的地址
     *
     * @param name    POI信息名字
     * @param x       坐标x
     * @param y       坐标y
     * @param buildId 建筑物ID
     * @param floor   楼层ID
     * @param poiNO   POI独立编号
     */
    public POIExt(String buildId, String floor, int poiNO, String name, float x, float y) {
        // This path leaves style at 0 and the category id unset.
        super(buildId, floor, poiNO, name,x,y);
    }

    /**
     * 设置Poi的地址
     *
     * @param name    POI信息名字
     * @param x       坐标x
     * @param y       坐标y
     * @param buildId 建筑物ID
     * @param floor   楼层ID
     */
    public POIExt(String buildId, String floor, String name, float x, float y) {
        // poiNO comes from the current time here, so two stores made in the same millisecond with
        // the same building and floor compare equal.
        super(buildId, floor, name,x,y);
    }

    /**
     * 设置POI默认的地址
     */
    public POIExt() {

    }
}
