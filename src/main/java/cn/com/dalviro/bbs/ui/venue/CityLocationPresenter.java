/*
 * Tracks the user's current city for the venue screen. attachView loads the saved city history and
 * registers a location listener. Each fix that carries a city name is resolved to an id through
 * the repository, and the result does one of three things: it answers a locate request from the
 * picker, updates the view directly, or opens a dialog offering to switch. Picking a city adds it
 * to the history and saves it as the current city in preferences. The isActive, isInitCity and
 * isUserType flags pick the branch. attachView must run before any location call, since it sets
 * locationManager.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.views.VerticalImageSpan;
import cn.com.dalviro.bbs.ui.views.dialogs.LocationDialog;
import cn.com.dalviro.bbs.util.ApiErrorUtils;
import cn.com.dalviro.bbs.util.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.CityPickerDialogFragment;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class CityLocationPresenter extends BasePresenter<VenueView> {


    private DataRepository repository;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * City history used by the picker handlers. It is filled from the repository on attach, and a
     * picked city is appended only when no listed city has the same name.
     */
    private List<City> cityList = new ArrayList<>();
    /**
     * Coordinates of the last fix that carried a city name; zero until one arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * City built from the last fix with a city name. It stays null until such a fix arrives, which
     * showLocationDialog and refreshLocation check for.
     */
    private LocatedCity locatedCity;
    private CityPicker cityPicker;
    private LocationManager locationManager;
    /**
     * Set by isCurrentCity when no city was saved yet, so the next resolved id is sent to the view
     * once and the flag is cleared.
     */
    private boolean isInitCity;
    /**
     * When set, a declined or non-matching location still pushes the saved current city to the
     * view.
     */
    private boolean isUserType=false;
    private BDLocation locationResult;
    /**
     * True while a locate request from the picker handler is pending. Every outcome of
     * resolveCityId that reaches the picker clears it, so only one answer goes back per request.
     */
    private boolean isActive=false;
    /**
     * Runs for each location fix. A fix with a city records the coordinates and raw result, starts
     * the id lookup and stops locating. A fix without a city leaves locatedCity as it was and asks
     * the view to refresh.
     */
    private BDAbstractLocationListener locationListener =  new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location.getCity() != null) {
                locatedCity = new LocatedCity();
                Timber.d("onReceiveLocation" + location.getAddrStr());
                String address = location.getCity();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationResult = location;
                locatedCity.setName(address);
                // The first lookup is not forced; resolveCityId itself retries with forcely set to
                // true on a missing table.
                resolveCityId(address, false);
                stopLocationService();
            } else {
                Timber.d("定位失败......."+location.getLocType());
                getView().refreshCity();
            }
        }
    };

    /**
     * Built by CityLocationPresenterFactory with the injected repository; no view is attached at
     * this point.
     */
    CityLocationPresenter(DataRepository repository) {
        Timber.d("定位创建=======================");
        this.repository = repository;
    }

    public boolean isUserType() {
        return isUserType;
    }

    public void setUserType(boolean userType) {
        this.isUserType = userType;
    }

    /**
     * Looks up the id for a city name on an io thread and handles the outcome on the main thread.
     * The subscription is held in disposables so detachView cancels it. A view must be attached,
     * because the fragment's context is passed to the lookup.
     */
    private void resolveCityId(final String city, final boolean forcely) {
        disposables.add(repository.findCityId(city,getView().getFragment().getContext(),forcely)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        onCityIdResolved(s);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e.toString());
                        Timber.d(e.getMessage()+"......");
                        // A missing table is retried once with forcely set to true; the forcely
                        // guard keeps this from recursing forever. Any other error is logged and,
                        // if the picker asked for the location, reported to it as a failure.
                        if (e.getMessage() != null && e.getMessage().contains("no such table")) {
                            Timber.d("重新创建数据库");
                            if (!forcely){
                                resolveCityId(city,true);
                                return;
                            }
                        }
                        if (isActive) {
                            isActive=false;
                            cityPicker.a(locatedCity, CityPickerDialogFragment.FAILURE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A name with no matching city completes without an id; the picker is
                        // told the location failed.
                        if (isActive) {
                            isActive=false;
                            cityPicker.a(locatedCity, CityPickerDialogFragment.FAILURE);
                        }
                    }

                    // Sends a resolved id to one of three places, checked in this order: a pending
                    // picker request; the view directly, when the located city matches the saved
                    // one, no city was saved yet, or ApiErrorUtils.locationPromptEnabled is false;
                    // otherwise the switch dialog.
                    public void onCityIdResolved(String cityId) {
                        locatedCity.setId(cityId);
                        if (isActive){
                            isActive=false;
                            // The located city goes back to the picker when it was the picker
                            // that asked for the location.
                            cityPicker.a(locatedCity, CityPickerDialogFragment.SUCCESS);
                        }else if(isCurrentCity()||isInitCity||!ApiErrorUtils.locationPromptEnabled){
                            Timber.d("城市相同======================");

                            if (isInitCity) {
                                isInitCity = false;
                                getView().onCityChanged(locatedCity.getName(), cityId);

                            } else if (isUserType) {
                                if(isCurrentCity()){
                                    getView().onCityChanged(locatedCity.getName(), cityId);
                                }else {
                                    PrefsStore prefs = repository.getPrefs();
                                    getView().onCityChanged(prefs.getCurrentCity().getName(), prefs.getCurrentCity().getId());
                                }

                            }
                        }else  {
                            showLocationDialog();

                        }

                    }
                }));

    }

    /**
     * Compares locatedCity with the saved current city through equals, so locatedCity must be
     * non-null. As a side effect, when nothing is saved it stores locatedCity as the current city,
     * sets isInitCity and returns false.
     */
    private boolean isCurrentCity() {
        PrefsStore prefs = repository.getPrefs();
        LocatedCity city = prefs.getCurrentCity();
        if (city != null) {
            if (locatedCity.equals(city)) {
                return true;
            }
        } else {//尚未保存城市时，以定位城市为准
            isInitCity = true;
            prefs.setCurrentCity(locatedCity);
        }
        return false;
    }


    /**
     * Replaces cityList with the stored history when it arrives. Errors are only logged, which
     * leaves the list as it was.
     */
    private void loadCities() {
        checkViewAttached();
        disposables.add(repository.getCityHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<City>>() {

                    @Override
                    public void onNext(List<City> cities) {
                        cacheCities(cities);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e.toString());
                        Timber.d(e.getMessage()+"......");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void cacheCities(List<City> cities) {
                        // Clearing and refilling in place keeps the same list instance that the
                        // pick handlers search and append to.
                        cityList.clear();
                        cityList.addAll(cities);
                    }
                }));
    }

    @Override
    public void attachView(VenueView view) {
        // super.attachView runs first so that checkViewAttached inside loadCities passes.
        super.attachView(view);
        loadCities();
        // The value returned by registerListener is kept as locationManager, which every stop and
        // start call below relies on.
        locationManager = LocationManager.getInstance().registerListener(locationListener);
    }

    /**
     * Stops a running session if there is one, then starts locating again in every case, so the
     * listener gets a fresh fix. The empty onLocationStop hook runs first.
     */
    public void stopLocating() {
        onLocationStop();
        if (locationManager.isStarted()) {
            locationManager.stop();
        }
        locationManager.start();
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancels pending lookups and history writes. If attach ran, locating is stopped, the
        // listener is unregistered and the manager destroyed, and a later attachView fetches it
        // again.
        disposables.clear();
        if (locationManager != null) {
            stopLocationService();
            locationManager.unregisterListener(locationListener);
            locationManager.destroy();
        }


    }

    /**
     * Persists one picked city. The returned list is only logged, because the caller has already
     * added the city to cityList.
     */
    private void saveCityHistory(City city) {
        checkViewAttached();
        disposables.add(repository.addCityHistory(city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<City>>() {

                    @Override
                    public void onNext(List<City> cities) {
                        Timber.d("saveCityHistory=========");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e.toString());
                        Timber.d(e.getMessage()+"......");
                    }

                    @Override
                    public void onComplete() {

                    }

                }));
    }

    /**
     * 结束定位服务
     */
    public void stopLocationService() {
        Timber.d("结束定位服务....");
        // Called by the listener after each fix with a city, so locating ends once a city is
        // known; the empty onLocationEnd hook follows.
        locationManager.stop();
        onLocationEnd();

    }

    /**
     * Empty hooks for subclasses. onLocationEnd runs after each stopLocationService, and
     * onLocationStop runs before each restart in stopLocating.
     */
    public void onLocationEnd() {
    }

    public void onLocationStop() {
    }

    /**
     * 切换城市
     */
    public void showCityPicker() {
        checkViewAttached();
        // The picker is made from the view's fragment, cityList, locatedCity and the handler
        // below. It is kept in cityPicker so resolveCityId can answer a pending locate request.
        cityPicker = CityPicker.a(this.getView().getFragment())
                .a(cityList)
                .a(locatedCity)
                .a(new com.zaaach.citypicker.a.e() {

                    @Override
                    public void a(final int position, final City city) {
                        Log.d("City ben", "city hash code:" + city.hashCode());
                        boolean hasExisted = false;
                        //市级列表有name为区县的，所以需做判空处理
                        for (City c : cityList) {
                            if (c.getName() != null && c.getName().equals(city.getName())) {
                                hasExisted = true;
                                break;
                            }
                        }
                        if (!hasExisted) {
                            cityList.add(city);
                            saveCityHistory(city);
                        }

                        // Converted to LocatedCity so the preference holds the same type that
                        // isCurrentCity compares with locatedCity.
                        LocatedCity localC = new LocatedCity(city.getId(), city.getDivisonId(), city.getName(),
                                city.getLevel());
                        repository.getPrefs().setCurrentCity(localC);
                        getView().onCityChanged(city.getName(), city.getId());

                    }

                    @Override
                    public void a() {
                        // Marks a locate request as pending and restarts locating. The next
                        // resolved id, or a failure, is then handed to cityPicker and isActive is
                        // cleared.
                        Timber.d("on Locate ...................");
                        isActive=true;
                        stopLocating();

                    }

                    @Override
                    public void b() {

                    }
                });
        cityPicker.a();
    }
    public void showCityPickerWith(final CityPickerDialogFragment.a_2 listener) {
        // Same picker and handlers as showCityPicker, plus the caller's listener. The location
        // dialog passes one that restores a transparent status bar with light text.
        checkViewAttached();
        cityPicker = CityPicker.a(this.getView().getFragment())
                .a(cityList)
                .a(locatedCity)
                .a(listener)
                .a(new com.zaaach.citypicker.a.e() {

                    @Override
                    public void a(final int position, final City city) {
                        Log.d("City ben", "city hash code:" + city.hashCode());
                        boolean hasExisted = false;
                        for (City c : cityList) {
                            if (c.getName() != null && c.getName().equals(city.getName())) {
                                hasExisted = true;
                                break;
                            }
                        }
                        if (!hasExisted) {
                            cityList.add(city);
                            saveCityHistory(city);
                        }
                        LocatedCity localC = new LocatedCity(city.getId(), city.getDivisonId(), city.getName(),
                                city.getLevel());
                        repository.getPrefs().setCurrentCity(localC);
                        getView().onCityChanged(city.getName(), city.getId());

                    }

                    @Override
                    public void a() {
                        Timber.d("on Locate ...................");
                        isActive=true;
                        stopLocating();

                    }

                    @Override
                    public void b() {

                    }
                });
        cityPicker.a();
    }

    /**
     * 刷新地理位置
     */
    public void refreshLocation() {
        // Pushes the saved city to the view when its name differs from getAddress(). It starts
        // locating only if no fix has produced a city yet.
        checkViewAttached();
        LocatedCity city = repository.getPrefs().getCurrentCity();
        if(city!=null&&!city.getName().equals(getView().getAddress())){
            getView().onCityChanged(city.getName(),city.getId());
        }
        if (locatedCity == null) {
            stopLocating();
        }
    }

    /**
     * Last known coordinates and raw fix; zero and null until the listener receives a fix with a
     * city.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public BDLocation getLocation() {
        return locationResult;
    }


    private void showLocationDialog() {
        Timber.d("fragment--->"+getView().getFragment().getTag()+getView().getFragment().isHidden());
        // Shown only when a city has been located and the fragment is visible. Cancel restores the
        // saved city for isUserType views, confirm applies and saves the located city, and the
        // tips action opens the picker after switching to a white status bar with dark text.
        checkViewAttached();
        if (locatedCity == null) {
            return;
        }
        if(!getView().getFragment().isHidden()){
            LocationDialog dialog = new LocationDialog(getView().getFragment().getContext());
            dialog.setListener(new LocationDialog.OnDialogLocationListener() {
                @Override
                public void locationOnClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_location_cancel:
                            if(isUserType){
                                PrefsStore prefs = repository.getPrefs();
                                getView().onCityChanged(prefs.getCurrentCity().getName(), prefs.getCurrentCity().getId());
                            }

                            break;
                        case R.id.dialog_location_confirm:
                            // The view is updated before the preference is written; both use the
                            // id set in onCityIdResolved.
                            getView().onCityChanged(locatedCity.getName(), locatedCity.getId());
                            repository.getPrefs().setCurrentCity(locatedCity);
                            break;
                        case R.id.dialog_location_tips_2:
                            // For the fragment tagged as the home page, the picker gets a listener
                            // that resets the status bar on dismissal; other fragments open the
                            // plain picker.
                            if(getView().getFragment().getTag()!=null&&getView().getFragment().getTag().equals("首页")){
                                ImmersionBar.with(getView().getFragment())
                                        .statusBarColor(R.color.white)
                                        .statusBarDarkFont(true)
                                        .init();
                                showCityPickerWith(new CityPickerDialogFragment.a_2(){
                                    @Override
                                    public void a() {
                                        Timber.d("dismiss====");
                                        ImmersionBar.with(getView().getFragment())
                                                .transparentStatusBar()
                                                .statusBarDarkFont(false)
                                                .init();
                                    }
                                });
                            }else {
                                ImmersionBar.with(getView().getFragment())
                                        .statusBarColor(R.color.white)
                                        .statusBarDarkFont(true)
                                        .init();
                                showCityPicker();
                            }
                            break;
                    }
                }
            });
            dialog.show();
            // The texts are set after show(). The bounds are set to the drawable's intrinsic size
            // so the span has a size to draw at.
            Drawable drawableLeft = getView().getFragment().getResources().getDrawable(R.mipmap.sy_icon_dw);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            VerticalImageSpan iconSpan = new VerticalImageSpan(drawableLeft);
            SpannableString text = new SpannableString("当前你在&" + locatedCity.getName());
            // The four-character prefix puts '&' at index 4, so the span from 4 to 5 replaces
            // exactly that character with the location icon.
            text.setSpan(iconSpan, 4, 5, 1);
            dialog.setTitleText(text);
            dialog.setConfirmText("切换到" + locatedCity.getName());
            dialog.setTipsText("定位错了，我不在" + locatedCity.getName());
        }

    }

}
