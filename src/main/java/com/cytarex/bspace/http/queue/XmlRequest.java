/*
 * Fetches a URL through Volley and hands the caller an XmlPullParser already fed with the decoded
 * body, leaving the walk over the XML to the listener.
 */
package com.cytarex.bspace.http.queue;

import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义xml请求类
 */
public class XmlRequest extends Request<XmlPullParser> {
    private final Response.Listener<XmlPullParser> listener;

    public XmlRequest(int method, String url, Response.Listener<XmlPullParser>
            listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public XmlRequest(String url, Response.Listener<XmlPullParser> listener,
                      Response.ErrorListener errorListener) {
        // Without an explicit method the request is a GET.
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            String xmlString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            //初始化解析器
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(xmlString));
            // The parser is positioned before the first event, so the listener must call next() to
            // read it. The cache entry is built from the response headers.
            return Response.success(xml, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset, or a parser that rejects its input, reaches the error listener
            // as a ParseError.
            return Response.error(new ParseError(e));
        } catch (XmlPullParserException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(XmlPullParser response) {
        dispatchParser(response);
    }

    /**
     * Subclasses can override this to change how the parser reaches the listener.
     */
    protected void dispatchParser(XmlPullParser response) {
        listener.onResponse(response);
    }
}
