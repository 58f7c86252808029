/*
 * Builds a MessagePresenter for Dagger. get() constructs a new presenter around a DataRepository
 * taken from the provider, then passes it to the members injector so that field injection runs
 * after construction. Nothing is cached, so every get() call returns a fresh instance.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.base.data.DataRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagePresenterProviderFactory implements Factory<MessagePresenter> {
    private final MembersInjector<MessagePresenter> membersInjector;
    private final Provider<DataRepository> dataManagerProvider;

    public MessagePresenterProviderFactory(MembersInjector<MessagePresenter> membersInjector, Provider<DataRepository> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MessagePresenter get() {
        MessagePresenter instance = new MessagePresenter(dataManagerProvider.get());
        // Field injection must come after the constructor because it needs the built instance;
        // without this call the presenter's injected fields stay unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

	public static Factory<MessagePresenter> create(
			MembersInjector<MessagePresenter> membersInjector,
			Provider<DataRepository> dataManagerProvider) {
		return new MessagePresenterProviderFactory(membersInjector, dataManagerProvider);
    }
}
