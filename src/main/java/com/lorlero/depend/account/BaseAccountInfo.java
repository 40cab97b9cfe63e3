package com.lorlero.depend.account;

/**
 * 用户信息, AccountService.getAccountInfo 的返回类型
 */
public class BaseAccountInfo {
}
