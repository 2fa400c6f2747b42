/*
 * Paged response holding MyMessage entries; its count field is spelled pagecount.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.MyMessage;

import java.util.List;

public class MessageResponse extends Response{
	public int page;
	public int pagecount;
	public List<MyMessage> data;
}
