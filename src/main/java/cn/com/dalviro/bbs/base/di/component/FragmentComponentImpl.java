/*
 * Wires presenters and two application-wide services into fragments through Dagger providers and
 * members injectors. A Builder collects an AppComponent and a FragmentModule, and build checks
 * that both are set. The constructor then runs initialize once, which chains providers from the
 * AppComponent into presenter factories and then into one members injector per fragment type.
 * After that, each inject method only hands its fragment to the matching injector. The
 * DataRepository and PrefsStore providers are shared by most of the presenter factories and
 * fragment injectors, so those two bridges to the AppComponent sit at the root of the graph.
 */
package cn.com.dalviro.bbs.base.di.component;

import cn.com.dalviro.bbs.base.di.module.FragmentModule;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.active.ActiveFragment;
import cn.com.dalviro.bbs.ui.active.ActiveFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.active.ActivePresenter;
import cn.com.dalviro.bbs.ui.active.ActivePresenterFactory;
import cn.com.dalviro.bbs.ui.home.HomeFragment;
import cn.com.dalviro.bbs.ui.home.HomeFragmentMembersInjector;
import cn.com.dalviro.bbs.ui.home.HomePresenter;
import cn.com.dalviro.bbs.ui.home.HomePresenter_Factory;
import cn.com.dalviro.bbs.ui.home.HomePresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.home.HomeRecyclerViewFragment;
import cn.com.dalviro.bbs.ui.home.HomeRecyclerViewFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.im.ConversationFragment;
import cn.com.dalviro.bbs.ui.im.ConversationFragmentInjector;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter_Factory;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.information.InformationChildBigListFragment;
import cn.com.dalviro.bbs.ui.information.InformationChildBigListFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.information.InformationChildSmallListFragment;
import cn.com.dalviro.bbs.ui.information.InformationChildSmallListFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.information.InformationDataPresenter;
import cn.com.dalviro.bbs.ui.information.InformationDataPresenterFactory;
import cn.com.dalviro.bbs.ui.information.InformationFragment;
import cn.com.dalviro.bbs.ui.information.InformationFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.information.InformationListPresenter;
import cn.com.dalviro.bbs.ui.information.InformationPresenterFactory;
import cn.com.dalviro.bbs.ui.manage.WodeFragment;
import cn.com.dalviro.bbs.ui.manage.WodeFragment_MembersInjector;
import cn.com.dalviro.bbs.ui.manage.WodePresenter;
import cn.com.dalviro.bbs.ui.manage.WodePresenter_Factory;
import cn.com.dalviro.bbs.ui.manage.WodePresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.message.MessageListFragment;
import cn.com.dalviro.bbs.ui.message.MessageListFragmentInjector;
import cn.com.dalviro.bbs.ui.message.MessagePresenter;
import cn.com.dalviro.bbs.ui.message.MessagePresenterFactory;
import cn.com.dalviro.bbs.ui.message.MessagePresenterProviderFactory;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenterFactory;
import cn.com.dalviro.bbs.ui.venue.VenueFragment;
import cn.com.dalviro.bbs.ui.venue.VenueFragmentMembersInjector;
import cn.com.dalviro.bbs.ui.venue.VenuePresenter;
import cn.com.dalviro.bbs.ui.venue.VenuePresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Looks up DataRepository through the AppComponent; every presenter factory built in initialize
   * takes this provider.
   */
  private Provider<DataRepository> dataServiceProvider;

  private Provider<InformationListPresenter> informationPresenterProvider;

  private Provider<PrefsStore> dataManagerProvider;

  private MembersInjector<InformationChildSmallListFragment>
      informationChildSmallListFragmentInjector;

  private Provider<ActivePresenter> activePresenterProvider;

  private Provider<CityLocationPresenter> venuePresenterProvider;

  private MembersInjector<ActiveFragment> activeFragmentInjector;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  /**
   * This is a members injector for HomePresenter, not a presenter. It is handed to
   * HomePresenter_Factory together with the repository provider. The same pairing holds for
   * wodePresenter, messagePresenter and conversationPresenter below.
   */
  private MembersInjector<HomePresenter> homePresenter;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeRecyclerViewFragment> homeRecyclerViewFragmentInjector;

  private MembersInjector<WodePresenter> wodePresenter;

  private Provider<WodePresenter> wodePresenterProvider;

  private MembersInjector<WodeFragment> wodeFragmentInjector;

  private MembersInjector<InformationChildBigListFragment> informationChildBigListFragmentInjector;

  private Provider<InformationDataPresenter> informationDataPresenterProvider;

  private MembersInjector<InformationFragment> informationFragmentInjector;

  private Provider<VenuePresenter> venueDataPresenterProvider;

  private MembersInjector<VenueFragment> venueFragmentInjector;

  private MembersInjector<MessagePresenter> messagePresenter;

  private Provider<MessagePresenter> messagePresenterProvider;

  private MembersInjector<MessageListFragment> messageListFragmentInjector;

  private MembersInjector<FriendListPresenter> conversationPresenter;

  private Provider<FriendListPresenter> conversationPresenterProvider;

  private MembersInjector<ConversationFragment> conversationFragmentInjector;

  /**
   * The constructor is private, so instances only come from Builder.build, which has already
   * rejected a missing module or AppComponent.
   */
  private FragmentComponentImpl(Builder builder) {
    // This is only checked when the JVM runs with assertions enabled; otherwise a null builder
    // fails with a NullPointerException inside initialize, when the first anonymous factory reads
    // builder.applicationComponent.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives the current value of a provider field, so a
   * provider must be assigned above every line that passes it on. For example, moving
   * dataServiceProvider below informationPresenterProvider would hand null to
   * InformationPresenterFactory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // get asks the AppComponent again on each call and keeps nothing, so any reuse of the
    // repository is up to the AppComponent. A null result is turned into a NullPointerException
    // here instead of surfacing later in a presenter.
    this.dataServiceProvider =
        new Factory<DataRepository>() {
          // Copied from the builder while initialize runs, so later calls to the builder's
          // appComponent setter do not change this component.
          private final AppComponent applicationComponent = builder.applicationComponent;

          @Override
          public DataRepository get() {
            DataRepository dataRepository = applicationComponent.getServiceComponent();
            if (dataRepository == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return dataRepository;
          }
        };

    // Built with a no-op members injector and the repository provider; both the small and big list
    // fragment injectors reuse this provider.
    this.informationPresenterProvider =
        InformationPresenterFactory.create(
            MembersInjectors.<InformationListPresenter>noOp(), dataServiceProvider);

    // Same bridge pattern as dataServiceProvider, here for the AppComponent's PrefsStore, with the
    // same null check on every get.
    this.dataManagerProvider =
        new Factory<PrefsStore>() {
          private final AppComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrefsStore get() {
            PrefsStore prefsStore = applicationComponent.getDataManager();
            if (prefsStore == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return prefsStore;
          }
        };

    // Passes a no-op injector first, as every fragment injector here does, then the providers for
    // the fragment's presenter and PrefsStore.
    this.informationChildSmallListFragmentInjector =
        InformationChildSmallListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            informationPresenterProvider,
            dataManagerProvider);

    this.activePresenterProvider =
        ActivePresenterFactory.create(
            MembersInjectors.<ActivePresenter>noOp(), dataServiceProvider);

    // Despite its name, this field provides CityLocationPresenter; the active, home, home list and
    // venue fragment injectors all take it.
    this.venuePresenterProvider =
        CityLocationPresenterFactory.create(
            MembersInjectors.<CityLocationPresenter>noOp(), dataServiceProvider);

    // Needs activePresenterProvider, venuePresenterProvider and the PrefsStore provider to be
    // assigned above.
    this.activeFragmentInjector =
        ActiveFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            activePresenterProvider,
            venuePresenterProvider,
            dataManagerProvider);

    // The home fragment receives only the city location presenter, with no PrefsStore.
    this.homeFragmentInjector =
        HomeFragmentMembersInjector.create(
            MembersInjectors.noOp(), venuePresenterProvider);

    this.homePresenter =
        HomePresenter_MembersInjector.create(
            MembersInjectors.noOp(), dataManagerProvider);

    // Combines the PrefsStore members injector above with the repository provider, so
    // homePresenter must be assigned first.
    this.homePresenterProvider =
        HomePresenter_Factory.create(homePresenter, dataServiceProvider);

    // Reuses the city location provider alongside the home presenter provider built just above.
    this.homeRecyclerViewFragmentInjector =
        HomeRecyclerViewFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            venuePresenterProvider,
            homePresenterProvider,
            dataManagerProvider);

    this.wodePresenter =
        WodePresenter_MembersInjector.create(
            MembersInjectors.noOp(), dataManagerProvider);

    // Follows the same pattern as HomePresenter: members injector first, then the repository
    // provider.
    this.wodePresenterProvider =
        WodePresenter_Factory.create(wodePresenter, dataServiceProvider);

    this.wodeFragmentInjector =
        WodeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            wodePresenterProvider);

    this.informationChildBigListFragmentInjector =
        InformationChildBigListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            informationPresenterProvider,
            dataManagerProvider);

    this.informationDataPresenterProvider =
        InformationDataPresenterFactory.create(
            MembersInjectors.<InformationDataPresenter>noOp(), dataServiceProvider);

    this.informationFragmentInjector =
        InformationFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            informationDataPresenterProvider,
            dataManagerProvider);

    // Provides VenuePresenter, which is distinct from venuePresenterProvider (that one provides
    // CityLocationPresenter); the venue fragment injector takes both.
    this.venueDataPresenterProvider =
        VenuePresenterFactory.create(
            MembersInjectors.<VenuePresenter>noOp(), dataServiceProvider);

    this.venueFragmentInjector =
        VenueFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            venuePresenterProvider,
            venueDataPresenterProvider,
            dataManagerProvider);

    // MessagePresenterFactory yields the members injector for MessagePresenter, while
    // MessagePresenterProviderFactory below builds the provider from it.
    this.messagePresenter =
        MessagePresenterFactory.create(
            MembersInjectors.noOp(), dataManagerProvider);

    this.messagePresenterProvider =
        MessagePresenterProviderFactory.create(messagePresenter, dataServiceProvider);

    this.messageListFragmentInjector =
        MessageListFragmentInjector.create(
            MembersInjectors.<MessageListFragment>noOp(),
            messagePresenterProvider,
            dataManagerProvider);

    // conversationPresenter and conversationPresenterProvider handle FriendListPresenter, the
    // presenter that the conversation fragment injector receives.
    this.conversationPresenter =
        FriendListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), dataManagerProvider);

    this.conversationPresenterProvider =
        FriendListPresenter_Factory.create(conversationPresenter, dataServiceProvider);

    // The conversation fragment gets only the FriendListPresenter provider and no PrefsStore.
    this.conversationFragmentInjector =
        ConversationFragmentInjector.create(
            MembersInjectors.noOp(), conversationPresenterProvider);
  }

  /**
   * Each inject override forwards the fragment to the injector built for its type in initialize.
   * Fields are set on the instance passed in, and nothing is returned.
   */
  @Override
  public void inject(InformationChildSmallListFragment informationChildSmallListFragment) {
    informationChildSmallListFragmentInjector.injectMembers(informationChildSmallListFragment);
  }

  @Override
  public void inject(ActiveFragment activityFragment) {
    activeFragmentInjector.injectMembers(activityFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(HomeRecyclerViewFragment homeRecyclerViewFragment) {
    homeRecyclerViewFragmentInjector.injectMembers(homeRecyclerViewFragment);
  }

  @Override
  public void inject(WodeFragment wodeFragment) {
    wodeFragmentInjector.injectMembers(wodeFragment);
  }

  @Override
  public void inject(
      InformationChildBigListFragment informationChildBigListFragment) {
    informationChildBigListFragmentInjector.injectMembers(informationChildBigListFragment);
  }

  @Override
  public void inject(InformationFragment informationFragment) {
    informationFragmentInjector.injectMembers(informationFragment);
  }

  @Override
  public void inject(VenueFragment venueFragment) {
    venueFragmentInjector.injectMembers(venueFragment);
  }

  @Override
  public void inject(MessageListFragment messageListFragment) {
    messageListFragmentInjector.injectMembers(messageListFragment);
  }

  @Override
  public void inject(ConversationFragment conversationFragment) {
    conversationFragmentInjector.injectMembers(conversationFragment);
  }

  /**
   * Collects the two inputs for the component. Both setters reject null at once, and build refuses
   * to proceed until both are set.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Checks both inputs before constructing, so a missing call fails here with
     * IllegalStateException; each successful call returns a new component.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    /**
     * Supplies the AppComponent that both bridging providers read DataRepository and PrefsStore
     * from, and returns the builder for chaining.
     */
    public Builder appComponent(AppComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
