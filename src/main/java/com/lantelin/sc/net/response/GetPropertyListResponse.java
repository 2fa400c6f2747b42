package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class GetPropertyListResponse extends Response{

	/*DigitalValue 	
	 * MeasureUnit 	
	 * ProductId 	
	 * PropertyDesc 	
	 * PropertyName 	
	 * PropertyValue*/
	public List<Commodity> data;
	
}
