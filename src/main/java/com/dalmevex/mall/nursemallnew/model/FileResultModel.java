/*
 * Carries a FileModel in data and, on success, builds a task that hands that FileModel to a
 * listener.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class FileResultModel extends ResultModel {

	private FileModel data;

	public FileModel getData() {
		return data;
	}

	public void setData(FileModel data) {
		this.data = data;
	}

	/**
	 * Returns a task that calls listener.onSuccess(data), or a do-nothing task when data is null,
	 * so the result is never null. The task reads the data field when it runs, so a setData call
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
		// Fallback that keeps the return value non-null when data was null.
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
