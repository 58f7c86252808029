// Stand-in for CityPicker's City (com.zaaach.citypicker, customised with id and division id).
package com.zaaach.citypicker.model;

public class City {

    private String id;
    private String divisonId;
    private String name;
    private String level;
    private String pinyin;

    public City() {
    }

    public City(String id, String divisonId, String name, String level) {
        this.id = id;
        this.divisonId = divisonId;
        this.name = name;
        this.level = level;
    }

    public City(String id, String divisonId, String name, String level, String pinyin) {
        this(id, divisonId, name, level);
        this.pinyin = pinyin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDivisonId() {
        return divisonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof City)) {
            return false;
        }
        City c = (City) o;
        return java.util.Objects.equals(id, c.id) && java.util.Objects.equals(name, c.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name);
    }
}
