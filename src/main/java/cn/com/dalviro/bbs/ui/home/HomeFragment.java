/*
 * Shows the current city name. After injection, the presenter is attached and asked to refresh the
 * location, and it reports back through onCityChanged, whose name also becomes what getAddress
 * returns. The presenter is detached when the view is destroyed.
 */
package cn.com.dalviro.bbs.ui.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;
import cn.com.dalviro.bbs.ui.venue.VenueView;

/**
 * 旧版首页：只显示当前城市
 */
public class HomeFragment extends BaseFragment implements VenueView {

    CityLocationPresenter presenter;
    private TextView addressView;

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View root) {
        getComponent().inject(this);
        presenter.attachView(this);
        // Looked up before refreshLocation, so onCityChanged has a view to write to.
        addressView = root.findViewById(R.id.address);
        presenter.refreshLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getAddress() {
        return addressView.getText().toString();
    }

    @Override
    public void onCityChanged(String cityName, String cityCode) {
        addressView.setText(cityName);
    }

    @Override
    public void refreshCity() {
    }
}
