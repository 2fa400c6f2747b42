/*
 * Adds no fields; carries only the inherited error, info and decode strings.
 */
package com.lantelin.sc.net.response;

public class UserRegisterResponse extends Response{
}
