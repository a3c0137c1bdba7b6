/*
 * Contract for objects that load themselves from, and write themselves to, JSON strings.
 */
package com.android.jr.gamelib.network.serializer;

import org.json.JSONException;

public interface JsonParmBase {
	public void fromJson(String json) throws JSONException;
	public String toJson() throws JSONException;
}
