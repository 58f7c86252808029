/*
 * The view type LoginHelper is bound to; it adds nothing to BaseView.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseView;

public interface BindingLoginView extends BaseView {
}
