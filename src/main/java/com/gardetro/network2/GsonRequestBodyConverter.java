package com.gardetro.network2;

import com.google.gson.d;
import com.google.gson.o;
import com.google.gson.stream.b_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.aa;
import okhttp3.v;

import okio.Buffer;

import retrofit2.f;

final class GsonRequestBodyConverter<T> implements f<T, aa> {
    private static final v MEDIA_TYPE =
            v.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final d gson;
    private final o<T> adapter;

    GsonRequestBodyConverter(d gson, o<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public aa b(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        b_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return aa.a(MEDIA_TYPE, buffer.readByteString());
    }
}
