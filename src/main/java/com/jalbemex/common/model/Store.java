/*
 * Adds business details to the extended POI type: address, phone, hours, id, area, type, and
 * string arrays for supported currency and focus pictures. Each constructor passes straight to the
 * POIExt constructor of the same shape, so coordinate handling and poiNO assignment follow POI.
 * The arrays are stored and returned as the same reference, so a caller changing one changes this
 * store's data.
 */
package com.jalbemex.common.model;

import java.util.Arrays;

public class Store extends POIExt {

    public Store(String buildId, String floor, int poiNO, String name, float x, float y, int style, String icon) {
        super(buildId, floor, poiNO, name, x, y, style, icon);
    }

    public Store(String buildId, String floor, int poiNO, String name, float x, float y) {
        super(buildId, floor, poiNO, name, x, y);
    }

    /**
     * With no poiNO argument, POI derives the number from the current time.
     */
    public Store(String buildId, String floor, String name, float x, float y) {
        super(buildId, floor, name, x, y);
    }

    /**
     * Runs POIExt's empty constructor, which in turn runs POI's no-argument constructor, so a
     * clock-derived poiNO is still assigned.
     */
    public Store() {
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String[] getSupportedCurrecy() {
        return supportedCurrecy;
    }

    /**
     * The array is kept as passed, not copied; setFocusPictures behaves the same.
     */
    public void setSupportedCurrecy(String[] supportedCurrecy) {
        this.supportedCurrecy = supportedCurrecy;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String[] getFocusPictures() {
        return focusPictures;
    }

    public void setFocusPictures(String[] focusPictures) {
        this.focusPictures = focusPictures;
    }

    private String businessAddress;

    private String[] focusPictures;

    private String businessPhone;
    private String[] supportedCurrecy;
    private String businessHours;
    private String businessId;

    private String businessArea;

    private String businessType;


    /**
     * Prints only the business fields, none of the inherited name, position or identity fields.
     * Arrays.toString renders {"a","b"} as [a, b] without quotes, and a null array as null.
     */
    @Override
    public String toString() {
        return "{" +
                "  \"businessAddress\":\"" + businessAddress + "\"" +
                ", \"businessPhone\":\"" + businessPhone + "\"" +
                ", \"supportedCurrecy\":" + Arrays.toString(supportedCurrecy) +
                ", \"businessHours\":\"" + businessHours + "\"" +
                ", \"businessId\":\"" + businessId + "\"" +
                ", \"businessArea\":\"" + businessArea + "\"" +
                ", \"businessType\":\"" + businessType + "\"" +
                ", \"focusPictures\":" + Arrays.toString(focusPictures) +
                '}';
    }
}
