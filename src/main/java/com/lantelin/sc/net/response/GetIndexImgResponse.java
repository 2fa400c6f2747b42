/*
 * Response whose list of Imgurl entries sits in content, not data.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Imgurl;

import java.util.List;

public class GetIndexImgResponse extends Response{

	
	public List<Imgurl> content;
	
}
