/*
 * Single public string field; it stays null unless something sets it.
 */
package com.lantelin.sc.vo;

/**
 * Reply of a VIN search (VinSerchResponse.data); reportId is set when a report already exists (decode 16).
 */
public class VinSerch {
	public String reportId;//报告编号
}
