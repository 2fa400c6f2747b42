/*
 * Paged response: page and pageCount alongside a list of MessageInfo entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.MessageInfo;

import java.util.List;

public class MessageListResponse extends Response {
	public int page;
	public int pageCount;
	public List<MessageInfo> data;
}
