package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.BaseView;

public interface InformationView extends BaseView {
}
