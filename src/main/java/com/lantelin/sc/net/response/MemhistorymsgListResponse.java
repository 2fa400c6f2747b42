/*
 * Paged response holding MessageInfo entries, with the current page and the page count.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.MessageInfo;

import java.util.List;

/**
 * 消息详情分页
 */
public class MemhistorymsgListResponse extends Response {
	public List<MessageInfo> data;	
    public int page;	
	public int pageCount;
}
