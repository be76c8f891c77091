/*
 * Groups one Kind with its list of NurseService entries; both are null until set and are stored as
 * given.
 */
package com.dalmevex.mall.nursemallnew.model;

import java.util.List;

public class KindService {
	private Kind kind;
	private List<NurseService> nurseServiceList;

	public Kind getKind() {
		return kind;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}

	public List<NurseService> getNurseServiceList() {
		return nurseServiceList;
	}

	public void setNurseServiceList(List<NurseService> nurseServiceList) {
		this.nurseServiceList = nurseServiceList;
	}
}
