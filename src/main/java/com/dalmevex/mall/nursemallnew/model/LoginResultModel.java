/*
 * Carries the User a login returns in data and, on success, builds a task that hands that User to
 * a listener.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class LoginResultModel extends ResultModel {

	private User data;

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

	/**
	 * Returns a task that calls listener.onSuccess(data), or a do-nothing task when data is null,
	 * so the caller always gets a runnable. The task reads data when it runs, so a setData call
	 * made in between changes what the listener receives.
	 */
	@Override
	protected Runnable doSuccess(final BaseListener listener) {
		Runnable runnable = null;
		try {
			if (data != null) {
				runnable = new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(data);
					}
				};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {

				}
			};
		}
		return runnable;
	}
}
