package com.lorlero.depend.account;

/**
 * 标记接口, 作为DefaultAccountService的构造参数
 */
public interface AccountTag {
}
