/*
 * Response whose data holds one UploadPic object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.UploadPic;

public class UploadPicResponse extends Response{
	public UploadPic data;
}
