/*
 * Holds a business category record made of a string id array, a name, an image string and an
 * integer type. The record is filled through the constructor, the setters or fromJson. The id
 * array is stored and returned as the same reference.
 */
package com.jalbemex.common.model;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuinessClass implements Serializable {

	private String [] ids;
	private String name;
	private String  image;
	private int type;


    public BuinessClass(){

    }

	public BuinessClass(String [] ids,String name,String image,int type){
		this.ids = ids;
		this.name = name;
		this.image = image;
		this.type = type;

	}

	public String []  getIds() {
		return ids;
	}

	public void setIds(String [] ids) {
		this.ids = ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Arrays.toString renders ids as, for example, [a, b], or as null when unset; name and
		// image are wrapped in single quotes.
		return "{" +
				"ids=" + Arrays.toString(ids) +
				", name='" + name + '\'' +
				", image='" + image + '\'' +
				", type=" + type +
				'}';
	}

	/**
	 * Requires the keys name, image and type, plus an ids array whose entries are each read as
	 * strings. A missing key, a wrong type or malformed text lands in the empty catch, so the
	 * caller gets null and must check for it.
	 */
	public static BuinessClass fromJson(String buiness) {
        BuinessClass result = null;
        try {
            JSONObject json = new JSONObject(buiness);
            String name = json.getString("name");
            String image = json.getString("image");
            int type = json.getInt("type");
            JSONArray ids = json.getJSONArray("ids");
            String [] idNames = new String[ids.length()];
            for (int i= 0;i<ids.length();i++){
                idNames[i] = ids.getString(i);
            }

           result = new BuinessClass(idNames,name,image,type);

        } catch (Exception e) {

        }

        return result;
    }
}
