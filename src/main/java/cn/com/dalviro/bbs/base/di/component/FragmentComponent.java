/*
 * Declares the injection entry points for the app's fragments. Each overload takes one fragment
 * type and fills that fragment's injected members, so a fragment calls inject with itself. The
 * overloads share one name, so the fragment's static type picks which one runs. Adding a fragment
 * type means adding an overload here and implementing it.
 */
package cn.com.dalviro.bbs.base.di.component;

import cn.com.dalviro.bbs.ui.active.ActiveFragment;
import cn.com.dalviro.bbs.ui.home.HomeFragment;
import cn.com.dalviro.bbs.ui.home.HomeRecyclerViewFragment;
import cn.com.dalviro.bbs.ui.im.ConversationFragment;
import cn.com.dalviro.bbs.ui.information.InformationChildBigListFragment;
import cn.com.dalviro.bbs.ui.information.InformationChildSmallListFragment;
import cn.com.dalviro.bbs.ui.information.InformationFragment;
import cn.com.dalviro.bbs.ui.manage.WodeFragment;
import cn.com.dalviro.bbs.ui.message.MessageListFragment;
import cn.com.dalviro.bbs.ui.venue.VenueFragment;

public interface FragmentComponent {
  void inject(ActiveFragment activityFragment);

  void inject(HomeFragment homeFragment);

  void inject(HomeRecyclerViewFragment homeRecyclerViewFragment);

  void inject(InformationChildBigListFragment informationChildBigListFragment);

  void inject(InformationChildSmallListFragment informationChildSmallListFragment);

  void inject(InformationFragment informationFragment);

  void inject(VenueFragment venueFragment);

  void inject(WodeFragment wodeFragment);

  void inject(MessageListFragment messageListFragment);

  void inject(ConversationFragment conversationFragment);
}
