/*
 * Response whose data field holds a list of Users entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Users;

import java.util.List;

public class LxrResponse extends Response {
    public List<Users> data;
}
