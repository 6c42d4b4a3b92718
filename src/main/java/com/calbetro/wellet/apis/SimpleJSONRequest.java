/*
 * Volley calls parseNetworkResponse on a worker thread to turn the raw bytes into a T.
 * deliverResponse then hands the parsed object to the listener on the main thread. A body that
 * cannot be decoded or parsed becomes a ParseError, which goes to the error listener instead.
 */
package com.calbetro.wellet.apis;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose JSON answer Gson reads into the given class. params go out as the POST
 * form.
 */
public class SimpleJSONRequest<T> extends Request<T> {

	/**
	 * One Gson shared by all requests of every type.
	 */
	private static final Gson GSON = new Gson();

	private final Class<T> clazz;

	private final Map<String, String> params;

	private final Response.Listener<T> listener;

	public SimpleJSONRequest(int method, String url, Class<T> clazz, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
	}

	public SimpleJSONRequest(String url, Class<T> clazz, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Defaults to GET.
		this(Method.GET, url, clazz, params, listener, errorListener);
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley reads these only to build a POST or PUT body; null sends no form.
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when none is
			// given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// Cache entry data follows the response's HTTP cache headers. An empty body makes Gson
			// return null, which reaches the listener as a null response.
			return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
