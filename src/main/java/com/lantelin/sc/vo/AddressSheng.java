package com.lantelin.sc.vo;

import java.util.ArrayList;

public class AddressSheng {

	/**
	 * areaId : 20048
	 * areaName : 北京市
	 * area : [{"areaId":"36199","areaName":"东城区"},{" areaId":"36198","areaName":"西城区"},{"areaId":"36242","areaName" :"朝阳区"},{"areaId":"36403","areaName":"山东丰台"}]
	 */

	public String areaId;
	public String areaName;
	/**
	 * Recursive: a province holds its districts as AddressSheng items whose own area is normally
	 * empty.
	 */
	public ArrayList<AddressSheng> area;

}
