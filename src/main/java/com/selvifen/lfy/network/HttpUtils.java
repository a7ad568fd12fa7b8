/*
 * Sends a form-encoded HTTP POST and returns the response body as a string, blocking the calling
 * thread until the reply arrives or fails. A new DefaultHttpClient is created for every call. Any
 * encoding, protocol or I/O failure is caught and the preset message is returned in place of a
 * body.
 */
package com.selvifen.lfy.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 基于apache封装的HttpPost
 *
 */
public class HttpUtils
{
    public static String post(String url, List<NameValuePair> params)
    {
        HttpPost request = new HttpPost(url);
        // This text is what a caller gets back whenever the request throws before the body is
        // read.
        String strResult = "服务器有误";
        try
        {
            // UrlEncodedFormEntity built without a charset encodes the values as ISO-8859-1.
            request.setEntity(new UrlEncodedFormEntity(params));
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            // The body is decoded with the charset named in the response's Content-Type, else
            // ISO-8859-1.
            strResult = EntityUtils.toString(response.getEntity());
        }
        catch (UnsupportedEncodingException e)
        {
        }
        catch (ClientProtocolException e)
        {
        }
        catch (IOException e)
        {
        }
        return strResult;
    }
}
