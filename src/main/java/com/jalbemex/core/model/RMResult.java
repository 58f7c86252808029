/*
 * Base class that the RM result wrappers extend for the interface name and error fields they
 * share.
 */
package com.jalbemex.core.model;

/** 接口结果的公共部分：接口名、错误码、错误信息 */
public class RMResult {
	private String interfaceName;
	/**
	 * Starts at -1 until setError_code runs, so a code that was never set can be told apart from
	 * 0.
	 */
	private int error_code = -1;
	private String error_msg;

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
