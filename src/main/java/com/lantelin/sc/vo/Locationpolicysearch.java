package com.lantelin.sc.vo;

public class Locationpolicysearch {

	//控制权，,0表示合作商下资源 1表示物业的资源 2表示积分中心
	public String policy;
	
}
