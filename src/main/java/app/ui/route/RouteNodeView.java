/*
 * Builds the view for one step of a route from a RouteNode, showing a direction icon, the step's
 * distance and a line of text naming the nearby POI. Everything is filled once in the constructor
 * from the node's distance, action code and near-POI name.
 */
package app.ui.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.frm.nmap.MapView;
import com.jalbemex.frm.nmap.entry.RouteNode;
import com.norvitra.indoornavimap.R;

public class RouteNodeView extends FrameLayout {
    public View rootView;
    public ImageView arrowImage;
    public TextView infoText;
    public TextView routeText;

    public RouteNodeView(Context context, MapView mapView, RouteNode routeNode) {
        super(context);
        // Inflating with attachToRoot true returns this FrameLayout itself, so rootView is this
        // view and the wrap-content params below apply to it.
        rootView = LayoutInflater.from(context).inflate(R.layout.v_route_book_lay, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        arrowImage = (ImageView) rootView.findViewById(R.id.face);
        routeText = (TextView) rootView.findViewById(R.id.route);
        infoText = (TextView) rootView.findViewById(R.id.pinfo);
        String distance = "";
        // String concatenation turns the distance into text, so a distance of 12 shows as "12",
        // with no unit added.
        distance += (routeNode.getDistance());
        distance += "";
        routeText.setText(distance);
        String info = "";
        int action = routeNode.getAction();
        // Codes 2 and 3 show the turn icons with only the near-POI name. Codes 4 to 7 append a
        // fixed Chinese phrase after the name: lift up, lift down, escalator up and escalator
        // down. Codes 1 and 8 leave the info text empty. Every case except 2 and 3 uses the
        // straight icon, and any other value keeps the layout's own icon with empty info.
        switch (action) {
            case 1:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                break;
            case 2:
                arrowImage.setImageResource(R.mipmap.ic_trun_right);
                // Concatenation shows a null near-POI name as the text "null".
                info += routeNode.getNearPoiName() + "";
                break;
            case 3:
                arrowImage.setImageResource(R.mipmap.ic_trun_left);
                info += routeNode.getNearPoiName() + "";
                break;
            case 4:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                info += routeNode.getNearPoiName() + "处乘坐直梯上行";
                break;
            case 5:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                info += routeNode.getNearPoiName() + "处乘坐直梯下行";
                break;
            case 6:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                info += routeNode.getNearPoiName() + "处乘坐扶梯上行";
                break;
            case 7:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                info += routeNode.getNearPoiName() + "处乘坐扶梯下行";
                break;
            case 8:
                arrowImage.setImageResource(R.mipmap.ic_straight);
                info += "";
                break;
        }
        infoText.setText(info);
    }

}
