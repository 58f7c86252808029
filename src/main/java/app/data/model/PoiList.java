/*
 * Serializable holder for a list of POIs in its public pois field.
 */
package app.data.model;

import com.jalbemex.common.model.POI;

import java.io.Serializable;
import java.util.List;

public class PoiList implements Serializable {
    public List<POI> pois;
}
