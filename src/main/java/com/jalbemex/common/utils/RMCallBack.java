/*
 * Whatever onCallBackStart returns, including null, is passed unchanged to onCallBackFinish.
 */
package com.jalbemex.common.utils;

/**
 * RMAsyncTask的回调：onCallBackStart在后台线程执行，其返回值在主线程交给onCallBackFinish
 */
public interface RMCallBack {
	Object onCallBackStart(Object... params);

	void onCallBackFinish(Object result);
}
