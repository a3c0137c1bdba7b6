/*
 * Runtime-retained annotation on types that attaches a message code plus retry and encryption
 * flags; a use with no arguments gives code 0 with both flags on.
 */
package com.android.jr.gamelib.network.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignalCode {
	/**
	 * 消息编号
	 * 
	 * @return
	 */
	public int messageCode() default 0;

	/**
	 * 是否自动重试
	 * 
	 * @return
	 */
	public boolean autoRetry() default true;

	/**
	 * 是否加密
	 * 
	 * @return
	 */
	public boolean encrypt() default true;

}
