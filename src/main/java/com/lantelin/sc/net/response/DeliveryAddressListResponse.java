package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Address;

import java.util.List;

public class DeliveryAddressListResponse extends Response{
	/*id = 地址ID
	 * createby	= 创建人
	 * createdt	= 创建日期
	 * modeby	 = 更改人
	 * modedt = 更改日期
	 * address = 地址
	 * cityid = 城市
	 * defaultflag = 是否默认地址
	 * provinceid	 = 省份
	 * tel = 手机号码
	 * userid = 用户id
	 * contact = 人员姓名
	 * */
	public List<Address> data;
	

}
