/*
 * Response whose data field holds a list of CommentedInfo entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.CommentedInfo;

import java.util.List;

public class GetCommentedInfoListResponse extends Response{

	
	public List<CommentedInfo> data;

	
}
