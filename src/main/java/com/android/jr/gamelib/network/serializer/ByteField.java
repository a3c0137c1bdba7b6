/*
 * Runtime-retained marker for fields that gives each a numeric position and an optional free-text
 * description, empty by default.
 */
package com.android.jr.gamelib.network.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ByteField {
	/**
	 * 字段下标
	 * 
	 * @return
	 */
	public int index();

	/**
	 * 字段描述，可选
	 * 
	 * @return
	 */
	public String description() default "";
}
