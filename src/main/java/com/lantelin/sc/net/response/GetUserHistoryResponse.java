/*
 * Response whose data holds the user's history as a list of Commodity entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class GetUserHistoryResponse extends Response{

	
	/*IndexImgUrl	
	 * ProductId	
	 * ProductName	
	 * SalePrice	
	 *  TotalNumber	
	 * */
	public List<Commodity> data;
	
}
