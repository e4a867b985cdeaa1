package com.gardetro.network2;

import com.google.gson.d;
import com.google.gson.o;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.aa;
import okhttp3.ac;

import retrofit2.f;
import retrofit2.r;

class GsonConverterFactory extends f.a_2 {

    /**
     * Create an instance using a default {@link d} instance for conversion.
     */
    public static GsonConverterFactory create() {
        return create(new d());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON uses UTF-8.
     */
    public static GsonConverterFactory create(d gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final d gson;

    private GsonConverterFactory(d gson) {
        this.gson = gson;
    }

    @Override
    public f<ac, ?> a(Type type, Annotation[] annotations, r retrofit) {
        o<?> adapter = gson.a(com.google.gson.a.a_2.a(type));
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }

    @Override
    public f<?, aa> a(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, r retrofit) {
        o<?> adapter = gson.a(com.google.gson.a.a_2.a(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
