/*
 * Converts a JSON response body into T with the given TypeAdapter, first checking the envelope's
 * Code field. A zero Code parses the whole body. Any other value parses a copy holding only Code,
 * Message and ServerTime, so T's other fields stay unset.
 */
package com.dorvono.dorvono.component.convert;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dorvono.dorvono.utils.AbLazyLogger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义数据解析
 * @param <T>
 */

public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public CustomResponseConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    try {
      String body = value.string();
      JSONObject jsonObject = JSONObjectInstrumentation.init(body);
      // optInt yields 0 when Code is absent, so a body without Code is treated as success.
      int code = jsonObject.optInt("Code");
      String data = jsonObject.optString("Data","");
      if(code==0){
        return adapter.fromJson(body);
      }else{
        // For {"Code":3,"Message":"x","Data":{...}} the copy is {"Code":3,"Message":"x"}; listed
        // names missing from the source are skipped.
        JSONObject jsonObjectNew = new JSONObject(jsonObject,new String[]{"Code","Message","ServerTime"});
        AbLazyLogger.e("出现问题了");
        return adapter.fromJson(!(jsonObjectNew instanceof JSONObject)?jsonObjectNew.toString():JSONObjectInstrumentation.toString((JSONObject) jsonObjectNew));
      }
    }catch (Exception e){
      // Every failure, including JSON parse errors and body read errors, leaves as a
      // RuntimeException carrying only the message text.
      throw new RuntimeException(e.getMessage());
    }finally {
      // Runs on success and failure alike, so the body is closed here on every path.
      value.close();
    }
  }
}
