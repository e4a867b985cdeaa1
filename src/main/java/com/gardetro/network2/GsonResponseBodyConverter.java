/*
 * Turns a response body into T after checking the server's JSON envelope for a status code. The
 * body is read once into a string, and the finally block closes the ResponseBody in every case. A
 * non-zero or missing code becomes a NetApiException carrying the raw json, while types marked
 * with RawResponse skip the envelope check.
 */
package com.gardetro.network2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type   type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }

    public T fromResponseBody(ResponseBody value) throws IOException {
        String json = null;
        try {
            // string() consumes the body, so json is the only copy every later step works from.
            json = value.string();
            // types implementing RawResponse are parsed without checking the response code
            if (type instanceof Class<?>) {
                // Checked only when type is a plain Class, and only against interfaces that class
                // declares itself; a parameterized type or an interface inherited from a
                // superclass does not match. Interfaces are compared by name.
                for (Class<?> clazz : ((Class<?>) type).getInterfaces()) {
                    if (RawResponse.class.getName().equals(clazz.getName())) {
                        try {
                            return adapter.fromJson(json);
                        } catch (Exception e) {
                            throw new NetApiException(Integer.MIN_VALUE, "Json parse error!", json);
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(json)) {
                throw new NetApiException(Integer.MIN_VALUE, "empty response", json);
            }
            int code = Integer.MIN_VALUE;
            String msg;
            try {
                // Example: {"errno":3,"errmsg":"busy"} has no code, so code becomes 3 and msg
                // "busy". Text that is not a JSON object, such as "[1]", throws JSONException:
                // code stays Integer.MIN_VALUE and msg is the parser's message, which then fails
                // the non-zero check below.
                JSONObject jObj = new JSONObject(json);
                code = jObj.optInt("code", Integer.MIN_VALUE);
                if (code == Integer.MIN_VALUE) {
                    code = jObj.optInt("errno", Integer.MIN_VALUE);
                }
                if (code == Integer.MIN_VALUE) {
                    throw new NetApiException(code, "response format error", json);
                }
                msg = jObj.optString("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = jObj.optString("errmsg");
                }
            } catch (JSONException e) {
                msg = e.getMessage();
            }
            checkResponse(code, json);

            // The body is still parsed so callers can read it from the exception; a parse failure
            // there is ignored so it cannot hide the server's code and message.
            if (code != 0) {
                NetApiException ne = new NetApiException(code, msg, json);
                try {
                    T res = adapter.fromJson(json);
                    ne.setConvertedObj(res);
                } catch (Throwable ignore) {

                }
                throw ne;
            }
            try {
                return adapter.fromJson(json);
            } catch (Exception e) {
                throw new NetApiException(Integer.MIN_VALUE, "Json parse error!", json);
            }
        } finally {
            value.close();
        }
    }

    private void checkResponse(int code, @Nullable String json) {

    }
}
