package com.selvifen.lfy.bean;

/**
 * A news server answer: retcode 0 is success.
 */
public class ServiceResult {
	/**
	 * A primitive int, so it reads 0, the success value, when never set.
	 */
	private int retcode;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
}
