/*
 * Callbacks from FoodPresenter: hotel and venue pages arrive through showHotels, and panorama
 * guide pages through showNavigations.
 */
package cn.com.dalviro.bbs.ui.home.food;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.HotelData;
import cn.com.dalviro.bbs.model.NavigationData;

import java.util.List;

/**
 * 酒店、场馆、全景导览列表
 */
public interface FoodView extends BaseView {
    void showHotels(List<HotelData> hotels);

    void showNavigations(List<NavigationData> navigations);
}
