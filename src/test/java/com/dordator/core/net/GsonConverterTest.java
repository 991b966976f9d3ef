package com.dordator.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordator.core.datamodel.BaseData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterTest {

    static class Space {
        String title;
    }

    private static final Type SPACE = new TypeToken<BaseData<Space>>() {}.getType();

    private Object convert(String json) throws Exception {
        Converter<ResponseBody, ?> converter = GsonConverterFactory2.createDefault().responseBodyConverter(SPACE, null, null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void dataIsParsedAsTheDeclaredTypeButAnEmptyArrayAsPlainBaseData() throws Exception {
        BaseData<?> full = (BaseData<?>) convert("{\"code\":0,\"message\":\"ok\",\"data\":{\"title\":\"A1\"}}");
        assertEquals("A1", ((Space) full.getData()).title);

        // an object type with "data":[] would fail to parse; it comes back as BaseData with an empty list
        BaseData<?> empty = (BaseData<?>) convert("{\"code\":-1,\"message\":\"无数据\",\"data\":[]}");
        assertEquals(-1, empty.getCode());
        assertEquals("无数据", empty.getMessage());
        assertTrue(((List<?>) empty.getData()).isEmpty());
    }

    @Test
    public void aBodyParameterIsSentAsJson() throws Exception {
        Space space = new Space();
        space.title = "A1";
        @SuppressWarnings("unchecked")
        Converter<Space, RequestBody> converter = (Converter<Space, RequestBody>) GsonConverterFactory2.createDefault().requestBodyConverter(Space.class, null, null, null);
        RequestBody body = converter.convert(space);
        Buffer sent = new Buffer();
        body.writeTo(sent);
        assertEquals("{\"title\":\"A1\"}", sent.readUtf8());
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
    }
}
