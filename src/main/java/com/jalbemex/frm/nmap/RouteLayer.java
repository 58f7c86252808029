/*
 * Draws a navigation route on the map as overlay polylines and checks each location fix against
 * it, in two modes. In guide mode (navigating false), the full list in navigatePoints is shown,
 * and a chosen key route node can be highlighted. In navigation mode, routePoints is trimmed as
 * fixes arrive, deviation lines are drawn, and a new route is requested after six off-route fixes
 * in a row. Route requests go through RMNavigationUtil.requestNavigation. Its callbacks store the
 * points with setNavigatePoints and then call rebuildRoute, which splits the active list into
 * same-floor runs (buildSegments) and draws one polyline per run (drawSegments). Results and mode
 * changes are reported through the navigate and guide callbacks, and LayerHandler delivers the
 * off-route notice.
 */
package com.jalbemex.frm.nmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalbemex.common.model.POI;
import com.jalbemex.core.model.Location;
import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.core.model.RMRoute;
import com.jalbemex.core.utils.RMathUtils;
import com.jalbemex.core.utils.Utils;
import com.jalbemex.frm.nmap.internal.LocationDealtListener;
import com.jalbemex.frm.nmap.entry.RouteNode;
import com.jalbemex.frm.nmap.ifs.OnGuidePathPlanCallBack;
import com.jalbemex.frm.nmap.ifs.OnNavigateChangeCallBack;
import com.jalbemex.frm.nmap.route.RouteData;
import com.jalbemex.frm.nmap.utils.RtmMath;
import com.jalbemex.net.RMNavigationUtil;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapPolyLine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * mapView is the superclass's map wrapper; its inner mapView field is the native map that receives
 * every overlay add and remove call.
 */
public class RouteLayer extends BaseLayer {
	private Context context=null;
	private RTMapPolyLine deviationLine;															  //偏航线
	/**
	 * Rebuilt by buildSegments on each rebuildRoute. Each entry holds consecutive points that lie
	 * on the currently shown building and floor.
	 */
	private List<RouteData> segments= new ArrayList<RouteData>(); 						            // 导航路线分段数据
	/**
	 * Kept index-aligned with segments: entry i is the polyline for segments.get(i), or null when
	 * that run has fewer than two points.
	 */
	private List<RTMapPolyLine> segmentLines=new ArrayList<RTMapPolyLine>();				     //导航点线
	private List<RTMapPointF> deviationPoints = new ArrayList<RTMapPointF>();				    //偏航点集
	/**
	 * Filled by updateSegmentIndices. segmentIndex selects an entry in segments, and pointIndex
	 * selects a point within that entry's list.
	 */
	private IndexPair startIndex = new IndexPair(-1, -1);                                       //重点路线起点所在分段索引
	private IndexPair endIndex = new IndexPair(-1, -1);                                         //重点路线终点所在分段索引
	
	LocationDealtListener locationListener;                                 
	private boolean pathConstraint = false;                                               //路线约束，true：让location.x,location.y依附在导航点上
	/**
	 * Counts navigation-mode fixes that fall outside DISTANCE_LIMIT of the route. Any on-route fix
	 * puts it back to 0, so reaching 6 means six off-route fixes in a row.
	 */
	private int deviationCount = 0;                                                       //定位点位跳动计数
	/**
	 * Guide-mode version of deviationCount, maintained by checkDeviation against navigatePoints.
	 */
	private int replanCount=0;                                                            //非导航模式下偏航计数
	private OnNavigateChangeCallBack navigateCallBack;                                      //导航状态
	/**
	 * The whole planned route. hasData, setKeyRoute and updateSegmentIndices all read this list.
	 */
	private ArrayList<NavigatePoint> navigatePoints;                                       //外部接口传入点
	/**
	 * Starts as a copy of navigatePoints. In navigation mode onLocationUpdate removes passed
	 * points from its head, and may insert a projected point there.
	 */
	private ArrayList<NavigatePoint> routePoints;                                          //导航过程中的实时点
	/**
	 * Each node holds its point, the point's index in the list it was built from, and the node's
	 * own position in this list. Nodes are made for important points, plus one node flagged true
	 * for the last point.
	 */
	private List<RouteNode> routeNodes = new LinkedList<RouteNode>();                      //路线节点
	private int routeIndex = 0;                                                            //节点属于某一段编号
	private NavigatePoint lastPoint = null;
	private OnGuidePathPlanCallBack guideCallBack;
	private boolean navigating;                                                         //是否是导航模式
	private Location location;                                                           //定位点
	private int lineColor = Color.parseColor("#17AE1C");                                               //线条颜色
	private int lineWidth = 40;                                                            //线条宽度
	private POI destination;                                                            //导航终点
	/**
	 * Allows only one requestRoute call in flight. It is cleared in the request callback or by
	 * changeToNavigation.
	 */
	private boolean requesting;                                                                //是否正在请求线路
	/**
	 * Passed to every navigation request, and kept so replanNavigation asks with the same setting.
	 */
	private boolean planFlag=false;                                                           //规划类型
	private int retryCount=0;                                                              //重试次数
	private float totalDistance=0;                                                    //路线总长度
	private RouteNode pendingNode;
	private int guideCount=0;
	private boolean replanWhenDeviated=false;                        //偏航时是否重新规划
	/**
	 * The handler is created here, so its messages are handled on the looper of the thread that
	 * builds the layer.
	 */
	RouteLayer(MapView mapView) {
		super(mapView);
		context=mapView.getContext();
		handler = new LayerHandler(this);
		initLists();
	}
	
	private Handler handler;
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onFloorChanged() {
		refreshRoute();
	}

	@Override
	public void onBuildChanged() {
		
	}
	public void setOnNavigateChangeCallBack(
			OnNavigateChangeCallBack navigteCallBack) {
		navigateCallBack = navigteCallBack;

	}

	/**
	 * 
	 * Description 单位：dp
	 * 
	 * @param width
	 */

	public void setLineWidth(int width) {
		// Converts dp to pixels; zero or negative widths are ignored. Only lines created after
		// this call use the new width.
		if (width > 0) {
			lineWidth = Utils.dp2px(context, width);
		}
	}
	
	public void setOnGuidePathPlanCallBack(OnGuidePathPlanCallBack guideCallBack) {
		this.guideCallBack = guideCallBack;
	}
	public void setOnLocationDealtListener(LocationDealtListener locationListener){
		this.locationListener=locationListener;
	}
	/**
	 * In navigation mode this requests a fresh route from the current fix, but only when the fix
	 * is on the floor now shown. In guide mode it redraws, recomputes the key-route indices and
	 * highlights that stretch.
	 */
	private void refreshRoute() {
		
			if(navigating) {
				if (location == null || !location.getFloor().equals(mapView.currentFloor))
					return;
				replanNavigation();
			} else {
				// navigatePoints is only emptied by clear(), never set to null, so this check is
				// enough in guide mode.
				if(!navigatePoints.isEmpty()) {
					rebuildRoute();
					updateSegmentIndices();
					// Needs a found start segment and start point, a found end segment, and an end
					// point after the start point. Otherwise the plain redraw is kept.
					if (startIndex.segmentIndex <= -1 
							|| startIndex.pointIndex <= -1 
							|| endIndex.segmentIndex <=-1 
							|| endIndex.pointIndex <= startIndex.pointIndex) 
						return;
					NavigatePoint start = segments.get(startIndex.segmentIndex).getPoints().get(startIndex.pointIndex);
					NavigatePoint end = segments.get(endIndex.segmentIndex).getPoints().get(endIndex.pointIndex);
					// Skips the highlight only when neither the start nor the end point is on the
					// building and floor now shown.
					if ((!start.getBuildId().equals(mapView.getCurrentBuildId()) 
							|| !(start.getFloor().equals(mapView.getCurrentFloor()))) 
							&& (!end.getBuildId().equals(mapView.getCurrentBuildId()) 
							|| !end.getFloor().equals(mapView.getCurrentFloor())))
						return;
					// The range is applied only to the start segment's polyline, using both point
					// indices inside that one line.
					RTMapPolyLine line = segmentLines.get(startIndex.segmentIndex);
					mapView.mapView.setOverlayLineSegmentStyle(line, startIndex.pointIndex, endIndex.pointIndex, 0);//设置导航点标注样式
					mapView.moveToCenter(end.getX(), end.getY());

				}
			}
		
	}

	/**
	 * With nothing to draw for the current mode, this returns early and leaves the previous
	 * overlays on screen.
	 */
	private void rebuildRoute() {
		if (!navigating) {
			if (navigatePoints == null || navigatePoints.isEmpty()) {
				return;
			}
		} else {
			if (routePoints == null || routePoints.isEmpty()) {
				return;
			}
		}
		buildSegments();
		redraw();
	}
	
	/**
	 * 判断导航点是否在当前楼层
	 */
	private void buildSegments() {
		ArrayList<NavigatePoint> points;
		if (navigating)
			points = this.routePoints;
		else
			points = this.navigatePoints;
		// Returning here keeps the old segments. The clear below only happens when there are
		// points to regroup.
		if (points == null || points.size() == 0)
			return;
		segments.clear();
		boolean newSegment = true;
		RouteData currentData = null;
		for (int i = 0; i < points.size(); i++) {
			NavigatePoint point = points.get(i);
			if (point.getBuildId().equals(mapView.getCurrentBuildId())
					&& point.getFloor().equals(mapView.getCurrentFloor())) {
				// The first matching point after a gap opens a new RouteData, so points from the
				// same floor separated by another floor never share a line.
				if (newSegment) {
					currentData = new RouteData(point.getFloor());
					segments.add(currentData);
					newSegment = false;
				}
				currentData.addPoint(point);
			} else {
				newSegment = true;
			}
		}
	}

	private void redraw() {
		drawSegments();
	}


	/**
	 * Replaces any previous deviation line. Only the first two points are used: from the fix to
	 * its nearest route point or projection.
	 */
	private void drawDeviationLine(List<RTMapPointF> latLngs) {
		if (deviationLine != null)
			mapView.mapView.removeOverlayLine(deviationLine);
		if (latLngs == null || latLngs.size() <= 1)
			return;
		RTMapPointF[] points = new RTMapPointF[]{
				latLngs.get(0),
				latLngs.get(1)
		};
		deviationLine = new RTMapPolyLine(points, 2, lineWidth);
		mapView.mapView.addOverlayLine(deviationLine);
	}

	/**
	 * When there are no segments, this returns before removing anything, so the old lines stay on
	 * screen.
	 */
	private void drawSegments() {
		if (segments.size() < 1)
			return;
		for(RTMapPolyLine segment:segmentLines){
			if(segment!=null){
				mapView.mapView.removeOverlayLine(segment);
			}
		}
		segmentLines.clear();
		for (int i = 0; i < segments.size(); i++) {

			List<NavigatePoint> points = segments.get(i).getPoints();
			RTMapPointF[] pointArray = new RTMapPointF[points.size()];
			for (int j = 0; j < points.size(); j++) {
				NavigatePoint p = points.get(j);
				pointArray[j] = new RTMapPointF(p.getX(), p.getY());
			}
            // Adding a null keeps segmentLines index-aligned with segments; refreshRoute and
            // setKeyRoute look lines up by segment index.
            if(pointArray.length<2){
            	segmentLines.add(null);
            	continue;
            }
			RTMapPolyLine polyLine = new RTMapPolyLine(pointArray,1,lineWidth);
			mapView.mapView.addOverlayLine(polyLine);
			segmentLines.add(polyLine);
		}
	}

	@Override
	public boolean isEmpty() {
		return !hasData();
	}

	@Override
	public void clearLayer() {
		if (!navigating) {
		routeNodes.clear();
			navigatePoints.clear();
			routePoints.clear();
			endIndex.reset();
			startIndex.reset();
			keyRouteNode = null;
			destination = null;
			pendingNode = null;
			planFlag=false;
			retryCount=0;
			guideCount=0;
			for(RTMapPolyLine segment:segmentLines){
				if(segment!=null){
				mapView.mapView.removeOverlayLine(segment);
				}
			}
			segmentLines.clear();
			if(deviationLine!=null){
				mapView.mapView.removeOverlayLine(deviationLine);
			}
		}

	}

	private void initLists() {
		navigatePoints = new ArrayList<NavigatePoint>();
		routePoints = new ArrayList<NavigatePoint>();
	}

	/**
	 * Reflects navigatePoints only, so a trimmed or empty routePoints does not change the result.
	 */
	public boolean hasData() {
		return this.navigatePoints != null && navigatePoints.size() != 0;
	}

	/**
	 * 
	 * Description 获取路线节点
	 * 
	 * @return
	 */

	public List<RouteNode> getRouteNodes() {
		return routeNodes;
	}


	/**
	 * 
	 * Description:设置重点路线

	 */
	public void setKeyRoute(RouteNode node) {
		if (navigatePoints.isEmpty() || navigating) return;
		keyRouteNode = node;
		updateSegmentIndices();
		// When the node is on another floor, that floor of the current building is loaded instead
		// of drawing a highlight here.
		if (!keyRouteNode.getFloor().equals(mapView.getCurrentFloor())) {
			mapView.loadMap(mapView.getCurrentBuildId(), keyRouteNode
					.getFloor());
		} else {
			if (endIndex.segmentIndex <= -1 
					|| startIndex.segmentIndex <= -1
					|| endIndex.pointIndex <= startIndex.pointIndex)
				return;
			RTMapPolyLine line = segmentLines.get(startIndex.segmentIndex);
			mapView.mapView.setOverlayLineSegmentStyle(line, startIndex.pointIndex, endIndex.pointIndex, 0);
			mapView.moveToCenter(keyRouteNode.getX(), keyRouteNode.getY());
		}
		
	}

	
	private RouteNode keyRouteNode;

	/**
	 * 
	 * Description:更新起始和终结导航所在点的索引，
	 */

	private void updateSegmentIndices() {
		if (keyRouteNode == null) return;
		startIndex.reset();
		endIndex.reset();

		int keyIndex = keyRouteNode.getKeyIndex() - 1;
		NavigatePoint startPoint = keyIndex >= 0 ? 
				navigatePoints.get(routeNodes.get(keyIndex).getIndex()) :
				navigatePoints.get(0);
		NavigatePoint endPoint = navigatePoints.get(keyRouteNode.getIndex());
		
		for (int i = 0; i < segments.size(); i++) {
			List<NavigatePoint> points = segments.get(i).getPoints();
			boolean flag = false;
			for (int l = 0; l < points.size(); l++) {
				if (points.get(l).equals(startPoint)) {
					startIndex.setSegmentIndex(i);
					startIndex.setPointIndex(l);
					flag = true;
					break;
				}
			}
			if (flag) 
				break;
		}
		
		for (int i = 0; i <segments.size(); i++) {
			List<NavigatePoint> points = segments.get(i).getPoints();
			boolean flag = false;
			for (int l = 0; l < points.size(); l++) {
			if (points.get(l).equals(endPoint)) {
					endIndex.setSegmentIndex(i);
					endIndex.setPointIndex(l);
					flag = true;
					break;
					}
					}
					if (flag) break;
		}
	}

	public ArrayList<NavigatePoint> getNavigatePoints() {
		return navigatePoints;
	}

	/**
	 * 
	 * Description:设置navigatePoints,路径点
	 * 
	 * @param points
	 */

	public void setNavigatePoints(ArrayList<NavigatePoint> points) {
		startIndex.reset();
		endIndex.reset();
		keyRouteNode = null;
		navigatePoints.clear();
		navigatePoints.addAll(points);
		setRoutePoints(points);
	}

	/**
	 * @param points
	 * 
	 *            setter for the field:routePoints
	 */
	private void setRoutePoints(ArrayList<NavigatePoint> points) {
		routePoints.clear();
		routePoints.addAll(points);
	}

	/**
	 * 
	 * Description getter for the field : routePoints
	 * 
	 * @return
	 */

	public ArrayList<NavigatePoint> getNavigateRoutePoints() {
		return routePoints;
	}

	

	/**
	 * 
	 * Description getter for navigating field
	 * 
	 * @return
	 */

	public boolean isNavigating() {
		return navigating;
	}
	
	
	
	/**
	 * 
	 * Description:开始导航
	 */
	public void planNavigation(POI destination) {
		planNavigation(destination, false);
	}
	
	/**
	 * 
	 * Description:开始导航
	 */
	public void planNavigation(POI destination, boolean planFlag) {
		this.planFlag=planFlag;
		if (location == null || destination == null) {
			if (navigateCallBack != null)
				navigateCallBack.onNavigationFailed("Unkown the location");
			navigating = false;
			return;
		}
		this.destination = destination;
		navigating = true;
		POI startPoint = new POI(location.getBuildId(), location.getFloor(),
				"我的位置", location.getX(), location.getY());
		if (navigateCallBack != null)
			navigateCallBack.onNavigationBegin();
		requestRoute(startPoint, destination, planFlag, true);

	}
	
	/**
	 * 
	 * Description:由导航模式切换为引导模式
	 */
	public void changeToGuide() {
		if (guideCallBack != null)
			guideCallBack.onGuidePathPlanBegin();
		if(!navigating) {
			if (guideCallBack != null) {
				guideCallBack.onGuidePathPlanError("Alread in guide mode");
			}
			return;
		}
		if (navigateCallBack != null)
			navigateCallBack.onNavigationFinished();
		// Navigation ends before the size check, so a path of fewer than two points still leaves
		// navigation mode, with only an error reported.
		navigating = false;
		if(routePoints.isEmpty() || routePoints.size()<2) {
			if (guideCallBack != null)
				guideCallBack.onGuidePathPlanError("The Path's size error");
			return;
		}
		
		routeNodes.clear();
		navigatePoints.clear();
		// Guide mode continues from the remaining, possibly trimmed, routePoints rather than the
		// originally planned list.
		navigatePoints.addAll(routePoints);

		int size = navigatePoints.size();
		for (int i = 0; i < size; i++) {
			NavigatePoint point = navigatePoints.get(i);
			if (i == size - 1) {
				routeNodes.add(new RouteNode(point, i, routeNodes.size(), true));
				break;
			}
			if (point.isImportant())
				routeNodes.add(new RouteNode(point, i, routeNodes.size()));
		}
		startIndex.reset();
		endIndex.reset();
		keyRouteNode = null;
		mapView.setLocationMode(2);
		rebuildRoute();
		if (guideCallBack != null)
			guideCallBack.onGuidePathPlanSuccess(totalDistance,navigatePoints, routeNodes, true);

	}
	/**
	 * 由引导模式切换为导航模式
	 */
	public void changeToNavigation() {
		if (navigateCallBack != null) {
			navigateCallBack.onNavigationBegin();
		}
		if (navigatePoints.isEmpty()) {
			if (navigateCallBack != null) {
				navigateCallBack.onNavigationFailed("The Path is empty");
			}
			return;
		}
		if (navigating) {
			if (navigateCallBack != null) {
				navigateCallBack.onNavigationFailed("Already in navigation mode");
			}
			return;
		}
		if (location == null) {
			if (navigateCallBack != null)
				navigateCallBack.onNavigationFailed("Unkown the location");
			return;
		}
		// Cleared so a later replanNavigation is not blocked by a request left pending from
		// before.
		requesting = false;
		if(getNavigateRoutePoints().size()<2 ) {
			if (navigateCallBack != null) {
				navigateCallBack.onNavigationFailed("The Path's size error");
			}
			return;
		}
		Log.d("mapsdk", "更改为导航模式");

		if (navigateCallBack != null) {
			navigateCallBack.onNavigationStarted(totalDistance, getNavigateRoutePoints(),true);
		}
		navigating = true;
		mapView.setLocationMode(3);

		deviationCount = 0;
		keyRouteNode = null;
		rebuildRoute();
		
	}
	
	/**
	 * 
	 * Description:退出导航
	 */
	public void stopNavigation() {
		mapView.setLocationMode(2);
		for(RTMapPolyLine segment:segmentLines){
			if(segment!=null){
			mapView.mapView.removeOverlayLine(segment);
			}
		}
		segmentLines.clear();//清空线路数据
		retryCount=0;
		if(deviationLine!=null){
			mapView.mapView.removeOverlayLine(deviationLine);
		}
		if(!navigating){
			return;
		}
		navigating = false;
		if (navigateCallBack != null)
			navigateCallBack.onNavigationFinished();
	}
	

	/**
	 * 
	 * Description:设置路线约束（当偏航时，位置约束于离它最近的点）
	 */
	public void setPathConstraint(boolean pathConstraint) {
		this.pathConstraint = pathConstraint;
	}

	public boolean isConstraint() {
		return pathConstraint;
	}

	/**
	 * A second call while one request is pending returns without doing anything. showDialog is
	 * true for a first plan, which reports onNavigationStarted; it is false for replans, which
	 * report onPathReplaned.
	 */
	private void requestRoute(final POI start, final POI end, boolean planFlag,final boolean showDialog) {

		if (requesting)
			return;
		requesting = true;

		RMNavigationUtil.requestNavigation(start.getBuildId(), start, end, null,
				true, planFlag,true,new RMNavigationUtil.OnNavigationListener() {
					@Override
					public void onFinished(RMRoute route) {

						// A result arriving after navigation was stopped or switched to guide mode
						// only releases the request flag.
						if (!navigating) {
							requesting = false;
							return;
						}
						if (route.getError_code() == 0) {

							retryCount=0;
							requesting = false;
							if (route.getPointlist().size() < 2) {
								if (navigateCallBack != null)
									navigateCallBack
											.onNavigationFailed("The Path's size error");
								navigating = false;
								return;
							}
							// The route distance is divided by 1000 before it is stored and
							// reported.
							totalDistance=route.getDistance() / 1000;
							

							for (NavigatePoint point : route.getPointlist()) {
								logMessage("Path Node ========>"
										+ point.getFloor() + " "
										+ point.getAroundPoiName() + " "
										+ point.getAction() + " "
										+ point.getDistance());
							}
							// Replaces both point lists, but not routeNodes, before the started or
							// replanned callback runs.
							setNavigatePoints(route.getPointlist());
							if (showDialog) {
								if (navigateCallBack != null)
									navigateCallBack.onNavigationStarted(totalDistance,
											route.getPointlist(),false);
								mapView.setLocationMode(3);
							} else {
								if (navigateCallBack != null)
									navigateCallBack.onPathReplaned(totalDistance, route.getPointlist());
							}
							
							deviationCount = 0;

							rebuildRoute();

						} else {
							requesting = false;
							logMessage(Utils.getClassInfo() + Utils.getMethodName() + Utils.getLineInfo()+ " replan navigate error"+ route.getError_msg());
							if (navigateCallBack != null)
								navigateCallBack.onNavigationFailed(route.getError_msg());
							
							navigating = false;
						}
					}

				});
	}
	public void planGuide(POI start, POI end,boolean planFlag) {
		requestGuide(start, end,planFlag, true);
	}
	/**
	 * Unlike requestRoute, this has no requesting check and does not look at the mode, so each
	 * response is applied when it arrives. destination is stored first so replanGuide can reuse
	 * it.
	 */
	private void requestGuide(final POI start, final POI end, final boolean planFlag,final boolean showDialog) {
		
		logMessage(Utils.getClassInfo()+Utils.getMethodName()+Utils.getLineInfo());
		
		if (showDialog && guideCallBack != null )
			guideCallBack.onGuidePathPlanBegin();
		
		destination = end;

		RMNavigationUtil.requestNavigation(start.getBuildId(), start, end, null,
				true,planFlag, true,new RMNavigationUtil.OnNavigationListener() {
					@Override
					public void onFinished(RMRoute route) {
						if (route.getError_code() == 0) {
							guideCount = 0;
							List<NavigatePoint> points = route.getPointlist();
							int size = points.size();
							// Fewer than two points goes to the inner else below; a non-zero error
							// code goes to the outer else.
							if(size>=2){
								// Nodes are built from the response's own list, so their indices
								// match navigatePoints after setNavigatePoints.
								routeNodes.clear();
								for (int i = 0; i < size; i++) {
									
									NavigatePoint point = points.get(i);
									if (i == size - 1) {
										routeNodes.add(new RouteNode(point, i, routeNodes.size(), true));
										break;
									}
									if (point.isImportant())
										routeNodes.add(new RouteNode(point, i, routeNodes.size()));
								}
							

							setNavigatePoints(route.getPointlist());
							
							rebuildRoute();
							totalDistance=route.getDistance()/1000;
							if (guideCallBack != null )
								guideCallBack.onGuidePathPlanSuccess(totalDistance,route.getPointlist(), routeNodes, false);
						}else{
							logMessage(Utils.getClassInfo()+Utils.getMethodName()+Utils.getLineInfo()+ " route size left 2");
							if (guideCallBack != null )
								guideCallBack.onGuidePathPlanError("path error");
						}
						}else{
							logMessage(Utils.getClassInfo()+Utils.getMethodName()+Utils.getLineInfo()+ " replan guide error");
							if (guideCallBack != null )
								guideCallBack.onGuidePathPlanError(route.getError_msg());
						}
					}
				});
	}

	/**
	 * 路线规划
	 * @param start
	 * @param end
	 */
	public void planGuide(POI start, POI end) {
		planGuide(start, end, false);
	}
	/**
	 * reset sets both fields to 0, while every constructor call in this layer starts them at -1.
	 */
	class IndexPair {
		int segmentIndex = -1;
		int pointIndex = -1;

		public IndexPair(int sIndex, int pIndex) {
			segmentIndex = sIndex;
			pointIndex = pIndex;
		}
		public void setSegmentIndex(int segmentIndex) {
			this.segmentIndex = segmentIndex;
		}
		public void setPointIndex(int pointIndex) {
			this.pointIndex = pointIndex;
		}
		public void reset() {
			pointIndex = segmentIndex = 0;
		}
	}
	/**
	 * 
	 * Description:处理定位更新（导航模式下计算偏航和路书）
	 */
	void onLocationUpdate(Location loc) {
		try {
		// Stored first, so planNavigation, the replans and the listener all use the newest fix.
		location = loc;
		if (!navigating){
			if(replanWhenDeviated && hasData()) {
				checkDeviation();
			}
			return;
		}
		// 非导航模式下不处理定位偏差
		if (requesting) {
			// 正在重新请求导航路线时不处理定位数据
			return;
		}
		// -1 in dPoint and dLine means no candidate found yet.
		int absIndex = 0;
		int lineIndex = 0;
		NavigatePoint minLineSub = null;//计算出的垂线点
		
		NavigatePoint minPoint = null;                                      //距离最小点
		float dPoint = -1;
		float dLine = -1;
		// Walks consecutive point pairs, stopping at the first pair that changes floor or building
		// or lies off the fix's floor or building. Only the leading same-floor stretch of the
		// remaining route is matched.
		if (routePoints.size() > 1 && !requesting) {
			// 寻找最近的两个node
			int size = routePoints.size() - 1;
			for (int i = 0; i < size; i++) {
				NavigatePoint startNode = routePoints.get(i);
				NavigatePoint endNode = routePoints.get(i + 1);
				if (!endNode.getFloor().equals(startNode.getFloor()))
					break;
				if (!endNode.getFloor().equals(location.getFloor()))
					break;
				if (!endNode.getBuildId().equals(location.getBuildId()))
					break;
				if (!endNode.getBuildId().equals(startNode.getBuildId()))
					break;
				// Projects the fix onto the line through the two nodes; the nodes' Y values are
				// passed through Math.abs.
				float[] xy = RtmMath.getVerticalPoint(
						location.getX(), 
						location.getY(), 
						startNode.getX(), 
						Math.abs(startNode.getY()), 
						endNode.getX(), 
						Math.abs(endNode.getY()));
				
				// When getNearlyPoint accepts the projection, the distance to it is a segment
				// candidate. Otherwise, the distance to the segment's start node is a point
				// candidate.
				if (RtmMath.getNearlyPoint(xy[0],
						xy[1], 
						startNode.getX(), 
						Math.abs(startNode.getY()), 
						endNode.getX(),
						Math.abs(endNode.getY()))) {
					float d = RMathUtils.distance(location.getX(), location.getY(), xy[0], xy[1]);
					if (dLine == -1 || dLine > d) {
						minLineSub = new NavigatePoint();
						minLineSub.setX(xy[0]);
						minLineSub.setY(xy[1]);
						minLineSub.setFloor(location.getFloor());
						minLineSub.setBuildId(location.getBuildId());
						
						dLine = d;
						// Set to i + 1 so trimming removes everything up to and including this
						// segment's start node.
						lineIndex = i + 1;
					}

				} else {
					float d = RMathUtils.distance(location.getX(),location.getY(), startNode.x, startNode.getY());

					if (dPoint == -1 || dPoint > d) {
						minPoint = startNode;
						dPoint = d;
						absIndex = i;
					}
				}
			}

			// 更新定位信息
			if (dLine == -1 || (dPoint != -1 && dPoint < dLine)) {
				// 靠近点
				if (dPoint < DISTANCE_LIMIT) {
					deviationCount = 0;
					// 当前点之前的点都不需要
					for (int i = 0; i < absIndex; i++) {
						// With absIndex 3, the first three points are removed and minPoint becomes
						// the head.
						routePoints.remove(0);
					}
					deviationPoints.clear();
					if(deviationLine != null) {
						mapView.mapView.removeOverlayLine(deviationLine);  //去掉偏航线
						deviationLine = null;
					}
				} else {
					deviationPoints.clear();
					deviationPoints.add(new RTMapPointF(location.getX(), 
							location.getY()));
					deviationPoints.add(new RTMapPointF(minPoint.getX(), 
							minPoint.getY()));
					drawDeviationLine(deviationPoints);
					deviationCount++;
				}
			} else {
				// 靠近线
				if (dLine < DISTANCE_LIMIT) {
					deviationCount = 0;
					// 当前点之前都不需要
					for (int i = 0; i < lineIndex; i++) {
						// With lineIndex 2 (the segment from point 1 to point 2), points 0 and 1
						// are removed. The projection is then inserted before the old point 2.
						routePoints.remove(0);
					}
					// 插入垂线点作为当前点
					routePoints.add(0, minLineSub);
					deviationPoints.clear();
					if(deviationLine != null) {
						mapView.mapView.removeOverlayLine(deviationLine);  //去掉偏航线
						deviationLine = null;
					}
			} else {//偏航操作：约束位置或显示偏航线
				
				// With pathConstraint set, the fix is moved onto the projection instead of drawing
				// a deviation line; either way the deviation count rises.
				if(this.pathConstraint) {
					location.setX(minLineSub.getX());
					location.setY(minLineSub.getY());
            	} else {
					deviationPoints.clear();
					deviationPoints.add(new RTMapPointF(location.getX(), location.getY()));
					deviationPoints.add(new RTMapPointF(minLineSub.getX(), minLineSub.getY()));
					drawDeviationLine(deviationPoints);

            	}
				deviationCount++;

			}
			}
			// 当第6个定位点偏航时，重新请求路线
			if (deviationCount >= 6 && !requesting && navigating) {
				replanNavigation();

				return;
			}

			/**
			 * Description:剩余点不多且接近终点时，判定导航结束
			 */
			if (routePoints.size()<= 5) {
				NavigatePoint last = routePoints.get(routePoints.size()-1);
				if (RMathUtils.distance(location.getX(), location.getY(), last.getX(), last.getY()) < DISTANCE_END) {
					logMessage(Utils.getClassInfo()+Utils.getMethodName()+ Utils.getLineInfo() +" navigate over");
					if (navigateCallBack != null)
						navigateCallBack.onArrived();
					routePoints.clear();
					stopNavigation();
					return;
				}

			}
			// The route book is rebuilt from the remaining points on every processed fix. The
			// first node's distance is measured from the fix.
			if (!routePoints.isEmpty()) {
				List<NavigatePoint> arouteNodes= new ArrayList<NavigatePoint>();
				arouteNodes.addAll(routePoints);

				List<RouteNode> changeRouteNodes = new ArrayList<RouteNode>();

				int size1 = arouteNodes.size();
				for (int i = 0; i < size1; i++) {
					NavigatePoint point = arouteNodes.get(i);
					if (i == size1 - 1) {
						changeRouteNodes.add(new RouteNode(point, i, changeRouteNodes.size(), true));
						break;
					}
					if (point.isImportant())
						changeRouteNodes.add(new RouteNode(point, i, changeRouteNodes.size()));
				}
				if (changeRouteNodes.size() > 0) {
					RouteNode node = changeRouteNodes.get(0);
					node.setDistance(RMathUtils.distance(location.getX(),
							location.getY(), node.getX(), node.getY()));
					logMessage(Utils.getClassInfo()+Utils.getMethodName()+ Utils.getLineInfo() +" routebook changed");
					if (navigateCallBack != null)
						navigateCallBack.onRouteBookChanged(changeRouteNodes, node);
				}
				NavigatePoint first = routePoints.get(0);
				// The head may be the projection inserted above, so constrained fixes follow the
				// route line.
				if (pathConstraint) {
					location.setX(first.getX());
					location.setY(first.getY());
				}
				// When the head point has not changed since the last fix, the redraw is skipped.
				if(first.equals(lastPoint))
					return;
				lastPoint = first;
				
			}

			
		}
		
		
		// Also reached when routePoints holds one point or fewer, so the current state is still
		// drawn.
		rebuildRoute();
		}finally{
			if(locationListener!=null){
				locationListener.onLocationDealt(location);
			
			}
		}
	}

	/**
	 * The off-route notice goes through the handler, so the callback runs later on the handler's
	 * thread. Overlays are cleared, and a route from the current fix to destination is requested
	 * as a replan.
	 */
	private void replanNavigation() {
		handler.sendEmptyMessage(-99);
		deviationCount = 0;
		deviationPoints.clear();
		if(deviationLine != null) {
			mapView.mapView.removeOverlayLine(deviationLine);  //去掉偏航线
			deviationLine = null;
		}
		for(RTMapPolyLine segment:segmentLines){
			if(segment!=null){
			mapView.mapView.removeOverlayLine(segment);
			}
		}
		segmentLines.clear();
		POI startPoint = new POI(location.getBuildId(), location.getFloor(),
				"我的位置", location.getX(), location.getY());
		requestRoute(startPoint, destination, planFlag,false);
		// Redraws from the current routePoints right away; the new route replaces them when the
		// request callback runs. If a request is already pending, requestRoute returns and only
		// this redraw happens.
		rebuildRoute();
		
	}
	private void logMessage(String str) {

		Utils.Log.e(str);
	}


	public boolean isReplanWhenDeviated() {
		return replanWhenDeviated;
	}
	/**
	 * 偏航时否自动重新规划
	 */
	public void setReplanWhenDeviated(boolean replanWhenDeviated) {
		this.replanWhenDeviated = replanWhenDeviated;
	}
	
	/**
	 * Uses the same nearest-segment-or-node test as onLocationUpdate, but against navigatePoints
	 * and without trimming or drawing.
	 */
	private void checkDeviation() {
		if(!hasData() || navigating) {
			return;
		}
		float dPoint = -1;
		float dLine = -1;
		for (int i = 0, size = navigatePoints.size() - 1; i < size; i++) {
			NavigatePoint startNode = navigatePoints.get(i);
			NavigatePoint endNode = navigatePoints.get(i + 1);
			if (!endNode.getFloor().equals(startNode.getFloor()))
				break;
			if (!endNode.getFloor().equals(location.getFloor()))
				break;
			if (!endNode.getBuildId().equals(location.getBuildId()))
				break;
			if (!endNode.getBuildId().equals(startNode.getBuildId()))
				break;
			float[] xy = RtmMath.getVerticalPoint(location.getX(), location.getY(), startNode.getX(), Math.abs(startNode.getY())
					, endNode.getX(), Math.abs(endNode.getY()));
			if (RtmMath.getNearlyPoint(xy[0], xy[1], startNode.getX(), Math.abs(startNode.getY()), endNode.getX(),
					Math.abs(endNode.getY()))) {
				float d = RMathUtils.distance(location.getX(), location.getY(), xy[0], xy[1]);
				if (dLine == -1 || dLine > d) {
					dLine = d;
				}
			} else {
				float d = RMathUtils.distance(location.getX(), location.getY(), startNode.x, startNode.getY());
				if (dPoint == -1 || dPoint > d) {
					dPoint = d;
				}
			}
		}
		if (dLine == -1 || (dPoint != -1 && dPoint < dLine)) {
			if (dPoint < DISTANCE_LIMIT) {
				replanCount = 0;
			} else {
				replanCount++;
			}
		} else {
			if (dLine < DISTANCE_LIMIT) {
				replanCount = 0;
			} else {
				replanCount++;
			}
		}
		
		// replanCount is not cleared when a replan starts. Each further off-route fix requests
		// again until one lands within DISTANCE_LIMIT.
		if (replanCount >= 6) {
			// 第6个定位点偏航时，重新规划路线
			replanGuide();
		}
	}
	/**
	 * Plans from the current fix to the stored destination through planGuide(start, end), so
	 * planFlag is false.
	 */
	private void replanGuide() {
		if (guideCallBack != null )
			guideCallBack.onGuidePathReplan();
		
		POI start = new POI(location.getBuildId(), location.getFloor(), "我的位置", location.getX(), location.getY());
		planGuide(start, destination);
	}

	/**
	 * Distances here are in the same units as the coordinates given to RMathUtils.distance. Both
	 * fields are public and mutable, so changes apply to every RouteLayer.
	 */
	public static int DISTANCE_LIMIT = 4;  
	public static  int DISTANCE_END = 10;
	
	/**
	 * Holds the layer through a WeakReference, so a queued message does not keep the layer
	 * reachable.
	 */
	private static class LayerHandler extends Handler {
		WeakReference<RouteLayer> owner;
		public LayerHandler(RouteLayer mapView) {
			owner = new WeakReference<RouteLayer>(mapView);
		}
		@Override
		public void handleMessage(Message msg) {
			RouteLayer mapView = owner.get();
			// Messages are dropped once the layer has been collected.
			if(mapView==null || mapView.context==null)return;
			switch (msg.what) {
			// -99 is the code replanNavigation posts when the position is found off route.
			case -99:
				if(mapView.navigateCallBack != null)
					mapView.navigateCallBack.onMyLocationObliqued();
			
				break;
			default:
				break;
			}
		}
	}
	
}
