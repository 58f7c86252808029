/*
 * Injects a HomeFragment: the BaseFragment injector fills the inherited members first, then the
 * fragment's presenter field is set from the CityLocationPresenter provider. injectMembers takes a
 * plain Object and casts it, so any other type fails with a ClassCastException. The asserts in the
 * constructor only run when assertions are enabled; a null instance passed to injectFragment
 * always throws NullPointerException.
 */
package cn.com.dalviro.bbs.ui.home;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector
		implements MembersInjector {
	private final MembersInjector<BaseFragment> baseInjector;
	private final Provider<CityLocationPresenter> venuePresenterProvider;

	@Override
	public void injectMembers(Object instance) {
		injectFragment((HomeFragment) instance);
	}

	public HomeFragmentMembersInjector(
			MembersInjector<BaseFragment> baseInjector,
			Provider<CityLocationPresenter> venuePresenterProvider) {
		assert baseInjector != null;
		this.baseInjector = baseInjector;
		assert venuePresenterProvider != null;
		this.venuePresenterProvider = venuePresenterProvider;
	}

	public void injectFragment(HomeFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		baseInjector.injectMembers(instance);
		// get() is called on each injection, so whether fragments share one presenter depends on
		// the provider's scope.
		instance.presenter = venuePresenterProvider.get();
	}

	public static MembersInjector<HomeFragment> create(
			MembersInjector<BaseFragment> baseInjector,
			Provider<CityLocationPresenter> venuePresenterProvider) {
		return new HomeFragmentMembersInjector(baseInjector, venuePresenterProvider);
	}

}
